// Stand-in for com.just.agentweb.AgentWeb (AgentWeb 4.x builder calls): a WebView, with a thin progress bar on top,
// put into the given parent; go(url) loads the address in it.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * In this stub the builder takes no WebViewClient, WebChromeClient, JavaScript interface or
 * settings hooks, so every page gets the plain setup made in createAgentWeb.
 */
public class AgentWeb {

    private final WebCreator mWebCreator;

    private AgentWeb(WebCreator webCreator) {
        mWebCreator = webCreator;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** A thin horizontal progress bar over the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        /** Creates the WebView and adds it to the parent. */
        public PreAgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(mActivity);
            WebView webView = new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            // links open in this WebView, not in a browser
            webView.setWebViewClient(new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (mIndicator) {
                final ProgressBar progress = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                int height = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(progress, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progress.setProgress(newProgress);
                        progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
            mParent.addView(frame, mLayoutParams);
            return new PreAgentWeb(new AgentWeb(new WebCreator(webView)));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * Returns this and does nothing else in this stub, since createAgentWeb has already built
         * and attached the WebView; in AgentWeb this step runs the setup, and go calls it if it
         * has not run.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /** Loads url in the WebView. */
        public AgentWeb go(String url) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            return mAgentWeb;
        }
    }

    public static class WebCreator {
        private final WebView mWebView;

        WebCreator(WebView webView) {
            mWebView = webView;
        }

        public WebView getWebView() {
            return mWebView;
        }
    }
}

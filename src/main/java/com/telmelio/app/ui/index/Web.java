package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telmelio.app.ui.BaseAct;
import com.just.agentweb.AgentWeb;

/**
 * The address or the HTML comes through static fields set by start, not through the Intent, so
 * onCreate uses whatever the most recent start call stored.
 */
public class Web extends BaseAct {

    static String mUrl, mTitle, mContent;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, Web.class);
        mUrl = url;
        starter.putExtra("url", url);

        context.startActivity(starter);
    }

    public static void start(Context context, String title, String content) {
        logger.d("start() called with: context = [" + context + "], title = [" + title + "], content = [" + content + "]");
        // Setting mUrl to null sends onCreate down the HTML branch.
        mUrl = null;
        Intent starter = new Intent(context, Web.class);
        mTitle = title;
        mContent = content;
        starter.putExtra("title", title);
        starter.putExtra("content", content);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent carries the inputs too, so a screen that Android recreates after the process
        // was killed reads it back.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        super.onCreate(savedInstanceState);

        initTitle("新闻详情");


        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(mContentView, new LinearLayout.LayoutParams(-1, -1))//
                .useDefaultIndicator()
                .createAgentWeb()
                .ready();

        // A non-null address loads that page. Otherwise the given title replaces the default one
        // and mContent is shown as HTML.
        if (mUrl != null)
            preAgentWeb.go(mUrl);
        else
        {
            initTitle(mTitle);

            // create the web view with a placeholder address, then show the HTML content in it
            AgentWeb agentWeb = preAgentWeb.go("127.0.0.1");


            WebView webView = agentWeb.getWebCreator().getWebView();

            String data = mContent;
            String mimeType = "text/html; charset=UTF-8";
            // Loaded as text in UTF-8, so a '%' or '#' in the HTML is not read as URL encoding.
            webView.loadDataWithBaseURL(null, data, mimeType, "UTF-8", null);
        }

    }
}

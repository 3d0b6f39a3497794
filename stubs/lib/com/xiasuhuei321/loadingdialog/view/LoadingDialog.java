// Stand-in for the LoadingDialog library (com.xiasuhuei321.loadingdialog), which no registry
// serves: a dialog with a spinner and a text, with the members BaseAct calls.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Extends Dialog in this stub, so callers can use every Dialog method, whereas the library's
 * LoadingDialog wraps a Dialog and offers only its own methods.
 */
public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(0xFF333333);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(progressBar);
        layout.addView(textView);
        setContentView(layout);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public LoadingDialog setDrawColor(int color) {
        if (progressBar.getIndeterminateDrawable() != null)
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public void close() {
        dismiss();
    }
}

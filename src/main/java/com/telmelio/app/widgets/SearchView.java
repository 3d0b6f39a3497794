package com.telmelio.app.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Search box: one single-line input whose keyboard action is "search". With a listener set by
 * setCusOnClickListener the box acts as a button: a tap anywhere on it calls the listener and
 * never reaches the input.
 */
public class SearchView extends LinearLayout {

    EditText mEditText;
    OnClickListener mCusOnClickListener;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setHint("搜索商品");
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCusOnClickListener(OnClickListener onClickListener) {
        mCusOnClickListener = onClickListener;
        setOnClickListener(onClickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a listener every touch stays with the box, so the input gets no focus or keyboard.
        return mCusOnClickListener != null || super.onInterceptTouchEvent(ev);
    }

    public EditText getEditText() {
        return mEditText;
    }
}

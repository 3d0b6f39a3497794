/*
 * Shows a count with minus and add buttons, keeping the number only in a TextView and parsing that
 * text back on every click. Minus lowers the count down to minValue and reports it through
 * OnChangeListener. Add either hands the click to an outside listener or raises the count itself.
 * Whenever the count is zero or less, the number and the minus button are made INVISIBLE, which
 * keeps their space in the row. setNum sets the count from outside without notifying the change
 * listener.
 */
package com.telmelio.app.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmelio.app.R;

public class AddAndMinusViewInItem extends LinearLayout {

    /**
     * Lowest count the minus button will reach; 0 unless setMinValue changes it.
     */
    int minValue = 0;

    public AddAndMinusViewInItem(Context context) {
        super(context);
        init(context);
    }

    public AddAndMinusViewInItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddAndMinusViewInItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView et_num;
    View tv_minus;

    /**
     * Every constructor calls this, so the child views exist before any setter or getter runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_add_minus_in_item, this);
        tv_minus = findViewById(R.id.tv_minus);
        et_num = findViewById(R.id.et_num);
        View tv_add = findViewById(R.id.tv_add);

        tv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must hold a decimal integer, or parseInt throws NumberFormatException
                // here, in the add handler and in getNum.
                int num = Integer.parseInt(et_num.getText().toString());
                num--;
                // Example with minValue 0: text "1" gives num 0, so the text becomes "0",
                // onChange(0) fires and both views hide; text "0" gives -1 and the click does
                // nothing.
                if ( num >= minValue) {
                    if (num >= 0) {
                        et_num.setText("" + num);
                    }
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onChange(num);
                    }

                    if (num > 0) {
                        et_num.setVisibility(VISIBLE);
                        tv_minus.setVisibility(VISIBLE);
                    } else {
                        et_num.setVisibility(INVISIBLE);
                        tv_minus.setVisibility(INVISIBLE);
                    }
                }
            }
        });
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An add listener takes over the click completely: the count stays as it is and
                // onChange is not called.
                if (mAddListener != null) {
                    mAddListener.onClick(v);
                } else {
                    int num = Integer.parseInt(et_num.getText().toString());
                    // The count stops at 100000, for the text and for onChange alike.
                    num = Math.min(num + 1, 100000);
                    et_num.setText("" + num);

                    if (num > 0) {
                        et_num.setVisibility(VISIBLE);
                        tv_minus.setVisibility(VISIBLE);
                    } else {
                        et_num.setVisibility(INVISIBLE);
                        tv_minus.setVisibility(INVISIBLE);
                    }
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onChange(num);
                    }
                }
            }
        });
    }

    /**
     * Sets the text and visibility the same way the click handlers do, but ignores minValue and
     * does not call the change listener.
     */
    public void setNum(int num) {
        et_num.setText("" + num);
        if (num > 0) {
            et_num.setVisibility(VISIBLE);
            tv_minus.setVisibility(VISIBLE);
        } else {
            et_num.setVisibility(INVISIBLE);
            tv_minus.setVisibility(INVISIBLE);
        }
    }

    public int getNum() {
        return Integer.parseInt(et_num.getText().toString());
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }


    OnChangeListener mOnChangeListener;

    View.OnClickListener mAddListener;

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setAddListener(View.OnClickListener addListener) {
        mAddListener = addListener;
    }

    public interface OnChangeListener {
        void onChange(int value);
    }
}

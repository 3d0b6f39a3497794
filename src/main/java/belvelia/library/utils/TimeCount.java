package belvelia.library.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 时间倒计时
 */
public class TimeCount extends CountDownTimer {
    private TextView textView;
    private String textEnd, textTimeUnit;

    /**
     * Starts a countdown without keeping a reference, so it cannot be cancelled.
     */
    public static void timerStart(long millisInFuture, long countDownInterval, TextView tv, String textEnd, String textTimeUnit) {
        TimeCount timeCount = new TimeCount(millisInFuture, countDownInterval, tv, textEnd, textTimeUnit);
        timeCount.start();
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param textView
     * @param textEnd
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String textEnd, String textTimeUnit) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textTimeUnit = textTimeUnit;
        this.textEnd = textEnd;
    }

    @Override
    public void onFinish() {
        textView.setText(textEnd);
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Seconds are truncated. For example, 59500 ms with unit "s" shows "59s".
        textView.setText(String.format("%d%s", millisUntilFinished / 1000, textTimeUnit));
    }
}

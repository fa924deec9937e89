/*
 * A countdown that writes the remaining time, in whole tick intervals, into a TextView, then
 * re-enables it with a retry label when done.
 */
package com.pellevia.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyTime extends CountDownTimer {
    TextView tv;
    long time;

    public MyTime(long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);
        time = countDownInterval;
        tv = textView;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // With a 1000 ms interval and 30500 ms left, this shows 30.
        tv.setText(millisUntilFinished / time + "");
    }
    @Override
    public void onFinish() {
        tv.setEnabled(true);
        tv.setText("重新获取");
    }
}

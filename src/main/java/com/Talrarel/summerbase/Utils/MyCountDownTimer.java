/*
 * Abstract base over the platform CountDownTimer. Subclasses supply onTick and onFinish and start
 * it with start().
 */
package com.Talrarel.summerbase.Utils;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread: onTick every countDownInterval ms, onFinish at the end.
 */
public abstract class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

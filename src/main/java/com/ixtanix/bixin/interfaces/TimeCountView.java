/*
 * Countdown callbacks tied to a TextView: start, each tick with milliseconds remaining, finish,
 * plus toasts.
 */
package com.ixtanix.bixin.interfaces;

import android.widget.TextView;

public interface TimeCountView {
    void timeCountStart(TextView  textView);
    void onTimeCount(long millisUntilFinished, TextView  textView);
    void timeCountFinish(TextView  textView);
    void showToast(String msg);
}

package com.ixtanix.bixin.interfaces;

import android.widget.TextView;

/**
 * Countdown hooks; each call passes the TextView being counted down.
 */
public interface TimeCountView {
    void timeCountStart(TextView  tvAccSecurity);
    void onTimeCount(long millisUntilFinished, TextView  tvAccSecurity);
    void timeCountFinish(TextView  tvAccSecurity);
    void showToast(String msg);
}

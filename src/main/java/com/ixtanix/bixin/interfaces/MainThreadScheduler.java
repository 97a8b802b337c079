package com.ixtanix.bixin.interfaces;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 回调所在的主线程。
 */
public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}

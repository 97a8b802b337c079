package com.ixtanix.bixin.interfaces;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 网络请求所在的 IO 线程。
 */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}

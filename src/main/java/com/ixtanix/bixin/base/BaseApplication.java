/*
 * Sets up process-wide services when the application is created. It stores the application context
 * for static access, initialises the RongIM client, and replaces Glide's URL loader with one
 * backed by the shared OkHttp client. It also registers lifecycle callbacks that add each created
 * activity to AppActivityManager and remove it when destroyed. A static helper looks up the
 * current process name in the running-process list.
 */
package com.ixtanix.bixin.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ixtanix.bixin.interfaces.HttpClientProvider;

import java.io.InputStream;

import io.rong.imkit.RongIM;

/**
 * 应用入口：保存全局 Context，初始化融云，让 Glide 经 HttpClientProvider 的 OkHttp 客户端取图，并维护 Activity 栈。
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null until the application object has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RongIM.init(this);
        // Registering GlideUrl-to-InputStream with the OkHttp factory makes Glide fetch images
        // through the client from HttpClientProvider instead of its default network loader.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpClientProvider.getInstance().createClient()));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppActivityManager.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppActivityManager.getInstance().remove(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 当前进程名，只在主进程里连接融云。
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running-process list; returns null when that list
        // is null or no entry matches.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}

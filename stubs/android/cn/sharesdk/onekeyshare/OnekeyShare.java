// Stand-in for ShareSDK's OnekeyShare: takes the share content, and as no share platform is
// available here, show() reports through the callback that the share was cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * ShareSDK opens a share menu here; this stub only logs the content and later calls onCancel
     * on the main thread with a null platform.
     */
    public void show(Context context) {
        Log.i("ShareSDK", "no share platform here, share cancelled: " + title + " / " + text + " / " + url + " / " + imageUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            }
        });
    }
}

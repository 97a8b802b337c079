/*
 * Changes the status bar through window flags and system UI visibility bits: one method makes it
 * transparent with content drawn beneath, the other switches its icons between dark and light.
 */
package com.ixtanix.bixin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）和浅色模式（深色图标）。
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，布局延伸到状态栏下方。
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar backgrounds enabled so that the color set
        // below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORed into the existing flags so other visibility settings stay; LAYOUT_FULLSCREEN lets
        // content extend under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * light 为 true 时状态栏图标为深色（适合浅色背景），否则为浅色。
     */
    public static void setLightMode(Activity activity, boolean light) {
        setWindowLightMode(activity.getWindow(), light);
    }

    public static void setWindowLightMode(Window window, boolean light) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; other visibility flags are kept.
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

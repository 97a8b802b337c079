/*
 * All three constructors run the same init, so views made in code or inflated from XML get the
 * same web settings and chrome client.
 */
package com.ixtanix.bixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 打开 H5 页面的 WebView：开启 JavaScript、DOM 存储和缓存，页面标题与进度交给 WebChromeClient。
 */
public class Html5WebView extends WebView {

    public Html5WebView(Context context) {
        super(context);
        init();
    }

    public Html5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Html5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_DEFAULT uses a cached response when it is still valid and otherwise goes to the
        // network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A bare WebChromeClient overrides nothing, so titles and progress go unhandled until
        // another client is set.
        setWebChromeClient(new WebChromeClient());
    }
}

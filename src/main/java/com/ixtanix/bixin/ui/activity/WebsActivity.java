/*
 * Shows a web page passed in the Intent's "url" and "title" extras inside a WebView, with
 * JavaScript and zoom enabled and a progress dialog while loading. Links starting with "tel:" are
 * not loaded; the link is kept in telUrl and the CALL_PHONE permission is requested. The
 * permission result is routed through PermissionHelper to callPhone or callPhoneFail by the shared
 * request code. Back presses step through the WebView's history before closing the screen.
 */
package com.ixtanix.bixin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.interfaces.PermissionGranted;
import com.ixtanix.bixin.interfaces.PermissionHelper;
import com.ixtanix.bixin.interfaces.PermissionDenied;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;

public class WebsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Replaced in init by the "url" extra, even when that extra is absent and the value is null.
     */
    private String url = "https://www.baidu.com/";

    // Last "tel:" link clicked in the page, opened in the dialer once the permission is granted
    private String telUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webs_layout);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.left_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses mTitle and mWebView.
     */
    private void init() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode makes the page fit the screen width when first
        // shown.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the tel: link itself; other URLs go
                // to the default handler.
                if (url.startsWith("tel:")) {
                    telUrl = url;
                    PermissionHelper.requestPermissions(WebsActivity.this,
                            CALL_PHONE_REQUEST_CODE, new String[] {Manifest.permission.CALL_PHONE});
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 opens the dialog and 100 closes it; values in between leave it as it
                // is.
                if (newProgress == 0) {
                    showProgressDialog();
                }
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases; every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * This one code links requestPermissions, dispatchPermissionsResult and the two annotated
     * handlers.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 17;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The incoming requestCode and arrays are not inspected; PermissionHelper is given the
        // same code and permission as the request so it can choose between the methods annotated
        // below.
        PermissionHelper.dispatchPermissionsResult(this, CALL_PHONE_REQUEST_CODE,
                new String[] {Manifest.permission.CALL_PHONE});
    }

    @PermissionDenied(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhoneFail() {
        showToast(this, "您拒绝了拨打电话");
    }

    @PermissionGranted(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhone() {
            // ACTION_DIAL opens the dialer with the number from the last tel: link filled in
            // rather than placing the call; if it cannot be started a toast is shown.
            Uri data = Uri.parse(telUrl);//传递号码给拨打电话Activity
            Intent intent = new Intent(Intent.ACTION_DIAL, data);
            try {
                startActivity(intent);
            } catch (Exception e) {
                showToast(this, "拨打电话失败");
            }
    }
}

/*
 * Shows a help web page in a WebView and handles tel: links from it. A tapped tel: link is stored
 * and a phone permission request is started, instead of letting the WebView navigate. The
 * permission result is dispatched to the annotated granted or denied method. The granted method
 * opens the dialer with the stored link.
 */
package com.ixtanix.bixin.ui.fragment.help;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.interfaces.PermissionGranted;
import com.ixtanix.bixin.interfaces.PermissionHelper;
import com.ixtanix.bixin.interfaces.PermissionDenied;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.widget.Html5WebView;

public class HelpFragment extends BaseFragment {
    @BindView(R.id.web_view)
    Html5WebView mWebView;

    private String url="http://admin.company.example/api/user-help";

    // Last "tel:" link clicked in the page, opened in the dialer once the permission is granted
    private String telUrl;

    /**
     * Ties the permission request to the two annotated handlers; all three places must use the
     * same value.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 17;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_help_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        init();
    }

    private void init() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at full width, then scales
        // it to fit the screen. Zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {

            // For any link that is not tel:, the call is passed to the default WebViewClient,
            // which returns false, so the WebView loads the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("tel:")) {
                    telUrl = link;
                    PermissionHelper.requestPermissions(HelpFragment.this, CALL_PHONE_REQUEST_CODE, new String[]{Manifest.permission.CALL_PHONE});
                } else {
                    return super.shouldOverrideUrlLoading(view, link);
                }
                // Returning true for a tel: link stops the WebView from trying to load a scheme it
                // cannot display.
                return true;
            }

        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that PermissionHelper can call the method annotated for this
        // request code.
        PermissionHelper.dispatchPermissionsResult(this, CALL_PHONE_REQUEST_CODE, new String[]{Manifest.permission.CALL_PHONE});
    }

    @PermissionDenied(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhoneFail() {
        showToast(mActivity, "您拒绝了拨打电话");
    }

    @PermissionGranted(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhone() {
        // Guards against a grant arriving when no tel: link has been tapped; in that case nothing
        // is dialled.
        if (telUrl == null) {
            return;
        }
        Uri uri = Uri.parse(telUrl);
        // ACTION_DIAL opens the dialer with the number filled in, so the user still confirms the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }
}

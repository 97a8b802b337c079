// Stand-in for ShareSDK Wechat's WechatHandlerActivity: the base of the app's WXEntryActivity, whose
// hooks are told of messages opened from WeChat. WeChat is not installed here (the real WeChat SDK
// reports so), so no such message arrives and the hooks are never called by this stand-in.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

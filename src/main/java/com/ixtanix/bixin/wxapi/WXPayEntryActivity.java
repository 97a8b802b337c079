/*
 * Receives WeChat Pay results for the intent that launches or reuses this activity. It posts an
 * EventBus event on success, shows a toast for either outcome and closes.
 */
package com.ixtanix.bixin.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付回调类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private Handler handler = new Handler();
    /**
     * One reused Toast, so a later message replaces the text instead of queuing a second toast.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("damai", "onResp:支付 " + baseResp.errCode);
        // Any non-zero code, including a user cancel, is reported as a failure.
        if (baseResp.errCode != 0) {
            showToast(WXPayEntryActivity.this, "支付失败");
            finish();
        } else {
            // Posts the string "event" under the tag "WXPaySuccess" before the activity closes, so
            // subscribers of that tag learn of the payment.
            EventBus.getDefault().post("event", "WXPaySuccess");
            showToast(WXPayEntryActivity.this, "支付成功");
            finish();
        }
    }

    public void showToast(Context context, String message) {
        // The first call creates the toast with the given context; later calls only change its
        // text.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}

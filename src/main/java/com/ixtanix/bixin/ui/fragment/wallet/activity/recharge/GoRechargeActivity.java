/*
 * Recharge screen: it shows the balance and amount passed in the launching Intent with a list of
 * payment options, and a tap asks the presenter for a server order of the chosen kind. Row 0 takes
 * the Alipay path and row 1 the WeChat path. The presenter answers through onAliPaySuccess,
 * onWXPaySuccess or the matching error method. The Alipay order is paid on a worker thread and its
 * result comes back through mHandler on the main thread. WeChat completion arrives later as an
 * EventBus event tagged "WXPaySuccess". The "WXID" preference is written when a WeChat order
 * arrives and reset to empty when that path ends.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity.recharge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.GoRechargeRecyclerViewAdapter;
import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.PayResult;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.interfaces.WalletPayView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoRechargeActivity extends BaseActivity implements GoRechargeRecyclerViewAdapter.OnItemClickListener, WalletPayView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.pay_recyclerView)
    RecyclerView mPayRecyclerView;
    private GoRechargeRecyclerViewAdapter mAdapter;

    /**
     * WeChat API handle, created and registered in initData. onWXPaySuccess uses it to check that
     * the app is installed and to send the PayReq, so initData must have run before a WeChat order
     * arrives.
     */
    IWXAPI api;
    /**
     * ali recharge
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message code whose handler only shows msg.obj in a toast.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Declared as the abstract presenter. onCreate fills it with a GoRechargePresenter, and
     * onDestroy releases its model.
     */
    private RechargePresenter mIGoRechargeActivityPresenter;

    /**
     * Built with the no-argument constructor while the activity is created on the UI thread, so
     * the payment worker thread can post results here and the toasts and finish() run on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned on the worker thread.
                    // PayResult wraps it so the status can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // resultStatus 为9000时视为支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        finish();
                    } else {
                        // Any status other than 9000 or 8000, including a null status, shows the
                        // failure toast and closes the screen. With 8000 the screen stays open and
                        // no message is shown.
                        if (TextUtils.equals(resultInfo, "8000")) {
                            // 支付结果确认中，不做处理
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(GoRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG:
                    Toast.makeText(GoRechargeActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_recharge);
        ButterKnife.bind(this);
        // Registering lets WXPaySuccess receive "WXPaySuccess" events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // createModel must run before either request method, because the presenter calls its model
        // without a null check.
        mIGoRechargeActivityPresenter = new GoRechargePresenter(this);
        mIGoRechargeActivityPresenter.createModel();
        initData();

    }

    @Override
    public void initEvent() {
        // Taps on payment rows go to onItemClick. mAdapter is created in initData, so it must
        // exist before this is called.
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.left_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    private void initData() {
        // Created and registered once per screen, then reused by onWXPaySuccess for the install
        // check and sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mTitle.setText(getResources().getString(R.string.recharge));
        // The balance and amount come from the "recharge" and "money" extras. If "money" is
        // missing, String.valueOf gives the text "null", and onItemClick later sends that text as
        // the money field.
        mTvBalance.setText(getIntent().getStringExtra("recharge"));
        mTvRecharge.setText(String.valueOf(getIntent().getStringExtra("money")));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPayRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GoRechargeRecyclerViewAdapter(this, R.layout.item_go_recharge_layout);
        mPayRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(GoRechargeRecyclerViewAdapter.RechargeViewHolder holder, int position) {
        // The progress dialog stays up until one of the presenter callbacks dismisses it.
        showProgressDialog();
        // The body is a JSON string such as money "50" with type "1". Type "1" is used for the
        // Alipay request and "2" for the WeChat request.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("money", mTvRecharge.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only rows 0 and 1 issue a request. For any other position the dialog shown above stays
        // up.
        switch (position) {
            case 0:
                try {
                    jsonObject.put("type", ("1"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user id and access token are loaded from UserStore again on each call.
                mIGoRechargeActivityPresenter.requestAliPay(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
                break;
            case 1:
                try {
                    jsonObject.put("type", ("2"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIGoRechargeActivityPresenter.requestWXPay(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
                break;
        }
    }

    @Override
    public void onAliPaySuccess(final AliPayBean bean) {
        dismissProgressDialog();
        // An empty order string starts no payment. A warning dialog is shown instead, and the
        // screen closes when it is confirmed.
        if (TextUtils.isEmpty(bean.getData())) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("AppId| RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            GoRechargeActivity.this.finish();
                        }
                    })
                    .show();
        } else {
            // payV2 runs synchronously until the user leaves the payment UI, so it runs on a new
            // thread. It hands its result map to mHandler tagged SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(GoRechargeActivity.this);
                    // The true argument asks the SDK to show its loading indicator while the order
                    // is processed.
                    Map<String, String> result = alipay.payV2(bean.getData(), true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onAliPayError(Throwable e) {
        dismissProgressDialog();
        showToast(this, "支付失败");
    }

    /**
     * Nothing to do here. The success and error callbacks already dismiss the dialog.
     */
    @Override
    public void onAliPayCompleted() {

    }

    @Override
    public void onWXPaySuccess(WXBean bean) {
        // WXID is stored before the install check, so it is saved even when payment cannot start.
        // onWXPayError and WXPaySuccess later reset it to an empty string.
        SharedPreferences.Editor weChat = UserStore.getPrefs(this).edit();
        weChat.putString("WXID", bean.getData().getAppid()
        );
        weChat.apply();
        // Without WeChat, the dialog is dismissed and a toast is shown, but the screen stays open.
        if (!api.isWXAppInstalled()) {
            dismissProgressDialog();
            showToast(this, "您没有安装微信");
        } else {
            // The fields are copied from the server's order. packageValue is the fixed
            // "Sign=WXPay", and the numeric timestamp is turned into a string.
            PayReq request = new PayReq();
            request.appId = bean.getData().getAppid();
            request.partnerId = bean.getData().getPartnerid();
            request.prepayId = bean.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = bean.getData().getNoncestr();
            request.timeStamp = bean.getData().getTimestamp()+"";
            request.sign = bean.getData().getSign();
            // The screen stays open after sendReq. It closes when the "WXPaySuccess" event
            // arrives.
            api.sendReq(request);
            dismissProgressDialog();
        }
    }

    @Override
    public void onWXPayError(Throwable e) {
        dismissProgressDialog();
        // A failed WeChat order clears WXID and closes the screen, while an Alipay error only
        // shows a toast.
        SharedPreferences.Editor weChat = UserStore.getPrefs(this).edit();
        weChat.putString("WXID", "");
        weChat.apply();
        finish();
    }

    @Override
    public void onWXPayCompleted() {

    }

    /**
     * Runs for EventBus events tagged "WXPaySuccess". The message string is not read.
     */
    @Subscriber(tag = "WXPaySuccess")
    void WXPaySuccess(String message) {
        SharedPreferences.Editor weChat = UserStore.getPrefs(this).edit();
        weChat.putString("WXID", "");
        weChat.apply();
        finish();
    }

    @Override
    protected void onDestroy() {
        // releaseModel asks the model to unsubscribe. Unregistering stops further EventBus
        // deliveries to this destroyed screen.
        super.onDestroy();
        if (mIGoRechargeActivityPresenter != null) {
            mIGoRechargeActivityPresenter.releaseModel();
        }
        EventBus.getDefault().unregister(this);
    }
}

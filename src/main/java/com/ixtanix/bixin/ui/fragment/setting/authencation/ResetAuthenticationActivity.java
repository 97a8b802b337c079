/*
 * Screen that confirms the stored user's phone by SMS code, then sends them on to a password reset
 * or change screen. It builds an SmsAuthPresenter with its own handler; the presenter forwards SDK
 * results as messages, and handleMessage turns them into toasts or navigation. As TimeCountView it
 * restyles the get-code button through the presenter's countdown, and as TextWatcher it recolours
 * the submit button. The presenter is created and initialised in onCreate and destroyed in
 * onDestroy, which unregisters the SDK callback.
 */
package com.ixtanix.bixin.ui.fragment.setting.authencation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.interfaces.TimeCountView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.setting.activity.ResetPasswordsActivity;
import com.ixtanix.bixin.ui.login.forgot.ForgotPasswordActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.mob.MobSDK;

import org.json.JSONObject;

public class ResetAuthenticationActivity extends BaseActivity implements TextWatcher, TimeCountView {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_code)
    EditText mEdCode;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    private AuthPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_authentication);
        ButterKnife.bind(this);
        // The SDK is set up here, before initData, whose presenter init registers the SMS event
        // handler.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        initData();
    }

    @Override
    public void initEvent() {
        // Hooks this activity's afterTextChanged to the code field so the submit button is
        // restyled as the user types.
        mEdCode.addTextChangedListener(this);
    }

    private void initData() {
        mLl.setVisibility(View.GONE);
        mTitle.setText(getIntent().getStringExtra("title"));
        mTvRegister.setText(getIntent().getStringExtra("next"));
        // The handler field is initialised when the activity is constructed, so it is already set
        // when passed here; SDK results come back through it.
        mPresenter = new SmsAuthPresenter(this, handler);
        mPresenter.init();
        mCbAgree.setChecked(true);
        // This displayed number, trimmed, is the phone that both requestCode and submitCode send
        // to the SDK.
        mTvPhone.setText(UserStore.loadUser(this).getPhone());
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The presenter packs the SDK event into arg1, the result into arg2 and the payload
            // into obj.
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            if (result == SMSSDK.RESULT_COMPLETE) {  //验证code时
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    mTvGetCode.setTextColor(ContextCompat.getColor(ResetAuthenticationActivity.this, R.color.main_color_white));
                    // The action extra picks the next screen: forget opens ForgotPasswordActivity
                    // and change opens ResetPasswordsActivity, each given the verified phone; this
                    // screen finishes either way.
                    if (getIntent().getStringExtra("action").equals("forget")) {
                        Intent intent = new Intent(ResetAuthenticationActivity.this, ForgotPasswordActivity.class)
                                .putExtra("phone", mTvPhone.getText().toString());
                        startActivity(intent);
                    }
                    if (getIntent().getStringExtra("action").equals("change")) {
                        Intent intent = new Intent(ResetAuthenticationActivity
                                .this, ResetPasswordsActivity.class)
                                .putExtra("phone", mTvPhone.getText().toString());
                        startActivity(intent);
                    }
                    finish();
                    //提交验证码成功
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    showToast(ResetAuthenticationActivity.this, "验证码已经发送");
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    showToast(ResetAuthenticationActivity.this, "获取国家列表成功");
                }
            } else {
                ((Throwable) data).printStackTrace();
                try {
                    // On failure the SDK payload is cast to a Throwable whose message is read as
                    // JSON with status and detail fields.
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String detail = object.optString("detail");//错误描述
                    // optInt gives 0 when status is absent, so such a reply falls through to the
                    // generic message; a message that is not JSON throws and is swallowed below,
                    // with the same result.
                    int status = object.optInt("status");//错误代码
                    // The detail shows when status is positive and detail is non-empty.
                    // Otherwise a plain failure message is shown below.
                    if (status > 0 && !TextUtils.isEmpty(detail)) {
                        showToast(ResetAuthenticationActivity.this, detail);
                        return;
                    }
                } catch (Exception e) {
                }
                // Picks the generic text by event: a failed code request shows the sending
                // failure, and any other failed event, such as a submit, shows the verification
                // failure.
                showToast(ResetAuthenticationActivity.this, event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败" : "验证失败");
            }
        }

    };

    @OnClick({R.id.tv_get_code, R.id.tv_register, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                mPresenter.requestCode((TextView) view, mTvPhone.getText().toString().trim());
                break;

            case R.id.tv_register:
                // An empty phone or code is rejected by the presenter with a toast, not here.
                mPresenter.submitCode(mTvPhone.getText().toString().trim(), mEdCode.getText().toString().trim());
                break;
            case R.id.left_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        showToast(ResetAuthenticationActivity.this, msg);
    }

    @Override
    public void timeCountFinish(TextView view) {
        // This label is one of the two that requestCode accepts, so after the countdown the button
        // can request a new code.
        view.setText("重新发送");
        view.setTextColor(ContextCompat.getColor(this, R.color.main_orange_color));
        view.setBackgroundResource(R.color.main_color_white);
        view.setClickable(true);
    }

    @Override
    public void timeCountStart(TextView view) {
        // Locks the button for the countdown; while its label shows seconds, requestCode also
        // refuses with a toast.
        view.setTextColor(ContextCompat.getColor(this, R.color.main_color_white));
        view.setBackgroundResource(R.color.main_orange_color);
        view.setClickable(false);
    }

    @Override
    public void onTimeCount(long time, TextView view) {
        view.setClickable(false);
        // Integer division drops the fraction: 59999 ms left shows 59秒.
        view.setText(time / 1000 + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SDK callback and cancels the countdown so neither reaches this activity
        // after it is gone.
        mPresenter.destroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background changes, grey when empty and orange otherwise; the text stays white
        // and the button stays clickable.
        if (s.length() > 0) {
            mTvRegister.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvRegister.setTextColor(ContextCompat.getColor(this, R.color.main_color_white));
        } else {
            mTvRegister.setTextColor(ContextCompat.getColor(this, R.color.main_color_white));
            mTvRegister.setBackgroundResource(R.drawable.bg_grey_round_shape);
        }
    }
}

/*
 * Screen that checks a phone number with an SMS code, then moves on to a page chosen by the
 * intent's "action" extra. It builds a MessageAuthenticationPresenter around its own Handler. The
 * presenter sends and submits codes, and SMS SDK results come back as Messages carrying the event
 * in arg1, the result in arg2 and data in obj. A verified code opens the forgot-password,
 * reset-password or register-password screen with the phone number and closes this one; failures
 * show a toast. The presenter's countdown drives the get-code button through the TimeCountView
 * callbacks. onDestroy unregisters the SDK handler and cancels the timer.
 */
package com.ixtanix.bixin.ui.login.authentication;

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
import com.ixtanix.bixin.ui.login.register.registerchild.RegisterPasswordActivity;
import com.mob.MobSDK;

import org.json.JSONObject;

public class MessageAuthenticationActivity extends BaseActivity implements TextWatcher, TimeCountView {

    @BindView(R.id.ed_code)
    EditText mEdCode;
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    /**
     * Created in initData and unregistered in onDestroy.
     */
    private AuthenticationPresenter mPresenter;
    @BindView(R.id.ll)
    LinearLayout mAgreementLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initData, which reads the bound views.
        ButterKnife.bind(this);
        // MobSDK is initialized before initData, where the presenter registers its SMS event
        // handler.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        initData();
    }


    @Override
    public void initEvent() {
        // Lets afterTextChanged restyle the next-step button as the code field fills or empties.
        mEdCode.addTextChangedListener(this);
    }

    private void initData() {
        // The agreement row is hidden on this screen, though the checkbox is still set checked
        // below.
        mAgreementLayout.setVisibility(View.GONE);
        mTitle.setText(getIntent().getStringExtra("title"));
        mTvRegister.setText(getIntent().getStringExtra("next"));
        // The handler passed here receives the SMS SDK events the presenter forwards; register
        // installs that forwarding.
        mPresenter = new MessageAuthenticationPresenter(this, handler);
        mPresenter.register();
        mCbAgree.setChecked(true);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_register, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The clicked TextView is passed so the presenter can check its label and run the
                // countdown on it.
                mPresenter.requestCode((TextView) view, mEdPhone.getText().toString().trim());
                break;
            case R.id.tv_register:
                // Phone and code are trimmed; the presenter only checks them for emptiness before
                // submitting.
                mPresenter.submitCode(mEdPhone.getText().toString().trim(), mEdCode.getText().toString().trim());
                break;
            case R.id.left_back:
                finish();
                break;

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any result other than RESULT_COMPLETE goes to the failure branch, which treats obj
            // as a Throwable.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 验证码校验通过，按 action 跳转到对应页面
                    mTvGetCode.setTextColor(ContextCompat.getColor(MessageAuthenticationActivity.this, R.color.main_color_white));
                    // The three actions are tested separately and the screen finishes afterwards
                    // whatever the action, including when none matched.
                    if (getIntent().getStringExtra("action").equals("forget")) {
                        Intent intent = new Intent(MessageAuthenticationActivity.this, ForgotPasswordActivity.class).putExtra("phone", mEdPhone.getText().toString());
                        startActivity(intent);
                    }
                    if (getIntent().getStringExtra("action").equals("change")) {
                        Intent intent = new Intent(MessageAuthenticationActivity.this, ResetPasswordsActivity.class).putExtra("phone", mEdPhone.getText().toString());
                        startActivity(intent);
                    }
                    if (getIntent().getStringExtra("action").equals("register")) {
                        // putExtras(getIntent()) carries every extra of this screen, such as
                        // action, title and next, and phone is added on top.
                        Intent intent = new Intent(MessageAuthenticationActivity.this, RegisterPasswordActivity.class).putExtras(getIntent()).putExtra("phone", mEdPhone.getText().toString());
                        startActivity(intent);
                    }
                    finish();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 验证码已发送
                    showToast(MessageAuthenticationActivity.this, "验证码已经发送");


                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    // 获取国家列表成功
                    showToast(MessageAuthenticationActivity.this, "获取国家列表成功");
                }

            } else {
                ((Throwable) data).printStackTrace();
                // The Throwable's message is parsed as JSON; a positive status with a non-empty
                // detail, e.g. status 5 with detail "x", shows "x" and returns. A parse error
                // falls through to the generic toast.
                try {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String detail = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(detail)) {
                        showToast(MessageAuthenticationActivity.this, detail);
                        return;
                    }
                } catch (Exception e) {

                }
                // Generic fallback: a failed code request shows the send-failed text, and any
                // other failed event shows the verification-failed text.
                showToast(MessageAuthenticationActivity.this, event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败" : "验证失败");


            }
        }
    };

    @Override
    public void showToast(String message) {
        showToast(this, message);
    }

    @Override
    public void timeCountFinish(TextView view) {
        // This label is one of the two requestCode accepts, so the next tap sends a new code.
        view.setText("重新发送");
        view.setTextColor(ContextCompat.getColor(this, R.color.main_orange_color));
        view.setBackgroundResource(R.color.main_color_white);
        view.setClickable(true);
    }

    @Override
    public void timeCountStart(TextView view) {
        view.setTextColor(ContextCompat.getColor(this, R.color.main_color_white));
        view.setBackgroundResource(R.color.main_orange_color);
        // Clicks stay off during the countdown; requestCode also rejects tick labels such as
        // "42秒".
        view.setClickable(false);
    }

    @Override
    public void onTimeCount(long millisUntilFinished, TextView view) {
        view.setClickable(false);
        // Integer division truncates, e.g. 59999 ms shows "59秒".
        view.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the SDK event handler and cancels any running countdown, so neither calls back
        // into this destroyed screen.
        mPresenter.unregister();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty code switches the next-step button to the highlighted background and white
        // text; clearing the field restores the grey shape and black text.
        if (editable.length() > 0) {
            mTvRegister.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvRegister.setTextColor(ContextCompat.getColor(this, R.color.main_color_white));
        } else {
            mTvRegister.setTextColor(ContextCompat.getColor(this, R.color.main_tv_black));
            mTvRegister.setBackgroundResource(R.drawable.bg_grey_round_shape);
        }
    }
}

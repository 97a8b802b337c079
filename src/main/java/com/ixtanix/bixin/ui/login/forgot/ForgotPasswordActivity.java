/*
 * Collects a new password twice, checks that both entries match and then their format, and sends
 * the phone number from the intent together with the hashed password through ForgotPresenter. A
 * progress dialog stays up until the presenter reports success or failure. On result code 1005 the
 * locally stored password is also updated when the phone matches the saved account, and the screen
 * closes. Subclasses change only the title through getPageTitle.
 */
package com.ixtanix.bixin.ui.login.forgot;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.interfaces.ForgotPasswordView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：短信验证通过后（"phone"）输入两次新密码，服务器保存加密后的新密码。
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.ed_again_password)
    EditText mEdAgainPassword;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    private ForgotPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind so that mTitle exists, which lets a subclass's override
        // set the title.
        mTitle.setText(getPageTitle());
        mTvNext.setBackgroundResource(R.drawable.bg_orange_bg_round);
        mPresenter = new ForgotPresenter(this);
    }

    protected String getPageTitle() {
        return "找回密码";
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_back, R.id.tv_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                forgotPassword();
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void forgotPassword() {
        String password = mEdPassword.getText().toString();
        // Match is checked before format, so an invalid but mismatched entry shows only the
        // mismatch toast.
        if (!PasswordUtils.passwordsMatch(password, mEdAgainPassword.getText().toString())) {
            showToast(this, "密码不一致请重新输入");
        } else if (!PasswordUtils.isPasswordValid(password)) {
            showToast(this, "密码格式不正确");
        } else {
            JSONObject object = new JSONObject();
            try {
                // The phone comes only from the "phone" extra; with org.json, putting a null value
                // removes the key, so a missing extra leaves the request without a phone.
                object.put("phone", getIntent().getStringExtra("phone"));
                object.put("password", PasswordUtils.encrypt(password));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both forgotSuccess and forgotFailed dismiss this dialog; forgotComplete does not.
            showProgressDialog();
            mPresenter.resetPassword(object.toString());
        }
    }

    @Override
    public void forgotSuccess(BaseBean baseBean) {
        dismissProgressDialog();
        showToast(this, baseBean.getMessage());
        // Only code 1005 counts as saved; any other code shows the server message and keeps the
        // screen open for another try.
        if (baseBean.getCode() == 1005) {
            // 自动登录用的密码随之更新
            SharedPreferences sharedPreferences = UserStore.getPrefs(this);
            String phone = getIntent().getStringExtra("phone");
            // Stored credentials change only for the account saved on this device, so resetting
            // another number leaves them alone.
            if (phone != null && phone.equals(sharedPreferences.getString("account", ""))) {
                // Re-reads the field at result time and stores the same SHA-256 hex that was sent.
                sharedPreferences.edit().putString("password", PasswordUtils.encrypt(mEdPassword.getText().toString())).apply();
            }
            finish();
        }
    }

    @Override
    public void forgotFailed() {
        dismissProgressDialog();
        showToast(this, "修改密码失败");
    }

    @Override
    public void forgotComplete() {

    }

    @Override
    public void showToast(String toastMsg) {
        showToast(this, toastMsg);
    }
}

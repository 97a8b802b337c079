/*
 * Login screen: it checks the account and password, then sends the phone, the encrypted password
 * and the push registration id to the presenter. On success it stores the profile, requests a chat
 * token, connects RongIM and lets the presenter pick the next screen. Clicks pass through a 500 ms
 * buffer. The order matters: loginSuccess saves the id and token before requestToken reads them
 * back, and tokenSuccess saves the chat token before connecting. The connection's success hands
 * the stored LoginBean to handleLoginResult. "LoginActivity" events close the screen, and
 * "finishWelcome" is posted after connecting.
 */
package com.ixtanix.bixin.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.base.BaseApplication;
import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.TokenBean;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.ixtanix.bixin.interfaces.LoginView;
import rx.android.schedulers.AndroidSchedulers;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationActivity;
import com.ixtanix.bixin.ui.login.authentication.MessageAuthenticationActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_account)
    EditText mEdAccount;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    private LoginPresenter mLoginPresenter;
    /**
     * The subscription for the pending click buffer. Each new click cancels the previous one, and
     * onDestroy cancels the last.
     */
    private Subscription mSubscription;
    /**
     * Kept from loginSuccess so the RongIM success callback can pass it to handleLoginResult after
     * the token round trip.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering lets finishLoginActivity close this screen when an event tagged
        // "LoginActivity" is posted.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();


    }

    /**
     * Any MessageEvent on this tag closes the screen. Its content is not read.
     */
    @org.simple.eventbus.Subscriber(tag = "LoginActivity")
    void finishLoginActivity(MessageEvent messageEvent) {
        finish();
    }



    @Override
    public void initEvent() {
        // The two conditions are complementary, so each edit sets exactly one background. The
        // button turns orange when both fields have text and grey when either is empty.
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mEdPassword.getText().toString())
                        & !TextUtils.isEmpty(mEdAccount.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.bg_orange_bg_round);
                }
                if (TextUtils.isEmpty(mEdPassword.getText().toString())
                        | TextUtils.isEmpty(mEdAccount.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.bg_grey_round_shape);
                }
            }
        });
        // Same rule as the account watcher, so editing either field updates the button.
        mEdPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mEdAccount.getText().toString())
                        & !TextUtils.isEmpty(mEdPassword.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.bg_orange_bg_round);
                }
                if (TextUtils.isEmpty(mEdPassword.getText().toString())
                        | TextUtils.isEmpty(mEdAccount.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.bg_grey_round_shape);
                }
            }
        });
    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.login));
        mLoginPresenter = new LoginPresenterImpl(this);
        // initModel must run before any login or token request reaches the presenter.
        mLoginPresenter.initModel();

    }

    @OnClick({R.id.tv_login, R.id.tv_forget_password, R.id.left_back, R.id.wechat_login})
    void onClick(final View view) {
        // The source emits one view and never completes. buffer therefore emits a list every 500
        // ms, and only the first list holds the view. Example: with two taps 200 ms apart, the
        // second tap unsubscribes the first before its window closes. Only the second view is
        // delivered, about 500 ms after that tap.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // 500ms 内的点击合并处理，只响应最后一次
        mSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<View>() {
            @Override
            public void call(Subscriber<? super View> subscriber) {
                subscriber.onNext(view);
            }
        }).buffer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<View>>() {
                    @Override
                    public void call(List<View> views) {
                        // Every window after the first is empty, so this check skips them. The
                        // subscription keeps ticking until the next click or onDestroy.
                        if (views.size() != 0) {
                            // Each list holds at most one view, so the last element is the clicked
                            // view.
                            switch (views.get(views.size() - 1).getId()) {
                                case R.id.tv_login:
                                    // When either field is empty, only a toast is shown: no
                                    // request is made and no dialog appears.
                                    if (mLoginPresenter.isInputEmpty(mEdAccount.getText().toString(), mEdPassword.getText().toString())) {
                                        showToast(LoginActivity.this, "账号或密码不能为空");
                                    } else {
                                        final JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("phone", mEdAccount.getText().toString());
                                            // The password is sent in PasswordUtils-encrypted
                                            // form, the same form that loginSuccess stores under
                                            // "password".
                                            jsonObject.put("password", PasswordUtils.encrypt(mEdPassword.getText().toString()));
                                            jsonObject.put("device_num", JPushInterface.getRegistrationID(LoginActivity.this));
                                            Log.e("device_num", PasswordUtils.encrypt(JPushInterface.getRegistrationID(LoginActivity.this)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The dialog is shown only after the body is built. It
                                        // stays up until a login or token callback dismisses it.
                                        showProgressDialog();
                                        mLoginPresenter.requestLogin(jsonObject.toString());
                                    }
                                    break;
                                case R.id.tv_forget_password:
                                    // Opens the message-authentication screen in "forget" mode,
                                    // passing its title and button text as extras.
                                    startActivity(new Intent(LoginActivity.this, MessageAuthenticationActivity.class)
                                            .putExtra("title", "忘记密码")
                                            .putExtra("next", "下一步")
                                            .putExtra("action", "forget")
                                    );
                                    break;
                                case R.id.left_back:
                                    finish();
                                    break;
                                case R.id.wechat_login:
                                    // The WeChat API is created and registered on each click. If
                                    // the app is missing, only a toast is shown.
                                    IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    if (!api.isWXAppInstalled()) {
                                        showToast(LoginActivity.this, "您没有安装微信");
                                    } else {
                                        // snsapi_userinfo requests access to the user's profile,
                                        // and the state value is returned with the authorization
                                        // response.
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "wechat_sdk_demo_test";
                                        api.sendReq(req);
                                        Log.e("WXEntryActivity", "WXEntryActivity");
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        mLoginBean = bean;
        // A null bean only dismisses the dialog, without a message.
        if (bean != null) {
            // Only code 1011 continues to the token request. Any other code dismisses the dialog
            // and shows bean.getMessage().
            if (bean.getCode() == 1011) {
                SharedPreferences.Editor editor = UserStore.getPrefs(LoginActivity.this).edit();
                // Account and profile are written only when both fields are non-empty, but apply()
                // and the token request run either way.
                if (!TextUtils.isEmpty(mEdAccount.getText().toString()) && !TextUtils.isEmpty(mEdPassword.getText().toString())) {
                    editor.putString("account", mEdAccount.getText().toString());
                    editor.putString("password", PasswordUtils.encrypt(mEdPassword.getText().toString()));
                    // The city is the fixed string shown, not a value from the response.
                    editor.putString("city", "西安市");
                    editor.putString("id", bean.getData().getId());
                    editor.putString("access_token", bean.getData().getAccess_token());
                    editor.putString("nickname", bean.getData().getNickname());
                    editor.putString("icon", bean.getData().getIcon());
                    editor.putString("phone", bean.getData().getPhone());
                }
                editor.apply();
                // requestToken reads the id and token back through UserStore after apply().
                mLoginPresenter.requestToken(UserStore.loadUser(LoginActivity.this).getId(), UserStore.loadUser(LoginActivity.this).getAccess_token());
            } else {
                dismissProgressDialog();
                showToast(bean.getMessage());
            }
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void loginComplete() {

    }

    @Override
    public void loginFailed() {
        dismissProgressDialog();
        showToast(this, "登录失败");
    }

    /**
     * Opens BasicInformationActivity with the "boolean" extra set to false, then closes login. It
     * first dismisses the dialog left over from the login request.
     */
    public void intentToEdit() {
        dismissProgressDialog();
        startActivity(new Intent(this, BasicInformationActivity.class).putExtra("boolean", false));
        finish();
    }

    @Override
    public void intentToSuccess() {
        dismissProgressDialog();
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void tokenSuccess(final TokenBean tokenBean) {
        Log.e("tokenbean", String.valueOf(tokenBean.getCode()));
        // Only code 1005 continues. Any other code shows the server message and dismisses the
        // dialog.
        if (tokenBean.getCode() == 1005) {
            SharedPreferences.Editor editor = UserStore.getPrefs(LoginActivity.this).edit();
            // The chat token, ry_id and remark are saved before connecting, so UserStore can read
            // them back below.
            editor.putString("token", tokenBean.getData().getToken());
            editor.putString("ry_id", tokenBean.getData().getRy_id());
            editor.putString("remark", tokenBean.getData().getRemark());
            editor.apply();
            final JSONObject jsonObject = new JSONObject();
            try {
                // ry_id is read back through UserStore's token bean rather than taken from
                // tokenBean directly.
                jsonObject.put("ry_Id", UserStore.loadUser(this).getTokenBean().getData().getRy_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /**
             * 建立与融云服务器的连接，仅在主进程中进行
             */
            if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {

                // Outside the main process this block is skipped and nothing further happens. An
                // incorrect token fails the login as a connection error does.
                RongIM.connect(tokenBean.getData().getToken(), new RongIMClient.ConnectCallback() {

                    /**
                     * Token 错误
                     */
                    @Override
                    public void onTokenIncorrect() {
                        dismissProgressDialog();
                        showToast(LoginActivity.this, "登录失败");
                    }

                    /**
                     * 连接融云成功
                     * @param userid 当前用户 id
                     */
                    @Override
                    public void onSuccess(String userid) {
                        Log.e("onSuccess", userid);

                        // The current chat user is built from the token response's ry_id, nickname
                        // and icon URI. Passing false to setMessageAttachedUserInfo keeps that
                        // profile out of outgoing messages.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(tokenBean.getData().getRy_id(), tokenBean.getData().getNickname(), Uri.parse(tokenBean.getData().getIcon())));
                        RongIM.getInstance().setMessageAttachedUserInfo(false);
                        // handleLoginResult receives the LoginBean kept in loginSuccess. This
                        // callback does not dismiss the dialog itself.
                        mLoginPresenter.handleLoginResult(mLoginBean);
                        // "finishWelcome" is posted only after the login result has been handed to
                        // the presenter.
                        EventBus.getDefault().post(new MessageEvent(), "finishWelcome");
                    }

                    /**
                     * 连接融云失败
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        dismissProgressDialog();
                        showToast(LoginActivity.this, "登录失败");
                    }
                });

            }

        } else {
            showToast(tokenBean.getMessage());
            dismissProgressDialog();
        }
    }

    @Override
    public void tokenComplete() {
    }

    /**
     * A failed token request ends the attempt with the same toast as a failed login.
     */
    @Override
    public void tokenFailed() {
        dismissProgressDialog();
        showToast(this, "登录失败");
    }

    /**
     * Used for server messages. It forwards to the two-argument showToast with this activity as
     * the context.
     */
    @Override
    public void showToast(String message) {
        showToast(LoginActivity.this, message);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling the click buffer stop late events and 500 ms timer
        // emissions from reaching the destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}

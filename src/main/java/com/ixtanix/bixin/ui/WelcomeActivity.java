/*
 * Runs the welcome screen, which shows login, register and WeChat buttons and logs in silently in
 * the background when an account and password are already stored. initData sends the login request
 * through LoginPresenterImpl, which reports back through the LoginView callbacks. loginSuccess
 * saves the profile and asks for a token, tokenSuccess saves the token and connects RongIM, and
 * the connect callback hands the earlier login result back to the presenter. mLoginBean carries
 * the login response from loginSuccess to that last step, so the token step relies on the login
 * step having run first. A "finishWelcome" EventBus event or a failed login closes the screen.
 */
package com.ixtanix.bixin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.ixtanix.bixin.interfaces.LoginView;
import com.ixtanix.bixin.ui.activity.base.CheckPermissionsActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationActivity;
import com.ixtanix.bixin.ui.login.LoginActivity;
import com.ixtanix.bixin.ui.login.LoginPresenterImpl;
import com.ixtanix.bixin.ui.login.register.RegisterActivity;
import com.ixtanix.bixin.utils.StatusBarUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends CheckPermissionsActivity implements LoginView {


    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_registers)
    TextView mTvRegisters;
    /**
     * Created in initData; every callback goes through it, and onDestroy still checks it for null
     * before cancelling requests.
     */
    private LoginPresenterImpl mLoginPresenterImpl;
    /**
     * Login response kept from loginSuccess until the RongIM connect callback passes it to
     * handleLoginResult and shows its message; it stays null if loginSuccess has not run.
     */
    private LoginBean mLoginBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this,true);
        StatusBarUtils.setWindowLightMode(getWindow(),true);
        setContentView(R.layout.activity_welcome);
        // This registration pairs with the unregister in onDestroy; while registered,
        // finishWelcome receives events tagged "finishWelcome".
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        mLoginPresenterImpl = new LoginPresenterImpl(this);
        // The model is initialised before any request is made below.
        mLoginPresenterImpl.initModel();

        try {
            SharedPreferences sharedPreferences = UserStore.getPrefs(this);
            // Auto-login only runs when both stored values are non-empty; if either is missing
            // nothing is sent, and the user picks one of the buttons instead.
            if (!TextUtils.isEmpty(sharedPreferences.getString("account", ""))
                    && !TextUtils.isEmpty(sharedPreferences.getString("password", ""))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone",sharedPreferences.getString("account", ""));
                jsonObject.put("password",sharedPreferences.getString("password", ""));
                // The JPush registration ID is sent as device_num along with the stored
                // credentials.
                jsonObject.put("device_num",JPushInterface.getRegistrationID(this));
                mLoginPresenterImpl.requestLogin(jsonObject.toString());
            }
        } catch (JSONException e) {
            // A JSON error only logs the stack trace; no request is sent and the screen stays
            // open.
            e.printStackTrace();
        }
    }



    @OnClick({R.id.tv_login,  R.id.wechat_login, R.id.tv_registers})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                break;
            case R.id.wechat_login:
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

                // 将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");

                // Without the WeChat app installed a toast is shown and the method returns before
                // any request is built.
                if (!api.isWXAppInstalled()) {
                    showToast(this,"您没有安装微信");
                    return;
                }

                // The authorization request asks for the snsapi_userinfo scope; its response does
                // not come back to this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                Log.e("WXEntryActivity","WXEntryActivity");
                break;
            case R.id.tv_registers:
                // The register screen receives the same label as both its "title" and "next"
                // extras.
                startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class)
                        .putExtra("title", "注册")
                        .putExtra("next", "注册"));
                break;
        }
    }

    /**
     * Closes the welcome screen when another part of the app posts an event with the
     * "finishWelcome" tag; the event's contents are unused.
     */
    @Subscriber(tag = "finishWelcome")
    void finishWelcome(MessageEvent messageEvent) {
        finish();
    }


    @Override
    public void loginSuccess(LoginBean data) {
        mLoginBean = data;
        // Only code 1011 stores the profile and continues to the token request; any other code
        // does nothing here, leaving the user on this screen.
        if (data.getCode() == 1011) {
            SharedPreferences.Editor editor = UserStore.getPrefs(this).edit();
            editor.putString("id",data.getData().getId());
            editor.putString("access_token",data.getData().getAccess_token());

            editor.putString("nickname",data.getData().getNickname());
            editor.putString("icon",data.getData().getIcon());
            editor.putString("phone",data.getData().getPhone());
            editor.apply();
            // The id and access token come from UserStore.loadUser after the writes above, so the
            // edits are applied before this call.
            mLoginPresenterImpl.requestToken(UserStore.loadUser(this).getId(),
                    UserStore.loadUser(this).getAccess_token());
        }
    }

    @Override
    public void loginComplete() {

    }

    @Override
    public void loginFailed() {
        // Any failed login, including the silent one from initData, sends the user to
        // LoginActivity and closes this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Opens the basic-information editor with the "boolean" extra set to false; unlike
     * intentToSuccess it leaves this screen open.
     */
    public void intentToEdit() {
        Intent intent = new Intent(this, BasicInformationActivity.class);
        intent.putExtra("boolean",false);
        startActivity(intent);
    }

    @Override
    public void intentToSuccess() {
        // Finishing here means back from MainActivity does not return to the welcome screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void tokenSuccess(final TokenBean data) {
        // Code 1005 stores the token, RongIM id and remark and then connects; any other code only
        // shows the server's message.
        if (data.getCode() == 1005) {
            SharedPreferences.Editor editor = UserStore.getPrefs(this).edit();
            editor.putString("token",data.getData().getToken());
            editor.putString("ry_id",data.getData().getRy_id());
            editor.putString("remark",data.getData().getRemark());
            editor.apply();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ry_Id",UserStore.loadUser(this).getTokenBean().getData().getRy_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The RongIM connection is made only when the current process name equals the package
            // name, i.e. in the app's main process; in other processes no connection is made.
            if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {
                RongIM.connect(data.getData().getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        showToast(WelcomeActivity.this, "登录失败");
                    }

                    @Override
                    public void onSuccess(String userId) {
                        connectSuccess(userId);
                    }

                    // Sets the RongIM current user from the token response's id, nickname and
                    // icon, then lets the presenter handle the stored login result and shows its
                    // message.
                    public void connectSuccess(String userId) {
                        Log.e("onSuccess", userId);
                        //当前用户
                        UserInfo userInfo = new UserInfo(data.getData().getRy_id(),
                                data.getData().getNickname(), Uri.parse(data.getData().getIcon()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);//设置当前用户信息
                        RongIM.getInstance().setMessageAttachedUserInfo(false);//设置是否包含本地用户信息
                        mLoginPresenterImpl.handleLoginResult(mLoginBean);
                        showToast(WelcomeActivity.this, mLoginBean.getMessage());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast(WelcomeActivity.this, "登录失败");
                    }
                });
            }
        } else {
            showToast(data.getMessage());
        }
    }

    @Override
    public void tokenComplete() {

    }

    @Override
    public void tokenFailed() {

    }

    @Override
    public void showToast(String message) {
        showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the presenter.
        if (mLoginPresenterImpl != null) {
            mLoginPresenterImpl.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Collects a password twice for a phone number carried in the starting Intent, then either
 * registers a new phone account or, when the isWxEntry extra is true, binds that phone to the
 * WxLoginSuccess user also carried in the Intent. Input checks and both register requests go
 * through a RegisterPresenter, whose results come back through the RegisterView methods here. The
 * bind path continues with a token request on a LoginPresenterImpl and, on a 1005 reply, a RongIM
 * connection that ends on MainActivity. Each success path saves account data through UserStore
 * before it moves to the next screen.
 */
package com.ixtanix.bixin.ui.login.register.registerchild;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.base.BaseApplication;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.RegisterBean;
import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.bean.WxLoginSuccess;
import com.ixtanix.bixin.interfaces.LoginView;
import com.ixtanix.bixin.interfaces.RegisterView;
import com.ixtanix.bixin.ui.WelcomeActivity;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.login.LoginPresenterImpl;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Serves as both RegisterView and LoginView, so one screen receives register, bind and token
 * results; several of these callbacks are left empty.
 */
public class RegisterPasswordActivity extends BaseActivity implements RegisterView, LoginView{

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.ed_again_password)
    EditText mEdAgainPassword;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Created and attached in onCreate; onClick, onResume and onDestroy all call into it, and its
     * register calls need the model that attach() creates.
     */
    private RegisterPresenter mPresenter;
    /**
     * Used only on the bind path, to request a token after a 1050 reply; it is given this activity
     * as its view in onCreate.
     */
    private LoginPresenterImpl mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        // Binding must come before initData, which writes to mTitle.
        ButterKnife.bind(this);
        initData();
        mPresenter = new RegisterPresenterImpl(this);
        // attach() builds the model that register and wxRegister hand the request to, so it has to
        // run before the first tap on tv_next.
        mPresenter.attach();
        mLoginPresenter = new LoginPresenterImpl(this);
        mLoginPresenter.initModel();

    }

    private void initData() {
       // A missing isWxEntry extra defaults to false, so a plain launch shows the registers title.
       if (getIntent().getBooleanExtra("isWxEntry", false)){
           mTitle.setText(getResources().getString(R.string.bindRegisters));
       }else {
           mTitle.setText(getResources().getString(R.string.registers));
       }
    }

    @OnClick({R.id.left_back, R.id.tv_next})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                // A false passwordsMatch result shows the mismatch toast before isPasswordValid is
                // ever called; only text that passes both checks reaches either request.
                if (mPresenter.passwordsMatch(mEdPassword.getText().toString(), mEdAgainPassword.getText().toString())){
                    if (PasswordUtils.isPasswordValid(mEdPassword.getText().toString())) {
                        JSONObject object = new JSONObject();
                        // The bind body carries userId, phone and the encrypted password, while
                        // the plain body carries only phone and password; if the WxLoginSuccess
                        // extra is absent the bind branch sends nothing and shows no dialog, so
                        // the tap has no visible effect.
                        if (getIntent().getBooleanExtra("isWxEntry", false)){
                            //微信注册

                            if (getIntent().getSerializableExtra("WxLoginSuccess")!=null){
                                WxLoginSuccess wxLoginSuccess = (WxLoginSuccess)getIntent().getSerializableExtra("WxLoginSuccess");

                                try {
                                    object.put("userId", wxLoginSuccess.getData().getId());
                                    object.put("phone", getIntent().getStringExtra("phone"));
                                    // The password is passed through PasswordUtils.encrypt before
                                    // it goes into the request body.
                                    object.put("password", PasswordUtils.encrypt(mEdPassword.getText().toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                showProgressDialog();
                                mPresenter.wxRegister(object.toString());
                            }
                        }else {
                            // On this path the dialog is shown before the body is built;
                            // registerSuccess or registerFailed dismisses it.
                            showProgressDialog();
                            try {
                                object.put("phone", getIntent().getStringExtra("phone"));
                                object.put("password", PasswordUtils.encrypt(mEdPassword.getText().toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mPresenter.register(object.toString());
                        }
                    }else{
                        showToast(this,"密码格式不正确");
                    }
                }else{
                    showToast(this,"密码不一致请重新输入");
                }

                break;
            case R.id.left_back:
                finish();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }


    @Override
    public void initEvent() {
        mEdPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String againPassword = mEdAgainPassword.getText().toString();
                // Turns tv_next orange once both fields hold text; neither watcher sets the
                // background back when a field is emptied, and the button's onClick runs its own
                // checks whatever the colour.
                if (againPassword.length() > 0 && s.length() > 0 ) {
                    mTvNext.setBackgroundResource(R.drawable.bg_orange_bg_round);
                }

            }
        });
        mEdAgainPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mEdPassword.getText().toString();
                // Same check seen from the confirm field, so filling the two fields in either
                // order gives the orange style.
                if (password.length() > 0 && s.length() > 0) {
                    mTvNext.setBackgroundResource(R.drawable.bg_orange_bg_round);
                }

            }
        });

    }

    @Override
    public void registerSuccess(RegisterBean registerBean) {
        dismissProgressDialog();
        //注册成功,保存手机号,密码至sp
        if (registerBean.getCode()==1003 || registerBean.getCode()==1002){
            SharedPreferences.Editor editor=  UserStore.getPrefs(RegisterPasswordActivity.this).edit();
            editor.putString("phone",getIntent().getStringExtra("phone"));
            editor.putString("account",getIntent().getStringExtra("phone"));
            // Stored encrypted, as in the request body; the phone number is kept under both the
            // phone and account keys.
            editor.putString("password",PasswordUtils.encrypt(mEdPassword.getText().toString()));
            editor.apply();
            //跳转welcome页
            Intent intent = new Intent(this,WelcomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
            // back does not lead to the register screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The server's message is shown after WelcomeActivity has been started.
            showToast(this,registerBean.getMessage());
            finish();
        }else{
            Toast.makeText(this,"注册失败",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void registerComplete() {

    }

    @Override
    public void registerFailed(Throwable e) {
        dismissProgressDialog();
        // The Throwable is not shown; the user sees only the register_failed string.
        showToast(this,getResources().getString(R.string.register_failed));
    }

    @Override
    public void doWxregisterSuccess(BaseBean bean) {
        dismissProgressDialog();

        // 1050 is the only code treated as a successful bind; any other code shows the bind
        // failure toast.
        if (bean.getCode()==1050){
            //保存用户信息到本地
            WxLoginSuccess wxLoginSuccess = (WxLoginSuccess)getIntent().getSerializableExtra("WxLoginSuccess");
            SharedPreferences.Editor editor = UserStore.getPrefs(this).edit();
            editor.putString("id",wxLoginSuccess.getData().getId());
            editor.putString("nickname",wxLoginSuccess.getData().getNickname());
            editor.putString("icon",wxLoginSuccess.getData().getIcon());
            editor.putString("phone",getIntent().getStringExtra("phone"));
            editor.putString("access_token",wxLoginSuccess.getData().getAccess_token());
            // Sex is inverted into driverSex: "1" is stored as "0", and any other value, such as
            // "2", is stored as "1".
            editor.putString("driverSex", wxLoginSuccess.getData().getSex().equals("1")? "0" : "1");
            // apply() updates the in-memory preferences at once, and the token request that
            // follows takes its id and access token from UserStore.loadUser; no progress dialog
            // covers that request.
            editor.apply();


            //进行登录获取token
            mLoginPresenter.requestToken(UserStore.loadUser(this).getId(),UserStore.loadUser(this).getAccess_token());
        }else{
            Toast.makeText(this,"微信绑定失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doWxregisterFailed(Throwable e) {
        dismissProgressDialog();
        Toast.makeText(this,"微信绑定失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doWxregisterComplete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter!=null){
            mPresenter.destroy();
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {

    }



    @Override
    public void showToast(String msg) {
        // Bridges the one-argument LoginView form to the base class's two-argument showToast.
        showToast(this, msg);
    }

    @Override
    public void loginComplete() {

    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void tokenSuccess(final TokenBean tokenBean) {

        // 1005 is the token success code; any other code shows the server's message and the flow
        // stops on this screen.
        if (tokenBean.getCode() == 1005){
            SharedPreferences.Editor editor = UserStore.getPrefs(this).edit();
            editor.putString("token", tokenBean.getData().getToken());
            editor.putString("ry_id", tokenBean.getData().getRy_id());
            editor.putString("remark", tokenBean.getData().getRemark());
            editor.apply();

            //connect融云
            JSONObject object = new JSONObject();
            try {
                object.put("ry_Id", UserStore.loadUser(this).getTokenBean().getData().getRy_id());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // RongIM.connect runs only when the package name equals
            // BaseApplication.getCurProcessName; otherwise the token is saved but no connection is
            // made and this screen stays open.
            if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {

                /**
                 * 建立与融云服务器的连接
                 */
                RongIM.connect(tokenBean.getData().getToken(), new RongIMClient.ConnectCallback() {

                    /**
                     * Token 错误
                     */
                    @Override
                    public void onTokenIncorrect() {
                        Toast.makeText(RegisterPasswordActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 连接融云成功
                     * @param userid 当前 token 对应的用户 id
                     */
                    @Override
                    public void onSuccess(String userid) {
                        handleConnectSuccess(userid);

                    }

                    public void handleConnectSuccess(String userid){


                        // The user info for RongIM is built from the token reply's ry_id, nickname
                        // and icon, with the icon string parsed into a Uri.
                        Log.e("onSuccess",userid );
                        //设置融云用户信息
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                                tokenBean.getData().getRy_id(),
                                tokenBean.getData().getNickname(),
                                Uri.parse(tokenBean.getData().getIcon())));
                        RongIM.getInstance().setMessageAttachedUserInfo(false);



                        Intent intent = new Intent(RegisterPasswordActivity.this,MainActivity.class);
                        startActivity(intent);
                        // This screen is finished before the events are posted. The tags must equal
                        // the subscribers' "finishWelcome" and "LoginActivity" tag strings, or the
                        // welcome or login screen stays open.
                        RegisterPasswordActivity.this.finish();
                        //结束welcome
                        EventBus.getDefault().post(new MessageEvent(), "finishWelcome");
                        // Both posts carry an empty MessageEvent; only the tag decides which
                        // subscriber receives it.
                        EventBus.getDefault().post(new MessageEvent(), "LoginActivity");

                    }

                    /**
                     * 连接融云失败
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(RegisterPasswordActivity.this,"登录失败",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }else{
            showToast(tokenBean.getMessage());
        }

    }

    @Override
    public void tokenComplete() {

    }

    @Override
    public void tokenFailed() {
        // Failure of the token request itself; the bind data already saved to preferences stays in
        // place.
        Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void intentToSuccess() {

    }

    public void intentToEdit() {

    }
}

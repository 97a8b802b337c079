/*
 * Handles WeChat callbacks, chiefly the login authorization result. A successful auth response
 * starts one chained request sequence. It swaps the code for an access token, fetches the WeChat
 * profile, builds login parameters and reads the server time. Last, it calls the app's WeChat
 * login. A user without a phone number is sent to registration. Otherwise the user is saved and a
 * chat token is requested through the presenter, whose tokenSuccess callback stores it, connects
 * the RongIM chat client and opens the main screen. The fields userInfo and loginParams are
 * written by one step of the chain and read by later steps.
 */
package com.ixtanix.bixin.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ixtanix.bixin.base.BaseApplication;
import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.bean.UIDBean;
import com.ixtanix.bixin.bean.WxEntryResultCodeBean;
import com.ixtanix.bixin.bean.WxLoginSuccess;
import com.ixtanix.bixin.interfaces.ApiService;
import com.ixtanix.bixin.interfaces.RetrofitClient;
import com.ixtanix.bixin.interfaces.LoginView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.login.LoginPresenter;
import com.ixtanix.bixin.ui.login.LoginPresenterImpl;
import com.ixtanix.bixin.ui.login.register.RegisterActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class WXEntryActivity extends WechatHandlerActivity implements LoginView, IWXAPIEventHandler {


    private IWXAPI wxApi;
    /**
     * Set in the second step of the chain and read by the login step. The chain's fixed order
     * ensures it exists before it is used.
     */
    private JSONObject loginParams;
    /**
     * The WeChat profile, kept so the login reply handler can derive the sex values from it.
     */
    private UIDBean userInfo;
    /**
     * Reports back through this activity's LoginView methods; only tokenSuccess and showToast have
     * bodies here.
     */
    private LoginPresenter loginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixtanix.bixin.R.layout.activity_wxentry);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launching intent to the WeChat API, which reports the result through onReq or
        // onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
        loginPresenter = new LoginPresenterImpl(this);
        loginPresenter.initModel();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any result other than ERR_OK, such as a cancel or a denial, closes the screen without a
        // message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Share responses also arrive here with ERR_OK, so only SendAuth responses go on
                // to login.
                if (!(baseResp instanceof SendAuth.Resp)) {
                    finish();//分享等其他回应，不是登录
                    break;
                }
                String code = ((SendAuth.Resp) baseResp).code;
                requestAccessToken(code);//获取微信登录的CODE
                break;
            default:
                finish();
                break;
        }
    }

    /*用code交换access——token*/
    private void requestAccessToken(String code) {
        // Each flatMap starts its request only after the previous one emits, so the steps run
        // strictly in order. A failure at any step skips straight to onError.
        RetrofitClient.createService(ApiService.class)
                .getAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", "authorization_code", code)
                .flatMap(new Func1<WxEntryResultCodeBean, Observable<UIDBean>>() {
                    @Override
                    public Observable<UIDBean> call(final WxEntryResultCodeBean wxEntryResultCodeBean) {
                        return fetchUserInfo(wxEntryResultCodeBean);
                    }

                    public Observable<UIDBean> fetchUserInfo(final WxEntryResultCodeBean tokenBean) {
                        return RetrofitClient.createService(ApiService.class)
                                .getUserInfo("https://api.weixin.qq.com/sns/userinfo", tokenBean.getAccess_token(), tokenBean.getOpenid(), "zh_CN");
                    }
                })
                .flatMap(new Func1<UIDBean, Observable<TimeBean>>() {
                    @Override
                    public Observable<TimeBean> call(final UIDBean uidBean) {
                        return prepareLoginParams(uidBean);
                    }

                    public Observable<TimeBean> prepareLoginParams(final UIDBean user) {
                        userInfo = user;
                        loginParams = new JSONObject();
                        try {
                            loginParams.put("unionid", user.getUnionid());
                            loginParams.put("app_openid", user.getOpenid());
                            // Concatenating with "" turns a null registration ID into the text
                            // "null" instead of storing a JSON null.
                            loginParams.put("device_num", JPushInterface.getRegistrationID(WXEntryActivity.this) + "");
                            loginParams.put("icon", user.getHeadimgurl());
                            loginParams.put("nickname", user.getNickname());
                            // A sex value of 1 is sent as "0" and any other value as "1"; for
                            // example, 2 becomes "1".
                            loginParams.put("sex", ((user.getSex())+"").equals("1") ? "0" : "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The server time is fetched so its timestamp can be sent along with the
                        // login request.
                        return RetrofitClient.createService(ApiService.class)
                                .getTime();
                    }
                })
                .flatMap(new Func1<TimeBean, Observable<WxLoginSuccess>>() {
                    @Override
                    public Observable<WxLoginSuccess> call(final TimeBean timeBean) {
                        return requestLogin(timeBean);
                    }

                    public Observable<WxLoginSuccess> requestLogin(final TimeBean timeBean) {
                        return RetrofitClient.createService(ApiService.class)
                                .wxLogin((timeBean.getData().getTimestamp()) + "", loginParams.toString());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WxLoginSuccess>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Every failure in the chain ends here with a generic message, and the
                        // activity stays open.
                        Toast.makeText(WXEntryActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WxLoginSuccess wxLoginSuccess) {
                        handleWxLogin(wxLoginSuccess);
                    }

                    public void handleWxLogin(WxLoginSuccess loginSuccess) {
                        // Only code 1011 is acted on; any other code leaves the activity open with
                        // no feedback.
                        if (loginSuccess.getCode()==1011){
                            if (TextUtils.isEmpty(loginSuccess.getData().getPhone())) {
                                // Before registration, the sex field is overwritten with the raw
                                // WeChat value, not the remapped one.
                                loginSuccess.getData().setSex((userInfo.getSex() + ""));
                                startActivity(new Intent(WXEntryActivity.this,RegisterActivity.class).putExtra("isWxEntry",true).putExtra("WxLoginSuccess",loginSuccess));
                                finish();
                            }else {
                                // apply updates the in-memory preferences at once. That lets the
                                // loadUser calls below read the id and access token just written.
                                SharedPreferences.Editor editor = UserStore.getPrefs(WXEntryActivity.this).edit();
                                editor.putString("id", loginSuccess.getData().getId());
                                editor.putString("nickname", loginSuccess.getData().getNickname());
                                editor.putString("icon", loginSuccess.getData().getIcon());
                                editor.putString("phone",loginSuccess.getData().getPhone());
                                editor.putString("access_token",loginSuccess.getData().getAccess_token());
                                // Same mapping as the login parameters: 1 becomes "0" and anything
                                // else becomes "1".
                                editor.putString("driverSex",((userInfo.getSex() + "").equals("1") ? "0" : "1"));
                                editor.apply();
                                // The reply comes back through tokenSuccess, which finishes the
                                // login.
                                loginPresenter.requestToken(UserStore.loadUser(WXEntryActivity.this).getId(), UserStore.loadUser(WXEntryActivity.this).getAccess_token());
                            }

                        }
                    }
                });

    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // A message from WeChat just opens the app's launch activity.
        if (wxMediaMessage != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only app-extend payloads are shown, as a toast of their extInfo text.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appdata = (WXAppExtendObject) wxMediaMessage.mediaObject;
            Toast.makeText(WXEntryActivity.this, appdata.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loginSuccess(LoginBean bean) {

    }

    @Override
    public void loginComplete() {

    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void intentToSuccess() {

    }

    @Override
    public void intentToEdit() {

    }

    @Override
    public void tokenSuccess(final TokenBean bean) {
        // Only code 1005 means success; any other code shows the server's message and the activity
        // stays.
        if (bean.getCode() == 1005) {
            //当Code=1005时，数据请求成功，可以进行下一步操作
            SharedPreferences.Editor editor = UserStore.getPrefs(WXEntryActivity.this).edit();
            editor.putString("token", bean.getData().getToken());
            editor.putString("ry_id", bean.getData().getRy_id());
            editor.putString("remark", bean.getData().getRemark());
            editor.apply();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ry_Id", UserStore.loadUser(WXEntryActivity.this).getTokenBean().getData().getRy_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Compares the package name with the current process name, so RongIM connects only in
            // the process named after the package.
            if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {
                RongIM.connect(bean.getData().getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Toast.makeText(WXEntryActivity.this, "登录失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String userId) {
                        // Sets the signed-in user's ID, nickname and avatar on the chat client.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(bean.getData().getRy_id(),bean.getData().getNickname(), Uri.parse(bean.getData().getIcon())));
                        RongIM.getInstance().setMessageAttachedUserInfo(false);
                        // The main screen opens only after the chat connection succeeds; both
                        // failure callbacks just show a toast.
                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                        finish();
                        // Posts tagged events so subscribers of these tags can react to the
                        // finished login.
                        org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "finishWelcome");
                        org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "LoginActivity");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(WXEntryActivity.this, "登录失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            showToast(bean.getMessage());
        }
    }

    @Override
    public void tokenComplete() {

    }

    @Override
    public void tokenFailed() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(WXEntryActivity.this,msg,Toast.LENGTH_SHORT).show();
    }
}

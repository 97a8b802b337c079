/*
 * Drives the app's account screens under Robolectric as a user would: typing into fields,
 * clicking, and following each activity a screen starts. AppDriver supplies the start state and
 * the server calls. Every test starts from AppDriver.freshStart(). Tests that need an account
 * either make it through the screens or post it straight to the server with AppDriver.post, and
 * they check results both on screen and by a direct login call. Phone numbers come from one
 * counter shared by all tests, so no two calls in a run get the same number. SMS codes are read
 * back from log lines tagged SMSSDK, and WeChat answers are sent through the SDK's own channel and
 * caught as the intent it starts.
 */
package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.PASSWORD;
import static com.ixtanix.bixin.AppDriver.PHONE;
import static com.ixtanix.bixin.AppDriver.next;
import static com.ixtanix.bixin.AppDriver.waitForToast;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtanix.bixin.ui.WelcomeActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationActivity;
import com.ixtanix.bixin.ui.fragment.setting.activity.ResetPasswordsActivity;
import com.ixtanix.bixin.ui.fragment.setting.authencation.ResetAuthenticationActivity;
import com.ixtanix.bixin.ui.login.LoginActivity;
import com.ixtanix.bixin.ui.login.authentication.MessageAuthenticationActivity;
import com.ixtanix.bixin.ui.login.forgot.ForgotPasswordActivity;
import com.ixtanix.bixin.ui.login.register.RegisterActivity;
import com.ixtanix.bixin.ui.login.register.registerchild.RegisterPasswordActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The account jobs from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Seeded from the last six digits of the clock in milliseconds, so separate runs usually start
     * at different numbers. newPhone prints the counter after 139, padded to eight digits; for
     * example, 42 gives 13900000042.
     */
    private static int seq = (int) (System.currentTimeMillis() % 1000000);

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
    }

    // ---- jobs ----

    @Test
    public void welcomeSignsInWithStoredAccountAndStaysWithout() {
        // Signing in at start must connect the IM client as u1 and keep the IM token inside the
        // stored user.
        MainActivity main = AppDriver.startSignedIn(MainActivity.class);
        assertEquals("u1", RongIMClient.getInstance().getCurrentUserId());
        assertEquals("rong-u1", UserStore.loadUser(main).getTokenBean().getData().getToken());

        // With the stored preferences wiped, Welcome must neither start another screen nor finish
        // within 300 ms of real time.
        UserStore.getPrefs(main).edit().clear().commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(300);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void loginOpensMainAndClosesWelcome() {
        AppDriver.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.tv_login);
        LoginActivity login = next(welcome, LoginActivity.class);
        TextView button = (TextView) login.findViewById(R.id.tv_login);

        type(login, R.id.ed_account, PHONE);
        // The login button's background tells whether both fields are filled: grey with the
        // account alone, orange once a password is typed.
        assertEquals(R.drawable.bg_grey_round_shape, shadowOf(button.getBackground()).getCreatedFromResId());
        click(login, R.id.tv_login);
        // An empty password still gives a toast on click, even while the button is grey.
        waitForToast("账号或密码不能为空");
        type(login, R.id.ed_password, "wrong1");
        assertEquals(R.drawable.bg_orange_bg_round, shadowOf(button.getBackground()).getCreatedFromResId());
        click(login, R.id.tv_login);
        waitForToast("密码错误");

        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.tv_login);
        next(login, MainActivity.class);
        // A successful login also finishes the Welcome screen that opened Login and saves the
        // typed phone under "account".
        assertTrue(welcome.isFinishing());
        assertEquals(PHONE, UserStore.getPrefs(login).getString("account", ""));
    }

    /** Register, then Welcome signs in by itself; a first login without a profile opens the profile screen. */
    @Test
    public void registerThenWelcomeSignsInAndAsksForProfile() {
        AppDriver.server();
        String phone = newPhone();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.tv_registers);
        RegisterActivity register = next(welcome, RegisterActivity.class);
        RegisterPasswordActivity password = passCodeCheck(register, phone, RegisterPasswordActivity.class);

        type(password, R.id.ed_password, "new123");
        type(password, R.id.ed_again_password, "new123");
        click(password, R.id.tv_next);
        WelcomeActivity again = next(password, WelcomeActivity.class);
        waitForToast("注册成功");

        Intent profile = nextIntent(again);
        assertEquals(BasicInformationActivity.class.getName(), profile.getComponent().getClassName());
        // The extra is read with default true, so the assertion fails when the extra is missing as
        // well as when it is true.
        assertFalse(profile.getBooleanExtra("boolean", true));
        // A direct login with the new password must answer code 1011, the code this class checks
        // after every password set through the screens.
        assertEquals(1011, login(phone, "new123").get("code").getAsInt());
    }

    @Test
    public void loginWithIncompleteProfileOpensProfileScreen() {
        String phone = newPhone();
        // Posting straight to register makes an account with a phone and password only, so it has
        // no profile; the password is encrypted with PasswordUtils before it is sent.
        AppDriver.post("register", "data", "{\"phone\":\"" + phone + "\",\"password\":\"" + PasswordUtils.encrypt("new123") + "\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_account, phone);
        type(login, R.id.ed_password, "new123");
        click(login, R.id.tv_login);
        Intent profile = nextIntent(login);
        assertEquals(BasicInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertFalse(profile.getBooleanExtra("boolean", true));
    }

    @Test
    public void forgotPasswordStoresTheNewOne() {
        String phone = newAccount("old123");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.tv_login);
        LoginActivity login = next(welcome, LoginActivity.class);
        click(login, R.id.tv_forget_password);
        MessageAuthenticationActivity sms = next(login, MessageAuthenticationActivity.class);
        ForgotPasswordActivity forgot = passCodeCheck(sms, phone, ForgotPasswordActivity.class);
        // The password screen reached from the forgot-password path carries this title.
        assertEquals("找回密码", ((TextView) forgot.findViewById(R.id.title)).getText().toString());

        type(forgot, R.id.ed_password, "new456");
        type(forgot, R.id.ed_again_password, "new456");
        click(forgot, R.id.tv_next);
        waitForToast("密码修改成功");
        // Success closes the screen and returns to the same Login instance, into which the new
        // password is then typed.
        assertTrue(forgot.isFinishing());

        type(login, R.id.ed_account, phone);
        type(login, R.id.ed_password, "new456");
        click(login, R.id.tv_login);
        next(login, MainActivity.class);
    }

    @Test
    public void changePasswordFromSettings() {
        String phone = newAccount("old123");
        MainActivity main = AppDriver.startSignedIn(phone, "old123", MainActivity.class);
        // The drawer's list: scroll down to its last entry and tap it.
        ((RecyclerView) main.findViewById(R.id.recycler_view)).scrollToPosition(6);
        // Idles the looper for a second so the scrolled-to rows are laid out before their text is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The entry is found by its label, so its place in the list does not matter once it is
        // laid out.
        click(textView(main.findViewById(R.id.recycler_view), "设置"));
        click(main, R.id.tv_change_password);
        ResetAuthenticationActivity auth = next(main, ResetAuthenticationActivity.class);
        // The signed-in account's phone is already filled in, so only the code must be typed.
        assertEquals(phone, ((TextView) auth.findViewById(R.id.tv_phone)).getText().toString());
        click(auth, R.id.tv_get_code);
        type(auth, R.id.ed_code, smsCode(phone));
        click(auth, R.id.tv_register);
        ResetPasswordsActivity reset = next(auth, ResetPasswordsActivity.class);
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.title)).getText().toString());

        type(reset, R.id.ed_password, "chg789");
        type(reset, R.id.ed_again_password, "chg789");
        click(reset, R.id.tv_next);
        waitForToast("密码修改成功");
        assertEquals(PasswordUtils.encrypt("chg789"), UserStore.getPrefs(reset).getString("password", ""));
        assertEquals(1011, login(phone, "chg789").get("code").getAsInt());
    }

    @Test
    public void wechatSignInForKnownAndNewUsers() {
        AppDriver.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.wechat_login);
        // With no WeChat app on the test device, both WeChat buttons only show this toast.
        waitForToast("您没有安装微信");
        click(welcome, R.id.tv_login);
        LoginActivity login = next(welcome, LoginActivity.class);
        click(login, R.id.wechat_login);
        waitForToast("您没有安装微信");

        // A share's answer reaches the same screen, which closes without a sign-in.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(new SendMessageToWX.Resp())).setup().get().isFinishing());
        // The outcome depends on the code in WeChat's answer: "1" must sign in as the account with
        // PHONE, "n" plus a fresh phone must ask for binding, and in serverRefusals "t" plus a
        // phone must make binding fail.
        WXEntryActivity known = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers("1")).setup().get();
        next(known, MainActivity.class);
        assertEquals(PHONE, UserStore.loadUser(known).getPhone());

        String phone = newPhone();
        WXEntryActivity fresh = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers("n" + phone)).setup().get();
        RegisterActivity bind = next(fresh, RegisterActivity.class);
        RegisterPasswordActivity password = passCodeCheck(bind, phone, RegisterPasswordActivity.class);
        type(password, R.id.ed_password, "wx1234");
        type(password, R.id.ed_again_password, "wx1234");
        click(password, R.id.tv_next);
        MainActivity main = next(password, MainActivity.class);
        assertEquals(phone, UserStore.loadUser(main).getPhone());
        // The account made by binding must then work with a plain phone-and-password login.
        assertEquals(1011, login(phone, "wx1234").get("code").getAsInt());
    }

    // ---- rules ----

    @Test
    public void smsCodeCheck() {
        Activity sms = Robolectric.buildActivity(MessageAuthenticationActivity.class, new Intent()
                .putExtra("title", "忘记密码").putExtra("next", "下一步").putExtra("action", "forget")).setup().get();
        // Seven digits fail the phone-number check before any code is asked for.
        type(sms, R.id.ed_phone, "1380000");
        click(sms, R.id.tv_get_code);
        waitForToast("请输入正确的手机号码");

        String phone = newPhone();
        type(sms, R.id.ed_phone, phone);
        // Confirming before any code is typed is refused.
        click(sms, R.id.tv_register);
        waitForToast("验证码不能为空");
        click(sms, R.id.tv_get_code);
        waitForToast("验证码已经发送");
        // A second request right after the first gets a different toast from the first.
        click(sms, R.id.tv_get_code);
        waitForToast("短信已发送");

        String code = smsCode(phone);
        // Chooses a code sure to differ from the real one: 0000, or 1111 when the real code is
        // 0000.
        type(sms, R.id.ed_code, code.equals("0000") ? "1111" : "0000");
        click(sms, R.id.tv_register);
        waitForToast("验证码错误");
        // A wrong code must leave the user on this screen.
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void passwordChecks() {
        Activity register = Robolectric.buildActivity(RegisterPasswordActivity.class,
                new Intent().putExtra("phone", newPhone())).setup().get();
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                new Intent().putExtra("phone", newPhone())).setup().get();
        // Both password screens must apply the same local checks, and none of them may leave the
        // screen.
        for (Activity screen : new Activity[]{register, forgot}) {
            type(screen, R.id.ed_password, "abc123");
            type(screen, R.id.ed_again_password, "abc124");
            click(screen, R.id.tv_next);
            waitForToast("密码不一致请重新输入");
            // Two empty fields must give the mismatch toast, not the format toast.
            type(screen, R.id.ed_password, "");
            type(screen, R.id.ed_again_password, "");
            click(screen, R.id.tv_next);
            waitForToast("密码不一致请重新输入");
            // A three-character password and a password with a space are both format errors, even
            // when the two fields agree.
            type(screen, R.id.ed_password, "ab1");
            type(screen, R.id.ed_again_password, "ab1");
            click(screen, R.id.tv_next);
            waitForToast("密码格式不正确");
            type(screen, R.id.ed_password, "abc 123");
            type(screen, R.id.ed_again_password, "abc 123");
            click(screen, R.id.tv_next);
            waitForToast("密码格式不正确");
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void serverRefusals() {
        AppDriver.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh number has no account, so the login is refused.
        type(login, R.id.ed_account, newPhone());
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.tv_login);
        waitForToast("该账号不存在");

        // PHONE already has an account, so registering it again fails.
        Activity taken = Robolectric.buildActivity(RegisterPasswordActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();
        type(taken, R.id.ed_password, "xyz789");
        type(taken, R.id.ed_again_password, "xyz789");
        click(taken, R.id.tv_next);
        waitForToast("注册失败");

        // Resetting the password of a number with no account fails and keeps the screen open.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                new Intent().putExtra("phone", newPhone())).setup().get();
        type(forgot, R.id.ed_password, "xyz789");
        type(forgot, R.id.ed_again_password, "xyz789");
        click(forgot, R.id.tv_next);
        waitForToast("该账号不存在");
        assertFalse(forgot.isFinishing());

        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers("t" + newPhone())).setup().get();
        RegisterActivity bind = next(wx, RegisterActivity.class);
        // The SMS step is done for PHONE, so binding this WeChat user to the taken number must
        // fail and leave PHONE's password working.
        RegisterPasswordActivity password = passCodeCheck(bind, PHONE, RegisterPasswordActivity.class);
        type(password, R.id.ed_password, "xyz789");
        type(password, R.id.ed_again_password, "xyz789");
        click(password, R.id.tv_next);
        waitForToast("微信绑定失败");
        assertEquals(1011, login(PHONE, PASSWORD).get("code").getAsInt());
    }

    // ---- helpers ----

    private static String newPhone() {
        return String.format("139%08d", seq++);
    }

    /** Asks for an SMS code for the phone, types the code from the text message and goes on to the next screen. */
    private static <T extends Activity> T passCodeCheck(Activity sms, String phone, Class<T> then) {
        type(sms, R.id.ed_phone, phone);
        click(sms, R.id.tv_get_code);
        type(sms, R.id.ed_code, smsCode(phone));
        click(sms, R.id.tv_register);
        return next(sms, then);
    }

    /** The code in the last text message the SMS stand-in sent to the phone. */
    private static String smsCode(String phone) {
        // Reads the newest log line under SMSSDK. assertTrue prints that line if it lacks the
        // phone, and the code is its last four characters, so a line ending in 4821 yields 4821.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        String text = sent.get(sent.size() - 1).msg;
        assertTrue(text, text.contains(phone));
        return text.substring(text.length() - 4);
    }

    /** WeChat's answer to the app's SendAuth request. */
    private static Intent wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        return wechatAnswers(resp);
    }

    /** WeChat's successful answer, sent the way the SDK's channel delivers it to WXEntryActivity. */
    private static Intent wechatAnswers(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        // errCode is set to ERR_OK on every answer, including the bare share response.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // MMessageActV2.send starts an activity in the app's own package from these arguments.
        // Robolectric records that intent instead of running it, and the test hands the intent to
        // WXEntryActivity itself through buildActivity.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    /** A complete account (nickname, phone, password) made on the server as WeChat sign-in and binding leave it. */
    private static String newAccount(String password) {
        String phone = newPhone();
        // The WeChat login creates a user from unionid and nickname; wx/bind then attaches the
        // phone and encrypted password to the id found under data.id in the answer.
        JsonObject user = AppDriver.post("wx/login", "data", "{\"unionid\":\"wx-union-" + phone + "\",\"nickname\":\"用户" + phone + "\"}");
        AppDriver.post("wx/bind", "data", "{\"userId\":\"" + user.getAsJsonObject("data").get("id").getAsString() + "\",\"phone\":\""
                + phone + "\",\"password\":\"" + PasswordUtils.encrypt(password) + "\"}");
        return phone;
    }

    private static JsonObject login(String phone, String password) {
        // Posts directly to the server without any screen and returns its JSON answer.
        return AppDriver.post("login", "data", "{\"phone\":\"" + phone + "\",\"password\":\"" + PasswordUtils.encrypt(password) + "\"}");
    }

    private static Intent nextIntent(final Activity from) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array instead of being asked for again; the one-element array lets the lambda
        // write it.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * setText fires the field's text watchers, so screens that react to typing update at once.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void click(View view) {
        // Toasts are reset before each click, so a later toast check sees only toasts shown after
        // this click.
        ShadowToast.reset();
        // performClick returns false when the view has no click listener, so a control with no
        // handler fails the test here.
        assertTrue(view.performClick());
        // Runs the main looper so work the click posted is done before the next step.
        idle(0);
    }

    private static void idle(long millis) {
        // Idles the main looper repeatedly until the given real time has passed; because the loop
        // is do-while, idle(0) still idles once.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    private static View textView(View view, String text) {
        // Depth-first search of the view tree for the first TextView whose text equals the given
        // text; null when there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the wallet from the app's start: the balance shown in the drawer's wallet page, the
 * recharge screen's amount stepping and picker, and the Alipay and WeChat payment paths, against
 * the server's recharge records. Sign-in and tap helpers are package-static, and the screens they
 * start go into HomeTest.OPENED so the @After step can close them. ShadowPayTask replaces
 * PayTask.payV2 in one test, returning whichever result code the test sets in its static field.
 * Pausing and resuming MainActivity is how the tests make the wallet page fetch the balance again.
 */
package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.find;
import static com.ixtanix.bixin.AppDriver.next;
import static com.ixtanix.bixin.AppDriver.text;
import static com.ixtanix.bixin.AppDriver.waitForToast;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ixtanix.bixin.server.ServerData;
import com.ixtanix.bixin.ui.WelcomeActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.wallet.activity.RechargeActivity;
import com.ixtanix.bixin.ui.fragment.wallet.activity.recharge.GoRechargeActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void openTapGate() throws Exception {
        // Each test begins from the state AppDriver.freshStart sets up.
        AppDriver.freshStart();
    }

    /** The screens of a test leave the JVM-wide event bus and IM stand-in after it. */
    @After
    public void closeScreens() throws Exception {
        // Closes the activities recorded in HomeTest.OPENED and clears OrderTest's state, so the
        // next test does not inherit them.
        HomeTest.closeOpened();
        OrderTest.forgetAll();
    }

    /** Signs a new user up on the server and starts the app signed in as them (Welcome signs in). */
    static ActivityController<MainActivity> startAsNewUser(String phone) {
        // The nickname is "用户" plus the phone's last four digits. For example, 13906700001 gives
        // 用户0001.
        ServerData.addUser(AppDriver.server(), phone, PasswordUtils.encrypt("abc123"), "用户" + phone.substring(7));
        return startAs(phone);
    }

    /** The app's start with the account (password abc123) stored: Welcome signs in and opens MainActivity. */
    static ActivityController<MainActivity> startAs(String phone) {
        WelcomeActivity welcome = HomeTest.welcome(phone);
        // The location must be supplied here, before nextStarted, because it has to arrive while
        // Welcome is signing in.
        OrderTest.locate();  // the position fix comes while Welcome signs in, before the home lists load
        Intent started = HomeTest.nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started);
        // Registered in OPENED so closeScreens can tear MainActivity down after the test.
        HomeTest.OPENED.add(main);
        return main.setup();
    }

    /** Clicks as a user does, one tap at a time (the app's click listeners ignore a second tap until idle). */
    static void click(View view) {
        view.performClick();
        // The condition already holds, so the call serves only for the processing waitUntil does
        // before it returns.
        waitUntil(() -> true);
    }

    /** Taps the visible text (a drawer row, a button, a list row) as a user would. */
    static void tap(Activity activity, String text) {
        // Waits until a view with this text exists, since rows can appear only after data loads.
        waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        click(find(activity.getWindow().getDecorView(), text));
    }

    /** Opens the drawer and taps one of its rows. */
    static void drawer(Activity main, String row) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        tap(main, row);
    }

    private static MainActivity wallet(ActivityController<MainActivity> main) {
        drawer(main.get(), "钱包");
        // A balance ending in 元 means the wallet page has loaded its amount.
        waitUntil(() -> text(main.get(), R.id.tv_account_balance).endsWith("元"));
        return main.get();
    }

    /** From the wallet: 充值, then the amount with +, then 充值 again. */
    private static GoRechargeActivity goRecharge(MainActivity main, int hundreds) {
        tap(main, "充值");
        RechargeActivity recharge = next(main, RechargeActivity.class);
        // Each + adds 100, so hundreds = 3 asks for a 300 recharge.
        for (int i = 0; i < hundreds; i++) {
            click(recharge.findViewById(R.id.iv_add));
        }
        click(recharge.findViewById(R.id.tv_recharge));
        return next(recharge, GoRechargeActivity.class);
    }

    @Test
    public void walletShowsBalanceAndFetchesItAgainWhenThePageComesBack() throws Exception {
        ActivityController<MainActivity> main = startAsNewUser("13906700001");
        assertEquals("0.00元", text(wallet(main), R.id.tv_account_balance));

        // A recharge of this user is paid elsewhere (the provider's notice reaches the server).
        GoRechargeActivity pay = goRecharge(main.get(), 1);
        tap(pay, "支付宝");
        waitUntil(pay::isFinishing);
        String userId = UserStore.loadUser(main.get()).getId();
        // Marks this user's latest recharge as paid directly on the server, without any app
        // screen.
        ServerData.markPaid(AppDriver.server(), ServerData.lastRecharge(AppDriver.server(), userId).get("id").getAsString());

        // Pausing and resuming makes the page fetch the balance again: 0.00元 becomes 100.00元.
        main.pause().resume();
        waitUntil(() -> "100.00元".equals(text(main.get(), R.id.tv_account_balance)));
    }

    @Test
    public void anOrderPaidFromTheWalletLowersTheBalanceWhenThePageComesBack() {
        ActivityController<MainActivity> main = startAs(OrderTest.RICH);
        double before = ServerData.money(AppDriver.server(), UserStore.loadUser(main.get()).getId());
        MainActivity page = wallet(main);
        // before comes from the server's record of the user's money. Locale.ROOT keeps '.' as the
        // decimal mark, so 42 formats as "42.00元".
        waitUntil(() -> balance(before).equals(text(page, R.id.tv_account_balance)));
        OrderTest.placeOrder(main.get(), "101");

        main.pause().resume();
        // Placing order "101" takes 42.0 off the balance, seen after the next resume.
        waitUntil(() -> balance(before - 42.0).equals(text(page, R.id.tv_account_balance)));
    }

    private static String balance(double money) {
        return String.format(Locale.ROOT, "%.2f元", money);
    }

    @Test
    public void rechargeScreenStepsTheAmountAndRefusesZero() {
        MainActivity main = wallet(startAsNewUser("13906700002"));
        tap(main, "充值");
        RechargeActivity recharge = next(main, RechargeActivity.class);
        assertEquals("0.00", text(recharge, R.id.tv_account_balance));
        assertEquals("0.00", text(recharge, R.id.tv_money));

        click(recharge.findViewById(R.id.iv_add));
        // The stepped amount reads "100.0" while zero reads "0.00", so the two texts differ in
        // format.
        assertEquals("100.0", text(recharge, R.id.tv_money));
        click(recharge.findViewById(R.id.iv_minus));
        assertEquals("0.00", text(recharge, R.id.tv_money));
        click(recharge.findViewById(R.id.tv_recharge));
        waitForToast("请添加正确的金额");
        // A zero amount shows the toast and starts no payment screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        click(recharge.findViewById(R.id.iv_add));
        click(recharge.findViewById(R.id.iv_add));
        click(recharge.findViewById(R.id.tv_recharge));
        GoRechargeActivity pay = next(recharge, GoRechargeActivity.class);
        // Two + taps from zero carry 200.0 to the payment screen.
        assertEquals("200.0", text(pay, R.id.tv_recharge));
        assertEquals("0.00", text(pay, R.id.tv_balance));
    }

    @Test
    public void amountPickerOffers100To9000InStepsOf100AndMinusStopsAtZero() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("recharge", "12.50")).setup().get();
        click(recharge.findViewById(R.id.tv_money));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = AppDriver.find(dialog.getWindow().getDecorView(), NumberPicker.class);
        String[] values = picker.getDisplayedValues();
        // Ninety entries, 100 × (i + 1) for i from 0 to 89, so the range is 100 to 9000.
        assertEquals(90, values.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(String.valueOf(100 * (i + 1)), values[i]);
        }
        // The last index, 89, selects 9000.
        picker.setValue(values.length - 1);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("9000.0", text(recharge, R.id.tv_money));

        // + can go past the picker's top: 9000 becomes 9100.
        click(recharge.findViewById(R.id.iv_add));
        assertEquals("9100.0", text(recharge, R.id.tv_money));
        // 91 minus taps take 9100 to zero. The 92nd shows that minus stops at 0.00 instead of
        // going negative.
        for (int i = 0; i < 92; i++) {
            click(recharge.findViewById(R.id.iv_minus));
        }
        assertEquals("0.00", text(recharge, R.id.tv_money));
        click(recharge.findViewById(R.id.iv_add));
        assertEquals("100.0", text(recharge, R.id.tv_money));
    }

    @Test
    public void alipayAsksTheServerForTheOrderAndUnpaidSaysPaymentFailed() {
        ActivityController<MainActivity> main = startAsNewUser("13906700003");
        GoRechargeActivity pay = goRecharge(wallet(main), 3);
        assertTrue(AppDriver.shows(pay.findViewById(R.id.pay_recyclerView), "微信"));
        tap(pay, "支付宝");
        // Without a result code meaning paid, the Alipay path shows the failure toast and closes
        // the screen.
        waitForToast("支付失败");
        assertTrue(pay.isFinishing());

        String userId = UserStore.loadUser(pay).getId();
        JsonObject order = ServerData.lastRecharge(AppDriver.server(), userId);
        // The server records the Alipay recharge with type "1" and the 3 × 100 amount as "300.00",
        // unpaid. The balance after resume stays 0.00元.
        assertEquals("1", order.get("type").getAsString());
        assertEquals("300.00", order.get("money").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        main.pause().resume();
        waitUntil(() -> "0.00元".equals(text(main.get(), R.id.tv_account_balance)));
    }

    @Test
    public void wechatIsNotInstalledHereAndItsPaySuccessClosesTheScreen() {
        GoRechargeActivity pay = goRecharge(wallet(startAsNewUser("13906700004")), 2);
        tap(pay, "微信");
        waitForToast("您没有安装微信");
        JsonObject order = ServerData.lastRecharge(AppDriver.server(), UserStore.loadUser(pay).getId());
        // A WeChat recharge is recorded with type "2" and 200.00, and its screen stays open after
        // the not-installed toast.
        assertEquals("2", order.get("type").getAsString());
        assertEquals("200.00", order.get("money").getAsString());
        assertFalse(pay.isFinishing());

        // WeChat answers the payment with success (set here by the test alone).
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp success = new PayResp();
        success.errCode = 0;
        entry.onResp(success);
        waitUntil(pay::isFinishing);
        waitForToast("支付成功");
        // After the success, the stored WXID is the empty string rather than absent.
        assertEquals("", UserStore.getPrefs(pay).getString("WXID", null));
    }

    /** Alipay's answer with the result code a test chooses. */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * The result code each payV2 call returns, set by the test before each tap.
         */
        static String status;
        /**
         * Volatile so the test thread sees each increment, whichever thread runs payV2. The test
         * waits on this count.
         */
        static volatile int calls;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // Counts calls, so the test knows the pay request reached Alipay's entry point.
            calls++;
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            return result;
        }
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void alipayResultCodes9000Closes8000WaitsOthersFail() throws InterruptedException {
        startAsNewUser("13906700005");
        // The screen is built directly from this intent, without going through the recharge
        // screen.
        Intent order = new Intent().putExtra("recharge", "1.00").putExtra("money", "100.0");

        ShadowPayTask.status = "8000";
        GoRechargeActivity pending = Robolectric.buildActivity(GoRechargeActivity.class, order).setup().get();
        tap(pending, "支付宝");
        waitUntil(() -> ShadowPayTask.calls == 1);
        // Gives the 8000 result time to come back before checking that the screen stays open.
        Thread.sleep(200);
        waitUntil(() -> true);
        assertFalse(pending.isFinishing());

        ShadowPayTask.status = "9000";
        GoRechargeActivity paid = Robolectric.buildActivity(GoRechargeActivity.class, order).setup().get();
        tap(paid, "支付宝");
        // 9000 closes the screen, and the latest toast must not be the failure one.
        waitUntil(paid::isFinishing);
        assertFalse("支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Any other code, such as 4000, shows the failure toast and closes the screen.
        ShadowPayTask.status = "4000";
        GoRechargeActivity failed = Robolectric.buildActivity(GoRechargeActivity.class, order).setup().get();
        tap(failed, "支付宝");
        waitForToast("支付失败");
        assertTrue(failed.isFinishing());
    }
}

/*
 * Robolectric tests of ordering: pricing and payment on the order screen (balance and WeChat), the
 * order list and its details, cancelling with a penalty, deleting, rating, and JPush broadcasts.
 * The class also holds static helpers that other test classes call, such as forgetAll,
 * openFirstOrder, orderList and post. Server calls made as the signed-in user go through
 * AppDriver.post with the stored id and token, while storedOrder reads AppDriver.server().data
 * directly. Services that the app asked to start are run by runStartedService, which keeps one
 * controller per class in RUNNING until forgetAll clears it after each test.
 */
package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.find;
import static com.ixtanix.bixin.AppDriver.next;
import static com.ixtanix.bixin.AppDriver.shows;
import static com.ixtanix.bixin.AppDriver.text;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanix.bixin.service.LocationService;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi.PoiChooseAddressActivity;
import com.ixtanix.bixin.utils.UserStore;

import static org.junit.Assert.assertNotNull;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.adapter.OrderPullToRefreshAdapter;
import com.ixtanix.bixin.base.AppActivityManager;
import com.ixtanix.bixin.bean.OrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtanix.bixin.bean.UserBean;
import com.ixtanix.bixin.service.DailogService;
import com.ixtanix.bixin.ui.fragment.message.activity.ConversationActivity;
import com.ixtanix.bixin.ui.fragment.order.OrderFragment;
import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.servicechoose.ServiceChooseActivity;
import com.ixtanix.bixin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import cn.jpush.android.api.JPushInterface;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Orders: place an order, the order list and details, rating, push, WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Seed users of these tests (password abc123): one with 1000.0 in the wallet, one with 10.0. */
    static final String RICH = "13800000051";
    /**
     * Driver 101's order costs 42.00 after its reduction, so the 10.0 in this user's wallet is not
     * enough to pay it.
     */
    static final String POOR = "13800000052";

    @Test
    public void placeOrderWithBalanceFromDriverDetails() throws JSONException {
        // Starts with the 1000.0 wallet, so the balance covers the 42.00 order placed below.
        MainActivity main = startSignedInAs(RICH);
        locate();
        PlaceOrderActivity order = placeOrderScreen(main, "101");
        // The details page fades only its own bar: this screen's bar and 立即支付 keep their colour.
        assertEquals(255, ((View) find(order.getWindow().getDecorView(), "返回").getParent()).getBackground().getAlpha());
        assertEquals(255, order.findViewById(R.id.tv_immediate_payment).getBackground().getAlpha());
        TextView balance = (TextView) order.findViewById(R.id.tv_pay_money);
        // The balance is loaded from the server after the screen opens; an empty text means it has
        // not arrived yet.
        waitUntil(() -> balance.getText().length() > 0);
        String before = balance.getText().toString();
        // For driver 101 the price is 47.00, and the 5.0 reduction brings the total down to 42.00,
        // the amount that is charged.
        assertEquals("￥47.00元", text(order, R.id.tv_generation));
        assertEquals("立减5.0元", text(order, R.id.tv_place_order_reduction));
        assertEquals("￥42.00元", text(order, R.id.tv_place_order_all));
        // The start address defaults to the position that locate() stored.
        assertEquals(UserStore.loadUser(order).getCurrentPosition(), text(order, R.id.tv_address));

        choosePlace(order, R.id.tv_address, "火车站", "西安火车站环城北路东段");
        choosePlace(order, R.id.tv_address_submit, "大雁塔", "大雁塔雁塔路");

        order.findViewById(R.id.cb_pay_0).performClick();
        assertEquals("余额支付", text(order, R.id.tv_pay_type));
        order.findViewById(R.id.tv_immediate_payment).performClick();
        waitForToast("下单成功");
        assertTrue(order.isFinishing());

        PlaceOrderActivity again = placeOrderScreen(main, "101");
        TextView after = (TextView) again.findViewById(R.id.tv_pay_money);
        waitUntil(() -> after.getText().length() > 0);
        // The paid amount is the difference of two balance readings, for example 1000.00 before
        // and 958.00 after gives 42.0.
        double paid = money(before) - money(after.getText().toString());
        assertEquals(42.0, paid, 0.001);
        // Page 0 of orders lists the newest first, so element 0 is the order just placed.
        JSONObject stored = new JSONObject(post("orders", "{\"page\":\"0\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("西安火车站环城北路东段", stored.getString("start_address"));
        assertEquals("大雁塔雁塔路", stored.getString("end_address"));
    }

    @Test
    public void tooLowBalanceClosesDetailsAndOpensWallet() {
        MainActivity main = startSignedInAs(POOR);
        locate();
        // The details page is kept, since the check below is that it closes too.
        Activity details = placeOrderScreenDetails(main, "101");
        PlaceOrderActivity order = next(details, PlaceOrderActivity.class);
        waitUntil(() -> text(order, R.id.tv_pay_money).length() > 0);
        assertEquals("可用余额：￥10.00", text(order, R.id.tv_pay_money));
        order.findViewById(R.id.cb_pay_0).performClick();
        order.findViewById(R.id.tv_immediate_payment).performClick();
        waitForToast("余额不足，请先充值");
        assertTrue(order.isFinishing());
        assertTrue(details.isFinishing());
        // The wallet opens in MainActivity, and its title shows which screen is now on top.
        assertEquals("钱包", text(main, R.id.title));

        PlaceOrderActivity again = placeOrderScreen(main, "101");
        // The balance is unchanged at 10.00, so nothing was charged for the refused order.
        waitUntil(() -> "可用余额：￥10.00".equals(text(again, R.id.tv_pay_money)));
    }

    @Test
    public void payRefusesMissingStartOrMissingPrice() {
        MainActivity main = startSignedInAs(RICH);
        PlaceOrderActivity order = placeOrderScreen(main, "101");
        waitUntil(() -> text(order, R.id.tv_pay_money).length() > 0);
        order.findViewById(R.id.cb_pay_0).performClick();
        order.findViewById(R.id.tv_immediate_payment).performClick();
        // No locate() has run yet, so there is no start address and the pay button refuses.
        waitForToast("请选择起始位置");

        locate();
        // The price has not come yet (the server is busy): the order is not complete; hours chosen
        // meanwhile are priced once it comes.
        PlaceOrderActivity early;
        // Holding the server object's monitor keeps the server from answering, so the price
        // request stays pending while the screen opens and the taps are made.
        synchronized (AppDriver.server()) {
            early = placeOrderScreen(main, "101");
            ((ViewGroup) early.findViewById(R.id.change_num)).getChildAt(2).performClick();
            early.findViewById(R.id.cb_pay_0).performClick();
            early.findViewById(R.id.tv_immediate_payment).performClick();
            assertEquals("请填写完整订单信息", ShadowToast.getTextOfLatestToast());
            assertFalse(early.isFinishing());
        }
        // Once the lock is released the price arrives and includes the added hour: 94.00 is twice
        // the 47.00 of a fresh screen, and minus the 5.0 reduction it gives 89.00.
        waitUntil(() -> "￥89.00元".equals(text(early, R.id.tv_place_order_all)));
        assertEquals("￥94.00元", text(early, R.id.tv_generation));

        // Signed in on another phone since: no price comes, and changing the hours prices nothing.
        UserStore.getPrefs(main).edit().putString("access_token", "elsewhere").commit();
        PlaceOrderActivity refused = placeOrderScreen(main, "101");
        // Waits until the latest dialog is dismissed, so the hour change comes after the screen's
        // load has ended.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) refused.findViewById(R.id.change_num)).getChildAt(2).performClick();
        // An empty total shows that no price came back and that the hour change priced nothing.
        assertEquals("", text(refused, R.id.tv_place_order_all));
    }

    @Test
    public void priceFollowsServiceHoursAndReduction() {
        MainActivity main = startSignedInAs(RICH);
        PlaceOrderActivity noReduction = placeOrderScreen(main, "102");
        waitUntil(() -> text(noReduction, R.id.tv_pay_money).length() > 0);
        // Driver 102 has no reduction, so the price and the total are both 54.00 and the reduction
        // row is hidden.
        assertEquals("￥54.00元", text(noReduction, R.id.tv_generation));
        assertEquals("￥54.00元", text(noReduction, R.id.tv_place_order_all));
        assertEquals(View.GONE, noReduction.findViewById(R.id.ll_place_order_reduction).getVisibility());

        PlaceOrderActivity order = placeOrderScreen(main, "101");
        waitUntil(() -> text(order, R.id.tv_pay_money).length() > 0);
        chooseService(order, "商务代驾");
        assertEquals("商务代驾", text(order, R.id.tv_place_order_service));
        ViewGroup hours = (ViewGroup) order.findViewById(R.id.change_num);
        // 商务代驾 starts at 2 hours and costs 120.00, that is 60.00 an hour; minus the 5.0 reduction
        // gives 115.00.
        assertEquals("2", ((TextView) hours.getChildAt(1)).getText().toString());
        assertEquals("￥120.00元", text(order, R.id.tv_generation));
        assertEquals("￥115.00元", text(order, R.id.tv_place_order_all));
        // One more hour: 3 × 60.00 = 180.00, and with the reduction 175.00.
        hours.getChildAt(2).performClick();
        assertEquals("￥180.00元", text(order, R.id.tv_generation));
        assertEquals("￥175.00元", text(order, R.id.tv_place_order_all));
        // Two taps on minus, starting from 3, stop at 2, the least number of hours this service
        // accepts, so the total is back at 115.00.
        hours.getChildAt(0).performClick();
        hours.getChildAt(0).performClick();
        assertEquals("2", ((TextView) hours.getChildAt(1)).getText().toString());
        assertEquals("￥115.00元", text(order, R.id.tv_place_order_all));

        chooseService(order, "酒后代驾");
        // Changing to 酒后代驾 reprices the order: 72.00, minus 5.0 gives 67.00.
        assertEquals("￥72.00元", text(order, R.id.tv_generation));
        assertEquals("￥67.00元", text(order, R.id.tv_place_order_all));
    }

    @Test
    public void timePickerRefusesAPastTime() {
        MainActivity main = startSignedInAs(RICH);
        PlaceOrderActivity order = placeOrderScreen(main, "101");
        Calendar now = Calendar.getInstance();
        // Picking the current hour and minute is accepted, and the field shows the date as year,
        // month (Calendar months start at 0, hence the +1), day, hour and minute.
        pickTime(order, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertEquals(String.format("%d年%d月%d日%02d时%02d分", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                text(order, R.id.tv_time));
        // Midnight today lies in the past except in the first three minutes of a day.
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) > 3) {
            pickTime(order, 0, 0);
            waitForToast("时间选择不合理");
        }
    }

    @Test
    public void weChatPayIsRefusedWithoutWeChatAndItsAnswerDecides() {
        MainActivity main = startSignedInAs(RICH);
        locate();
        PlaceOrderActivity order = placeOrderScreen(main, "102");
        waitUntil(() -> text(order, R.id.tv_pay_money).length() > 0);
        double before = money(text(order, R.id.tv_pay_money));
        // cb_pay_2 selects WeChat pay; cb_pay_0 in the other tests selects the balance.
        order.findViewById(R.id.cb_pay_2).performClick();
        assertEquals("微信支付", text(order, R.id.tv_pay_type));
        order.findViewById(R.id.tv_immediate_payment).performClick();
        waitForToast("您没有安装微信");

        // Builds the app's WeChat result screen with a real SDK intent; errCode -2 gives the
        // failure toast, and the order screen stays open.
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(-2)).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertFalse(order.isFinishing());

        // Paid: only this test says so.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(0)).setup().get();
        assertTrue(paid.isFinishing());
        waitForToast("下单成功");
        assertTrue(order.isFinishing());
        PlaceOrderActivity again = placeOrderScreen(main, "102");
        waitUntil(() -> text(again, R.id.tv_pay_money).length() > 0);
        // The wallet is charged driver 102's 54.00 price once WeChat reports success.
        assertEquals(54.0, before - money(text(again, R.id.tv_pay_money)), 0.001);
    }

    @Test
    public void orderListShowsOrdersRefreshesAndOpensDetailsAndChat() {
        MainActivity main = startSignedInAs(RICH);
        locate();
        // The order with driver 102 placed here is the one the list shows at the top first.
        placeOrder(main, "102");
        tapText(main.findViewById(R.id.recycler_view), "订单");
        assertEquals("订单", text(main, R.id.title));
        RecyclerView list = orderList(main);
        waitUntil(() -> list.getChildCount() > 0 && shows(list.getChildAt(0), "李师傅"));
        View row = list.getChildAt(0);
        assertTrue(shows(row, "已付款"));
        assertTrue(shows(row, "越快越好"));
        assertTrue(shows(row, "没有明确目的地"));
        assertTrue(shows(row, UserStore.loadUser(main).getCurrentPosition()));

        // An order placed elsewhere shows after a pull.
        post("order/submit", "{\"driverId\":\"101\",\"start_address\":\"钟楼\",\"driving\":\"42.0\"}");
        ((OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).onRefresh();
        // The order just submitted for driver 101 is now the newest row, above the order with
        // driver 102.
        waitUntil(() -> list.getChildCount() > 1 && shows(list.getChildAt(0), "王师傅") && shows(list.getChildAt(0), "钟楼"));

        list.getChildAt(0).findViewById(R.id.iv_head).performClick();
        // The intent is only read here and not turned into a screen; its data URI and the resolved
        // class are checked below.
        Intent chat = started(main);
        assertEquals("d101", chat.getData().getQueryParameter("targetId"));
        assertEquals("王师傅", chat.getData().getQueryParameter("title"));
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat asks for each user it shows: the driver for the driver, the user for the user, no one else.
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // getUserInfo answers for the drivers of the listed orders and the signed-in user's IM id,
        // and returns null for anyone else.
        assertEquals("王师傅", orders.getUserInfo("d101").getName());
        assertEquals(null, orders.getUserInfo("d102"));
        UserBean me = UserStore.loadUser(main);
        assertEquals(me.getNickname(), orders.getUserInfo(me.getTokenBean().getData().getRy_id()).getName());

        // Row 1 is the order with driver 102 placed at the start of this test.
        list.getChildAt(1).performClick();
        OrderDetailsActivity details = next(main, OrderDetailsActivity.class);
        waitUntil(() -> "李师傅".equals(text(details, R.id.tv_name)));
        details.findViewById(R.id.iv_head).performClick();
        started(details);
        // On the details screen only that order's driver is known, so d101 from the other order
        // gives null.
        assertEquals("李师傅", details.getUserInfo("d102").getName());
        assertEquals(null, details.getUserInfo("d101"));
        assertEquals(me.getNickname(), details.getUserInfo(me.getTokenBean().getData().getRy_id()).getName());
    }

    @Test
    public void orderListPagesToItsEndAndAGoneOrderSaysSo() {
        MainActivity main = startSignedInAs(RICH);
        // Eleven orders of 1.0 each, more than fit on one page, so the list has to page to reach
        // its end.
        for (int i = 0; i < 11; i++) {
            post("order/submit", "{\"driverId\":\"101\",\"start_address\":\"钟楼\",\"driving\":\"1.0\"}");
        }
        List<String> mine = new ArrayList<>();
        // Collects every order id of this user in the order the server stores them, so index 0 is
        // the oldest.
        for (JsonElement order : AppDriver.server().data.getAsJsonArray("orders")) {
            if (UserStore.loadUser(main).getId().equals(order.getAsJsonObject().get("user_id").getAsString())) {
                mine.add(order.getAsJsonObject().get("id").getAsString());
            }
        }
        tapText(main.findViewById(R.id.recycler_view), "订单");
        RecyclerView list = orderList(main);
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "没有更多数据了");
        });
        // The adapter holds one row per order plus the end-of-list footer; for example with 11
        // orders the count is 12.
        assertEquals(mine.size() + 1, list.getAdapter().getItemCount());

        // The oldest, cancelled and deleted on another device meanwhile: its details say it is gone.
        post("order/cancel", "{\"orderId\":\"" + mine.get(0) + "\"}");
        post("order/delete", "{\"orderId\":\"" + mine.get(0) + "\"}");
        // The list is newest first, so the oldest order sits at the last order position,
        // mine.size() - 1; the scroll to the end above keeps its holder laid out.
        list.findViewHolderForAdapterPosition(mine.size() - 1).itemView.performClick();
        OrderDetailsActivity details = next(main, OrderDetailsActivity.class);
        waitForToast("订单不存在");
        // srl holds the details content; it stays hidden when the order cannot be found.
        assertEquals(View.GONE, details.findViewById(R.id.srl).getVisibility());
    }

    @Test
    public void orderDetailsCancelWithPenaltyReorderAndDelete() {
        MainActivity main = startSignedInAs(RICH);
        locate();
        // Keeps the balance from before this order, so the refund can be checked after cancelling.
        double balance = placeOrder(main, "102");
        OrderDetailsActivity details = openFirstOrder(main);
        assertEquals("已付款", text(details, R.id.tv_state));
        assertEquals("54.00", text(details, R.id.tv_money));
        assertEquals("54.00", text(details, R.id.tv_driving_fee));
        // The dispatch fee of 8.00 is what cancelling takes as a penalty, as the dialog below
        // says.
        assertEquals("8.00", text(details, R.id.tv_dispatch_fee));
        assertTrue(text(details, R.id.tv_order_number).length() > 14);
        // The delete menu stays hidden while the order is paid; it appears only after cancelling.
        assertEquals(View.GONE, details.findViewById(R.id.right_menu).getVisibility());
        TextView action = (TextView) details.findViewById(R.id.tv_order_again);
        assertEquals("取消订单", action.getText().toString());
        action.performClick();
        assertTrue(shows(dialogView(), "取消订单将收取8.00元违约金"));
        tapText(dialogView(), "确认");
        waitUntil(details::isFinishing);
        RecyclerView list = orderList(main);
        waitUntil(() -> shows(list.getChildAt(0), "已取消"));

        OrderDetailsActivity cancelled = openFirstOrder(main);
        assertEquals("已取消", text(cancelled, R.id.tv_state));
        assertEquals("8.00", text(cancelled, R.id.tv_violate));
        assertEquals("重新下单", text(cancelled, R.id.tv_order_again));
        cancelled.findViewById(R.id.tv_order_again).performClick();
        PlaceOrderActivity reorder = next(cancelled, PlaceOrderActivity.class);
        waitUntil(() -> "￥54.00元".equals(text(reorder, R.id.tv_place_order_all)));
        // The penalty stays with the driver, the rest is back in the wallet.
        assertEquals(balance - 8.0, money(text(reorder, R.id.tv_pay_money)), 0.001);

        assertEquals("删除订单", text(cancelled, R.id.right_menu));
        cancelled.findViewById(R.id.right_menu).performClick();
        tapText(dialogView(), "删除");
        waitForToast("删除成功");
        // Deleting closes the details screen, and the list no longer shows the cancelled order at
        // the top.
        assertTrue(cancelled.isFinishing());
        waitUntil(() -> !shows(list.getChildAt(0), "已取消"));
        // Gone on the server too: a pull does not bring it back.
        ((OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).onRefresh();
        waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(shows(list.getChildAt(i), "已取消"));
        }
    }

    @Test
    public void ratingFromOrderDetailsNeedsOneStarAndIsStored() throws JSONException {
        MainActivity main = startSignedInAs(RICH);
        locate();
        // Two orders, so that row 1 holds an unrated order for the last part of the test.
        placeOrder(main, "101");
        placeOrder(main, "101");
        OrderDetailsActivity details = openFirstOrder(main);
        // Opening the details starts DailogService, which shows the rating dialog.
        runStartedService(DailogService.class);
        Context over = ShadowDialog.getLatestDialog().getContext();
        // Unwraps the dialog's context through its ContextWrapper chain down to the activity it
        // was shown over, which must be the details screen.
        while (!(over instanceof Activity)) {
            over = ((ContextWrapper) over).getBaseContext();
        }
        assertEquals(details, over);
        View dialog = dialogView();
        assertTrue(shows(dialog, "王师傅"));
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(0);
        tapText(dialog, "好评");
        // Zero stars is refused with a toast, and the order stays unrated, so the next opening
        // asks again.
        waitForToast("评价至少为1颗星");
        details.finish();

        openFirstOrder(main);
        runStartedService(DailogService.class);
        ((RatingBar) dialogView().findViewById(R.id.rating_bar)).setRating(4);
        tapText(dialogView(), "好评");
        waitForToast("评价成功");

        // Clears the recorded service starts, so the null check below sees only what opening the
        // rated order starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        OrderDetailsActivity rated = openFirstOrder(main);
        // A rated order starts no rating service, and its details stay open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(rated.isFinishing());

        // The next order's dialog starts at five stars again, whatever the one before sent.
        String earlier = orderId(1);
        rated.finish();
        orderList(main).getChildAt(1).performClick();
        next(main, OrderDetailsActivity.class);
        // Resets toasts, so the earlier 评价成功 cannot satisfy the wait below.
        ShadowToast.reset();
        runStartedService(DailogService.class);
        tapText(dialogView(), "好评");
        waitForToast("评价成功");
        // No stars were set on this dialog, so the grade stored is its starting value of 5.
        assertEquals(5, storedOrder(earlier).get("grade").getAsInt());
    }

    @Test
    public void pushStartsRatingAndOpensOrderListAndTheNotificationGoes() throws JSONException {
        MainActivity main = startSignedInAs(RICH);
        locate();
        placeOrder(main, "101");
        placeOrder(main, "101");
        String orderId = orderId(0);
        String earlier = orderId(1);
        // The extra JSON carries order_id, message_type 4 and the driver's nickname; the same
        // string is used with the earlier order's id swapped in.
        String extra = "{\"order_id\":\"" + orderId + "\",\"message_type\":\"4\",\"nickname\":\"王师傅\",\"icon\":\"\"}";
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // Received twice: each rating shows over the top screen; rating one rates its order and clears its notification.
        notify(notifications, 7);
        notify(notifications, 9);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, extra.replace(orderId, earlier));
        runStartedService(DailogService.class);
        Dialog first = ShadowDialog.getLatestDialog();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9, extra);
        runStartedService(DailogService.class);
        assertTrue(shows(dialogView(), "王师傅"));
        // Rates the first dialog even though the second one is on top: that rates the earlier
        // order, clears notification 7 and leaves 9.
        tapText(first.getWindow().getDecorView(), "好评");
        waitForToast("评价成功");
        assertEquals(null, shadowOf(notifications).getNotification(7));
        assertNotNull(shadowOf(notifications).getNotification(9));
        assertEquals("1", storedOrder(earlier).get("is_eval").getAsString());
        // The newer order has no grade field until its own dialog is rated.
        assertFalse(storedOrder(orderId).has("grade"));
        tapText(dialogView(), "好评");
        waitUntil(() -> shadowOf(notifications).getNotification(9) == null);
        assertEquals(5, storedOrder(orderId).get("grade").getAsInt());

        // A push without its extra JSON, received or opened, starts and opens nothing.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 6, null);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 6, null);
        // peekNextStartedActivity leaves the queue as it is, so the check does not remove anything
        // the later steps read.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Opened: MainActivity on the order list, which starts the rating with the notification id.
        notify(notifications, 8);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 8, extra);
        // Opening the push starts a MainActivity, which shows the order list.
        MainActivity opened = next(main, MainActivity.class);
        waitUntil(() -> shows(orderList(opened), "王师傅"));
        // The order list's own toolbar, as the drawer's 订单 row shows it.
        TextView title = (TextView) opened.findViewById(R.id.title);
        assertEquals("订单", title.getText().toString());
        // The title is black on a white toolbar with no drawable at its right end, the same look
        // as when 订单 is chosen in the drawer.
        assertEquals(opened.getResources().getColor(R.color.blackText), title.getCurrentTextColor());
        assertEquals(null, title.getCompoundDrawables()[2]);
        assertEquals(opened.getResources().getColor(R.color.whiteText), ((ColorDrawable) opened.findViewById(R.id.toolbar).getBackground()).getColor());
        ShadowToast.reset();
        // Moves the main looper clock 300 ms ahead, so work posted with a delay of up to that long
        // runs before the service is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        runStartedService(DailogService.class);
        tapText(dialogView(), "好评");
        waitForToast("评价成功");
        // The opened push's notification id 8 is passed on to the rating, which clears it once
        // rated.
        assertEquals(null, shadowOf(notifications).getNotification(8));
    }

    @Test
    public void orderRowsNameEachState() {
        // A bare Activity is enough to host a RecyclerView for binding the adapter by hand,
        // without the app's screens.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // States 0 to 3 map in order to the labels in states below; only the first order has an
        // icon URL.
        List<OrderBean.DataBean> orders = new Gson().fromJson("[{\"state\":\"0\",\"icon\":\"http://server.example/img/head.png\"},{\"state\":\"1\",\"icon\":\"\"},"
                + "{\"state\":\"2\",\"icon\":\"\"},{\"state\":\"3\",\"icon\":\"\"}]", new TypeToken<List<OrderBean.DataBean>>() {
        }.getType());
        OrderPullToRefreshAdapter adapter = new OrderPullToRefreshAdapter(R.layout.item_order__layout, orders);
        String[] states = {"已付款", "进行中", "已取消", "已完成"};
        for (int i = 0; i < states.length; i++) {
            // Each row is created and bound the way the RecyclerView would, through the adapter's
            // view type for that position.
            BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            assertEquals(states[i], ((TextView) row.itemView.findViewById(R.id.tv_state)).getText().toString());
        }
        // A row bound again shows the new order's head, not the one before (the next has none).
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        ImageView head = row.getView(R.id.iv_head);
        // Waits until the first order's icon is loaded into the head view before the holder is
        // bound to the next order.
        AppDriver.waitForPicture(head);
        adapter.bindViewHolder(row, 1);
        // Order 1 has an empty icon, so the reused holder has to fall back to ic_default and not
        // keep the picture loaded before.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() == R.mipmap.ic_default);
    }

    // ---- helpers ----

    @Before
    public void clicksOn() throws Exception {
        // Same fresh start as in the other test classes, so each test begins from
        // AppDriver.freshStart's state.
        AppDriver.freshStart();
    }

    @After
    public void forgetScreens() throws Exception {
        forgetAll();
    }

    static void forgetAll() throws Exception {
        // The event bus, the screen stack and the started services outlive a test; drop this test's.
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
        AppActivityManager.getInstance().getActivityList().clear();
        // Also drops the service controllers, so the next test builds and creates its services
        // afresh.
        RUNNING.clear();
    }

    /** A driver's details page, then the order screen its 请他/她代驾 opens (the details load is issue 4's). */
    static Activity placeOrderScreenDetails(Activity from, String driverId) {
        // The details page is started with an explicit intent and picked up with next.
        from.startActivity(new Intent(from, GenerationDetailsActivity.class).putExtra("driverId", driverId));
        GenerationDetailsActivity details = next(from, GenerationDetailsActivity.class);
        // Starts the order screen from the details page directly instead of tapping its button;
        // the details page is returned so callers can check it finishes.
        details.startActivity(new Intent(details, PlaceOrderActivity.class).putExtra("driverId", driverId));
        return details;
    }

    /** Places an order paid from the balance, with the stored start address; the balance before. */
    static double placeOrder(MainActivity main, String driverId) {
        PlaceOrderActivity order = placeOrderScreen(main, driverId);
        waitUntil(() -> text(order, R.id.tv_pay_money).length() > 0);
        order.findViewById(R.id.cb_pay_0).performClick();
        // Resets toasts, so a 下单成功 from an earlier order cannot satisfy the wait below.
        ShadowToast.reset();
        order.findViewById(R.id.tv_immediate_payment).performClick();
        waitForToast("下单成功");
        // Reads the balance from the finished order screen, whose text still shows the amount
        // loaded when it opened.
        return money(text(order, R.id.tv_pay_money));
    }

    /** The drawer's 订单, then the first (newest) order's details once loaded. */
    static OrderDetailsActivity openFirstOrder(MainActivity main) {
        // The drawer is tapped only when the order list is not already showing.
        if (!"订单".equals(text(main, R.id.title))) {
            tapText(main.findViewById(R.id.recycler_view), "订单");
        }
        RecyclerView list = orderList(main);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        OrderDetailsActivity details = next(main, OrderDetailsActivity.class);
        // An empty state text means the details have not loaded yet.
        waitUntil(() -> text(details, R.id.tv_state).length() > 0);
        return details;
    }

    /** 起始/终点: the place search, a tap on the first place found brings it back. */
    static void choosePlace(PlaceOrderActivity order, int field, String key, String place) {
        // Runs pending main looper work first, so the screen has settled before the field is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(field).performClick();
        PoiChooseAddressActivity poi = next(order, PoiChooseAddressActivity.class);
        ((EditText) poi.findViewById(R.id.ed_key)).setText(key);
        RecyclerView places = (RecyclerView) poi.findViewById(R.id.recycler_view);
        // Waits until the first result shows the expected place, as results for the key arrive
        // asynchronously.
        waitUntil(() -> places.getChildCount() > 0 && shows(places.getChildAt(0), place));
        places.getChildAt(0).performClick();
        assertTrue(poi.isFinishing());
        assertEquals(place, text(order, field));
    }

    static RecyclerView orderList(MainActivity main) {
        // The order list view exists only after its fragment is shown, so it is awaited before the
        // cast.
        waitUntil(() -> main.findViewById(R.id.order_recycler) != null);
        return (RecyclerView) main.findViewById(R.id.order_recycler);
    }

    static void chooseService(PlaceOrderActivity order, String name) {
        // Runs pending main looper work first, so the screen has settled before the service field
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.tv_place_order_service).performClick();
        ServiceChooseActivity services = next(order, ServiceChooseActivity.class);
        View rows = services.findViewById(R.id.ll_service);
        waitUntil(() -> shows(rows, name));
        tapText(rows, name);
        services.findViewById(R.id.bt_service_submit).performClick();
        assertTrue(services.isFinishing());
        // Hands the chooser's recorded result code and intent to the order screen through
        // receiveResult, which is how the order screen learns the chosen service.
        shadowOf(order).receiveResult(new Intent(order, ServiceChooseActivity.class),
                shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
    }

    static void pickTime(PlaceOrderActivity order, int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.tv_time).performClick();
        // The tap must open a TimePickerDialog as the latest dialog, or the cast fails.
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The chosen time is set on the picker and confirmed with its positive button, as a user
        // would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sends a JPush broadcast as JPush does (notification id and the extra JSON). */
    static void push(String action, int notificationId, String extra) {
        Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // Idling the main looper runs the receiver and the work it posts before this method
        // returns.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notification JPush shows for a push. */
    static void notify(NotificationManager manager, int id) {
        // Posts a notification under the given id, so tests can check later whether the app
        // cancelled it.
        manager.notify(id, new Notification.Builder(RuntimeEnvironment.getApplication()).setContentTitle("比心代驾").build());
    }

    /** WeChat's answer to a pay request, built with the WeChat SDK's own classes as WeChat sends it. */
    static Intent weChatPayAnswer(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        // The pay answer is written into a bundle by the SDK's own PayResp.toBundle.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its answers
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        // MMessageActV2.send starts the activity named in args; Robolectric only records that
        // start, and the recorded intent is returned.
        MMessageActV2.send(app, args);
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /** A call to the server stand-in as the signed-in user (as another device of the user would make it); the server
     * of this test class, since another class (another Robolectric sandbox) may have set bixin.server since. */
    static String post(String path, String data) {
        UserBean user = UserStore.loadUser(RuntimeEnvironment.getApplication());
        // Signs the call with the stored user's id and access token, so it acts as the signed-in
        // user.
        return AppDriver.post(path, "id", user.getId(), "token", user.getAccess_token(), "data", data).toString();
    }

    /** The id of the user's order in this row of the order list (0 the newest). */
    static String orderId(int row) throws JSONException {
        // Asks the server each time, so the answer includes orders placed since the screen last
        // loaded.
        return new JSONObject(post("orders", "{\"page\":\"0\"}")).getJSONArray("data").getJSONObject(row).getString("id");
    }

    /** The order as the server stand-in stored it. */
    static JsonObject storedOrder(String id) {
        // Searches the stored orders linearly by id; an unknown id fails the test with an
        // AssertionError naming it.
        for (JsonElement order : AppDriver.server().data.getAsJsonArray("orders")) {
            if (id.equals(order.getAsJsonObject().get("id").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        // Takes the next started intent of any class, without checking which screen it is for.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the toast; says which one came instead if it doesn't. */
    static void waitForToast(String text) {
        try {
            // Waits for the toast in AppDriver; on a timeout the assertEquals below fails with the
            // expected text next to the latest toast's.
            AppDriver.waitForToast(text);
        } catch (AssertionError e) {
            // If the latest toast already carries the expected text, this assertion passes and the
            // wait counts as met.
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    static View dialogView() {
        // A dialog must have been shown since the last reset, or getLatestDialog returns null.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the found text to the nearest ancestor with a click listener, so text inside
        // a clickable row works; at the root it clicks whatever it reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The app's start with a stored account of these tests. */
    static MainActivity startSignedInAs(String phone) {
        // Each account of these tests uses AppDriver.PASSWORD, so only the phone number changes.
        return AppDriver.startSignedIn(phone, AppDriver.PASSWORD, MainActivity.class);
    }

    /** Runs the LocationService the app started, so the position is stored (first fix). */
    static void locate() {
        // The app has to have started LocationService by now; running it stores the first position
        // fix.
        runStartedService(LocationService.class);
        // A latitude above 0 shows that a position has been stored for the user.
        waitUntil(() -> UserStore.loadUser(RuntimeEnvironment.getApplication()).getLatitude() > 0);
    }

    /** The services that tests have run, one instance per class for the test, as Android keeps a started service. */
    private static final Map<Class<?>, ServiceController<?>> RUNNING = new HashMap<>();

    /** Runs the next started service of this type (Robolectric records startService calls only). */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runStartedService(Class<T> type) {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Takes recorded starts in order and drops any of other classes, until it finds one of
            // this type; for example, two pushes give two DailogService starts, and each call uses
            // up one.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // An existing controller is reused, so onCreate runs once per test and later starts only
        // deliver a new command, as Android does for a running service.
        ServiceController<T> service = (ServiceController<T>) RUNNING.get(type);
        if (service == null) {
            RUNNING.put(type, service = Robolectric.buildService(type, found[0]).create());
        }
        // Each command is delivered with flags 0 and start id 1, using the intent just found.
        return service.withIntent(found[0]).startCommand(0, 1).get();
    }

    static PlaceOrderActivity placeOrderScreen(Activity from, String driverId) {
        // next picks up the order screen that placeOrderScreenDetails started from the details
        // page.
        return next(placeOrderScreenDetails(from, driverId), PlaceOrderActivity.class);
    }

    /** The number in "可用余额：￥12.50". */
    static double money(String text) {
        // Parses what follows ￥, for example "可用余额：￥10.00" gives 10.0; a text without ￥ is parsed
        // whole, since indexOf returns -1, and throws NumberFormatException.
        return Double.parseDouble(text.substring(text.indexOf('￥') + 1));
    }
}

/*
 * Robolectric UI tests for the messages tab, the system message list, private chats, remarks, and
 * the deletion and blacklisting of conversations, driven through helpers from AppDriver,
 * WalletTest, HomeTest and OrderTest. Incoming messages are delivered with
 * RongIMClient.getInstance().receive, and its boolean result shows whether a sender got through or
 * was blocked by the blacklist. The row helpers find a text and climb to its ListView row, so taps
 * reach the list's own item listeners. screen(from, type) takes the next intent the screen
 * started, checks that the manifest resolves it to the expected activity, builds that activity and
 * records its controller in HomeTest.OPENED. The @After step closes those controllers and clears
 * what OrderTest.forgetAll drops.
 */
package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.waitForToast;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static com.ixtanix.bixin.WalletTest.click;
import static com.ixtanix.bixin.WalletTest.drawer;
import static com.ixtanix.bixin.AppDriver.find;
import static com.ixtanix.bixin.WalletTest.startAs;
import static com.ixtanix.bixin.WalletTest.startAsNewUser;
import static com.ixtanix.bixin.WalletTest.tap;
import static com.ixtanix.bixin.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtanix.bixin.server.ServerData;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsActivity;
import com.google.gson.JsonObject;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.ui.fragment.message.activity.ConversationActivity;
import com.ixtanix.bixin.ui.fragment.message.activity.remark.RemarkActivity;
import com.ixtanix.bixin.ui.fragment.message.system.SystemMessageActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.utils.PasswordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Runs before every test, so each test starts from the state AppDriver.freshStart sets up and
     * not from what an earlier test left behind.
     */
    @Before
    public void openTapGate() throws Exception {
        AppDriver.freshStart();
    }

    @After
    public void closeScreens() throws Exception {
        // Closes the activities that screen(from, type) registered in HomeTest.OPENED, then lets
        // OrderTest.forgetAll drop event bus subscriptions, the screen stack and the service
        // controllers that would otherwise outlive the test.
        HomeTest.closeOpened();
        OrderTest.forgetAll();
    }

    /** Someone writes to the signed-in user (the IM stand-in delivers it). */
    private static boolean receive(String from, String text) {
        // The result is what the tests assert on: true after delivery, false once the sender is on
        // the user's blacklist.
        return RongIMClient.getInstance().receive(Message.obtain(from, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)));
    }

    private static View screen(Activity activity) {
        // The decor view is the window's root, so searches also cover the toolbar and not just the
        // content view.
        return activity.getWindow().getDecorView();
    }

    /** The list row (of a ListView) that shows the text. */
    private static View row(Activity activity, String text) {
        // The list fills asynchronously, so the text is awaited first; find would otherwise return
        // null and the climb below would fail.
        waitUntil(() -> find(screen(activity), text) != null);
        View view = find(screen(activity), text);
        // The text must sit inside a ListView row, because the loop stops only at a parent that is
        // a ListView; the view it returns is the direct child of that list.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick goes to the list's OnItemClickListener with the row's adapter position
        // and id, as a real tap on the row would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The condition is already true; the call is only there for the pass through
        // AppDriver.waitUntil after the click, before the caller inspects the result.
        waitUntil(() -> true);
    }

    private static void longPressRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the long-click listener directly, so the list must have one set; the position and
        // id are worked out as for tapRow.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        waitUntil(() -> true);
    }

    private static void choose(String option) {
        // Clicks the option in the most recent dialog that Robolectric recorded, so the long press
        // or tap that opens that dialog has to come first.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    /** The screen Android opens for the intent the activity started last (implicit ones resolved by the manifest). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T screen(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Intents that only request permissions are taken from the queue and skipped, so the wait
        // goes on to the next started intent; the one-slot array lets the lambda hand that intent
        // out.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        // Resolving through the package manager also covers implicit intents, such as the chat's
        // data URI, and the assertion checks which class the manifest picks.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started[0], 0);
        assertEquals(type.getName(), target.activityInfo.name);
        // The activity is built with the started intent itself, so it sees the same extras and
        // data (targetId, title) that the app put there.
        ActivityController<T> screen = Robolectric.buildActivity(type, started[0]);
        // Registered so that closeScreens tears the activity down after the test; setup() below
        // takes it through create, start and resume.
        HomeTest.OPENED.add(screen);
        return screen.setup().get();
    }

    @Test
    public void messagesTabShowsTheNewestSystemMessageAndWhoWrote() {
        MainActivity main = startAs(AppDriver.PHONE).get();
        drawer(main, "消息");
        // The system message line is loaded asynchronously once the 消息 tab opens, so its text is
        // awaited rather than read at once.
        waitUntil(() -> "比心代驾一周年".equals(text(main, R.id.tv_system_msg)));

        assertTrue(receive("d102", "今晚有空吗"));
        waitUntil(() -> AppDriver.shows(row(main, "今晚有空吗"), "李师傅"));

        // Someone the server does not know writes next: the row shows their id, not the last writer's name.
        assertTrue(receive("d999", "系统维护通知"));
        // d999 has no user record on the server, so the row falls back to the raw id instead of
        // the name shown for d102 in the row before it.
        waitUntil(() -> AppDriver.shows(row(main, "系统维护通知"), "d999"));
    }

    @Test
    public void withoutSystemMessagesTheToolbarIconShowsNoneAndTheListIsEmpty() {
        // A fresh phone number gives a user with no system messages, so both the tab's summary
        // line and the list screen have nothing to show.
        MainActivity main = startAsNewUser("13906700010").get();
        click(main.findViewById(R.id.right_menu));
        waitUntil(() -> main.findViewById(R.id.tv_system_msg) != null);
        assertEquals("暂无系统消息", text(main, R.id.tv_system_msg));
        click(main.findViewById(R.id.system_message));
        SystemMessageActivity list = screen(main, SystemMessageActivity.class);
        // ll_default is the empty-list notice; it becomes visible only after the list's load comes
        // back empty.
        waitUntil(() -> list.findViewById(R.id.ll_default).getVisibility() == View.VISIBLE);
    }

    @Test
    public void systemMessagesShowTitleTextAndTimeTenAPageAndRefreshOnPull() {
        MainActivity main = startAs(AppDriver.PHONE).get();
        drawer(main, "消息");
        click(main.findViewById(R.id.system_message));
        SystemMessageActivity list = screen(main, SystemMessageActivity.class);
        assertEquals("系统消息", text(list, R.id.title));
        waitUntil(() -> AppDriver.shows(screen(list), "比心代驾一周年"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.order_recycler);
        // The list starts at the top, so child 0 is the newest message and child 1 the one after
        // it.
        View newest = rows.getChildAt(0);
        assertTrue(AppDriver.shows(newest, "活动通知"));
        assertTrue(AppDriver.shows(newest, "2026-12-12 10:00"));
        assertTrue(AppDriver.shows(rows.getChildAt(1), "官方消息"));
        assertTrue(AppDriver.shows(rows.getChildAt(1), "夜间代驾加价说明"));

        // The end of the first page asks for the next one, which holds the two oldest.
        waitUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppDriver.shows(screen(list), "欢迎使用比心代驾");
        });
        // The empty page after the last ends paging (the footer goes) and the list stays, with no "none" notice over it.
        waitUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // The count of 12 is the ten messages of the first page plus the two oldest from the
            // second, once the footer row is gone.
            return rows.getAdapter().getItemCount() == 12;
        });
        assertEquals(View.GONE, list.findViewById(R.id.ll_default).getVisibility());

        // Called directly as a pull would; after the refresh only the first page is left, so the
        // ten rows plus at most one footer row give the bound of 11 below.
        list.onRefresh();
        rows.scrollToPosition(0);
        waitUntil(() -> rows.getAdapter().getItemCount() <= 11 && AppDriver.shows(screen(list), "比心代驾一周年"));
    }

    @Test
    public void chatOpensWithNameChargeOrderButtonPortraitAndTypedMessages() {
        // A new user keeps this test's chat list from holding conversations left by other users.
        MainActivity main = startAsNewUser("13906700011").get();
        drawer(main, "消息");
        assertTrue(receive("d103", "您好，我是赵师傅"));
        waitUntil(() -> AppDriver.shows(row(main, "您好，我是赵师傅"), "赵师傅"));
        tapRow(main, "赵师傅");
        ConversationActivity chat = screen(main, ConversationActivity.class);
        assertEquals("赵师傅", text(chat, R.id.title));
        // The charge line is loaded for the chat partner after the screen opens, so it is awaited.
        waitUntil(() -> "起步价:50.00元".equals(text(chat, R.id.tv_order_money)));

        ordersAndOpensTheDriver(chat, "赵", "103");

        // The chat screen is expected to have exactly one text field to find, the message input.
        EditText input = find(screen(chat), EditText.class);
        input.setText("我在钟楼北门");
        tap(chat, "发送");
        waitUntil(() -> find(screen(chat), "我在钟楼北门") != null);
        // Sending also updates the conversation list in MainActivity, where the row of that
        // partner now shows the sent text as its latest message.
        waitUntil(() -> AppDriver.shows(row(main, "赵师傅"), "我在钟楼北门"));
    }

    @Test
    public void remarkIsStoredAndBecomesTheChatTitle() {
        MainActivity main = startAsNewUser("13906700012").get();
        drawer(main, "消息");
        assertTrue(receive("d101", "师傅到了"));
        waitUntil(() -> AppDriver.shows(row(main, "师傅到了"), "王师傅"));
        tapRow(main, "王师傅");
        ConversationActivity chat = screen(main, ConversationActivity.class);
        // Waits for the charge line, which shows that the chat's data has loaded before 备注 is
        // tapped.
        waitUntil(() -> text(chat, R.id.tv_order_money).startsWith("起步价"));

        tap(chat, "备注");
        RemarkActivity remark = screen(chat, RemarkActivity.class);
        assertEquals("用户昵称：王师傅", text(remark, R.id.tv_name));
        ((EditText) remark.findViewById(R.id.ed_name)).setText("老王");
        tap(remark, "保存");
        waitUntil(remark::isFinishing);
        waitUntil(() -> "老王".equals(text(chat, R.id.title)));
        // The remark is stored on the server under the user's record, in a remarks object keyed by
        // the partner's IM id (d101 here).
        String me = com.ixtanix.bixin.utils.UserStore.loadUser(main).getId();
        assertEquals("老王", ServerData.user(AppDriver.server(), me).getAsJsonObject("remarks").get("d101").getAsString());
        // Whoever writes next keeps their own name, not the remark.
        assertTrue(receive("d998", "你好"));
        waitUntil(() -> AppDriver.shows(row(main, "你好"), "d998"));

        // The chat opened again takes its title from the remark the server answers.
        chat.finish();
        // The conversation row is now labelled by the remark, so it is found by 老王 and no longer
        // by the driver's name.
        tapRow(main, "老王");
        ConversationActivity again = screen(main, ConversationActivity.class);
        waitUntil(() -> "老王".equals(text(again, R.id.title)) && text(again, R.id.tv_order_money).startsWith("起步价"));
    }

    @Test
    public void longPressDeletesAConversationOrBlacklistsItsPartner() {
        String password = PasswordUtils.encrypt("abc123");
        // The IM id of each new user is the id returned by addUser with a "u" prefix; these three
        // senders exist only for this test.
        String a = "u" + ServerData.addUser(AppDriver.server(), "13906700014", password, "乘客甲");
        String b = "u" + ServerData.addUser(AppDriver.server(), "13906700015", password, "乘客乙");
        String c = "u" + ServerData.addUser(AppDriver.server(), "13906700016", password, "乘客丙");
        MainActivity main = startAsNewUser("13906700013").get();
        drawer(main, "消息");
        receive(a, "甲的消息");
        waitUntil(() -> AppDriver.shows(row(main, "甲的消息"), "乘客甲"));

        longPressRow(main, "乘客甲");
        choose("删除会话");
        waitUntil(() -> find(screen(main), "乘客甲") == null);
        // Deleting the conversation also drops its stored messages, not only the row.
        assertTrue(RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, a).isEmpty());

        // The user wrote last: 拉黑 still blacklists the partner.
        receive(b, "乙的消息");
        waitUntil(() -> AppDriver.shows(row(main, "乙的消息"), "乘客乙"));
        // Sends a reply, so the latest message in the conversation comes from the signed-in user
        // and not from the partner.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, b, TextMessage.obtain("好的"));
        longPressRow(main, "乘客乙");
        choose("拉黑");
        waitUntil(() -> find(screen(main), "乘客乙") == null);
        // receive returns false because b is now on the blacklist.
        assertFalse(receive(b, "还在吗"));

        // The same from the portrait.
        receive(c, "丙的消息");
        waitUntil(() -> AppDriver.shows(row(main, "丙的消息"), "乘客丙"));
        // The portrait is found by its one-character text, the first character of the partner's
        // name, inside the row.
        View portrait = find(row(main, "丙的消息"), "乘");
        portrait.performLongClick();
        // Same single waitUntil pass as in tapRow, so the long press is handled before the dialog
        // is read.
        waitUntil(() -> true);
        choose("拉黑");
        waitForToast("拉黑成功");
        assertNull(find(screen(main), "乘客丙"));
        assertFalse(receive(c, "在吗"));
    }

    /** A new user whose newest order (on the server, paid from money put in the wallet) is with this driver. */
    private static MainActivity withOrder(String phone, String driverId) {
        // Credits 100.0 to the user's server-side wallet, so the order submitted next can be paid
        // from the balance.
        MainActivity main = startAsNewUser(phone).get();
        ServerData.user(AppDriver.server(), UserStore.loadUser(main).getId()).addProperty("money", 100.0);
        // The order is sent straight to the server as the signed-in user; driving 42.0 is the
        // price it carries.
        OrderTest.post("order/submit", "{\"driverId\":\"" + driverId + "\",\"start_address\":\"钟楼\",\"driving\":\"42.0\"}");
        return main;
    }

    @Test
    public void orderDetailsChatOpensTheDriversChatWithRemarkChargeOrderButtonAndPortrait() {
        MainActivity main = withOrder("13906700017", "102");
        JsonObject remarks = new JsonObject();
        remarks.addProperty("d102", "老李");
        // The remark is put on the server before the details open, so the chat started from there
        // already carries it as its title.
        ServerData.user(AppDriver.server(), UserStore.loadUser(main).getId()).add("remarks", remarks);
        assertTrue(receive("d102", "我在路上"));

        OrderDetailsActivity details = OrderTest.openFirstOrder(main);
        click(details.findViewById(R.id.iv_head));
        ConversationActivity chat = screen(details, ConversationActivity.class);
        // The chat is opened through a data URI whose query parameters carry the partner's IM id
        // and the title to show.
        assertEquals("d102", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("老李", chat.getIntent().getData().getQueryParameter("title"));
        assertEquals("老李", text(chat, R.id.title));
        // Driver 102's charge is 45.00, unlike the 50.00 shown for driver 103 in the chat test.
        waitUntil(() -> "起步价:45.00元".equals(text(chat, R.id.tv_order_money)));

        ordersAndOpensTheDriver(chat, "李", "102");
    }

    /** The chat's 下单 opens the order screen for its driver, and the driver's portrait (this letter) their details. */
    private static void ordersAndOpensTheDriver(ConversationActivity chat, String portrait, String driverId) {
        click(chat.findViewById(R.id.tv_order));
        Intent order = shadowOf(chat).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(driverId, order.getStringExtra("driverId"));

        tap(chat, portrait);
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(GenerationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(driverId, details.getStringExtra("driverId"));
    }

    /** The confirmation a blacklisted driver's chat asks first, answered with this button. */
    private static void answerBlacklistQuestion(String button) {
        // The dialog is recognised by its question text, not just by being the latest one, so an
        // older dialog that is still showing does not count.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否从黑名单中移除？"));
        choose(button);
    }

    @Test
    public void aBlacklistedDriversChatAsksToRemoveThemFromDetailsOrderListAndOrderDetails() {
        // The order with driver 101 puts that driver into the order list, which is the second
        // place this test enters a chat from.
        MainActivity main = withOrder("13906700018", "101");
        // The second argument of addToBlacklist is null here, so no callback is involved; the call
        // puts d101 on the blacklist before each entry point.
        RongIMClient.getInstance().addToBlacklist("d101", null);
        RecyclerView near = HomeTest.tab(main, 0);
        HomeTest.waitForNames(near, "王师傅", "李师傅");
        click(near.getChildAt(0).findViewById(R.id.linear_carer_item));
        GenerationDetailsActivity details = HomeTest.open(main, GenerationDetailsActivity.class);
        waitUntil(() -> AppDriver.shows(screen(details), "王师傅"));

        // Declined: they stay blacklisted and no chat opens.
        click(details.findViewById(R.id.ll_chat));
        answerBlacklistQuestion("取消");
        // Declining starts no activity, so the details screen has nothing queued.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(receive("d101", "在吗"));

        click(details.findViewById(R.id.ll_chat));
        answerBlacklistQuestion("确定");
        assertEquals("王师傅", text(screen(details, ConversationActivity.class), R.id.title));
        // Confirming took d101 off the blacklist, so their message is delivered again.
        assertTrue(receive("d101", "在的"));
        // Someone else who writes is not shown as this driver.
        assertTrue(receive("d997", "你好"));
        drawer(main, "消息");
        waitUntil(() -> AppDriver.shows(row(main, "你好"), "d997"));

        // The confirmation before removed d101 from the blacklist, so they are added again before
        // the order list entry point and again before the order details one.
        RongIMClient.getInstance().addToBlacklist("d101", null);
        drawer(main, "订单");
        RecyclerView orders = OrderTest.orderList(main);
        waitUntil(() -> orders.getChildCount() > 0 && AppDriver.shows(orders.getChildAt(0), "王师傅"));
        click(orders.getChildAt(0).findViewById(R.id.iv_head));
        answerBlacklistQuestion("确定");
        assertEquals("王师傅", text(screen(main, ConversationActivity.class), R.id.title));
        assertTrue(receive("d101", "还在吗"));

        RongIMClient.getInstance().addToBlacklist("d101", null);
        OrderDetailsActivity order = OrderTest.openFirstOrder(main);
        click(order.findViewById(R.id.iv_head));
        answerBlacklistQuestion("确定");
        assertEquals("王师傅", text(screen(order, ConversationActivity.class), R.id.title));
        assertTrue(receive("d101", "好的"));
    }
}

package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.find;
import static com.ixtanix.bixin.AppDriver.shows;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanix.bixin.ui.activity.city.CityChooseActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.ui.WelcomeActivity;
import com.ixtanix.bixin.ui.activity.WebsActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.widget.banner.CycleViewPager;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.bean.UserBean;
import com.ixtanix.bixin.service.LocationService;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi.PoiChooseAddressActivity;
import com.ixtanix.bixin.ui.fragment.driver.DriverFragment;
import com.ixtanix.bixin.ui.fragment.generation.GenerationFragment;
import com.ixtanix.bixin.ui.fragment.help.HelpFragment;
import com.ixtanix.bixin.ui.fragment.message.MessageFragment;
import com.ixtanix.bixin.ui.fragment.order.OrderFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingFragment;
import com.ixtanix.bixin.ui.fragment.setting.SettingFragment;
import com.ixtanix.bixin.ui.fragment.wallet.WalletFragment;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * The fixed qualifiers give each test the same screen size, which decides how many list rows are
 * laid out and so what texts(), footer() and tapRow() can see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class HomeTest {

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The next screen the app starts, passing over the system's permission requests (CheckPermissionsActivity asks
     * for them on every start).
     */
    static Intent nextStarted(Activity from) {
        // A one-element array lets the lambda hand the intent it polled back out.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            // Each poll consumes one started intent; permission requests are dropped and polling
            // goes on, so the first non-permission start is returned and earlier ones are lost.
            return started[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction());
        });
        return started[0];
    }

    /** Waits for the activity to start this screen and creates it from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent started = nextStarted(from);
        // Fails the test at once if a different screen was started.
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started);
        // Registered before setup, so even a screen whose setup throws is still torn down by
        // closeOpened.
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** The app's start with the stored seed account (AppDriver.startSignedIn, past the permission request). */
    static MainActivity start() {
        return open(welcome(AppDriver.PHONE), MainActivity.class);
    }

    /** The app's start on a device whose position fix (bixin.location, else Xi'an) comes while Welcome signs in. */
    static MainActivity startLocated() {
        // Welcome is built first, its sign-in already on its way, and only then is the position
        // fix supplied, so the fix lands during the sign-in.
        WelcomeActivity welcome = welcome(AppDriver.PHONE);
        OrderTest.locate();
        return open(welcome, MainActivity.class);
    }

    /** Welcome with this account stored (password abc123): it signs in by itself. */
    static WelcomeActivity welcome(String phone) {
        AppDriver.storeAccount(phone, AppDriver.PASSWORD);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class);
        OPENED.add(welcome);
        return welcome.setup().get();
    }

    /** Runs a second of frames, drawing the screen so that scroll animations advance. */
    static void settle(Activity activity) {
        // The 10 by 10 bitmap is only a target for draw; its pixels are never read, the draw calls
        // are what move the animations on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            // 60 steps of 16 ms advance the paused looper clock by 960 ms, running each task that
            // falls due, about a second at 60 frames per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The screens a test opened, closed after it so that they leave the (JVM-wide) event bus. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        AppDriver.freshStart();
    }

    @After
    public void closeScreens() throws Exception {
        // Screens close before OrderTest.forgetAll runs, so nothing still open acts on what it
        // clears.
        closeOpened();
        OrderTest.forgetAll();
    }

    /** Closes the screens in OPENED, newest first (other test classes call it after their tests too). */
    static void closeOpened() {
        // Newest first, so a screen is destroyed before the one that started it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                // A controller whose activity already finished or was destroyed throws here; the
                // exception is swallowed so the remaining screens still close.
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // The list is static and shared with other test classes, so it is emptied for the next
        // test.
        OPENED.clear();
    }

    /** The fragment on show in the main screen. */
    static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's order; the list can hold null slots,
        // which are skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /** The list of a home tab (0 附近, 1 最新, 2 推荐), shown. */
    static RecyclerView tab(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // false switches to the page without the smooth-scroll animation.
        pager.setCurrentItem(position, false);
        // A condition that is already true makes waitUntil idle the main looper once and return,
        // enough for the posted page work to run.
        waitUntil(() -> true);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        // Needs the page fragment's view to exist after that pass; if it does not, getView() is
        // null and the lookup throws.
        return (RecyclerView) page.getView().findViewById(R.id.recycler_carer);
    }

    /** The texts of a view id in the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            // Rows without this view, such as the footer row, are skipped instead of failing.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list's rows show these names, top to bottom. */
    static void waitForNames(RecyclerView list, String... names) {
        waitUntil(() -> texts(list, R.id.tv_carer_item_name).equals(Arrays.asList(names)));
    }

    static String footer(RecyclerView list) {
        // Null when no laid-out row holds the footer text view, that is when the footer is not on
        // screen.
        List<String> footer = texts(list, R.id.tv_foot);
        return footer.isEmpty() ? null : footer.get(0);
    }

    /**
     * Pulls the list: the refresh listener the list's SwipeRefreshLayout holds is told, as the layout does once its
     * spinner has settled (an animation that needs real drawing).
     */
    static void pull(RecyclerView list) throws Exception {
        // Reads the private mListener field of the support SwipeRefreshLayout; the list's direct
        // parent has to be that layout, or the cast below throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** Taps the drawer row with this text. */
    private static void tapRow(MainActivity main, String text) {
        // Only drawer rows already laid out are searched, so a row off screen is reported as
        // missing.
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.tv_item);
            if (text.equals(((TextView) row).getText().toString())) {
                row.performClick();
                // One looper pass lets the fragment swap the click asked for take effect before
                // the caller checks it.
                waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** The drawer button's colour against the toolbar's: a contrast ratio of at least 3, so that it can be seen. */
    private static void assertDrawerButtonShows(MainActivity main) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The cast throws if the navigation icon is not a plain bitmap drawable.
        Bitmap icon = ((BitmapDrawable) toolbar.getNavigationIcon()).getBitmap();
        int color = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        // Relative luminance runs 0 to 1 and each side gets 0.05, as in the usual contrast
        // formula: a white icon (1.05) on a black bar (0.05) gives 21, two equal colours give 1.
        double a = Color.luminance(color) + 0.05;
        double b = Color.luminance(((ColorDrawable) toolbar.getBackground()).getColor()) + 0.05;
        // The sampled centre pixel has to be fully opaque, so a transparent pixel cannot pass on
        // its stored colour alone.
        assertEquals(255, Color.alpha(color));
        assertTrue(Math.max(a, b) / Math.min(a, b) >= 3);
    }

    @Test
    public void mainShellShowsCityNameDrawerRowsTitlesAndBackClosesDrawer() {
        MainActivity main = start();
        assertEquals("西安", title(main));
        assertDrawerButtonShows(main);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        assertTrue(shows(drawer.getChildAt(1), "小明"));
        String[] rows = {"代驾", "消息", "订单", "钱包", "帮助", "成为司机", "设置"};
        for (String row : rows) {
            assertTrue(row, shows(main.findViewById(R.id.recycler_view), row));
        }
        Class<?>[] shown = {MessageFragment.class, OrderFragment.class, WalletFragment.class, HelpFragment.class,
                DriverFragment.class, SettingFragment.class, GenerationFragment.class};
        for (int i = 0; i < shown.length; i++) {
            String row = rows[(i + 1) % rows.length];
            tapRow(main, row);
            assertEquals(shown[i], shown(main).getClass());
            assertEquals(i == 6 ? "西安市" : row, title(main));
            assertDrawerButtonShows(main);
        }
        // The drawer's head view opens the personal settings fragment.
        main.findViewById(R.id.headView).performClick();
        waitUntil(() -> true);
        assertEquals("个人设置", title(main));
        assertEquals(PersonalSettingFragment.class, shown(main).getClass());

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes it; settle lets the close animation finish before
        // the state is read.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // The second back finishes the screen directly, and no confirmation AlertDialog appears.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void homeTabsListTheCityDriversAndEachTabRefreshesInItsOrderOnPull() throws Exception {
        MainActivity main = startLocated();
        View tabs = main.findViewById(R.id.sliding_tabs);
        assertTrue(shows(tabs, "附近") && shows(tabs, "最新") && shows(tabs, "推荐"));
        RecyclerView near = tab(main, 0);
        waitForNames(near, "王师傅", "李师傅");
        View first = near.getChildAt(0);
        // The first row's distance text, price, upvotes and comment count, and below its two
        // service tags.
        assertTrue(shows(first, "附近") && shows(first, "39") && shows(first, "3条评论"));
        assertTrue(shows(first, "商务代驾") && shows(first, "酒后代驾"));
        assertEquals("到底了", footer(near));

        // The tab's own first load goes out before the city id is stored: its answer, landing last, lists them too.
        String cityId = UserStore.loadUser(main).getCityId();
        // Without the stored city id the replayed load goes out as the tab's own first load does.
        UserStore.getPrefs(main).edit().remove("cityId").commit();
        MessageEvent firstLoad = new MessageEvent();
        firstLoad.setName("Refresh");
        firstLoad.setPage(0);
        firstLoad.setType(0);
        // The event is posted under the bus tag the screen listens on, with the first tab's page
        // and type set to 0.
        EventBus.getDefault().post(firstLoad, "RefreshMainDataBean");
        // Waits until the latest dialog, the one shown while loading, is hidden, meaning the
        // answer has arrived.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("王师傅", "李师傅"), texts(near, R.id.tv_carer_item_name));
        // The city id is stored again so the later tabs load for the city.
        UserStore.getPrefs(main).edit().putString("cityId", cityId).commit();

        RecyclerView newest = tab(main, 1);
        pull(newest);
        // The second tab lists the same two drivers in the opposite order.
        waitForNames(newest, "李师傅", "王师傅");
        JsonObject wang = AppDriver.server().data.getAsJsonArray("drivers").get(0).getAsJsonObject();
        wang.addProperty("nickname", "王师傅二");
        wang.addProperty("upvote", 99);
        try {
            RecyclerView liked = tab(main, 2);
            pull(liked);
            // After the upvote count is raised to 99, the third tab's refresh puts the renamed
            // driver first.
            waitForNames(liked, "王师傅二", "李师傅");
        } finally {
            wang.addProperty("nickname", "王师傅");
            wang.addProperty("upvote", 12);
        }
    }

    /** Scrolls the list to its last row and lets it come to rest. */
    static void scrollToEnd(MainActivity main, RecyclerView list) {
        // Jumping to the top first makes the smooth scroll always travel down to the last item,
        // even after an earlier scroll.
        list.scrollToPosition(0);
        settle(main);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(main);
    }

    @Test
    public void cityChoiceStoresTheCityRetitlesAndReloadsEachTabForIt() throws Exception {
        // The stored city and the bixin.location fix both point at Beijing; the property is
        // cleared in finally so later tests get the default fix.
        UserStore.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("city", "北京市").commit();
        System.setProperty("bixin.location", "116.3975,39.9087");
        MainActivity main;
        try {
            main = startLocated();
        } finally {
            System.clearProperty("bixin.location");
        }
        assertEquals("北京", title(main));
        waitForNames(tab(main, 0), "赵师傅");

        main.findViewById(R.id.title).performClick();
        CityChooseActivity choose = open(main, CityChooseActivity.class);
        RecyclerView cities = (RecyclerView) choose.findViewById(R.id.rv);
        waitUntil(() -> texts(cities, R.id.tv_name).equals(Arrays.asList("西安市", "北京市", "上海市")));
        // The choice closes the chooser within the click itself, which is why the next asserts run
        // without waiting.
        cities.getChildAt(0).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("西安市", title(main));
        assertEquals("1", UserStore.loadUser(main).getCityId());
        waitForNames(tab(main, 0), "李师傅", "王师傅");  // nearest the position in Beijing first
        waitForNames(tab(main, 1), "李师傅", "王师傅");
    }

    @Test
    public void pagingLoadsTheNextPageAtTheEndAndGoesOnAfterAFailedPage() {
        JsonObject data = AppDriver.server().data;
        JsonObject city = new JsonObject();
        // A new city, id 9, holding only the eleven copies added below, so its lists contain
        // nothing but them.
        city.addProperty("id", "9");
        city.addProperty("city", "成都市");
        data.getAsJsonArray("cities").add(city);
        JsonObject last = null;
        for (int i = 1; i <= 11; i++) {
            last = data.getAsJsonArray("drivers").get(0).getAsJsonObject().deepCopy();
            last.addProperty("id", String.valueOf(900 + i));
            last.addProperty("nickname", "司机" + i);
            // The test expects the last copy only after the next page loads, so the first page
            // stops short of it.
            last.addProperty("city_id", "9");
            data.getAsJsonArray("drivers").add(last);
        }
        try {
            UserStore.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("city", "成都市").commit();
            MainActivity main = start();
            RecyclerView near = tab(main, 0);
            waitUntil(() -> near.getAdapter().getItemCount() == 11);
            // A non-number in the last driver's num field makes the next page's answer fail in the
            // app, so the footer reads the load-error text instead of advancing.
            last.addProperty("num", "not a number");
            scrollToEnd(main, near);
            waitUntil(() -> "加载错误".equals(footer(near)));
            // With the field a number again, scrolling to the end once more requests that page and
            // it succeeds.
            last.addProperty("num", 3);
            scrollToEnd(main, near);
            waitUntil(() -> near.getAdapter().getItemCount() == 12);
            near.scrollToPosition(11);
            settle(main);
            assertTrue(shows(near, "司机11"));
            assertEquals("到底了", footer(near));
        } finally {
            // Removes the eleven copies from the end of the array, where they were appended, then
            // the added city.
            for (int i = 0; i < 11; i++) {
                data.getAsJsonArray("drivers").remove(data.getAsJsonArray("drivers").size() - 1);
            }
            data.getAsJsonArray("cities").remove(city);
        }
    }

    @Test
    public void aFarBusyDriverShowsKilometresInListAndDetailsAndCannotBeOrdered() {
        // Stores a position directly instead of waiting for a fix; the list and the details both
        // work out the far driver's distance from it.
        UserStore.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putFloat("longitude", 108.948f).putFloat("latitude", 34.2632f).commit();
        MainActivity main = start();
        RecyclerView near = tab(main, 0);
        waitForNames(near, "王师傅", "李师傅");
        // The first row shows the near label, the second a distance of 4.2 km.
        assertEquals(Arrays.asList("附近", "距离4.2km"), texts(near, R.id.tv_carer_item_distance_and_time));
        near.getChildAt(1).findViewById(R.id.linear_carer_item).performClick();
        GenerationDetailsActivity details = open(main, GenerationDetailsActivity.class);
        TextView distance = (TextView) details.findViewById(R.id.tv_carer_distance_and_time);
        waitUntil(() -> "距离4.2km".equals(distance.getText().toString()));
        assertEquals("请她代驾", ((TextView) details.findViewById(R.id.tv_need_driving)).getText().toString());
        details.findViewById(R.id.tv_need_driving).performClick();
        // The second driver is busy, so tapping the order button only shows a toast and no screen
        // starts.
        AppDriver.waitForToast("司机正在代驾中，请稍后重试");
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void updatePromptShowsOnlyForANewerVersionAndOpensTheDownload() {
        JsonObject version = AppDriver.server().data.getAsJsonObject("version");
        version.addProperty("v_num", 225);
        try {
            MainActivity main = start();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shows(dialog.getWindow().getDecorView(), "有新版本更新"));
            assertTrue(shows(dialog.getWindow().getDecorView(), "修复已知问题\n优化体验\n"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent view = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://server.example/download/bixin.apk", view.getDataString());
        } finally {
            version.addProperty("v_num", 224);
        }
    }

    /** Taps the view under the root that shows exactly this text. */
    static boolean tapText(View root, String text) {
        // Depth first and without a visibility check, unlike AppDriver.find; a match whose click
        // does nothing returns false, so the search goes on to the next child.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void driverDetailsShowTheDriverLikeOnceReportChatShareAndOrder() {
        MainActivity main = startLocated();
        RecyclerView near = tab(main, 0);
        waitForNames(near, "王师傅", "李师傅");
        near.getChildAt(0).findViewById(R.id.linear_carer_item).performClick();
        GenerationDetailsActivity details;
        synchronized (AppDriver.server()) {  // a slow answer: share is tapped before the details have loaded
            details = open(main, GenerationDetailsActivity.class);
            details.findViewById(R.id.right_menu).performClick();
        }
        View screen = details.getWindow().getDecorView();
        waitUntil(() -> shows(screen, "王师傅"));
        for (String text : new String[]{"38岁", "172cm", "68kg", "驾龄10年", "熟悉路况", "￥ 39.00", "附近", "12", "3条评论",
                "音乐", "司机", "金牛座", "请他代驾"}) {
            assertTrue(text, shows(screen, text));
        }
        CycleViewPager banner = (CycleViewPager) details.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        assertEquals(2 + 2, banner.getViewPager().getAdapter().getCount());
        AppDriver.waitForPicture(find(banner.getViewPager(), ImageView.class));
        JsonObject wang = AppDriver.server().data.getAsJsonArray("drivers").get(0).getAsJsonObject();
        try {
            details.findViewById(R.id.ll_zan).performClick();
            waitUntil(() -> shows(screen, "13"));
            details.findViewById(R.id.ll_zan).performClick();
            waitUntil(() -> true);
            assertEquals(13, wang.get("upvote").getAsInt());

            details.findViewById(R.id.right_view).performClick();
            View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(shows(ask, "确定举报该司机"));
            assertTrue(tapText(ask, "确定"));
            AppDriver.waitForToast("举报成功");
            JsonObject report = AppDriver.server().data.getAsJsonArray("reports").get(0).getAsJsonObject();
            assertEquals("101", report.get("driver_id").getAsString());

            details.findViewById(R.id.ll_chat).performClick();
            Intent chat = nextStarted(details);
            // The chat intent carries the driver's chat id and name as query parameters.
            assertEquals("d101", chat.getData().getQueryParameter("targetId"));
            assertEquals("王师傅", chat.getData().getQueryParameter("title"));

            details.findViewById(R.id.right_menu).performClick();
            // The second tap on share, with the details loaded, ends in the cancelled-share toast.
            AppDriver.waitForToast("您取消了分享");

            details.findViewById(R.id.tv_need_driving).performClick();
            Intent order = nextStarted(details);
            assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("101", order.getStringExtra("driverId"));
        } finally {
            // Puts back the upvote count and drops the like and report records so later tests see
            // the seed data.
            wang.addProperty("upvote", 12);
            wang.remove("liked_by");
            AppDriver.server().data.remove("reports");
        }
    }

    /**
     * A link that only holds "tel:" opens as a page; on a tel: link the page asks for the phone permission, and once
     * granted puts the tapped number in the dialer (the user calls from there).
     */
    static void tapTelLink(Activity host, WebView web, Runnable granted) {
        // A link that only contains tel: in its query is not taken over, so the WebView loads it
        // as a page.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://admin.company.example/?via=tel:"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4006001234");
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        // The test grants the permission itself, then the runnable hands the granted result to the
        // screen that asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        granted.run();
        Intent call = nextStarted(host);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4006001234", call.getDataString());
        // Denied again so the next caller starts without the phone permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void helpAndDriverPagesLoadTheirPagesAndCallTheTappedNumber() {
        MainActivity main = start();
        String[][] pages = {{"帮助", "http://admin.company.example/api/user-help"},
                {"成为司机", "http://a.app.qq.com/o/simple.jsp?pkgname=com.ixtanix.driver"}};
        for (String[] page : pages) {
            tapRow(main, page[0]);
            Fragment shown = shown(main);
            // Each of the two drawer pages loads its own address into the fragment's WebView.
            WebView web = (WebView) shown.getView().findViewById(R.id.web_view);
            assertEquals(page[1], shadowOf(web).getLastLoadedUrl());
            tapTelLink(main, web, () -> shown.onRequestPermissionsResult(17,
                    new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED}));
        }
    }

    @Test
    public void driverPageDownloadSavesTheFileAndOffersToInstallItEvenAfterTheUserLeftAndSaysWhenItFails() throws Exception {
        File sdcard = new File("/sdcard");
        // /sdcard is created only if missing and removed in finally only if this test made it;
        // hadUpdate does the same for the update folder.
        boolean madeSdcard = !sdcard.exists() && sdcard.mkdir();
        File apk = new File("/sdcard/update/比心司机.apk");
        boolean hadUpdate = apk.getParentFile().exists();
        String url = "http://127.0.0.1:" + AppDriver.server().port() + "/download/bixin-driver.apk";
        try {
            MainActivity main = start();
            // The last opened controller belongs to the main screen, which start() opens last.
            ActivityController<?> screen = OPENED.get(OPENED.size() - 1);
            tapRow(main, "成为司机");
            WebView web = (WebView) shown(main).getView().findViewById(R.id.web_view);
            // No server answers: the download fails, says so and offers no install.
            shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:1/a.apk", "", "", "application/octet-stream", 0);
            AppDriver.waitForToast("下载失败");
            shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 0);
            // A working download starts a package install intent whose content URI goes through
            // the app's FileProvider with the file name encoded.
            Intent install = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.ixtanix.bixin.FileProvider/sdcard_update/" + Uri.encode("比心司机.apk"),
                    install.getDataString());
            try (InputStream in = new URL(url).openStream()) {
                assertEquals(new Scanner(in, "UTF-8").useDelimiter("\\A").next(),
                        new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            }
            // The user leaves the app before a download ends: the install is offered all the same.
            PausedExecutorService background = new PausedExecutorService();
            // AsyncTask background work now queues in the paused executor, so the download cannot
            // run until runAll.
            ShadowPausedAsyncTask.overrideExecutor(background);
            shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 0);
            // The main screen is destroyed while its download is still queued; runAll then
            // completes it and the install intent is still started.
            screen.pause().stop().destroy();
            background.runAll();
            assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        } finally {
            apk.delete();
            if (!hadUpdate) {
                apk.getParentFile().delete();
            }
            if (madeSdcard) {
                sdcard.delete();
            }
        }
    }

    @Test
    public void priceRulesOpenTheWebPageWithItsTitleWhichCallsTheTappedNumber() {
        MainActivity main = start();
        // The order details screen is built directly with order id 1 and registered so it is
        // closed after the test.
        ActivityController<OrderDetailsActivity> order = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(main, OrderDetailsActivity.class).putExtra("orderId", "1"));
        OPENED.add(order);
        order.setup().get().findViewById(R.id.tv_valuation_rules).performClick();
        WebsActivity page = open(order.get(), WebsActivity.class);
        assertEquals("计价规则", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://admin.company.example/api/valuation-rules", shadowOf(web).getLastLoadedUrl());
        tapTelLink(page, web, () -> page.onRequestPermissionsResult(17,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void theStartedLocationServiceStoresThePlaceThatOrderAndAddressScreensShow() {
        // The fix is set before start so the location service reports Beijing; it is cleared in
        // finally along with destroying the service.
        System.setProperty("bixin.location", "116.3975,39.9087");
        ServiceController<LocationService> service = null;
        try {
            MainActivity main = start();
            RecyclerView near = tab(main, 0);
            waitForNames(near, "王师傅", "李师傅");
            Intent started;
            // Started services are drained until the location service's intent turns up, skipping
            // any started before it.
            do {
                started = shadowOf(main.getApplication()).getNextStartedService();
            } while (!LocationService.class.getName().equals(started.getComponent().getClassName()));
            // Robolectric does not run started services by itself, so the test creates it and
            // delivers one start command.
            service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            // The service's report lands asynchronously; the stored city changing to Beijing marks
            // it as done.
            waitUntil(() -> "北京".equals(UserStore.loadUser(main).getCity()));
            UserBean user = UserStore.loadUser(main);
            assertEquals("北京市东城区东长安街靠近天安门", user.getCurrentAddress());
            assertEquals("东城区天安门", user.getCurrentPosition());
            assertEquals(39.9087, user.getLatitude(), 1e-4);
            assertEquals(116.3975, user.getLongitude(), 1e-4);

            near.getChildAt(0).findViewById(R.id.linear_carer_item).performClick();
            GenerationDetailsActivity details = open(main, GenerationDetailsActivity.class);
            waitUntil(() -> shows(details.getWindow().getDecorView(), "王师傅"));
            details.findViewById(R.id.tv_need_driving).performClick();
            PlaceOrderActivity order = open(details, PlaceOrderActivity.class);
            // The order screen's pickup address is the stored current position.
            assertEquals("东城区天安门", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
            order.findViewById(R.id.tv_address).performClick();
            RecyclerView places = (RecyclerView) open(order, PoiChooseAddressActivity.class).findViewById(R.id.recycler_view);
            // The address chooser lists exactly one nearby place for that position.
            waitUntil(() -> places.getChildCount() == 1 && shows(places.getChildAt(0), "天安门东长安街"));
        } finally {
            System.clearProperty("bixin.location");
            if (service != null) {
                service.destroy();
            }
        }
    }

    @Test
    public void connectionChangeSaysTheNetworkIsUnavailableOnlyWithoutNetwork() {
        MainActivity main = start();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // With the default connected network the broadcast must not show the no-network toast.
        main.sendBroadcast(change);
        waitUntil(() -> true);
        assertFalse("网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The mobile network is marked disconnected, so the same broadcast now shows the toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(change);
        AppDriver.waitForToast("网络不可用");
    }
}

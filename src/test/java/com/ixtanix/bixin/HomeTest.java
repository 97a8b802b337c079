package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.shows;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.driver.DriverFragment;
import com.ixtanix.bixin.ui.fragment.generation.GenerationFragment;
import com.ixtanix.bixin.ui.fragment.help.HelpFragment;
import com.ixtanix.bixin.ui.fragment.message.MessageFragment;
import com.ixtanix.bixin.ui.fragment.order.OrderFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingFragment;
import com.ixtanix.bixin.ui.fragment.setting.SettingFragment;
import com.ixtanix.bixin.ui.fragment.wallet.WalletFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class HomeTest {

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /** Runs a second of frames, drawing the screen so that scroll animations advance. */
    static void settle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The fragment on show in the main screen. */
    static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /** Taps the drawer row with this text. */
    private static void tapRow(MainActivity main, String text) {
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.tv_item);
            if (text.equals(((TextView) row).getText().toString())) {
                row.performClick();
                waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    @Test
    public void mainShellShowsCityNameDrawerRowsTitlesAndBackClosesDrawer() {
        MainActivity main = AppDriver.startSignedIn(MainActivity.class);
        assertEquals("西安", title(main));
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
        }
        main.findViewById(R.id.headView).performClick();
        waitUntil(() -> true);
        assertEquals("个人设置", title(main));
        assertEquals(PersonalSettingFragment.class, shown(main).getClass());

        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

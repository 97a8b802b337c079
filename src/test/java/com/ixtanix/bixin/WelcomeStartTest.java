/*
 * Checks under Robolectric that this package's launcher activity shows the login and register
 * labels and gives the register and WeChat-login views click handlers. It also checks that tapping
 * login starts LoginActivity. launch() finds the activity from the manifest rather than naming a
 * class, so the test follows whatever the manifest declares.
 */
package com.ixtanix.bixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixtanix.bixin.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    /** Starts what the manifest names as launcher, as Android would. */
    static Activity launch() throws Exception {
        // Limiting the query to this package keeps launcher activities of other installed packages
        // out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ixtanix.bixin");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Finding no launcher, or more than one, fails here, before found.get(0) or the cast can
        // throw or pick an arbitrary one.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and listeners are attached before the test looks up views.
        return Robolectric.buildActivity(type, main).setup().get();
    }

    @Test
    public void launcherShowsWelcomeButtonsAndLoginOpensLoginScreen() throws Exception {
        Activity welcome = launch();
        TextView login = welcome.findViewById(R.id.tv_login);
        TextView register = welcome.findViewById(R.id.tv_registers);
        assertEquals("登录", login.getText().toString());
        assertEquals("注册", register.getText().toString());
        assertTrue(welcome.findViewById(R.id.wechat_login).hasOnClickListeners());
        assertTrue(register.hasOnClickListeners());

        login.performClick();
        // Robolectric records the started intent instead of launching it; this call returns that
        // intent, or null if the click started nothing.
        Intent next = org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

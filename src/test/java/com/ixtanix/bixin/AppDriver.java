package com.ixtanix.bixin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtanix.bixin.server.BixinServer;
import com.ixtanix.bixin.ui.WelcomeActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** Test helpers: one server stand-in per JVM, waiting on the main looper, following started screens. */
final class AppDriver {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    private static BixinServer server;

    private AppDriver() {
    }

    /**
     * The server stand-in, started once per Robolectric sandbox (each has its own copy of this class); the app
     * reaches it through the setting bixin.server, which is pointed at it each time.
     */
    static synchronized BixinServer server() {
        if (server == null) {
            try {
                server = new BixinServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("bixin.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Points the setting bixin.server at a closed port, as if the network were gone; server() points it back. */
    static void serverUnreachable() {
        System.setProperty("bixin.server", "http://127.0.0.1:1");
    }

    /**
     * Called before each test, so that it starts as a new app process would: ButterKnife shuts its click
     * guard after a click until a main-looper task opens it again (a test ending right after a click takes
     * that task with it), the start-up permissions are granted (else Welcome's request is the next screen), and
     * the setting bixin.server names this sandbox's server.
     */
    static void freshStart() throws Exception {
        server();
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Waits for the activity to start another screen and creates that screen from its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Stores the account as a sign-in leaves it, so that the app's start signs in by itself. */
    static void storeAccount(String phone, String password) {
        server();
        UserStore.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("account", phone)
                .putString("password", PasswordUtils.encrypt(password)).commit();
    }

    /** The app's start with a stored account: Welcome signs in by itself and opens the first screen. */
    static <T extends Activity> T startSignedIn(String phone, String password, Class<T> first) {
        storeAccount(phone, password);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return next(welcome, first);
    }

    /** The app's start with the seed account stored. */
    static <T extends Activity> T startSignedIn(Class<T> main) {
        return startSignedIn(PHONE, PASSWORD, main);
    }

    /** Waits until the view shows a bitmap that Glide fetched (the views checked load only the server's addresses). */
    static void waitForPicture(ImageView view) {
        waitUntil(() -> {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            if (drawable != null) {
                drawable = drawable.getCurrent();  // Glide's SquaringDrawable hands on the one it wraps
            }
            // a bitmap set by code, not the layout's placeholder from the app's resources
            return drawable instanceof BitmapDrawable ? shadowOf(drawable).getCreatedFromResId() == -1
                    : drawable instanceof GlideBitmapDrawable;
        });
    }

    static void waitForToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts the form (name, value, ...) to the server stand-in as the app does; answers its JSON. */
    static JsonObject post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder("time=0");
            for (int i = 0; i < form.length; i += 2) {
                body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/" + path).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first visible view under the view (depth first) that matches, or null. */
    static View first(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible TextView under the view that shows exactly this text, or null. */
    static TextView find(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static <V extends View> V find(View view, Class<V> type) {
        return type.cast(first(view, type::isInstance));
    }

    /** Whether some visible TextView under the view shows exactly this text. */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }
}

// Stand-in for JPush's JPushInterface: the broadcast action / extra names a push receiver reads, and a
// registration id made once per install (random) and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_RID = "registration_id";

    /**
     * JPush's id comes from its service after registration; this stub makes one on the device
     * instead, from 10 random bytes written as 20 hex digits.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String rid = prefs.getString(KEY_RID, null);
        if (rid == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            rid = sb.toString();
            prefs.edit().putString(KEY_RID, rid).commit();
        }
        return rid;
    }
}

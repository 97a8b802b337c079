// Stand-in for MobSDK's init. The SMSSDK and ShareSDK stand-ins reach no Mob server and need no app
// key, so there is nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}

/*
 * Requests runtime permissions for an Activity or support Fragment, then answers by calling an
 * annotated method on that same object. If every permission is already held, the granted method
 * runs at once and no request is made. Otherwise the system dialog is shown, and the caller must
 * pass onRequestPermissionsResult on to dispatchPermissionsResult. The outcome comes from checking
 * all permissions again, not from the grant array.
 */
package com.ixtanix.bixin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * 运行时权限：申请后在 onRequestPermissionsResult 中调用 dispatchPermissionsResult，
 * 全部获得则调用 @PermissionGranted(requestCode) 方法，否则调用 @PermissionDenied(requestCode) 方法。
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        if (isGranted(activity, permissions)) {
            invoke(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions) {
        if (isGranted(fragment.getActivity(), permissions)) {
            invoke(fragment, requestCode, true);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void dispatchPermissionsResult(Object target, int requestCode, String[] permissions) {
        // A Fragment is checked through its host Activity; any other target must itself be a
        // Context, or the cast throws ClassCastException.
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Context) target;
        invoke(target, requestCode, isGranted(context, permissions));
    }

    /**
     * Returns true only when every permission is granted; an empty array gives true, so
     * requestPermissions calls the granted method straight away.
     */
    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void invoke(Object target, int requestCode, boolean granted) {
        // Walks from the target's class up through its superclasses, so marked methods in a base
        // class are found too; getDeclaredMethods includes private methods, which setAccessible
        // then opens.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionGranted grantedMark = method.getAnnotation(PermissionGranted.class);
                PermissionDenied deniedMark = method.getAnnotation(PermissionDenied.class);
                // A method matches only when its mark fits both the outcome and the code. For
                // example, a denial with code 3 skips @PermissionGranted(requestCode = 3) and runs
                // @PermissionDenied(requestCode = 3). The search stops after the first match, and
                // if nothing matches no method is called.
                boolean matches = granted ? grantedMark != null && grantedMark.requestCode() == requestCode
                        : deniedMark != null && deniedMark.requestCode() == requestCode;
                if (matches) {
                    try {
                        method.setAccessible(true);
                        // The method is called with no arguments, so a marked method that takes
                        // parameters fails, and the failure is rethrown wrapped in a
                        // RuntimeException.
                        method.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}

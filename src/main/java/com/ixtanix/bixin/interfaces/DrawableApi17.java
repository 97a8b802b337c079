/*
 * Passes layout-direction reads and writes straight to the platform Drawable and returns its
 * results unchanged; no state is kept and no instances can be made.
 */
package com.ixtanix.bixin.interfaces;

import android.graphics.drawable.Drawable;

/**
 * DrawableCompat from API 17: layout direction.
 */
final class DrawableApi17 {
    private DrawableApi17() {
    }

    static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }

    static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}

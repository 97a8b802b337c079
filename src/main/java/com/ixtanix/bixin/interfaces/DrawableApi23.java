/*
 * Forwards layout direction to the platform Drawable just as DrawableApi17 does, returning the
 * boolean from setLayoutDirection and the current direction from getLayoutDirection.
 */
package com.ixtanix.bixin.interfaces;

import android.graphics.drawable.Drawable;

/**
 * DrawableCompat from API 23: public layout direction.
 */
final class DrawableApi23 {
    private DrawableApi23() {
    }

    static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }

    static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}

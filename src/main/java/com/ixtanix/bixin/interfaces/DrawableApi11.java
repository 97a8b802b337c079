/*
 * Forwards the API 11 Drawable call, jumpToCurrentState; unwrap returns the drawable it was given
 * because no wrapper is added.
 */
package com.ixtanix.bixin.interfaces;

import android.graphics.drawable.Drawable;

/**
 * DrawableCompat from API 11.
 */
final class DrawableApi11 {
    private DrawableApi11() {
    }

    static void jumpToCurrentState(Drawable drawable) {
        drawable.jumpToCurrentState();
    }

    static Drawable unwrap(Drawable drawable) {
        return drawable;
    }
}

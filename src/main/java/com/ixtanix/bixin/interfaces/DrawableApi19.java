/*
 * Forwards auto-mirroring and alpha calls to the platform Drawable; the private constructor blocks
 * instances.
 */
package com.ixtanix.bixin.interfaces;

import android.graphics.drawable.Drawable;

/**
 * DrawableCompat from API 19: auto-mirroring and alpha.
 */
final class DrawableApi19 {
    private DrawableApi19() {
    }

    static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    static boolean isAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    /**
     * Returns its argument unchanged, the same as the unwrap methods of DrawableApi11,
     * DrawableApi21 and DrawableBase.
     */
    static Drawable unwrap(Drawable drawable) {
        return drawable;
    }

    static int getAlpha(Drawable drawable) {
        return drawable.getAlpha();
    }
}

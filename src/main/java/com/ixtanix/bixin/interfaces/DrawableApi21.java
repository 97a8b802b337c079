/*
 * Static forwarders for the API 21 Drawable methods: hotspot, tint, theme, color filter and themed
 * inflation each call the platform method of the same name with the same arguments. No state is
 * kept, and the private constructor blocks instances.
 */
package com.ixtanix.bixin.interfaces;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * DrawableCompat from API 21: hotspot, tint, theme and color filter go to the platform Drawable.
 */
final class DrawableApi21 {
    private DrawableApi21() {
    }

    /**
     * The coordinates pass through untouched; the drawable itself decides what a hotspot does, for
     * example where a ripple starts.
     */
    static void setHotspot(Drawable drawable, float x, float y) {
        drawable.setHotspot(x, y);
    }

    static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * setTint, setTintList and setTintMode here act on any drawable, while DrawableBase reaches
     * only TintAwareDrawable instances.
     */
    static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }

    static Drawable unwrap(Drawable drawable) {
        return drawable;
    }

    static void applyTheme(Drawable drawable, Resources.Theme t) {
        drawable.applyTheme(t);
    }

    /**
     * Tells whether applyTheme has anything to resolve, so callers can check before applying a
     * theme.
     */
    static boolean canApplyTheme(Drawable drawable) {
        return drawable.canApplyTheme();
    }

    static ColorFilter getColorFilter(Drawable drawable) {
        return drawable.getColorFilter();
    }

    static void clearColorFilter(Drawable drawable) {
        drawable.clearColorFilter();
    }

    /**
     * Passes the theme on to the four-argument inflate; DrawableBase drops it and uses the
     * three-argument form instead.
     */
    static void inflate(Drawable drawable, Resources res, XmlPullParser parser, AttributeSet attrs,
                        Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(res, parser, attrs, theme);
    }
}

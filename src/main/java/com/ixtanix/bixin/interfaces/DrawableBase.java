/*
 * Fallback Drawable helpers for the oldest level. Tint calls reach only drawables that implement
 * TintAwareDrawable, and inflation uses the three-argument form, so any theme passed in never
 * reaches the drawable.
 */
package com.ixtanix.bixin.interfaces;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.TintAwareDrawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * DrawableCompat below API 11: tint only reaches drawables that support it themselves.
 */
final class DrawableBase {
    private DrawableBase() {
    }

    /**
     * For a drawable that is not TintAwareDrawable nothing is applied and no error is raised;
     * setTintList and setTintMode follow the same rule.
     */
    static void setTint(Drawable drawable, int tint) {
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTint(tint);
        }
    }

    static void setTintList(Drawable drawable, ColorStateList tint) {
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTintList(tint);
        }
    }

    static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTintMode(tintMode);
        }
    }

    static Drawable unwrap(Drawable drawable) {
        return drawable;
    }

    /**
     * The theme parameter is never read; only res, parser and attrs reach the drawable.
     */
    static void inflate(Drawable drawable, Resources res, XmlPullParser parser, AttributeSet attrs,
                        Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(res, parser, attrs);
    }
}

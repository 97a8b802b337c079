/*
 * Routes Drawable operations through one strategy object that is chosen once, from the running SDK
 * level, when the class is initialised. Each public static method forwards its arguments unchanged
 * to sImpl and returns its result. The strategies form an inheritance chain from BaseImpl through
 * Api11Impl, Api17Impl, Api19Impl and Api21Impl to Api23Impl. Each level overrides only the calls
 * it hands to its own DrawableApi11, DrawableApi17, DrawableApi19, DrawableApi21 or DrawableApi23
 * helper and inherits the rest. A call that no level up to the running one overrides falls back to
 * BaseImpl, which does nothing, returns a fixed default or hands off to DrawableBase.
 */
package com.ixtanix.bixin.interfaces;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableCompat {
    /**
     * Keeps the class from being instantiated; all access goes through the static methods.
     */
    private DrawableCompat() {
    }

    /**
     * Does nothing below SDK 11, because Api11Impl is the first level to override it.
     */
    public static void jumpToCurrentState(Drawable drawable) {
        sImpl.jumpToCurrentState(drawable);
    }

    /**
     * Has no effect below SDK 19; Api19Impl is the first level to override it.
     */
    public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        sImpl.setAutoMirrored(drawable, mirrored);
    }

    /**
     * Reports false on every level below SDK 19, whatever the drawable's own setting is.
     */
    public static boolean isAutoMirrored(Drawable drawable) {
        return sImpl.isAutoMirrored(drawable);
    }

    /**
     * Only Api21Impl and its subclass act on this; lower levels drop the coordinates.
     */
    public static void setHotspot(Drawable drawable, float x, float y) {
        sImpl.setHotspot(drawable, x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        sImpl.setHotspotBounds(drawable, left, top, right, bottom);
    }

    /**
     * Below SDK 21 every level inherits BaseImpl's hand-off to DrawableBase; from SDK 21 on the
     * call goes to DrawableApi21.
     */
    public static void setTint(Drawable drawable, int tint) {
        sImpl.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        sImpl.setTintList(drawable, tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        sImpl.setTintMode(drawable, tintMode);
    }

    /**
     * Below SDK 19 BaseImpl returns 0, not a value read from the drawable; from SDK 19 on the
     * value comes from DrawableApi19.
     */
    public static int getAlpha(Drawable drawable) {
        return sImpl.getAlpha(drawable);
    }

    public static void applyTheme(Drawable drawable, Resources.Theme theme) {
        sImpl.applyTheme(drawable, theme);
    }

    /**
     * False below SDK 21, where applyTheme is also a no-op, so callers see no theme support on
     * those levels.
     */
    public static boolean canApplyTheme(Drawable drawable) {
        return sImpl.canApplyTheme(drawable);
    }

    /**
     * Returns null below SDK 21, which does not mean the drawable has no filter set.
     */
    public static ColorFilter getColorFilter(Drawable drawable) {
        return sImpl.getColorFilter(drawable);
    }

    /**
     * Calls drawable.clearColorFilter() directly, except on SDK 21 and 22, where Api21Impl routes
     * the call through DrawableApi21.
     */
    public static void clearColorFilter(Drawable drawable) {
        sImpl.clearColorFilter(drawable);
    }

    /**
     * Exceptions from the parser propagate unchanged to the caller at every level.
     */
    public static void inflate(Drawable drawable, Resources res,
                               XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        sImpl.inflate(drawable, res, parser, attrs, theme);
    }

    /**
     * The routing depends on the level: DrawableBase, DrawableApi11, DrawableApi19 or
     * DrawableApi21. From SDK 23 on, the same drawable is returned untouched.
     */
    public static Drawable unwrap(Drawable drawable) {
        return sImpl.unwrap(drawable);
    }

    /**
     * Returns false and changes nothing below SDK 17, where BaseImpl handles the call.
     */
    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return sImpl.setLayoutDirection(drawable, layoutDirection);
    }

    /**
     * Always 0 below SDK 17. On SDK 17 to 22 negative values are clamped to 0. From SDK 23 on,
     * DrawableApi23's value is returned as is.
     */
    public static int getLayoutDirection(Drawable drawable) {
        return sImpl.getLayoutDirection(drawable);
    }

    /**
     * Assigned by the static block at the end of the class; class initialisation finishes before
     * any static method here runs, so the forwarding methods see it set.
     */
    static DrawableImpl sImpl;
    /**
     * The contract every SDK level implements. A new Drawable operation needs a method here, a
     * default in BaseImpl and a forwarding static method above.
     */
    interface DrawableImpl {
        public void jumpToCurrentState(Drawable drawable);
        public void setAutoMirrored(Drawable drawable, boolean mirrored);
        public boolean isAutoMirrored(Drawable drawable);
        public void setHotspot(Drawable drawable, float x, float y);
        public void setHotspotBounds(Drawable drawable, int left, int top, int right,
                                     int bottom);
        public void setTint(Drawable drawable, int tint);
        public void setTintList(Drawable drawable, ColorStateList tint);
        public void setTintMode(Drawable drawable, PorterDuff.Mode tintMode);
        public int getAlpha(Drawable drawable);
        public void applyTheme(Drawable drawable, Resources.Theme t);
        public boolean canApplyTheme(Drawable drawable);
        public ColorFilter getColorFilter(Drawable drawable);
        public void clearColorFilter(Drawable drawable);
        public void inflate(Drawable drawable, Resources res,
                            XmlPullParser parser, AttributeSet attrs,
                            Resources.Theme theme) throws IOException, XmlPullParserException;
        public Drawable unwrap(Drawable drawable);
        public boolean setLayoutDirection(Drawable drawable, int layoutDirection);
        public int getLayoutDirection(Drawable drawable);
    }

    /**
     * Fallback for the oldest SDKs: no-ops, fixed defaults of false, 0 or null, and DrawableBase
     * for tint, unwrap and inflate.
     */
    static class BaseImpl implements DrawableImpl {
        @Override
        public void jumpToCurrentState(Drawable drawable) {
        }

        @Override
        public void setAutoMirrored(Drawable drawable, boolean mirrored) {
        }

        @Override
        public boolean isAutoMirrored(Drawable drawable) {
            return false;
        }

        @Override
        public void setHotspot(Drawable drawable, float x, float y) {
        }

        @Override
        public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        }

        @Override
        public void setTint(Drawable drawable, int tint) {
            DrawableBase.setTint(drawable, tint);
        }

        @Override
        public void setTintList(Drawable drawable, ColorStateList tint) {
            DrawableBase.setTintList(drawable, tint);
        }

        @Override
        public void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
            DrawableBase.setTintMode(drawable, tintMode);
        }

        @Override
        public Drawable unwrap(Drawable drawable) {
            return DrawableBase.unwrap(drawable);
        }

        @Override
        public boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
            return false;
        }

        @Override
        public int getLayoutDirection(Drawable drawable) {
            return 0;
        }

        @Override
        public int getAlpha(Drawable drawable) {
            return 0;
        }

        @Override
        public void applyTheme(Drawable drawable, Resources.Theme t) {
        }

        @Override
        public boolean canApplyTheme(Drawable drawable) {
            return false;
        }

        @Override
        public ColorFilter getColorFilter(Drawable drawable) {
            return null;
        }

        @Override
        public void clearColorFilter(Drawable drawable) {
            drawable.clearColorFilter();
        }

        @Override
        public void inflate(Drawable drawable, Resources res,
                            XmlPullParser parser, AttributeSet attrs,
                            Resources.Theme theme) throws IOException, XmlPullParserException {
            DrawableBase.inflate(drawable, res, parser, attrs, theme);
        }
    }

    /**
     * Adds jumpToCurrentState and unwrap through DrawableApi11; everything else is inherited from
     * BaseImpl.
     */
    static class Api11Impl extends BaseImpl {
        @Override
        public void jumpToCurrentState(Drawable drawable) {
            DrawableApi11.jumpToCurrentState(drawable);
        }

        @Override
        public Drawable unwrap(Drawable drawable) {
            return DrawableApi11.unwrap(drawable);
        }
    }

    /**
     * Adds the layout-direction calls; SDK 19, 21 and 22 still use these two methods, because only
     * Api23Impl overrides them again.
     */
    static class Api17Impl extends Api11Impl {
        @Override
        public boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
            return DrawableApi17.setLayoutDirection(drawable, layoutDirection);
        }

        @Override
        public int getLayoutDirection(Drawable drawable) {
            // Example: a helper result of -1 becomes 0, while 1 stays 1.
            final int result = DrawableApi17.getLayoutDirection(drawable);
            // No layout direction means we treat as LTR by default
            return result >= 0 ? result : 0;
        }
    }

    /**
     * Overrides unwrap again, so from SDK 19 on DrawableApi19 replaces DrawableApi11 for that
     * call.
     */
    static class Api19Impl extends Api17Impl {
        @Override
        public void setAutoMirrored(Drawable drawable, boolean mirrored) {
            DrawableApi19.setAutoMirrored(drawable, mirrored);
        }

        @Override
        public boolean isAutoMirrored(Drawable drawable) {
            return DrawableApi19.isAutoMirrored(drawable);
        }

        @Override
        public Drawable unwrap(Drawable drawable) {
            return DrawableApi19.unwrap(drawable);
        }

        @Override
        public int getAlpha(Drawable drawable) {
            return DrawableApi19.getAlpha(drawable);
        }
    }

    /**
     * Routes hotspot, tint, theme, color filter, inflate and unwrap calls to DrawableApi21; layout
     * direction still comes from Api17Impl.
     */
    static class Api21Impl extends Api19Impl {
        @Override
        public void setHotspot(Drawable drawable, float x, float y) {
            DrawableApi21.setHotspot(drawable, x, y);
        }

        @Override
        public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
            DrawableApi21.setHotspotBounds(drawable, left, top, right, bottom);
        }

        @Override
        public void setTint(Drawable drawable, int tint) {
            DrawableApi21.setTint(drawable, tint);
        }

        @Override
        public void setTintList(Drawable drawable, ColorStateList tint) {
            DrawableApi21.setTintList(drawable, tint);
        }

        @Override
        public void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
            DrawableApi21.setTintMode(drawable, tintMode);
        }

        @Override
        public Drawable unwrap(Drawable drawable) {
            return DrawableApi21.unwrap(drawable);
        }

        @Override
        public void applyTheme(Drawable drawable, Resources.Theme t) {
            DrawableApi21.applyTheme(drawable, t);
        }

        @Override
        public boolean canApplyTheme(Drawable drawable) {
            return DrawableApi21.canApplyTheme(drawable);
        }

        @Override
        public ColorFilter getColorFilter(Drawable drawable) {
            return DrawableApi21.getColorFilter(drawable);
        }

        @Override
        public void clearColorFilter(Drawable drawable) {
            DrawableApi21.clearColorFilter(drawable);
        }

        @Override
        public void inflate(Drawable drawable, Resources res,
                            XmlPullParser parser, AttributeSet attrs,
                            Resources.Theme theme) throws IOException, XmlPullParserException {
            DrawableApi21.inflate(drawable, res, parser, attrs, theme);
        }
    }

    /**
     * Keeps Api21Impl's tint, hotspot and theme routing, but takes layout direction from
     * DrawableApi23 and returns drawables from unwrap unchanged.
     */
    static class Api23Impl extends Api21Impl {
        @Override
        public boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
            return DrawableApi23.setLayoutDirection(drawable, layoutDirection);
        }

        @Override
        public int getLayoutDirection(Drawable drawable) {
            return DrawableApi23.getLayoutDirection(drawable);
        }

        @Override
        public Drawable unwrap(Drawable drawable) {
            return drawable;
        }

        @Override
        public void clearColorFilter(Drawable drawable) {
            drawable.clearColorFilter();
        }
    }

    static {
        // Tests from newest to oldest, so the first threshold met wins. For example, SDK 22 fails
        // the M (23) test and passes LOLLIPOP (21), giving Api21Impl, while SDK 10 fails every
        // test and gets BaseImpl.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            sImpl = new Api23Impl();
        } else if (version >= Build.VERSION_CODES.LOLLIPOP) {
            sImpl = new Api21Impl();
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            sImpl = new Api19Impl();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sImpl = new Api17Impl();
        } else if (version >= Build.VERSION_CODES.HONEYCOMB) {
            sImpl = new Api11Impl();
        } else {
            sImpl = new BaseImpl();
        }
    }
}

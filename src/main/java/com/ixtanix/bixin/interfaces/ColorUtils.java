package com.ixtanix.bixin.interfaces;

import android.graphics.Color;

public final class ColorUtils {

    private static final ThreadLocal<double[]> threadBuffer = new ThreadLocal<double[]>();

    /**
     * Composites {@code color1} over {@code color2}, combining their alpha values.
     */
    public static int blendColors(int color1, int color2) {
        int al = Color.alpha(color1);
        int ar = Color.red(color1);
        int ag = Color.green(color1);
        int ab = Color.blue(color1);

        int bl = Color.alpha(color2);
        int br = Color.red(color2);
        int bg = Color.green(color2);
        int bb = Color.blue(color2);

        // Example: half-alpha red (128,255,0,0) over opaque blue (255,0,0,255) gives alpha 255,
        // red 128, green 0 and blue 127.
        final int rl = combineAlpha(al, bl);
        int rr = blendChannel(ar, al, br, bl, rl);
        int rg = blendChannel(ag, al, bg, bl, rl);
        int rb = blendChannel(ab, al, bb, bl, rl);

        return Color.argb(rl, rr, rg, rb);
    }

    /**
     * Compute a compounded alpha given the alpha values for two elements. The returned
     * value can be used as the opacity for an element containing two children with these
     * respective opacities.
     *
     * @param alphaOne alpha value of first element, in [0,255].
     * @param alphaTwo alpha value of element drawn on top of first element, in [0,255].
     */
    private static int combineAlpha(int alphaOne, int alphaTwo) {
        // Integer math truncates. For two alphas of 128: 127*127/255 = 63, and 255-63 = 192.
        return 255 - (255 - alphaTwo) * (255 - alphaOne) / 255;
    }

    private static int blendChannel(int one, int oneAlpha, int two, int twoAlpha, int outAlpha) {
        // outAlpha is 0 only when both alphas are 0. Returning 0 then avoids division by zero.
        if (outAlpha != 0) {
            return (255 * one * oneAlpha + two * twoAlpha * (255 - oneAlpha)) / (255 * outAlpha);
        }
        return 0;
    }

    /**
     * Utility method to set the alpha value for {@code color} to be
     * {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask clears the old alpha byte. For example, 0xFF112233 with alpha 0x80 becomes
        // 0x80112233.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}

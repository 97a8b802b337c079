/*
 * Blurs a bitmap by averaging each pixel's neighbors within radius, first along rows into a
 * temporary buffer, then along columns back into the pixel array. Returns the blurred bitmap,
 * which is the source only when reuse is set and the source is mutable.
 */
package com.ixtanix.bixin.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（头像背景用）：水平、垂直各做一遍半径为 radius 的盒式模糊。
 */
public class StackBlur {

    /**
     * @param reuse true 时直接在传入的 Bitmap 上模糊（需可修改），否则先复制一份
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuse) {
        // An immutable source is copied even when reuse is true, since getPixels and setPixels
        // need a writable bitmap.
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly a copy, unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Horizontal pass into temp, then vertical pass from temp back into pixels, so no pass
        // reads its own output.
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at edges, so fewer pixels are averaged there: radius 2 at
                // i = 0 averages k = 0 to 2, count 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel is averaged separately with integer division, which truncates, and
                // repacked as ARGB.
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}

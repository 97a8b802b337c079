/*
 * Decodes a local image at the largest power-of-two reduction that still covers the screen in both
 * width and height, reading the bounds first and then the pixels.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取本地图片时按屏幕宽度降采样，避免把原图整张读进内存。
 */
public class BitmapCompressor {

    public static Bitmap decodeSampledBitmap(Context context, String path) {
        int reqWidth = context.getResources().getDisplayMetrics().widthPixels;
        int reqHeight = context.getResources().getDisplayMetrics().heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先只读尺寸，再按需要的大小算出采样率。
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles only while both halved sides still reach the screen; a 4320x7680 image on a
        // 1080x1920 screen gives 1, 2, then 4, decoding 1080x1920. If the bounds cannot be read,
        // the loop is skipped.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

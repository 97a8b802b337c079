/*
 * Small image helpers: turn any Drawable into a Bitmap, and load a URL or local path into an
 * ImageView with Glide.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片工具：Drawable 转 Bitmap，用 Glide 把网址或本地路径的图片载入 ImageView。
 */
public class DrawableUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The Bitmap already inside a BitmapDrawable is returned as is, shared with the drawable
        // rather than copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colors report -1 intrinsic size, so each side is raised to at
        // least 1 and a 1x1 bitmap is drawn.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole bitmap so the drawable fills it when drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        // Glide ties the request to the lifecycle of this context.
        Glide.with(context).load(path).into(imageView);
    }
}

/*
 * Paints a bitmap as a filled circle. A clamped BitmapShader on an anti-aliased paint supplies the
 * pixels, and onBoundsChange fits the shader to the bounds with a scale and an offset. draw then
 * fills the circle inscribed in those bounds.
 */
package com.ixtanix.bixin.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 把 Bitmap 画成圆形的 Drawable（工具栏的头像图标）。
 */
public class CircularBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final int size;

    public CircularBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Both intrinsic sizes use the shorter side of the bitmap, scaled for the display density,
        // so the drawable reports itself as square.
        this.size = Math.min(bitmap.getScaledWidth(res.getDisplayMetrics()), bitmap.getScaledHeight(res.getDisplayMetrics()));
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // 位图按较短边缩放并居中，铺满圆形区域
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The larger ratio makes the bitmap cover the bounds before it is centred. For example, a
        // 200×100 bitmap in 50×50 bounds at the origin scales by max(0.25, 0.5) = 0.5 to 100×50,
        // then shifts by (50 − 100) / 2 = −25 horizontally and 0 vertically.
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        // draw reads this matrix through the paint's shader, so the bounds must be set before
        // drawing; otherwise the shader keeps an identity matrix.
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the pixels outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}

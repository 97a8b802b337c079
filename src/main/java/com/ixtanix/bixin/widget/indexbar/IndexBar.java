/*
 * Draws a column of labels, A to Z and # unless replaced, in equal-height slots of the padded
 * height, and maps touches to those slots. onDraw and onTouchEvent divide the height the same way,
 * so the slot under a finger is the one drawn there. The touched slot is kept in current, drawn in
 * orange and reported to the listener only when it changes. Lifting or cancelling the touch clears
 * it.
 */
package com.ixtanix.bixin.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 侧边字母索引条：竖排显示索引，按下或滑动到某个索引时回调 {@link OnIndexChangedListener}。
 */
public class IndexBar extends View {

    private static final String[] DEFAULT_INDEXS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] indexs = DEFAULT_INDEXS;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Highlighted slot, or -1 when no touch is in progress.
     */
    private int current = -1;
    private OnIndexChangedListener listener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels, so the labels follow the system font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexs(String[] indexs) {
        this.indexs = indexs;
        // Reset because the old slot may not exist in the new array.
        current = -1;
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexs == null || indexs.length == 0) {
            return;
        }
        // Example: 540 px of height, no padding and 27 labels give 20 px slots, so label 3 is
        // centred at y 70.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexs.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexs.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            paint.setColor(i == current ? Color.rgb(0xff, 0x88, 0x00) : Color.DKGRAY);
            // Shifting by half of ascent plus descent centres the glyphs on centerY instead of
            // resting their baseline on it.
            canvas.drawText(indexs[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs == null || indexs.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexs.length;
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamped so a finger dragged past either end still picks the first or last label:
                // with 20 px slots, y 545 gives 27, which becomes 26.
                index = Math.max(0, Math.min(indexs.length - 1, index));
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(indexs[index]);
                    }
                }
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }
}

/*
 * Draws separators between list items: getItemOffsets reserves mSize pixels below or to the right
 * of each item, and onDraw paints a rectangle of that size in the reserved space. Both methods
 * must agree on the side and size, or lines overlap items or leave gaps.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线。orientation 0：行与行之间画横线（竖向列表）；1：列与列之间画竖线（横向列表）。
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Any orientation other than HORIZONTAL_LINE is treated as VERTICAL_LINE.
     */
    public static final int HORIZONTAL_LINE = 0;
    public static final int VERTICAL_LINE = 1;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint;

    public RecyclerViewItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL_LINE) {
            // Every item, including the last, gets mSize pixels of space below it.
            outRect.set(0, 0, 0, mSize);
        } else {
            // Every item gets mSize pixels of space to its right.
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so lines follow the visible items.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL_LINE) {
                // Starts just below the child's bottom margin and spans the width inside the
                // parent's padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                // Starts just right of the child's right margin and spans the height inside the
                // parent's padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}

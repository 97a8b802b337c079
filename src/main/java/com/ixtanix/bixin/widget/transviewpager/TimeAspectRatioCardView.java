/*
 * A CardView whose height is always set from its measured width times a fixed ratio, so the card
 * keeps the same shape at any width.
 */
package com.ixtanix.bixin.widget.transviewpager;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * @describe:固定宽高比的CardView
 */

public class TimeAspectRatioCardView extends CardView {

    /**
     * Height divided by width; it is fixed here and nothing in the class changes it.
     */
    private double aspectRatio = 1.36;

    public TimeAspectRatioCardView(Context context) {
        this(context, null);
    }

    public TimeAspectRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAspectRatioCardView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass settles the width from the parent's constraints, and the height is then
        // derived from that width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the width just measured, e.g. 300 wide gives 408 high.
        double h = this.getMeasuredWidth()*aspectRatio;
        // The second pass uses EXACTLY specs so the card and its children are laid out at the
        // final size. The int cast truncates, so a width of 301 gives 409.36, which becomes 409.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
    }
}

package com.ixtanix.bixin.widget.transviewpager;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * @describe:固定宽高比的CardView
 */

public class TimeAspectRatioCardView extends android.support.v7.widget.CardView {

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
        double h = this.getMeasuredWidth()*aspectRatio;
        this.setMeasuredDimension(this.getMeasuredWidth(), (int) h);
        ViewGroup.LayoutParams layoutParams=this.getLayoutParams();
        layoutParams.height= (int) h;
        this.setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

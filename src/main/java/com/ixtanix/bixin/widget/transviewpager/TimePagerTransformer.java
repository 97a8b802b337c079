/*
 * A ViewPager page transformer that shrinks each page by how far its center sits from the pager's
 * center. It also shifts the page toward the center, by at most a margin converted from dp to
 * pixels. It works from the page's layout position and scroll offset, not from the position
 * argument.
 */
package com.ixtanix.bixin.widget.transviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @describe:ViewPager 的转换
 *
 */

public class TimePagerTransformer implements ViewPager.PageTransformer {

    private int pagerMargin = 14;//pager之间的间距,单位dp

    private int maxTranslateOffsetX;//移动允许的最大值

    private ViewPager viewPager;

    public TimePagerTransformer(Context context) {
        // The dp value is converted once, here, using the screen density.
        maxTranslateOffsetX = dp2px(context, pagerMargin);
    }

    public void setPagerMargin(int pagerMargin) {
        this.pagerMargin = pagerMargin;
    }


    @Override
    public void transformPage(View view, float position) {
        // The pager is cached on the first call, which assumes every page's direct parent is the
        // ViewPager.
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: with a pager 1000 px wide and a page centered at 1500 px, offsetX is 500 and
        // offsetRate is 0.1. The scale is then 0.9, and the page moves 0.1 × max toward the
        // center.
        float offsetRate = (float) offsetX * 0.2f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // The scale reaches zero only when a page is five pager widths away; beyond that the page
        // keeps its previous transform.
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5 = 39.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * A horizontal strip of equal-width text tabs for a ViewPager, with an indicator bar drawn under
 * the current tab. setViewPager builds one tab per adapter page and registers a page listener.
 * That listener stores the position and scroll fraction that onDraw uses to slide the bar between
 * neighbouring tabs, and on selection it recolours the tabs. Tab clicks move the pager. Tabs come
 * from the adapter's count at the moment of the call, so the adapter has to be on the pager by
 * then.
 */
package com.ixtanix.bixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个等宽标签（页标题），点标签翻页；选中页下方画一条指示线，
 * 随翻页滑动，颜色由 {@link TabColorizer} 给出。
 */
public class SlidingTabLayout extends LinearLayout {

    private ViewPager mViewPager;
    private TabColorizer mTabColorizer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private int mSelectedPosition;
    private float mSelectionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so this is needed for the indicator to be painted.
        setWillNotDraw(false);
        // 2dp rounded to pixels, for example 6px at density 3.
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so each call rebuilds the strip.
        removeAllViews();
        mViewPager = viewPager;
        // A null pager leaves an empty strip, and onDraw then draws no indicator.
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the visible scroll, and positionOffset is
                // its fraction toward the next page; onDraw interpolates between them.
                mSelectedPosition = position;
                mSelectionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mSelectedPosition = position;
                mSelectionOffset = 0f;
                updateTabs();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Takes the selection from the pager so the right tab is highlighted before any page
        // event.
        mSelectedPosition = viewPager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setSelected(selected);
            // Unselected tabs are white at 0xCC alpha, about 80% opaque.
            tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#CCFFFFFF"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also returns when the stored position points past the last tab.
        if (getChildCount() == 0 || mSelectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(mSelectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        // For example, with tab 0 at 0–100, tab 1 at 100–200 and offset 0.25, the bar spans
        // 25–125. On the last tab there is no next tab, so the bar stays put.
        if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
            View next = getChildAt(mSelectedPosition + 1);
            left = left + mSelectionOffset * (next.getLeft() - left);
            right = right + mSelectionOffset * (next.getRight() - right);
        }
        // Without a colorizer the bar is white; during a scroll the colour follows the left page.
        mIndicatorPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(mSelectedPosition) : Color.WHITE);
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}

/*
 * A fragment that builds its own view in code: a pager filling a frame, with a row of dots at the
 * bottom right. setData takes the page views and ad infos, wires each page's click, creates one
 * dot per info and installs an adapter over the views. The page listener tracks the current
 * position, refreshes the dots and, in cycle mode, swaps the end copies for real pages. While
 * wheel is on, the auto-advance runnable reposts itself on a main-thread handler, and
 * onDestroyView removes it. setData picks its starting page from mCycle, so setCycle must come
 * first.
 */
package com.ixtanix.bixin.widget.banner;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtanix.bixin.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图 Fragment（在布局里用 &lt;fragment&gt; 声明）：一个 ViewPager 加一排圆点指示器。
 * <p>
 * 循环模式下调用方传入的页面两端各多一张（[末页, 第1页 … 末页, 第1页]），翻到两端的副本时
 * 悄悄跳回对应的真实页，指示器和 ADInfo 按真实页计数。setWheel(true) 时每 setTime 毫秒自动翻一页。
 * 点击页面时回调 {@link AdClickListener#onAdClick}，position 为该页在 ViewPager 中的下标。
 */
public class CycleViewPager extends Fragment {

    private BaseViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private final List<ImageView> mViews = new ArrayList<>();
    private final List<ADInfo> mInfos = new ArrayList<>();
    private final List<View> mIndicators = new ArrayList<>();
    private AdClickListener mListener;
    private boolean mCycle = false;
    private boolean mWheel = false;
    private int mTime = 5000;
    /**
     * An index in the pager's own numbering, which includes the copies in cycle mode.
     */
    private int mCurrentPosition = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // If wheel was turned off or there are fewer than two pages, the runnable returns
            // without reposting and the loop ends.
            if (mWheel && mViewPager != null && mViews.size() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Take five cycle views [copy of C, A, B, C, copy of A]. From C (3) it animates to
                // 4, which the idle handler swaps to 1; if it fires while still on 4, next is 5
                // and wraps to 1, skipping the copy at 0. Without cycle mode it wraps to 0.
                if (next >= mViews.size()) {
                    next = mCycle ? 1 : 0;
                }
                mViewPager.setCurrentItem(next, true);
                mHandler.postDelayed(this, mTime);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mViewPager = new BaseViewPager(inflater.getContext());
        root.addView(mViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(inflater.getContext());
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        root.addView(mIndicatorLayout, params);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在两端的副本上时跳回真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && mViews.size() > 2) {
                    // With those five views, idling on 0 jumps without animation to 3, and idling
                    // on 4 jumps to 1. onPageSelected then records the new position and refreshes
                    // the dots.
                    int last = mViews.size() - 1;
                    if (mCurrentPosition == 0) {
                        mViewPager.setCurrentItem(last - 1, false);
                    } else if (mCurrentPosition == last) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return root;
    }

    public boolean isCycle() {
        return mCycle;
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    /**
     * Uses the pager and the dot row made in onCreateView, so it only works once the view exists.
     * Both lists are copied into the fragment's own lists.
     */
    public void setData(List<ImageView> views, List<ADInfo> list, AdClickListener listener) {
        mListener = listener;
        mViews.clear();
        mViews.addAll(views);
        mInfos.clear();
        mInfos.addAll(list);

        for (int i = 0; i < mViews.size(); i++) {
            final int position = i;
            // position is the pager index, which infoIndex maps to an info; with no infos, clicks
            // are ignored.
            mViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !mInfos.isEmpty()) {
                        mListener.onAdClick(mInfos.get(infoIndex(position)), position, v);
                    }
                }
            });
        }

        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        int size = dp(6);
        // One dot per info, not per view, so in cycle mode the two copies add no dots.
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicatorLayout.addView(dot, params);
            mIndicators.add(dot);
        }

        mViewPager.setAdapter(new BannerAdapter());
        // Cycle mode starts on 1, the first real page. With two or fewer views, cycle handling is
        // off and it starts at 0.
        mCurrentPosition = mCycle && mViews.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(mCurrentPosition, false);
        updateIndicators();
    }

    public void setWheel(boolean wheel) {
        mWheel = wheel;
        // Removing first keeps repeated setWheel(true) calls from queuing several runnables.
        mHandler.removeCallbacks(mWheelRunnable);
        if (wheel) {
            mHandler.postDelayed(mWheelRunnable, mTime);
        }
    }

    public boolean isWheel() {
        return mWheel;
    }

    public void setTime(int time) {
        mTime = time;
        // Restarts the countdown so the new delay applies to the next turn.
        if (mWheel) {
            mHandler.removeCallbacks(mWheelRunnable);
            mHandler.postDelayed(mWheelRunnable, mTime);
        }
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
        // Moves the dots from bottom-right to bottom-centre. It needs onCreateView to have run,
        // because these are the FrameLayout params set there.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.setLayoutParams(params);
    }

    public View getIndicatorLayout() {
        return mIndicatorLayout;
    }

    public BaseViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-advance so it does not keep paging after the view is destroyed.
        mHandler.removeCallbacks(mWheelRunnable);
        super.onDestroyView();
    }

    /**
     * Maps a pager index to an info index. With three infos and five cycle views: 0 → −1 → 2, 1 →
     * 0, 3 → 2 and 4 → 3 → 0. Without cycle mode the index passes through, and values out of range
     * fall to the last or the first info.
     */
    private int infoIndex(int viewPosition) {
        if (mInfos.isEmpty()) {
            return 0;
        }
        int index = mCycle && mViews.size() > 2 ? viewPosition - 1 : viewPosition;
        if (index < 0) {
            index = mInfos.size() - 1;
        } else if (index >= mInfos.size()) {
            index = 0;
        }
        return index;
    }

    private void updateIndicators() {
        int selected = infoIndex(mCurrentPosition);
        for (int i = 0; i < mIndicators.size(); i++) {
            // Each update builds a fresh oval drawable for every dot: the selected dot is white
            // and the rest are half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicators.get(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mViews.get(position);
            // A page view may still have a parent from an earlier adapter, and a View can have
            // only one parent, so it is detached before being added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews for instantiateItem to reuse.
            container.removeView((View) object);
        }
    }

    public interface AdClickListener {
        void onAdClick(ADInfo info, int position, View imageView);
    }
}

/*
 * Hosts a ViewPager whose pages come from FragmentViewPagerAdapter. A SlidingTabLayout strip
 * follows page changes and draws a white indicator. The strip's container scrolls vertically
 * between 0 and its own height as list scroll deltas arrive on the EventBus. Any page swipe forces
 * the strip fully back into view and forwards the same event on the "moveToolbar" tag. The
 * EventBus registration in initData must happen before events on these tags can reach this
 * fragment.
 */
package com.ixtanix.bixin.ui.fragment.generation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.FragmentViewPagerAdapter;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.widget.SlidingTabLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Hosts the tab pager. The tab strip in tabStripContainer slides vertically with list scrolling posted
 * on the "moveSlidingTabLayout" tag.
 */
public class GenerationFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    ViewPager pager;
    SlidingTabLayout slidingTabLayout;
    LinearLayout tabStripContainer;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_generation_layout, container, false);
        pager = mView.findViewById(R.id.main_viewpager);
        slidingTabLayout = mView.findViewById(R.id.sliding_tabs);
        tabStripContainer = mView.findViewById(R.id.ll_sliding_tabs);
        return mView;
    }

    @Override
    public void initData() {
        // 注册
        EventBus.getDefault().register(this);

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        pager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager()));

        slidingTabLayout.setViewPager(pager);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }
        });

        pager.addOnPageChangeListener(this);
    }

    /**
     * 获取底部导航栏高度
     */
    public int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "moveSlidingTabLayout")
    void moveSlidingTabLayout(MessageEvent messageEvent) {
        // Scrolling by -dy and then clamping keeps scrollY in the range 0 to height. With height
        // 120 and scrollY 100, a dy of -50 gives 150, which is clamped to 120. A dy of 300 gives
        // -200, which is clamped to 0.
        tabStripContainer.scrollBy(0,-messageEvent.getDy());

        if(tabStripContainer.getScrollY()<0){
            tabStripContainer.scrollTo(0,0);
        }else if(tabStripContainer.getScrollY()>tabStripContainer.getHeight()){
            tabStripContainer.scrollTo(0,tabStripContainer.getHeight());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A dy of 10000 exceeds any ordinary strip height, so scrollBy goes far negative and the
        // clamp pins scrollY to 0, showing the strip again on every onPageScrolled callback.
        MessageEvent event = new MessageEvent();
        event.setDy(10000);
        moveSlidingTabLayout(event);
        EventBus.getDefault().post(event,"moveToolbar");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

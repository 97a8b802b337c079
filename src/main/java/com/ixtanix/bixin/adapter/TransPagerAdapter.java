/*
 * Serves a list of Fragments to a ViewPager through FragmentStatePagerAdapter. The page count and
 * each page are read from that list as it stands whenever they are asked for.
 */
package com.ixtanix.bixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TransPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public TransPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged discard and re-create
        // all pages, so changes to mFragments appear on screen.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Supplies three GenerationNearFragment tabs, created with indexes 0 to 2 and titled from titles
 * by the same index. Pages stay in the FragmentManager and are toggled rather than removed:
 * instantiateItem shows the fragment that the superclass returns, and destroyItem only hides it
 * without calling the superclass.
 */
package com.ixtanix.bixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixtanix.bixin.ui.fragment.generation.generationchild.GenerationNearFragment;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter{

    //tab数目
    final int PAGE_COUNT = 3;
    private FragmentManager fragmentManager;

    /**
     * Filled by the constructor; getItem builds a fragment only if its slot is still null.
     */
    private Fragment[] fragments = { null, null, null };
    private String titles[] = new String[] { "附近", "最新", "推荐" };

    public FragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragments[0] = GenerationNearFragment.newInstance(0);
        fragments[1] = GenerationNearFragment.newInstance(1);
        fragments[2] = GenerationNearFragment.newInstance(2);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = GenerationNearFragment.newInstance(position);
        }
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
        // instantiate it again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //get the fragment we had use
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments[position];
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}

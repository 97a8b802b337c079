/*
 * Pages through a fixed list of prebuilt views, each a LinearLayout whose first child is an
 * ImageView, and loads the image URL at the same index into that view. instantiateItem adds the
 * page view to the container and destroyItem removes it, so the same view objects are reused as
 * pages come and go. Taps on an image go to the optional OnPagerItemClickListener, along with the
 * page position and the full image list.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtanix.bixin.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播适配器
 */

public class FigureViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;
    private ArrayList<String> mImages;

    private OnPagerItemClickListener mOnPagerItemClickListener;

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        mOnPagerItemClickListener = onPagerItemClickListener;
    }

    public interface OnPagerItemClickListener {
        void onPagerItemClick(ImageView imageView , int position,ArrayList<String> images);
    }


    public FigureViewPagerAdapter(ArrayList<String> mImages,List<View> views, Context context) {
        this.views = views;
        this.context = context;
        this.mImages = mImages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The cast requires every page view to be a LinearLayout with an ImageView as child 0; the
        // listener is set again on each instantiation.
        final ImageView imageView = (ImageView) ((LinearLayout)views.get(position)).getChildAt(0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPagerItemClickListener!=null) {
                    mOnPagerItemClickListener.onPagerItemClick(imageView,position,mImages);
                }
            }
        });
        // When mImages is non-empty it needs an entry for every page index, because position
        // indexes it directly; a null or empty list leaves the images unloaded.
        if (mImages != null && mImages.size() >0){
            DrawableUtils.loadImage(context,mImages.get(position),imageView);
        }
        container.addView(views.get(position));
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return views.get(position);
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

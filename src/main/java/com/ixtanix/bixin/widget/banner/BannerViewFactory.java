/*
 * Returns an image view that fills and crops its bounds, with a Glide load for the url already
 * started into it.
 */
package com.ixtanix.bixin.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 生成轮播图的一页：铺满裁剪的 ImageView，图片按 url 用 Glide 加载。
 */
public class BannerViewFactory {

    public static ImageView create(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}

/*
 * Image loader handed to ImagePicker: loads a local file with Glide into an ImageView at the
 * requested size.
 */
package com.ixtanix.bixin.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker 的图片加载器：用 Glide 把本地图片文件按给定大小载入 ImageView。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The file is decoded to width by height and cropped to fill the view, keeping thumbnails
        // uniform.
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}

package com.ixtanix.bixin.interfaces;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 图片加载完成时 Glide 给出的过渡动画。
 */
public class ImageTransition<R> {

    private final GlideAnimation<R> animation;

    public ImageTransition(GlideAnimation<R> animation) {
        this.animation = animation;
    }

    public GlideAnimation<R> getAnimation() {
        return animation;
    }
}

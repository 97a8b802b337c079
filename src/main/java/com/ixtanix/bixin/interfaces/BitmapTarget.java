package com.ixtanix.bixin.interfaces;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide 加载目标：图片就绪后交给 {@link #onResourceReady(Object, ImageTransition)}。
 */
public abstract class BitmapTarget<Z> extends SimpleTarget<Z> {

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        onResourceReady(resource, wrap(glideAnimation));
    }

    private static <A> ImageTransition<A> wrap(GlideAnimation<A> animation) {
        return new ImageTransition<>(animation);
    }

    public abstract void onResourceReady(Z resource, ImageTransition<? super Z> transition);
}

/*
 * Lets the banner widget load its images through Glide, bound to the application context rather
 * than the context passed in.
 */
package com.lanrivik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrivik.MyApplication;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载
 */

public class GlideImageLoader extends ImageLoader {
    /**
     * path is cast to String, so any other type throws ClassCastException.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(MyApplication.getApplicationCotext()).load((String) path).into(imageView);
    }
}

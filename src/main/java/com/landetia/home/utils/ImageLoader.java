/*
 * Thin wrappers over Glide that load a URL or a resource into an ImageView, each request bound to
 * the lifecycle of the given context.
 */
package com.landetia.home.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    /**
     * placeholder is shown while loading and when url is empty or fails.
     */
    public static void load(Context context, String url, int placeholder, ImageView iv) {
        // placeholder covers loading, error covers a failed load, and fallback covers a null url.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder).into(iv);
    }

    public static void load(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).into(iv);
    }
}

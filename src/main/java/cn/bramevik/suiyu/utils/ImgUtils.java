package cn.bramevik.suiyu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A width asks the image server (OSS) for a copy resized to that
 * many pixels wide; a radius (dp) crops the image to the view and rounds its corners.
 */
public final class ImgUtils {

    private ImgUtils() {
    }

    public static void loadPic(String url, ImageView imageView) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadPic(String url, ImageView imageView, int width) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(resized(url, width)).into(imageView);
    }

    public static void loadPic(String url, float radius, ImageView imageView) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(url).apply(rounded(radius)).into(imageView);
    }

    public static void loadPic(String url, float radius, ImageView imageView, int width) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(resized(url, width)).apply(rounded(radius)).into(imageView);
    }

    public static void loadPic(Bitmap bitmap, float radius, ImageView imageView) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(bitmap).apply(rounded(radius)).into(imageView);
    }

    /** An ID photo, shown whole. */
    public static void loadCertPhoto(String url, ImageView imageView) {
        if (gone(imageView)) return;
        Glide.with(imageView).load(url).apply(new RequestOptions().transform(new FitCenter())).into(imageView);
    }

    /** A screen that is finishing or destroyed takes no load (Glide refuses one for a destroyed activity). */
    private static boolean gone(ImageView imageView) {
        Context context = imageView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static String resized(String url, int width) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static RequestOptions rounded(float radius) {
        int px = ScreenUtils.dp2px(radius);
        if (px <= 0) {
            return new RequestOptions().transform(new CenterCrop());
        }
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px));
    }
}

/*
 * Presents a set of image URLs as a full-screen swipeable pager with a "current/total" title.
 * setImageUrls builds one PhotoView per URL, starts an asynchronous Glide load for each, and hands
 * the views to GalleryAdapter, which keeps them for the pager's lifetime. When a load finishes,
 * the image is redrawn into a bitmap and scaled to the screen width captured at construction
 * before it is shown. Tapping the back icon, the window background or an image dismisses the
 * dialog.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.FixedViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GalleryDialog extends Dialog {

    private Context context;

    private FixedViewPager vpGallery;
    private int screenWidth;
    private TextView tvTitle;

    public GalleryDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gallery, null);

        ImageView ivBack = contentView.findViewById(R.id.iv_back);
        tvTitle = contentView.findViewById(R.id.tv_title);
        vpGallery = contentView.findViewById(R.id.vp_gallery);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        ivBack.setOnClickListener(v -> dismiss());

        Window window = getWindow();
        if (window != null) {

            // Clicks on the full-screen decor view that no child consumes close the dialog,
            // because outside-touch cancel is turned off above.
            window.getDecorView().setOnClickListener(v -> dismiss());

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This is the target width for every loaded image. It is read once, so a later rotation
        // does not change it.
        screenWidth = displayMetrics.widthPixels;
    }

    public void setImageUrls(final List<String> urls) {

        List<PhotoView> photoViews = new ArrayList<>();
        List<String> urlsNew = new ArrayList<>();
        for (String u : urls) {
            // The resize query is appended unconditionally to each URL before loading. The
            // original list is still used for the page count.
            String newUrl = u + "?x-oss-process=image/resize,w_600";
            urlsNew.add(newUrl);
        }

        for (String u : urlsNew) {
            PhotoView photoView = new PhotoView(context);

            // The load is asynchronous. Each PhotoView joins the pager empty and gets its picture
            // later, in whatever order the loads complete.
            Glide.with(context)
                    .load(u)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap = drawableToBitmap(resource);
                            Drawable drawable = resizeBitmapIntoDrawable(bitmap);
                            photoView.setImageDrawable(drawable);
                        }
                    });

            photoViews.add(photoView);
        }
        GalleryAdapter adapter = new GalleryAdapter(photoViews);
        vpGallery.setAdapter(adapter);
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 5 shows "1/5".
                tvTitle.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, urls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener fires only on page changes, so the first page's title is set here.
        tvTitle.setText(String.format(Locale.getDefault(), "%d/%d", 1, urls.size()));
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int minimumWidth = drawable.getIntrinsicWidth();
        int minimumHeight = drawable.getIntrinsicHeight();
        // A drawable reporting itself opaque is drawn into RGB_565 (2 bytes per pixel); anything
        // else goes into ARGB_8888 (4 bytes per pixel) to keep transparency.
        Bitmap bitmap = Bitmap.createBitmap(minimumWidth, minimumHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap, so the drawable fills it exactly at its intrinsic size.
        drawable.setBounds(0, 0, minimumWidth, minimumHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    private Drawable resizeBitmapIntoDrawable(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) screenWidth / width;
        // Height uses the width factor so the aspect ratio holds. For example, a 600x800 image on
        // a 1080 px wide screen scales by 1.8 to 1080x1440. Images narrower than the screen are
        // scaled up too.
        float scaleHeight = scaleWidth;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return new BitmapDrawable(newBitmap);
    }

    /**
     * Serves a fixed list of prebuilt views. Because instantiateItem returns the view itself,
     * isViewFromObject compares by identity.
     */
    class GalleryAdapter extends PagerAdapter {

        private List<PhotoView> views;

        GalleryAdapter(List<PhotoView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view leaves the container but stays in the list, so instantiateItem can add the
            // same instance back when the page returns.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = views.get(position);
            // Tapping an image also dismisses the dialog. The listener is set again each time the
            // page is attached.
            photoView.setOnViewTapListener((view, x, y) -> dismiss());
            container.addView(photoView, 0);
            return photoView;
        }
    }
}

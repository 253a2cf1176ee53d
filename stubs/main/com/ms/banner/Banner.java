/*
 * Stand-in for the com.ms.banner library's Banner, which no registry serves. A ViewPager with one
 * page per item, made by the caller's holders, and a row of indicator dots over its bottom edge.
 */
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** How long each page stays before autoplay turns to the next. */
    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pageViews = new ArrayList<>();
    private List<?> pages = new ArrayList<>();
    private HolderCreator creator;
    private boolean autoPlay;
    private int indicatorSelectedRes;
    private int indicatorUnselectedRes;
    /** 0 hides the indicator; other styles show the dots. */
    private int bannerStyle = 1;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener bannerClickListener;

    /**
     * Autoplay keeps running here while the user touches the pages, whereas the library's Banner
     * pauses it on touch down and resumes it on release.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size());
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** The items, and the creator of the holder that shows each of them. */
    public Banner setPages(List<?> pages, HolderCreator creator) {
        this.pages = pages;
        this.creator = creator;
        return this;
    }

    public Banner setIndicatorRes(int selectedRes, int unselectedRes) {
        indicatorSelectedRes = selectedRes;
        indicatorUnselectedRes = unselectedRes;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Builds the pages from the items and starts autoplay if it is on and there is more than one page. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        handler.removeCallbacks(next);
        pageViews.clear();
        for (int i = 0; i < pages.size(); i++) {
            BannerViewHolder holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), i, pages.get(i));
            pageViews.add(view);
        }
        setPageClicks();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        updateIndicator();
        if (autoPlay && pageViews.size() > 1) handler.postDelayed(next, DELAY_TIME);
        return this;
    }

    public void updateBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        updateIndicator();
    }

    private void updateIndicator() {
        // Every non-zero style shows dots in this stub, whereas the library's number styles show a
        // position counter such as "1/5" instead of dots.
        indicator.setVisibility(bannerStyle != 0 && pageViews.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == viewPager.getCurrentItem() ? indicatorSelectedRes : indicatorUnselectedRes;
            if (res != 0) ((ImageView) indicator.getChildAt(i)).setImageResource(res);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** A tap on a page reports its position. Set, it takes the taps of the page views' roots. */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        bannerClickListener = listener;
        setPageClicks();
    }

    private void setPageClicks() {
        if (bannerClickListener == null) return;
        for (int i = 0; i < pageViews.size(); i++) {
            int position = i;
            pageViews.get(i).setOnClickListener(v -> bannerClickListener.onBannerClick(position));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(next);
        if (autoPlay && pageViews.size() > 1) handler.postDelayed(next, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}

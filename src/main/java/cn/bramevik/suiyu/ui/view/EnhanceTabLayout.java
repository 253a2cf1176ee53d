package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A material TabLayout with text tabs added by title. Unlike TabLayout.setupWithViewPager, the
 * tabs are kept as added: a tab click only moves the pager, and the caller moves the tabs with the
 * pager through a TabLayoutOnPageChangeListener on getTabLayout().
 */
public class EnhanceTabLayout extends LinearLayout {

    private final TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FBB13F"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FBB13F"));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}

/*
 * Shows two footprint lists in tabs. onCreate inflates the layout, binds tabLayout and viewPager,
 * sets the toolbar title, then builds two fragments and two tab labels and ties them to the pager.
 * The tab order and the fragment list order must match, since tab index i shows fragment i.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.adapter.FragmentViewPagerAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.fragment.FootprintApartmentFragment;
import cn.bramevik.suiyu.ui.fragment.FootprintHouseFragment;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FootprintListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.vp_footprint)
    NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint_list);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; setTabWithViewPager then relies on the bound fields being non-null.
        ButterKnife.bind(this);
        setToolbar(R.string.my_footprint);
        setTabWithViewPager();
    }

    private void setTabWithViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FootprintApartmentFragment());
        fragmentList.add(new FootprintHouseFragment());

        // Labels are added in the same order as fragmentList: apartment for
        // FootprintApartmentFragment, then not_whole_apartment for FootprintHouseFragment.
        tabLayout.addTab(getResources().getString(R.string.apartment));
        tabLayout.addTab(getResources().getString(R.string.not_whole_apartment));

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentViewPagerAdapter);

        // Moves the selected tab when the pager's page changes, using the TabLayout that
        // EnhanceTabLayout exposes through getTabLayout.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }

}

/*
 * Builds a two-page appointment list. onCreate inflates the layout, binds views and sets the
 * toolbar, then setTabWithViewPager pairs a fragment list with tab labels. A
 * FragmentViewPagerAdapter serves the fragments to the pager, and a page-change listener moves the
 * tab selection as pages change.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.adapter.FragmentViewPagerAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.fragment.AppointmentApartmentFragment;
import cn.bramevik.suiyu.ui.fragment.AppointmentHouseFragment;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.vp_collection)
    NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
        ButterKnife.bind(this);
        setToolbar(R.string.appointment_list);
        setTabWithViewPager();
    }

    private void setTabWithViewPager() {
        // Fragment order must match the tab order below: position 0 is the apartment page and
        // position 1 the other page, since tabs and pages are linked only by index.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new AppointmentApartmentFragment());
        list.add(new AppointmentHouseFragment());

        tabLayout.addTab(getResources().getString(R.string.apartment));
        tabLayout.addTab(getResources().getString(R.string.not_whole_apartment));

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // The listener is attached to the inner TabLayout returned by getTabLayout, so changing
        // pages updates the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Hosts a two-page pager with HomeFragment on page 0 and KeyListFragment on page 1. Each
 * ChangeCategoryEvent flips the pager to the other page. After each successful key refresh, the
 * fragment re-counts the account's keys and passes count < 5 to setNoScroll. currentItem follows
 * the selected page from both page-change callbacks and category flips.
 */
package com.landetia.home.ui.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landetia.home.R;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.fragment.BaseFragment;
import com.landetia.home.base.mvp_common.CommonContract;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.core.event.ChangeCategoryEvent;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.view.MyViewPager;

/**
 * main
 */
public class MainFragment extends BaseFragment<CommonPresenter> implements CommonContract.View, ViewPager.OnPageChangeListener {

    MyViewPager viewPager;

    HomeFragment homeFragment;
    KeyListFragment keyListFragment;

    int currentItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_fragment_main;
    }

    @Override
    protected void initView(View view) {
        viewPager = view.findViewById(R.id.vp_main);

        // The assignments inside the argument list also keep both page fragments in fields; their
        // argument order fixes home as page 0 and the key list as page 1.
        MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(),
                homeFragment = new HomeFragment(),
                keyListFragment = new KeyListFragment());

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initEventAndData() {

        registerEvent();
    }

    private void registerEvent() {
        // The account is read once at subscription time, so later refresh events count keys for
        // the account that was logged in then.
        String loginAccount = mPresenter.getLoginAccount();

        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(ChangeCategoryEvent.class).subscribe(changeCategoryEvent -> {
           // Toggles between the two pages: 0 becomes 1 and any other index becomes 0.
           viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
           currentItem = viewPager.getCurrentItem();
        }));

        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(refreshKeyEvent -> {
           if (refreshKeyEvent.isSuccess()) {
               int count = mPresenter.getUserKeyCount(loginAccount);
               // For example, 3 keys pass true and 5 or more pass false.
               viewPager.setNoScroll(count < 5);
           }
        }));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentItem = arg0;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Serves a fixed array of page fragments by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
     * only the page on screen in the resumed state.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public MyPagerAdapter(FragmentManager fm, Fragment... fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            if (fragments == null) {
                this.fragments = new Fragment[0];
            }
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}

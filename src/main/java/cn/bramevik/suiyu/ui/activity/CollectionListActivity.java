/*
 * Shows the user's saved items as two tabs, each backed by its own fragment in a pager:
 * CollectionApartmentFragment and CollectionHouseFragment. onCreate binds the views and sets the
 * toolbar before setTabWithViewPager builds the pager and links it to the tabs.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.adapter.FragmentViewPagerAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.fragment.CollectionApartmentFragment;
import cn.bramevik.suiyu.ui.fragment.CollectionHouseFragment;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//我的收藏页面
public class CollectionListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    EnhanceTabLayout tabLayout;

    @BindView(R.id.vp_collection)
    NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        ButterKnife.bind(this);
        setToolbar(R.string.my_collection);
        setTabWithViewPager();
    }

    //配置tabLayout+viewPager
    private void setTabWithViewPager(){
        List<Fragment> fragmentList = new ArrayList<>();
        CollectionApartmentFragment collectionApartmentFragment = new CollectionApartmentFragment();
        CollectionHouseFragment collectionHouseFragment = new CollectionHouseFragment();
        // Fragment order must match the tab order below: index 0 is the apartment fragment under
        // the first tab, index 1 the house fragment under the second.
        fragmentList.add(collectionApartmentFragment);
        fragmentList.add(collectionHouseFragment);
        tabLayout.addTab(getResources().getString(R.string.apartment));
        tabLayout.addTab(getResources().getString(R.string.not_whole_apartment));
        FragmentViewPagerAdapter fragmentAdapter =
                new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps the inner TabLayout's selected tab in step with the pager whenever the page
        // changes.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }
}

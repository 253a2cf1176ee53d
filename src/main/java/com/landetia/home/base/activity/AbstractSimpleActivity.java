package com.landetia.home.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.landetia.home.base.component.ActivityCollector;
import com.landetia.home.utils.KeyBoardUtils;

import java.util.List;

/**
 * Base activity that fixes the setup order in onCreate: layout, registration with
 * ActivityCollector, onViewCreate, onViewCreated, initStatusBar, initToolbar, initEventAndData. It
 * unregisters in onDestroy and closes the keyboard in onStop. Its fragment helpers tag fragments
 * with their class name, so findOrCreateFragment finds what loadFragmentsTransaction added. They
 * switch visibility while capping lifecycles, so only the shown fragment reaches RESUMED.
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    protected AbstractSimpleActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips setContentView, leaving the subclass to build its views
        // itself.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        mActivity = this;
        // Paired with removeActivity in onDestroy, so the collector holds each activity only while
        // it is alive.
        ActivityCollector.getInstance().addActivity(this);
        // 初始化View
        onViewCreate();
        // Runs after onViewCreate, so views exist before a subclass attaches its presenter here.
        onViewCreated();
        // 设置状态栏
        initStatusBar();
        // 初始化ToolBar
        initToolbar();
        // 初始化控件和活动
        initEventAndData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the soft keyboard never stays up over the next screen.
        KeyBoardUtils.closeKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    /**
     * 返回一个用于显示界面的布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void onViewCreate();


    /**
     * mvp框架，在这里调用mvp的attachView()方法
     */
    protected abstract void onViewCreated();

    /**
     * 初始化ToolBar
     */
    protected abstract void initToolbar();

    /**
     * 初始化控件和活动
     */
    protected abstract void initEventAndData();

    /**
     * 初始化状态栏
     */
    protected abstract void initStatusBar();

    /**
     * 查找存在的fragment,不存在则创建一个新的fragment
     *
     * @param fragmentManager
     * @param fragmentClass
     * @param <T>
     * @return
     */
    protected <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        // The tag is the fully qualified class name, the same one loadFragmentsTransaction uses. A
        // fragment the manager restored after recreation is therefore reused instead of
        // duplicated.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            try {
                // Requires a public no-argument constructor; when reflection fails the method
                // returns null, so callers must handle null.
                fragment = fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                fragment = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
        }
        return (T) fragment;
    }

    /**
     * 加载多个同层级Fragment
     *
     * @param containerId 容器id
     * @param showPosition 一开始要显示的位置
     * @param fragmentManager
     * @param fragmentList fragment列表
     */
    protected void loadFragmentsTransaction(int containerId, int showPosition
            , FragmentManager fragmentManager, List<Fragment> fragmentList) {
        // An empty list is rejected. A showPosition outside the list hides every fragment.
        if (fragmentList.size() <= 0) {
            throw new IllegalStateException("fragments must not empty");
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Example: three fragments with showPosition 1. Indexes 0 and 2 are hidden and capped at
        // STARTED; index 1 stays visible and may reach RESUMED.
        for (int i = 0; i < fragmentList.size(); i++) {
            //添加fragment
            Fragment fragment = fragmentList.get(i);
            // Fragments already added are not added again, but their visibility and lifecycle cap
            // are still set.
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getName());
            }

            if (showPosition == i) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // commit() is asynchronous and throws if called after the activity has saved its state.
        transaction.commit();
    }

    /**
     * 显示Fragment，隐藏fragment
     * @param fragmentManager
     * @param showFragment
     * @param hideFragment
     */
    protected void showHideFragmentTransaction(FragmentManager fragmentManager
                                        , Fragment showFragment, Fragment hideFragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(showFragment);
        // Capping the hidden fragment at STARTED sends it onPause while the shown one gets
        // onResume, so fragments can use those callbacks to track visibility.
        transaction.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED);
        transaction.hide(hideFragment);
        transaction.setMaxLifecycle(hideFragment, Lifecycle.State.STARTED);
        transaction.commit();

    }
}

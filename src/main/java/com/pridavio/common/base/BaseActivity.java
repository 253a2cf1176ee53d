/*
 * Base class for data-binding activities. onCreate locks the screen to portrait and registers the
 * activity with AppStack. It then calls initContentView, which binds the layout and runs the hooks
 * in a fixed order: initDataBinding, initObserver, initViews, initListener, doRequest. Subclasses
 * must supply getLayoutId and initViews. ViewModels come from an app scope through ModelManager or
 * from an activity scope through a cached provider. Permission results go to PermissionTools, and
 * activity results go on to visible fragments.
 */
package com.pridavio.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridavio.common.aop.BackpressureClick;
import com.pridavio.common.aop.permission.PermissionTools;
import com.pridavio.common.util.AppStack;
import com.pridavio.common.util.ToastUtils;
import com.pridavio.common.vm.ModelManager;

import java.util.List;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity  implements View.OnClickListener {

    protected T mBinding;
    private ViewModelProvider mActivityProvider;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every push here is matched by the pop in onDestroy, so the stack holds only activities
        // that are still alive.
        AppStack.INSTANCE.push(this);
        // This is set before initContentView so every hook can already use mContext.
        mContext = this;
        initContentView();
    }

    /**
     * 设置布局并依次执行初始化流程
     */
    @CallSuper
    public void initContentView() {
        // A layout id of 0 skips binding, so mBinding stays null. All the hooks still run, so they
        // must allow for a null binding.
        if(getLayoutId()!=0) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        // The binding is set up first, observers before views and listeners, and the request last,
        // so request callbacks find everything wired.
        initDataBinding();
        initObserver();
        initViews();
        initListener();
        doRequest();
    }

    /**
     * 初始化databinfing
     */
    protected void initDataBinding(){

    }

    protected String getStringExtra(String key){
        // This never returns null. It gives "" when there is no intent, or when the extra is
        // missing or empty.
        return getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(key))?getIntent().getStringExtra(key):"";
    }

    protected int getIntExtra(String key,int defValue){
        // The default value is returned both when there is no intent and when the key is absent.
        return getIntent()!=null?getIntent().getIntExtra(key,defValue):defValue;
    }

    protected boolean getBooleanExtra(String key){
        return getIntent()!=null&&getIntent().getBooleanExtra(key,false);
    }

    protected void initObserver(){

    }

    protected abstract void initViews();

    protected void initListener(){

    }

    protected void doRequest(){

    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs after super. Only the permissions and grant results are passed on; the request
        // code is dropped.
        PermissionTools.getInstance().onRequestPermissionsResult(permissions,grantResults);
    }


    protected Activity getSelf(){
        return this;
    }


    /**
     * The cast is unchecked, so a P that does not match the class fails with ClassCastException at
     * the caller.
     */
    protected <P extends ViewModel> P getAppViewModel(Class cls){
        return (P) getAppViewModelProvider().get(cls);
    }


    protected  <P extends ViewModel> P getActivityViewModel(Class cls){
        return (P) getActivityViewModelProvider(this).get(cls);
    }


    protected ViewModelProvider getAppViewModelProvider(){
        return ModelManager.getInstance().getAppViewModelProvider(this);
    }
    protected void showMsg(String msg){
        ToastUtils.showShort(msg);
    }

    protected ViewModelProvider getActivityViewModelProvider(BaseActivity activity) {
        // The provider is created once and cached. Later calls ignore their activity argument and
        // reuse the first one, with its default factory.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(activity, getDefaultViewModelProviderFactory());
        }
        return mActivityProvider;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppStack.INSTANCE.pop(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, two attached fragments with only one user-visible get the result forwarded
        // once; the hidden one is skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) return;
        for (Fragment fragment : fragments) {
            // getUserVisibleHint is true unless it was set to false, so fragments that never touch
            // the hint always receive the result.
            if (fragment.getUserVisibleHint()) {//判断当前Fragment是否可见
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @BackpressureClick
    @Override
    public void onClick(View v) {
    }

    protected void doClick(View v){

    }


    /**
     * Returning 0 leaves the activity without a bound content view.
     */
    protected abstract int getLayoutId();
}

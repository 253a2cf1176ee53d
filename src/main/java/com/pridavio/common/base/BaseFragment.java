/*
 * Base class for data-binding fragments. onCreateView stores the host activity and calls
 * initContentView. That method inflates the binding, sets the lifecycle owner, registers observers
 * and starts the data request, then returns the root view. initViews runs only afterwards. Clicks
 * on views passed to bindClick go through onClick to doOnClick. ViewModels come from app, activity
 * or fragment scope, and the activity and fragment providers are cached after first use. Argument
 * helpers read the fragment's arguments Bundle.
 */
package com.pridavio.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pridavio.common.aop.BackpressureClick;
import com.pridavio.common.util.ToastUtils;
import com.pridavio.common.vm.ModelManager;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment implements View.OnClickListener {

    private ViewModelProvider mFragmentProvider;
    protected FragmentActivity activity;
    protected T mBinding;
    public View rootView;
    private ViewModelProvider mActivityProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Observers and doRequestData have already run by the time initViews is called, which is
        // the reverse of the activity's order.
        rootView = initContentView(inflater, container);
        initViews();
        return rootView;
    }

    protected  <P extends ViewModel> P getAppViewModel(Class cls){
        return (P) getAppViewModelProvider().get(cls);
    }

    protected <P extends ViewModel> P getActivityViewModel(Class cls){
        // The provider is built from getActivity() on the first call only; later calls reuse that
        // cached provider.
        return (P) getActivityViewModelProvider(getActivity()).get(cls);
    }
    protected <P extends ViewModel> P getFragmentViewModel(Class cls){
        return (P) getFragmentViewModelProvider(this).get(cls);
    }

    /**
     * 当前app范围的ViewModelProvider
     */
    protected ViewModelProvider getAppViewModelProvider(){
        return ModelManager.getInstance().getAppViewModelProvider(getActivity());
    }

    /**
     * 当前fragment范围ViewModelProvider
     */
    protected ViewModelProvider getFragmentViewModelProvider(Fragment fragment) {
        if (mFragmentProvider == null) {
            // Only the first fragment passed is used; the provider is cached after that, so later
            // arguments are ignored.
            mFragmentProvider = new ViewModelProvider(fragment);
        }
        return mFragmentProvider;
    }

    /**
     * activity范围ViewModelProvider
     */
    protected ViewModelProvider getActivityViewModelProvider(FragmentActivity activity) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(activity);
        }
        return mActivityProvider;
    }

    /**
     * 初始化databind
     */
    protected View initContentView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container) {
        // An override of startBinding must assign mBinding, because the lines below dereference
        // it.
        startBinding(inflater, container);
        initDataBinding();
        initObserver();
        // initCreateRequestData is a separate hook, so a subclass can override it to delay or skip
        // the first request.
        initCreateRequestData();
        // The root is returned unattached, and the fragment framework adds it to the container.
        return mBinding.getRoot();
    }

    protected NavController nav(){
        return NavHostFragment.findNavController(this);
    }

    protected void bindClick(View... views){
        for (View view:views){
            // Each view's earlier click listener is replaced, so all of them report to this
            // fragment.
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        doOnClick(v);
    }

    //子类重写此方法过滤click
    @BackpressureClick
    protected void doOnClick(View view){

    }

    protected void initCreateRequestData(){
        doRequestData();
    }


    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 请求数据
     */
    public void doRequestData(){
    }

    public void onBackPress(){
        // Back handling is handed to the host activity, so a fragment that is not attached has no
        // activity to call.
        getActivity().onBackPressed();
    }

    protected void startBinding(LayoutInflater inflater,
                                ViewGroup container) {
        // attachToParent is false, because the view returned from onCreateView must not already be
        // in the container.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    }

    protected void initDataBinding(){
        // The fragment itself is the owner, so LiveData in binding expressions updates only while
        // the fragment is started.
        mBinding.setLifecycleOwner(this);
    }

    /**
     * 初始化观察者
     */
    protected void initObserver(){
    }
    protected int getIntExtra(String key, int defValue){
        // The default value is returned when there are no arguments or the key is absent.
        return getArguments()!=null?getArguments().getInt(key,defValue):defValue;
    }

    protected String getStringExtra(String key){
        // This returns "" when there are no arguments, or when the key is absent or maps to null.
        return getArguments()!=null?getArguments().getString(key,""):"";
    }

    protected boolean getBooleanExtra(String key){
        return getArguments()!=null&&getArguments().getBoolean(key,false);
    }
    protected Fragment getFragment(){
        return this;
    }

    protected void showMsg(String msg){
        ToastUtils.showShort(msg);
    }

}

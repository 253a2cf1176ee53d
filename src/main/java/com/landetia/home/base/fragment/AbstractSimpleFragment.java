/*
 * Template for fragments: onCreateView inflates getLayoutId() and passes the view to initView, and
 * later onActivityCreated calls initEventAndData.
 */
package com.landetia.home.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AbstractSimpleFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    /**
     * Runs after onViewCreated, where BaseFragment attaches the presenter, so initEventAndData
     * can already use it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEventAndData();
    }

    /**
     * 返回一个用于显示界面的布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 初始化控件和数据
     */
    protected abstract void initEventAndData();
}

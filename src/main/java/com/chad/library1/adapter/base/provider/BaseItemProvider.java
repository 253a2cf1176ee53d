package com.chad.library1.adapter.base.provider;

import androidx.annotation.Nullable;

import com.chad.library1.adapter.base.BaseQuickAdapter;

/**
 * Row provider base. Only what BaseNodeProvider needs: nothing in the app attaches a provider to an
 * adapter, so getAdapter() has no adapter to return.
 */
public abstract class BaseItemProvider<T> {

    @Nullable
    public BaseQuickAdapter<T, ?> getAdapter() {
        return null;
    }
}

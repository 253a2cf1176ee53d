package com.chad.library1.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library1.adapter.base.entity.MultiItemEntity;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Adapter whose row layout depends on the item: the view type is item.getItemType(), and each
 * type's layout is registered with addItemType (negative types are allowed).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int dataViewType(int dataPosition) {
        return getData().get(dataPosition).getItemType();
    }

    @Override
    int layoutIdOf(int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalArgumentException("No layout added for item type " + viewType);
        }
        return layout;
    }
}

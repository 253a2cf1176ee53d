package com.chad.library1.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library1.adapter.base.entity.node.BaseNode;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Adapter over tree nodes. Only the type is needed here: BaseNodeProvider narrows its adapter to
 * it, and nothing in the app builds one.
 */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {

    protected BaseNodeAdapter(@LayoutRes int layoutResId, @Nullable List<BaseNode> data) {
        super(layoutResId, data);
    }
}

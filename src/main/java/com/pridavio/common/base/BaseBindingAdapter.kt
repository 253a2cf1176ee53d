/*
 * Inflates each row through data binding and hands the binding to subclasses.
 * onCreateDefViewHolder inflates the layout picked by getLayoutResId, lets onCreateBindItem set up
 * the new binding once per holder, and wraps its root view. convert later gets that same binding
 * back from the item view, passes it to onBindItem with the header-adjusted position, and then
 * flushes pending bindings.
 */
package com.pridavio.common.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseViewHolder

/**
 * 自动绑定适配器
 */
abstract class BaseBindingAdapter<P : ViewDataBinding, T>(data: List<T> = ArrayList()) :
    CommonAdapter<T>(data) {

    @CallSuper
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<P>(
            LayoutInflater.from(mContext),
            getLayoutResId(viewType),
            parent,
            false
        )
        onCreateBindItem(binding)

        return BaseViewHolder(binding!!.root)
    }

    @CallSuper
    override fun convert(holder: BaseViewHolder, item: T) {
        super.convert(holder, item)
        val binding = DataBindingUtil.getBinding<P>(holder.itemView)
        // Position is the holder's data position, excluding header views.
        onBindItem(binding, item, holder.layoutPosition - headerLayoutCount, holder)
        // Applies the bindings now instead of on the next frame, so a recycled row never briefly
        // shows the values of the item it held before.
        binding?.executePendingBindings()
    }

    protected open fun onCreateBindItem(binding: P?) {
    }

    /**
     * 绑定数据
     */
    protected abstract fun onBindItem(binding: P?, item: T, position: Int, holder: BaseViewHolder)

    /**
     * 加载布局
     */
    protected abstract fun getLayoutResId(viewType: Int): Int
}

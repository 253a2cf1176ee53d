/*
 * Shows a single-choice list of labels in a popup built on XBasePop. Build() must run first so
 * that initWidget creates mDataList and the adapter. initMenu then refills that list, taking
 * labels from the caller's ItemCallback and marking the default row. A row tap dismisses the
 * popup, updates preCheckIndex, reports the result and redraws the selected state of every row.
 */
package com.pridavio.common.widget.popupwindow

import android.content.Context
import cn.brimetec.chat.kit.widget.ColorBuilder
import com.chad.library.adapter.base.BaseViewHolder
import com.pridavio.common.R
import com.pridavio.common.base.BaseBindingAdapter
import com.pridavio.common.databinding.ItemWindowListBinding
import com.pridavio.common.databinding.WindowGeneralListBinding
import com.pridavio.common.kt.extend.divider
import com.pridavio.common.kt.extend.getDp

class ListPopWindow(context: Context, width: Int = -2) :
    XBasePop<WindowGeneralListBinding>(context, width) {
    private var mCallback: ItemCallback? = null
    private lateinit var mDataList: ArrayList<PopupListItemBean>
    /**
     * Index of the currently checked row, or -1 when none is checked.
     */
    private var preCheckIndex = -1
    /**
     * When true, tapping the checked row again clears the selection; initMenu sets it.
     */
    private var canUncheck = true
    override fun getLayoutRes(): Int = R.layout.window_general_list

    init {
        // 0 is a fully transparent ARGB color.
        setBackgroundColor(0)
    }

    override fun initWidget() {
        mDataList = ArrayList()
        mBinding.rvList.divider(getDp(0.5f), R.color.line_color)
        val adapter = object : BaseBindingAdapter<ItemWindowListBinding, PopupListItemBean>(mDataList) {
            override fun getLayoutResId(viewType: Int): Int {
                return R.layout.item_window_list
            }

            override fun onCreateBindItem(binding: ItemWindowListBinding?) {
                // The title color follows its selected state: text_color_2 normally,
                // color_deep_blue when selected.
                binding?.tvTitle?.setTextColor(
                    ColorBuilder.createColorState(
                        R.color.text_color_2,
                        R.color.color_deep_blue,
                        ColorBuilder.ColorStates.SELECT
                    )
                )
            }

            override fun onBindItem(
                binding: ItemWindowListBinding?,
                item: PopupListItemBean,
                position: Int,
                holder: BaseViewHolder
            ) {
                binding?.tvTitle?.text = item.title
                binding?.tvTitle?.isSelected = item.select
            }
        }
        adapter.setItemClickListener { _, _, pos ->
            dismiss()
            // Example: with preCheckIndex 2 and canUncheck true, tapping row 2 gives -1 and the
            // callback receives null and -1; tapping row 3 instead gives 3 and mDataList[3].
            preCheckIndex = if (preCheckIndex == pos && canUncheck) {
                -1
            } else {
                pos
            }
            mCallback?.onItemCheck(
                if (preCheckIndex == -1) {
                    null
                } else {
                    mDataList[pos]
                }, preCheckIndex
            )
            // Clearing every other flag keeps at most one row shown as selected.
            for ((index, value) in mDataList.withIndex()) {
                value.select = index == preCheckIndex
            }
            adapter.notifyDataSetChanged()
        }
        mBinding.rvList.adapter = adapter
    }

    fun initMenu(
        menus: Array<Any>,
        defaultCheck: Int = 0,
        uncheck: Boolean = false,
        callback: ItemCallback
    ): ListPopWindow {
        mCallback = callback
        mDataList.clear()
        canUncheck = uncheck
        // An out-of-range defaultCheck marks no row, but preCheckIndex still keeps that value.
        preCheckIndex = defaultCheck
        menus.indices.forEach {
            mDataList.add(
                PopupListItemBean(
                    callback.getItemName(menus[it], it),
                    menus[it],
                    it,
                    defaultCheck == it
                )
            )
        }
        mBinding.rvList.adapter?.notifyDataSetChanged()
        return this
    }

    interface ItemCallback {
        fun getItemName(item: Any?, position: Int): String
        fun onItemCheck(data: PopupListItemBean?, position: Int)
    }

    /**
     * Row model: title is the shown label, and select is changed in place on each tap.
     */
    data class PopupListItemBean(
        val title: String,
        //extra参数
        val extra: Any? = null,
        //index 所在位置
        val index: Int,
        var select: Boolean = false
    )
}

/*
 * Shows a bottom list of arbitrary items, with an optional cancel button, and marks one row as
 * checked. The constructor sets the width rate before Build, and initView attaches an adapter over
 * mDatas. initListData later refills that same list, stores the ItemCallback and refreshes the
 * view. The callback supplies each row's label and receives the tapped item, after which the
 * dialog closes.
 */
package com.pridavio.common.widget.dialog

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.pridavio.common.R
import com.pridavio.common.base.BaseBindingAdapter
import com.pridavio.common.databinding.DialogListBinding
import com.pridavio.common.databinding.ItemDialogListBinding
import com.pridavio.common.kt.DrawableBuilder
import com.pridavio.common.kt.extend.divider
import com.pridavio.common.kt.extend.getDp
import com.pridavio.common.kt.extend.setVisible
import com.pridavio.common.kt.extend.setVisibleLight

/**
 * @desc: 列表 dialog
 */
class ListDialog(context: Context, rate: Float = 0.9f, val cancel: Boolean = true) :
    BaseDialog<DialogListBinding>(context) {
    /**
     * Shared with the adapter, so it must be changed in place, never replaced.
     */
    private val mDatas = arrayListOf<Any>()
    /**
     * The position drawn as checked; -1 matches no row.
     */
    private var mCheckIndex = 0
    private var mCallback: ItemCallback? = null

    init {
        // Runs before Build, so this rate is in place when Build sizes the window.
        setRate(rate)
    }

    override fun getResource() = R.layout.dialog_list

    override fun initView() {
        mBinding.tvCancel.setVisible(cancel)
        mBinding.rvList.background = DrawableBuilder.createBackground(R.color.common_front_color_2, radius = 10.getDp())
        mBinding.tvCancel.background = DrawableBuilder.createBackground(R.color.common_front_color_2, radius = 10.getDp())
        mBinding.root.setPadding(0, 0, 0, 10.getDp().toInt())
        mBinding.rvList.divider(1f, R.color.line_color)
        mBinding.tvCancel.setOnClickListener { hideDialog() }
        mBinding.rvList.adapter = object : BaseBindingAdapter<ItemDialogListBinding, Any>(mDatas) {

            override fun getLayoutResId(viewType: Int) = R.layout.item_dialog_list

            override fun onBindItem(
                binding: ItemDialogListBinding?,
                item: Any,
                position: Int,
                holder: BaseViewHolder
            ) {
                binding?.tvTitle?.text = mCallback?.getItemName(item, position)
                // Only the row at mCheckIndex gets ivChecked shown and the blue title color; every
                // other row uses text_color_2.
                binding?.ivChecked?.setVisibleLight(position == mCheckIndex)
                binding?.tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        if (position == mCheckIndex) R.color.btn_color_blue else R.color.text_color_2
                    )
                )
            }
        }.also {
            // A tap reports the item and its position to the callback, then dismisses the dialog.
            it.setItemClickListener { item, _, position ->
                mCallback?.onItemCheck(item, position)
                hideDialog()
            }
        }
    }


    /**
     * Needs Build first because it touches mBinding. The default of -1 leaves every row unchecked,
     * while defalutCheck 2 marks the third item.
     */
    fun initListData(array: Array<Any>, defalutCheck: Int = -1, call: ItemCallback): ListDialog {
        mCheckIndex = defalutCheck
        mCallback = call
        mDatas.clear()
        mDatas.addAll(array)
        // The adapter was attached in initView and already holds mDatas, so a refresh is enough to
        // show the new items.
        mBinding.rvList.adapter?.notifyDataSetChanged()
        return this
    }


    interface ItemCallback {
        fun getItemName(item: Any, position: Int): String
        fun onItemCheck(item: Any, position: Int)
    }

    override fun getGravity() = Gravity.BOTTOM

    override fun getAnimateStyle() = R.style.dialog_translate_animate_style
}

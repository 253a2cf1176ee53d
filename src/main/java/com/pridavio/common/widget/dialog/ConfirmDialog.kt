/*
 * Builds a confirm dialog on the dialog_confirm layout, with a title, a message, a remind line and
 * negative and positive buttons. Build must run before any setter, because each setter writes into
 * mBinding. initView hides the three text views and fixes the width at 72% of the display, and the
 * setters reveal each view again. Both button clicks go through BaseDialog's onClick to doOnClick,
 * which calls the matching listener and then dismisses.
 */
package com.pridavio.common.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.pridavio.common.R
import com.pridavio.common.databinding.DialogConfirmBinding

/**
 * @desc: 确认 dialog
 */
class ConfirmDialog(context: Context) : BaseDialog<DialogConfirmBinding>(context) {

    private var negativeListener: OnClickListener? = null
    private var positiveListener: OnClickListener? = null
    override fun getResource() = R.layout.dialog_confirm

    override fun initListener() {
        addSetOnClickListener(mBinding.tvNegative)
        addSetOnClickListener(mBinding.tvPositive)
    }

    override fun initView() {
        // Runs inside Build before sizing, so this rate sets the window width, and any setRate
        // call made before Build is overwritten.
        setRate(0.72f)
        // The text views start hidden, and each set method reveals its own view.
        mBinding.tvTitle.visibility = View.GONE
        mBinding.tvMsg.visibility = View.GONE
        mBinding.tvRemind.visibility = View.GONE
    }

    override fun doOnClick(v: View?) {
        when (v?.id) {
            R.id.tv_negative -> {
                negativeListener?.onClick()
            }
            R.id.tv_positive -> {
                positiveListener?.onClick()
            }
        }
        // Dismisses on any click that reaches here, even when no listener is set.
        hideDialog()
    }

    fun setTitle(title: String?): ConfirmDialog {
        mBinding.tvTitle.text = title
        mBinding.tvTitle.visibility = View.VISIBLE
        return this
    }

    /**
     * Null or empty text hides the remind line again.
     */
    fun setRemind(title: String?): ConfirmDialog {
        mBinding.tvRemind.text = title
        mBinding.tvRemind.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        return this
    }

    fun setMsg(msg: String?): ConfirmDialog {
        // A null or empty message hides the view and keeps any earlier text.
        if (TextUtils.isEmpty(msg)) {
            mBinding.tvMsg.visibility = View.GONE
        } else {
            mBinding.tvMsg.visibility = View.VISIBLE
            mBinding.tvMsg.text = msg
        }
        return this
    }

    /**
     * Takes a color resource id, not a color value.
     */
    fun setPositiveTextColor(color: Int): ConfirmDialog {
        mBinding.tvPositive.setTextColor(mContext.resources.getColor(color))
        return this
    }

    fun setNegativeTextColor(color: Int): ConfirmDialog {
        mBinding.tvNegative.setTextColor(mContext.resources.getColor(color))
        return this
    }

    fun setRemindTextColor(color: Int): ConfirmDialog {
        mBinding.tvRemind.setTextColor(mContext.resources.getColor(color))
        return this
    }

    fun setNegativeButton(text: String?, listener: OnClickListener?): ConfirmDialog {
        mBinding.tvNegative.text = text
        negativeListener = listener
        return this
    }

    /**
     * Keeps the current button label and replaces only the listener.
     */
    fun setNegativeButton(listener: OnClickListener?): ConfirmDialog {
        val text = mBinding.tvNegative.text as String
        return setNegativeButton(text, listener)
    }

    fun setPositiveButton(text: String?, listener: OnClickListener?): ConfirmDialog {
        mBinding.tvPositive.text = text
        positiveListener = listener
        return this
    }

    fun setPositiveButton(listener: OnClickListener?): ConfirmDialog {
        return setPositiveButton(mBinding.tvPositive.text as String?, listener)
    }

    /**
     * Hides the negative button together with its divider line, leaving only the positive button.
     */
    fun goneNegaButtom(): ConfirmDialog {
        mBinding.tvNegative.visibility = View.GONE
        mBinding.line.visibility = View.GONE
        return this
    }

    interface OnClickListener {
        fun onClick()
    }
}

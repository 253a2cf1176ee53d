/*
 * Shows a progress dialog built from the dialog_progress layout, with reminder text taken from the
 * constructor; its click and listener hooks do nothing.
 */
package com.pridavio.common.widget.dialog

import android.content.Context
import android.view.View
import com.pridavio.common.R
import com.pridavio.common.databinding.DialogProgressBinding

class ProgressDialog(context: Context, private val remind: String) : BaseDialog<DialogProgressBinding>(context) {
    override fun getResource(): Int = R.layout.dialog_progress

    override fun initView() {
        mBinding.tvProgressRemind.text = remind
    }

    override fun doOnClick(v: View?) {

    }

    override fun initListener() {

    }

}

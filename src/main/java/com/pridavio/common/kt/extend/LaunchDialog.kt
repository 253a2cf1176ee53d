/*
 * Keeps one shared progress dialog: each show replaces the reference, so dismiss only hides the
 * latest one, and dismissing before any show does nothing.
 */
package com.pridavio.common.kt.extend

import android.content.Context
import com.pridavio.common.widget.dialog.ProgressDialog

object LaunchDialog {
    lateinit var dialog: ProgressDialog

    /**
     * 显示进度弹出框
     */
    fun showProgressDialog(msg: String, context: Context) {
        dialog = ProgressDialog(context, msg).Build() as ProgressDialog
        dialog.show()
    }

    /**
     * 隐藏进度弹出框
     */
    fun dismissDialog() {
        if (this::dialog.isInitialized && dialog.isShowing()) {
            dialog.hideDialog()
        }
    }
}

/*
 * A Dialog that lets a single listener take over the back key and hides the soft keyboard on
 * dismiss. BaseDialog registers itself as that listener.
 */
package com.pridavio.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * @desc: 自定义dialog
 */
class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var backPressListener: BackPressListener? = null
    var focusHide = true


    /**
     * When a listener is set, it alone decides whether to close; otherwise the default back
     * behavior applies.
     */
    override fun onBackPressed() {
        if (backPressListener != null) {
            backPressListener!!.onBackPress()
        } else {
            super.onBackPressed()
        }

    }

    interface BackPressListener {
        fun onBackPress()
    }

    fun setBackPressListener(l: BackPressListener) {
        backPressListener = l
    }

    fun setEditFocusHideKeybord(isEditFocusHide: Boolean) {
        this.focusHide = isEditFocusHide
    }

    override fun dismiss() {
        // Only a focused TextView triggers hiding, and the hiding runs before super.dismiss while
        // the window token is still valid.
        val focusView = currentFocus
        if (focusView != null && focusView is TextView) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        super.dismiss()
    }

}

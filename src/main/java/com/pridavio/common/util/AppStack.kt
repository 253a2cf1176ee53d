/*
 * Tracks live activities newest-first: push adds at the head, getTopStack reads it, clearUntilOne
 * finishes from the tail, and pop fires the clear callback once the list empties.
 */
package com.pridavio.common.util

import android.app.Activity

import java.util.LinkedList

object AppStack {
    private val mAppStack = LinkedList<Activity>()

    private var clearCallback: (() -> Unit)? = null

    private var mAppStackListener: AppStackListener? = null

    fun push(activity: Activity) = mAppStack.push(activity)

    fun pop(activity: Activity) {
        mAppStack.remove(activity)
        if (mAppStack.size == 0)
            clearCallback?.invoke()
    }

    fun setClearCallback(callback: () -> Unit) {
        clearCallback = callback
    }

    fun clearUntilOne(goProxy: Boolean = false) {
        // Finishes the oldest first and keeps the newest; e.g. after pushing A, B, C, both A and B
        // finish and C stays.
        while (mAppStack.size > 1) {
            mAppStack.removeLast().finish()
        }
        if (goProxy)
            // This runs only when a listener is set: the remaining activity is removed, passed to
            // jumpAfterClear and then finished, so the list ends empty.
            mAppStackListener?.apply {
                val last = mAppStack.removeLast()
                this.jumpAfterClear(last)
                last.finish()
            }
    }

    /**
     * first() throws when the stack is empty.
     */
    fun getTopStack(): Activity = mAppStack.first()

    fun setAppStackListener(listener: AppStackListener) {
        mAppStackListener = listener
    }

    interface AppStackListener {
        fun jumpAfterClear(ac:Activity)
    }

}

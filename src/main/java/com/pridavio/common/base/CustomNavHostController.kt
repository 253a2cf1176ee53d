/*
 * Drops a navigate call that repeats the previous action id within 500 ms, and logs the dropped
 * id; a different id, or the same id after the interval, goes on to NavHostController and resets
 * the stored time and action.
 */
package com.pridavio.common.base

import android.content.Context
import android.os.Bundle

import androidx.navigation.NavHostController

import com.pridavio.common.kt.extend.printLog

class CustomNavHostController(context: Context) : NavHostController(context) {
    private val intervalMillis: Int = 500
    private var mCurrentTime: Long = 0L
    private var mCurrentAction: Int = 0
    private val TAG = "CustomNavHostController"

    override fun navigate(resId: Int, args: Bundle?) {
        val diffTime = System.currentTimeMillis()
        // Example: taps on action X at 0 ms and 300 ms mean the second is dropped; a dropped call
        // leaves mCurrentTime at 0, so a third tap at 600 ms goes through.
        if (diffTime - mCurrentTime < intervalMillis && mCurrentAction == resId) {
            printLog(TAG, "舍弃action:$resId")
            return
        }
        mCurrentTime = diffTime
        mCurrentAction = resId
        super.navigate(resId, args)
    }


}

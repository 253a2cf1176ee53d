/*
 * Starts coroutines on Dispatchers.Default, optionally showing the shared progress dialog first,
 * and switches back to the main thread for UI work.
 */
package com.pridavio.common.kt.extend

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 协程工具类
 */

fun CoroutineScope.launchWithDialog(
    msg: String,
    context: Context?,
    block: suspend CoroutineScope.() -> Unit
) : Job
{
    // The dialog is shown on the caller's thread before the launch and stays open after block
    // ends; hideProgressDialog must be called to close it.
    context?.let {
        LaunchDialog.showProgressDialog(
            msg, it
        )
    }
    return launchDefault(block)
}

fun CoroutineScope.launchDefault(block: suspend CoroutineScope.() -> Unit) : Job
{
    return launch(Dispatchers.Default, block = block)
}

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T
{
    return withContext(Dispatchers.Main, block)
}

fun hideProgressDialog()
{
    LaunchDialog.dismissDialog()
}

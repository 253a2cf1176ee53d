/*
 * Checks Retrofit responses whose body is a ResultEntity: isRealSuccessFul is the base test, and
 * isDataFul and isListFul call it, so each of them also shows the error toast and reacts to a 401
 * code. safeExecute runs a call synchronously and returns null on any exception.
 */
package com.pridavio.common.kt.extend

import android.text.TextUtils
import com.pridavio.common.api.PageResult
import com.pridavio.common.api.ResultEntity
import com.pridavio.common.util.AppStack
import com.pridavio.common.util.ToastUtils
import retrofit2.Call
import retrofit2.Response

fun <T> Response<ResultEntity<T>>?.isRealSuccessFul(): Boolean {
    val httpSuccess = this?.body()?.code

    // Success needs both an HTTP 2xx status and a body code of 0 or 200; a null response or body
    // gives false.
    val successFul = (this?.raw()?.isSuccessful ?: false) && (httpSuccess == 0 || httpSuccess == 200)

    // 公共错误显示
    val errorMessage = this?.body()?.msg ?: "网络错误"

    if (!successFul && !TextUtils.isEmpty(errorMessage)) {
        ToastUtils.showShort(errorMessage)
    }

    if (httpSuccess == 401) {
        AppStack.clearUntilOne(true)
    }

    return successFul
}

fun <T> Response<ResultEntity<T>>?.isDataFul(): Boolean {
    return isRealSuccessFul() && this?.getRealData() != null
}

fun <T> Response<ResultEntity<PageResult<T>>>.isListFul(): Boolean {
    return isDataFul() && this.body()?.data?.list?.isNotEmpty() == true
}

fun <T> Response<ResultEntity<T>>.getRealData(): T? {
    return this.body()?.data
}

fun <T> Call<T>.safeExecute(): Response<T>? {
    return try {
        execute()
    } catch (e: Exception) {
        printLog("测试网络", e.toString())
        null
    }
}

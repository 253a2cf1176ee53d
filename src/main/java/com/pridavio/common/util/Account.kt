/*
 * In-memory holder of the signed-in user's token, id and phone, with a logout reset and phone
 * masking.
 */
package com.pridavio.common.util

import android.text.TextUtils

object Account {
    //当前登录人token
    var token: String = ""

    //当前登录人
    var userId: String = ""

    var phone: String = ""

    var phoneCountryCode: String = ""

    fun clearAccount() {
        token = ""
        userId = ""
        phone = ""
        phoneCountryCode = ""

        // The persisted keys are blanked too, including pwd, while phoneCountryCode is cleared
        // only in memory.
        SPUtils.getInstance().put("token", "")
        SPUtils.getInstance().put("userId", "")
        SPUtils.getInstance().put("phone", "")
        SPUtils.getInstance().put("pwd", "")
    }

    fun getEncryptedNumber(): String {
        if (TextUtils.isEmpty(phone)) return ""
        // E.g. 13812345678 becomes 138****12345678, then removing indices 7 to 10 leaves
        // 138****5678. A phone under 7 characters makes this throw.
        val stringBuilder =
            StringBuilder(phone).insert(3, "****")
        return stringBuilder.removeRange(7, 11).toString()
    }
}

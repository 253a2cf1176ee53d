/*
 * Result-code constants shared by API callers, currently just the login code.
 */
package com.pridavio.common.api

/**
 * Description:结果码
 */
object ResultCode {
    const val CODE_NEED_LOGIN = 401

}

package com.pridavio.common.api

/**
 * The server's envelope: code 0 or 200 is success, 401 a lost login.
 */
data class ResultEntity<T>(val code: Int?, val msg: String?, val data: T?)

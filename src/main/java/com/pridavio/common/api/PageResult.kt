/*
 * Gson holder for a paged response's item list, null when absent.
 */
package com.pridavio.common.api

import com.google.gson.annotations.SerializedName

class PageResult<T> {
    @SerializedName(value = "list", alternate = ["list"])
    var list: List<T>? = null
}

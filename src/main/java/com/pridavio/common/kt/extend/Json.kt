/*
 * putSafe skips null values and ignores put failures, returning the object for chaining; getSafe
 * returns an empty string when get throws.
 */
package com.pridavio.common.kt.extend

import org.json.JSONObject

fun JSONObject.putSafe(name: String, value: Any?) =
    apply {
        val param = value ?: return@apply
        runCatching { put(name, param) }
    }

fun JSONObject.getSafe(name: String): Any? {
    return try {
        get(name)
    } catch (e: Exception) {
        ""
    }
}

/*
 * Builds a JSON request body by letting the caller turn a JsonManager-built JSONObject into the
 * body string.
 */
package com.pridavio.common.api

import com.pridavio.common.kt.JsonManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

object RequestBodyJson {
    fun createBody(callback: JSONObject.() -> String): RequestBody {
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            callback(JsonManager.build().getJson()!!)
        )
    }
}

/*
 * Works as a single shared JSON builder and reader with one lateinit JSONObject for all callers.
 * build() must run before put, get, getValues or getJsonArrayChild, or touching json throws
 * UninitializedPropertyAccessException. getJson, getJsonString and getJsonValues check
 * initialisation first and return null, "" or an empty map. Each build() replaces what any earlier
 * chain had built.
 */
package com.pridavio.common.kt

import android.text.TextUtils
import com.pridavio.common.kt.extend.getSafe
import com.pridavio.common.kt.extend.putSafe
import org.json.JSONArray
import org.json.JSONObject

object JsonManager {

    fun build(): JsonManager {
        json = JSONObject()
        return this
    }

    fun build(value: String): JsonManager {
        json = JSONObject(value)
        return this
    }

    fun put(map: HashMap<String, Any>) = this.apply {
        map.forEach {
            json.put(it.key, it.value.toString())
        }
    }

    /**
     * Unlike JsonBuild, a null value is not skipped: it is stored as the string "null".
     */
    fun put(name: String, value: Any?): JsonManager = this.apply {
        if (value is Boolean) json.putSafe(name, value)
        else json.putSafe(name, value.toString())
    }

    /**
     * The array always has exactly one element, the object the callback returns; the callback also
     * gets this manager, so puts made through it land on the outer object.
     */
    fun putJsonArray(name: String, callback: (JsonManager, JSONObject) -> JSONObject): JsonManager =
        this.apply {
            json.putSafe(name, JSONArray().apply {
                put(callback(this@JsonManager, JSONObject()))
            })
        }


    fun get(data: JSONObject, name: String): Any? {
        // getString throws when name is missing and returns non-string values as text.
        return data.getString(name)
    }


    fun getJson() = if (::json.isInitialized) json else null

    fun getJsonString() = if (::json.isInitialized) json.toString() else ""

    private lateinit var json: JSONObject

    fun getJsonValues(name: String = ""): java.util.HashMap<String, Any?> {
        if (::json.isInitialized) {
            val map = java.util.HashMap<String, Any?>()
            val jsonObject = if (TextUtils.isEmpty(name)) json else json.getJSONObject(name)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                map[key] = jsonObject.getSafe(key)
            }
            return map
        } else return hashMapOf()
    }

    // Replaces the current object with the element at index of the named array
    fun getJsonArrayChild(
        name: String, index: Int
    ): JsonManager {
        // The shared object is replaced for every caller, so later reads see only the array
        // element.
        json =
            JSONObject(JSONArray(json.get(name).toString()).get(index).toString())

        return this
    }


    fun getValues(names: Array<String>): java.util.HashMap<String, Any?> {
        val map = java.util.HashMap<String, Any?>()
        names.forEach {
            if (json.getSafe(it) == null) {
                map[it] = ""
            } else map[it] = json.getSafe(it)
        }
        return map
    }

}

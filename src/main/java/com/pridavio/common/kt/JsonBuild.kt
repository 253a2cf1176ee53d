/*
 * Builds and reads org.json data through one mutable JSONObject held in json. Every put method
 * returns the same builder, so calls can be chained. Nested objects and arrays are filled by
 * callbacks that get a new empty JsonBuild, and the json of the builder they return is attached
 * under the given name. The read methods copy values into HashMaps. getJsonArrayChild swaps json
 * for an array element, so every later put or read on this builder works on that child.
 */
package com.pridavio.common.kt

import android.text.TextUtils
import com.pridavio.common.kt.extend.getSafe
import com.pridavio.common.kt.extend.putSafe
import org.json.JSONArray
import org.json.JSONObject

class JsonBuild(var json: JSONObject = JSONObject()) {

    /**
     * Every value is stored as its toString() text, so here a number or a Boolean becomes a JSON
     * string.
     */
    fun put(map: HashMap<String, Any>) = this.apply {
        map.forEach {
            json.put(it.key, it.value.toString())
        }
    }


    fun put(name: String, value: Any?) = this.apply {
        // A null value adds no key at all; a Boolean keeps its JSON type, and anything else, such
        // as 3, is stored as the string "3".
        value?.let {
            if (value is Boolean) json.putSafe(name, value)
            else json.putSafe(name, value.toString())
        }
    }

    fun put(name: String, callback: (JsonBuild) -> JsonBuild) = this.apply {
        // The json of whichever builder the callback returns is stored, so it should return the
        // builder it was given.
        json.put(
            name, callback(JsonBuild()).json
        )
    }

    fun putJsonArray(
        name: String, callback: (JSONArray, JsonBuild) -> JsonBuild
    ) = this.apply {
        // The JsonBuild handed to the callback is thrown away; only what the callback puts
        // straight into the JSONArray ends up stored.
        json.putSafe(name, JSONArray().also { callback(it, JsonBuild()) })
    }

    fun <T> putJsonArray(
        name: String,
        map: HashMap<String, T>?,
        callback: (key: String, value: T, JsonBuild) -> JsonBuild
    ) = this.apply {
        // A null or empty map adds no key, not even an empty array; element order follows the
        // HashMap's iteration order.
        map?.apply {
            if (size != 0) {
                val jsonArray = JSONArray()
                forEach {
                    jsonArray.put(callback(it.key, it.value, JsonBuild()).json)
                }
                json.putSafe(name, jsonArray)
            }
        }
    }

    fun putJsonArray(
        name: String,
        count: Int?,
        callback: (index: Int, JsonBuild) -> JsonBuild
    ) = this.apply {
        // A null, zero or negative count adds no key; a count of 3 calls the callback with indexes
        // 0, 1 and 2 and stores three objects.
        count?.takeIf {
            it > 0
        }?.let {
            val jsonArray = JSONArray()
            repeat(it) {
                jsonArray.put(callback(it, JsonBuild()).json)
            }
            json.putSafe(name, jsonArray)
        }
    }

    fun get(data: JSONObject?, name: String): Any? {
        return data?.run { this.getSafe(name) }
    }

    fun get(data: String?, name: String): Any? {
        // Null or empty text reads as an empty object; non-empty text that is not valid JSON makes
        // the JSONObject constructor throw.
        return (if (TextUtils.isEmpty(data)) JSONObject() else JSONObject(data)).getSafe(name)
    }

    fun getJsonValues(name: String = ""): java.util.HashMap<String, Any?> {
        val map = java.util.HashMap<String, Any?>()
        // An empty name reads the top-level keys; otherwise getJSONObject throws when the key is
        // missing or does not hold an object.
        val jsonObject = if (TextUtils.isEmpty(name)) json else json.getJSONObject(name)
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            map[key] = jsonObject.getSafe(key)
        }
        return map
    }

    // Replaces the current object with the element at index of the named array
    fun getJsonArrayChild(
        name: String, index: Int
    ): JsonBuild {
        // Goes through strings, so it throws when name is missing, the index is out of range or
        // the element is not an object; the old object is dropped from this builder.
        json =
            JSONObject(JSONArray(json.get(name).toString()).get(index).toString())

        return this
    }

    fun getValues(names: Array<String>): java.util.HashMap<String, Any?> {
        val map = java.util.HashMap<String, Any?>()
        names.forEach {
            // Keys with a null result map to "", so the map has one entry for each requested name.
            if (json.getSafe(it) == null) {
                map[it] = ""
            } else map[it] = json.getSafe(it)
        }
        return map
    }

    /**
     * The argument is changed in place: this builder's non-null top-level values overwrite its
     * keys before its text is returned.
     */
    fun getJsonValueBodyString(json: JSONObject): String {
        for (jsonValue in getJsonValues()) {
            if (jsonValue.value != null) {
                json.putSafe(jsonValue.key, jsonValue.value)
            }
        }
        return json.toString()
    }

}

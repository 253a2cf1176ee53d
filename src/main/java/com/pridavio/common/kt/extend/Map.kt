/*
 * HashMap lookups that yield false or an empty string for absent keys.
 */
package com.pridavio.common.kt.extend

fun<T> HashMap<T, Boolean>.getResult(key: T): Boolean{
    return this[key] ?: false
}

fun HashMap<String, String>.getSafeValue(key: String): String {
    return this[key] ?: ""
}

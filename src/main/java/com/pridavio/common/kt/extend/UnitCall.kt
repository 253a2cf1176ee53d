@file:JvmName("UnitCallKt")

package com.pridavio.common.kt.extend

/*
 * The function forms of the unit and string properties (UnitTransform.kt, Resource.kt), as the
 * widgets and the API client call them.
 */

@JvmName("dpOf")
fun getDp(value: Int): Float = value.dp

@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp

@JvmName("spOf")
fun getSp(value: Int): Float = value.sp

fun Int.getDp(): Float = dp

fun Int.getEditModeDp(): Float = editModeDp

@JvmName("stringOf")
fun getString(res: Int): String = res.string

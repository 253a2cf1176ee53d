/*
 * Resolves colors, drawables and strings from resource ids through the application context,
 * routing colors and drawables through SkinResourcesManager.
 */
package com.pridavio.common.kt.extend

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.pridavio.common.R
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

/**
 * 获取资源颜色
 */
fun getResourceColor(res: Int): Int {
    return SkinResourcesManager.getColor(Utils.getApp(), res)
}

fun getParseColor(color: String): Int {
    return try {
        Color.parseColor(color)
    } catch (e: Exception) {
        // An unparsable value such as "#12" makes parseColor throw, and the skinned white color is
        // returned instead.
        getResourceColor(R.color.white)
    }
}

val Int.skinDrawable: Drawable
    get() {
        return SkinResourcesManager.getDrawable(Utils.getApp(), this)
    }

val Int.skinColor: Int
    get() {
        return SkinResourcesManager.getColor(Utils.getApp(), this)
    }

val Int.string: String
    get() {
        return Utils.getApp().getString(this)
    }

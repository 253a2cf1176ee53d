package com.util.skin.library.res

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resolves colours and drawables for skinnable views. No skin is ever loaded in this app, so every
 * lookup is the app's own resource.
 */
object SkinResourcesManager {

    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    fun getDrawable(context: Context, resId: Int): Drawable = AppCompatResources.getDrawable(context, resId)!!

    fun getColorStateList(context: Context, resId: Int): ColorStateList? =
        AppCompatResources.getColorStateList(context, resId)
}

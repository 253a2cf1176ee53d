package com.util.skinnable.support.compat.res

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Drawables, vector ones included, for the skinnable compat views.
 */
object SkinCompatVectorResources {

    fun getDrawableCompat(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}

/*
 * Gives an ImageView a skinnable source image. loadFromAttributes stores the android:src resource
 * id in mSrcId, and applySkin reloads that id through SkinCompatVectorResources on each call.
 */
package com.util.skinnable.support.compat.helpers

import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView

import com.util.skin.library.helpers.SkinHelper
import com.util.skinnable.support.compat.R
import com.util.skinnable.support.compat.res.SkinCompatVectorResources

/**
 * Load src image
 *
 */
class SkinImageHelper(view: ImageView) : SkinHelper<ImageView>(view) {

    override fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        var array:TypedArray? = null
        try {
            array = mView.context.obtainStyledAttributes(attrs, R.styleable.SkinCompatImageView, defStyleAttr, 0)
            // Unlike the background helper, this overwrites mSrcId with 0 when android:src is
            // absent.
            mSrcId = array.getResourceId(R.styleable.SkinCompatImageView_android_src, 0)
        } finally {
            array?.recycle()
        }

        applySkin()
    }

    override fun applySkin() {
        if (checkResourceIdValid(mSrcId)) {
            val drawable = SkinCompatVectorResources.getDrawableCompat(mView.context, mSrcId)
            // A null drawable keeps the image that is already shown.
            drawable?.let {
                mView.setImageDrawable(it)
            }
        }
    }
}

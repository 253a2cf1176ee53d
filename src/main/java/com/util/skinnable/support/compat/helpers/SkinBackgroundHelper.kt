/*
 * Reads a background drawable resource id from a view's styled attributes and applies it.
 * applySkin resolves the id again through SkinCompatVectorResources on every call, so a skin
 * change can swap the drawable. loadFromAttributes stores the id in mSrcId before calling
 * applySkin.
 */
package com.util.skinnable.support.compat.helpers

import android.util.AttributeSet
import android.view.View

import androidx.core.view.ViewCompat

import com.util.skin.library.R
import com.util.skin.library.helpers.SkinHelper
import com.util.skinnable.support.compat.res.SkinCompatVectorResources

/**
 * targetId picks which index of the SkinBackgroundHelper styleable is read, and defaults to
 * android:background.
 */
class SkinBackgroundHelper(view: View, val targetId: Int = R.styleable.SkinBackgroundHelper_android_background) : SkinHelper<View>(view) {

    override fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = mView.context.obtainStyledAttributes(attrs, R.styleable.SkinBackgroundHelper, defStyleAttr, 0)
        try {
            // mSrcId is only overwritten when the attribute is present, so an absent attribute
            // keeps the existing id instead of writing 0.
            if (array.hasValue(targetId)) {
                mSrcId = array.getResourceId(targetId, 0)
            }
        } finally {
            array.recycle()
        }
        applySkin()
    }

    override fun applySkin() {
        if (!checkResourceIdValid(mSrcId))
            return
        val background = SkinCompatVectorResources.getDrawableCompat(mView.context, mSrcId)
        // A null drawable leaves the current background untouched.
        background?.let {
            // Setting a background can reset the padding, so keep the current one
            val mPaddingLeft = mView.paddingLeft
            val mPaddingTop = mView.paddingTop
            val mPaddingRight = mView.paddingRight
            val mPaddingBottom = mView.paddingBottom
            ViewCompat.setBackground(mView, it)
            mView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom)
        }
    }
}

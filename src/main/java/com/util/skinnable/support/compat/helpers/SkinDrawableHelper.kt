/*
 * Gives an ImageView a skinnable tint. loadFromAttributes stores the android:tint resource id in
 * mSrcId, then applySkin resolves it through SkinResourcesManager to a ColorStateList and sets it
 * as imageTintList.
 */
package com.util.skinnable.support.compat.helpers

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import com.util.skin.library.helpers.SkinHelper
import com.util.skin.library.res.SkinResourcesManager
import com.util.skinnable.support.compat.R

/**
 * Append skin support for the image tint.
 *
 */
class SkinDrawableHelper(view: ImageView) : SkinHelper<ImageView>(view) {

    override fun applySkin() {
        if (checkResourceIdValid(mSrcId)) {
            val colorStateList = SkinResourcesManager.getColorStateList(mView.context, mSrcId)
            // imageTintList exists only from API 21 (Lollipop), so on older devices, or when no
            // list resolves, the tint stays as it was.
            if (colorStateList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mView.imageTintList = colorStateList
           }
        }
    }

    override fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        var array:TypedArray? = null
        try {
            array = mView.context.obtainStyledAttributes(attrs, R.styleable.SkinCompatImageView, defStyleAttr, 0)
            // getResourceId yields 0 when tint is absent, and applySkin then checks that value
            // with checkResourceIdValid.
            mSrcId = array.getResourceId(R.styleable.SkinCompatImageView_android_tint, 0)
        } finally {
            array?.recycle()
        }
        applySkin()
    }

    fun setTintColor(color: ColorStateList) {
    }
}

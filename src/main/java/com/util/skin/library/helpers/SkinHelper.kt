package com.util.skin.library.helpers

import android.util.AttributeSet
import android.view.View

/**
 * Reads a view's skinnable attribute and applies the resource it names.
 */
abstract class SkinHelper<T : View>(protected val mView: T) {

    protected var mSrcId = 0

    fun checkResourceIdValid(id: Int): Boolean = id != 0

    abstract fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int)

    abstract fun applySkin()
}

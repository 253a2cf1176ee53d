package com.util.skin.library.widget

/**
 * Support skin change.
 *
 */
interface SkinSupportable {

    /**
     * Reloads this view's skinnable resources, such as images and colours, from the current skin.
     */
    fun applySkin()

    val skinnable: Boolean
}

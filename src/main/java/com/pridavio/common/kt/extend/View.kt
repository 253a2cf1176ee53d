/*
 * View helpers: two visibility toggles, a divider setup for LinearLayoutCompat and a check for
 * empty TextView text. The toggles differ only in whether a hidden view keeps its layout space.
 * The divider is a DividerDrawable sized by the layout's orientation and colored through the skin
 * resource manager.
 */
package com.pridavio.common.kt.extend

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.pridavio.common.kt.DrawableBuilder
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

/**
 * View有关扩展
 */

/**
 * view gone
 */
fun View.setVisible(b: Boolean) {
    this.visibility = when (b) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

/**
 * view invisible
 */
fun View.setVisibleLight(b: Boolean) {
    this.visibility = when (b) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

/**
 * @param size 期望线的高度，像素大小 对应xml中的drawSize
 * @param color 分割线的颜色
 * @param paddingStart 左侧距离
 * @param paddingEnd 右侧距离
 */
fun LinearLayoutCompat.divider(size: Float, @ColorRes color: Int, paddingStart: Float = 0f, paddingEnd: Float = 0f) {
    // 设置显示模式
    showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
    // 获取当前分割线的方向
    val orientation = orientation
    // 实例化DrawableBuilder.DividerDrawable对象
    dividerDrawable = object : DrawableBuilder.DividerDrawable(
        if (orientation == LinearLayoutCompat.HORIZONTAL) -1f else size,
        if (orientation == LinearLayoutCompat.HORIZONTAL) size else -1f,
        SkinResourcesManager.getColor(Utils.getApp(), color)
    ) {
        // Shrinks the bounds by paddingStart on the left and paddingEnd on the right, truncating
        // to Int; l=0, r=100, paddingStart=16.5 and paddingEnd=8 give 16 and 92.
        override fun setBounds(l: Int, t: Int, r: Int, b: Int) {
            super.setBounds(
                (l + paddingStart).toInt(),
                t,
                ((r - paddingEnd)).toInt(),
                b
            )
        }
    }
}

/**
 * True when the text is null and when it has zero length.
 */
fun TextView.isTextEmpty()= TextUtils.isEmpty(text)

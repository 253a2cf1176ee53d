/*
 * Shows a BasePopupWindow at coordinates worked out from an anchor view's position in its window
 * and from both sizes. gravity defaults to 1, which is center-bottom. Any value other than 1, 2 or
 * 4, View_LEFT included, takes the else branch, which left-aligns the popup below the anchor.
 */
package com.pridavio.common.kt.extend

import android.view.View
import razerdp.basepopup.BasePopupWindow

/**
 * View居中底部
 */

const val View_CENTER_BOTTOM = 1
/**
 * View居中顶部
 */

const val View_CENTER_TOP = 2
/**
 * View左边
 */
const val View_LEFT = 3
/**
 * View右边
 */
const val View_RIGHT = 4

/**
 * @param view 传入指定显示坐标的视图
 * @param gravity 显示的位置，具体查看[View_CENTER_BOTTOM]参数
 * @param defaultWidth 弹窗未测量出宽度时使用的宽度
 * @param defaultHeight 弹窗未测量出高度时使用的高度
 * @param marginWidth 位移距离，位移负数以传递负数进行位移
 * @param marginHeight 位移距离，位移负数以传递负数进行位移
 */
fun BasePopupWindow.showWindowCustomLocation(
    view: View,
    gravity: Int = 1,
    defaultWidth: Int = 0,
    defaultHeight: Int = 0,
    marginWidth: Int = 0,
    marginHeight: Int = 0
) {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    val measuredWidth = view.measuredWidth
    val measuredHeight = view.measuredHeight
    val popMeasuredWidth = contentView.measuredWidth
    val popMeasuredHeight = contentView.measuredHeight
    // Falls back to the default size while the popup content is still unmeasured, because the
    // centering and top placements need its width and height.
    val width = if (popMeasuredWidth == 0) defaultWidth else popMeasuredWidth
    val height = if (popMeasuredHeight == 0) defaultHeight else popMeasuredHeight
    when (gravity) {
        View_CENTER_BOTTOM -> {
            showPopupWindow(
                location[0] + measuredWidth / 2 - width / 2 + marginWidth,
                location[1] + measuredHeight + marginHeight
            )
        }
        View_CENTER_TOP -> {
            showPopupWindow(
                location[0] + measuredWidth / 2 - width / 2 + marginWidth,
                location[1] - height + marginHeight
            )
        }
        // Aligns the popup's right edge with the anchor's right edge; marginWidth is subtracted
        // here, so a positive value moves the popup left. An anchor at x=100 and 200 wide with an
        // 80-wide popup gives x=220.
        View_RIGHT -> {
            showPopupWindow(
                location[0] + measuredWidth - width - marginWidth,
                location[1] + measuredHeight + marginHeight
            )
        }
        else -> {
            showPopupWindow(location[0] + marginWidth, location[1] + measuredHeight + marginHeight)
        }
    }
}

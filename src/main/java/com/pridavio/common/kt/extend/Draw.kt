/*
 * Paint helpers that configure a paint in one call and measure text height in two ways.
 */
package com.pridavio.common.kt.extend

import android.graphics.Paint
import android.graphics.Rect
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

fun Paint.initConfig(
    style: Paint.Style = Paint.Style.FILL,
    textSize: Float = 0f,
    strokeWidth: Float = 0f,
    paintColor: Int = 0,
): Paint {
    this.apply {
        isAntiAlias = true
        setStyle(style)

        // A zero argument leaves the paint's current value; a nonzero color is a resource id
        // resolved through the skin manager.
        if (textSize != 0f) this.textSize = textSize
        if (strokeWidth != 0f) this.strokeWidth = strokeWidth
        if (paintColor != 0) {
            this.color = SkinResourcesManager.getColor(Utils.getApp(), paintColor)
        }
    }
    return this
}

fun Paint.getTextHeight(): Float {
    val rect = Rect()
    this.getTextBounds("资产", 0, "资产".length, rect) //文字范围

    // Text bounds are measured from the baseline with top negative, so top -20 and bottom 2 give
    // 18.
    return (-(rect.bottom + rect.top)).toFloat()
}

fun Paint.getViewHeight(): Float {
    val fontMetrics = fontMetrics
    return fontMetrics.bottom - fontMetrics.top
}

package com.pridavio.common.widget.circle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import androidx.annotation.ColorInt
import com.pridavio.common.kt.extend.dp
import com.pridavio.common.kt.extend.sp

/**
 * Holds the shared paint and path for indicator lines and text, plus the measured text height used
 * to place labels.
 */
abstract class BaseCircleIndicatrixProxy {
    val mPath = Path()
    val mPaint = Paint()
    var mTextHeight = 0f
    var textColor = -0x1

    /**
     * 指示文字距离图形的间距
     */
    val textPadding: Float = 5.dp.toFloat()

    /**
     * 绘制指示器
     *
     * @param centerX   圆心X坐标
     * @param centerY   圆心Y坐标
     * @param left      指示线左边界
     * @param right     指示线右边界
     * @param radius    圆半径
     * @param entry     当前区域
     */
    abstract fun onDrawIndicatrixLine(canvas: Canvas, centerX: Float, centerY: Float, left: Float, right: Float, radius: Float, entry: CircleEntry)

    /**
     * 绘制文字
     *
     * @param endx      结束X坐标
     * @param endY      结束Y坐标
     * @param rightPoint 在圆的左边还是右边 true取right
     * @param entry     当前区域
     */
    abstract fun onDrawIndicatrixText(canvas: Canvas, endx: Float, endY: Float, rightPoint: Boolean, entry: CircleEntry)

    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        // The text size must be set before the bounds are measured below, or the height would be
        // taken at the paint's default size.
        mPaint.textSize = getTextSize()
        val rect = Rect()
        mPaint.getTextBounds("资产", 0, 2, rect)
        // The bounds top is negative above the baseline, so this is the glyph height above the
        // baseline minus its descent, plus 2dp of spacing.
        mTextHeight = -(rect.bottom + rect.top).toFloat() + 2.dp
    }

    fun setTextColor(@ColorInt color: Int?) {
        // A null colour throws here instead of being ignored.
        textColor = color!!
    }

    /**
     * 指示线外圆半径
     */
    fun getOuterRadius(radius: Float): Float {
        return radius + 15.dp
    }

    /**
     * 文字大小
     */
    fun getTextSize(): Float {
        return 10.sp.toFloat()
    }

    open fun onDrawFinish(canvas: Canvas){
        //子类重写该方法实现绘制完毕后的操作
    }
}

/*
 * Draws a pie chart's leader lines and places and draws their labels, with each label's lines
 * stacked so that labels on the same side don't overlap. For each entry, onDrawIndicatrixLine
 * draws a bent line from the slice's mid-angle out to the left or right edge, then calls
 * onDrawIndicatrixText. That method works out the label's Y from the Y chosen for the previous
 * label on that side and queues the label text. onDrawFinish must run once after all entries: it
 * pulls out-of-bounds labels back inside, draws every queued label, and resets the shared state
 * for the next pass.
 */
package com.pridavio.common.widget.circle

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.pridavio.common.R
import com.pridavio.common.kt.extend.getDp
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

/**
 * 画换行指示器
 */
class LineFeedIndicatrixProxy : BaseCircleIndicatrixProxy() {

    //左侧自动绘制文本的Y轴
    private var mAutoLeftY = 0f

    //右侧自动绘制文本的Y轴
    private var mAutoRightY = 0f

    //左侧X坐标
    private var mLeft = 0f

    //右侧X坐标
    private var mRight = 0f

    //当前文本的Y坐标
    private var pointY = 0f

    //用来存放坐标焦点的避免冲突
    private var mLeftTextY = ArrayList<Float>()

    //左侧文本暂存List
    private var mLeftTextList = ArrayList<List<String>>()

    //用来存放坐标焦点的避免冲突
    private var mRightTextY = ArrayList<Float>()

    //右侧文本暂存List
    private var mRightTextList = ArrayList<List<String>>()

    override fun onDrawIndicatrixLine(canvas: Canvas, centerX: Float, centerY: Float, left: Float, right: Float, radius: Float, entry: CircleEntry) {
        mPaint.color = entry.paintColor
        mPaint.style = Paint.Style.STROKE
        mPath.reset()
        // The sides are overwritten on every entry, so onDrawFinish draws all labels against the
        // last values passed in.
        mLeft = left
        mRight = right
        // PI*(start+end)/360 is the mid-angle (start+end)/2 in radians; for start 0 and end 90 it
        // is 45 degrees. The line runs from the circle edge out to getOuterRadius, then
        // horizontally to the side edge.
        val startXOuter = centerX + Math.cos(Math.PI * (entry.startAngle + entry.endAngle) / 360).toFloat() * radius
        val startYOuter = centerY + Math.sin(Math.PI * (entry.startAngle + entry.endAngle) / 360).toFloat() * radius
        val endXOuter = centerX + getOuterRadius(radius) * Math.cos(Math.PI * (entry.startAngle + entry.endAngle) / 360).toFloat()
        val endYOuter = centerY + getOuterRadius(radius) * Math.sin(Math.PI * (entry.startAngle + entry.endAngle) / 360).toFloat()
        mPath.moveTo(startXOuter, startYOuter)
        mPath.lineTo(endXOuter, endYOuter)
        mPath.lineTo(if (startXOuter > centerX) right else left, endYOuter)
        canvas.drawPath(mPath, mPaint)
        onDrawIndicatrixText(canvas, if (startXOuter > centerX) right else left, endYOuter, startXOuter > centerX, entry)
    }

    override fun onDrawIndicatrixText(canvas: Canvas, endx: Float, endY: Float, rightPoint: Boolean, entry: CircleEntry) {
        if (!TextUtils.isEmpty(entry.data)) {
            mPaint.strokeWidth = 1f
            mPaint.style = Paint.Style.FILL
            // Once the right-side stack has run past the bottom, entries past 270 degrees start
            // stacking again from the top.
            if (entry.startAngle > 270f && mAutoRightY > canvas.height) {
                mAutoRightY = 0f
            }
            pointY = if (rightPoint) {
                // A right label whose top lies below the first queued right label keeps its own Y,
                // centred on the line; otherwise getRealY stacks it.
                if (mRightTextY.size > 0 && endY - mTextHeight / 2 > mRightTextY[0]) {
                    endY + mTextHeight / 2
                } else {
                    getRealY(canvas.height.toFloat(), endY, rightPoint)
                }
            } else getRealY(canvas.height.toFloat(), endY, rightPoint)
            if (rightPoint) {
                // Each chosen Y becomes the reference for the next label on that side, which is
                // why entries must arrive in drawing order.
                mAutoRightY = pointY
                mRightTextY.add(pointY)
                mRightTextList.add(entry.data.split("\n"))
            } else {
                mAutoLeftY = pointY
                mLeftTextY.add(pointY)
                mLeftTextList.add(entry.data.split("\n"))
            }
        }
    }

    override fun onDrawFinish(canvas: Canvas) {
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        // A textColor of -1 means no colour was set, so the skin colour is used.
        if (textColor != -1) mPaint.color = textColor else mPaint.color = SkinResourcesManager.getColor(Utils.getApp(), R.color.text_color_1)

        //优化右侧文本，一旦最后一项越界，之后的每一项都依次上移
        var repair = false
        // Walks from the last right label upward. If the last label is below the canvas, it is
        // clamped to the bottom, and each earlier one is lifted to at least one text height above
        // the next. With height 500 and text height 20, [470, 490, 520] becomes [460, 480, 500].
        for (i in mRightTextY.size - 1 downTo 0) {
            if (i == mRightTextY.size - 1 && mRightTextY[i] > canvas.height) {
                repair = true
            }
            if (repair)
                if (i == mRightTextY.size - 1) {
                    mRightTextY[i] = canvas.height.toFloat()
                } else {
                    if (mRightTextY[i] > mRightTextY[i + 1] - mTextHeight) {
                        mRightTextY[i] = mRightTextY[i + 1] - mTextHeight
                    }
                }
        }

        //优化左侧文本，一旦最后一项越界，之后的每一项都依次下移
        var repairLeft = false
        // This is the mirror case for the left side: if the last label is above one text height,
        // it is set just below the top, and earlier labels are pushed down to at least one text
        // height below the next.
        for (i in mLeftTextY.size - 1 downTo 0) {
            if (i == mLeftTextY.size - 1 && mLeftTextY[i] < mTextHeight) {
                repairLeft = true
            }
            if (repairLeft)
                if (i == mLeftTextY.size - 1) {
                    mLeftTextY[i] = mTextHeight + getDp(2)
                } else {
                    if (mLeftTextY[i] < mLeftTextY[i + 1] + mTextHeight) {
                        mLeftTextY[i] = mLeftTextY[i + 1] + mTextHeight
                    }
                }
        }

        //绘制右侧文本
        for (i in mRightTextList.indices) {
            val list = mRightTextList[i]
            for ((j, item) in list.withIndex()) {
                canvas.drawText(
                        item, 0, item.length,
                        mRight + textPadding,
                        mRightTextY[i] - mTextHeight * (list.size + 1) / 2 + mTextHeight * (j + 1),
                        mPaint
                )
            }
        }

        //绘制左侧文本
        for (i in mLeftTextList.indices) {
            val list = mLeftTextList[i]
            for ((j, item) in list.withIndex()) {
                canvas.drawText(
                        item, 0, item.length,
                        mLeft - textPadding - mPaint.measureText(item),
                        mLeftTextY[i] - mTextHeight * (list.size + 1) / 2 + mTextHeight * (j + 1),
                        mPaint
                )
            }
        }


        // Clearing the queues and zeroing the auto Y values is required because a left auto Y of 0
        // makes the next pass's first left label use its own Y.
        mLeftTextY.clear()
        mRightTextY.clear()
        mLeftTextList.clear()
        mRightTextList.clear()

        mAutoLeftY = 0f
        mAutoRightY = 0f
    }

    /**
     * 计算Y坐标
     */
    private fun getRealY(maxY: Float, endY: Float, rightPoint: Boolean): Float {
        var pointY = 0f
        if (rightPoint) {
            // With text height 20, previous right Y 100 and endY 105, 120 is not less than 115, so
            // the label moves to 120. The extra half height then returns 130.
            pointY = if (mAutoRightY + mTextHeight < endY + mTextHeight / 2) endY else {
                mAutoRightY + mTextHeight
            }
        } else {
            pointY = if (mAutoLeftY == 0f) {
                endY
            } else {
                // With previous left Y 200, text height 20 and endY 190, the test fails, so the
                // label goes to 170, returned as 180.
                if (mAutoLeftY - mTextHeight > endY + mTextHeight / 2 && mAutoLeftY - mTextHeight > 0) endY else {
                    mAutoLeftY - mTextHeight * 3 / 2
                }
            }
        }
        return pointY + mTextHeight / 2
    }
}

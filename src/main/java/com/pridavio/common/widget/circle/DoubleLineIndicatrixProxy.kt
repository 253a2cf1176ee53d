/*
 * Draws a leader line from each slice's middle angle out to a left or right x bound, then queues
 * the slice's text, split on newlines, as a two-line label stacked clear of earlier labels on that
 * side. onDrawIndicatrixLine draws the line and hands its end to onDrawIndicatrixText, which
 * stores the y from getRealY and the split lines per side. onDrawFinish clamps overflowing labels,
 * draws each label's first line below its y and its second above, and clears all state, so it must
 * close every pass.
 */
package com.pridavio.common.widget.circle

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.pridavio.common.R
import com.pridavio.common.kt.extend.dp
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

/**
 * 类描述：双行指示线
 */
class DoubleLineIndicatrixProxy : BaseCircleIndicatrixProxy() {

    /**
     * Left and right bounds last given to onDrawIndicatrixLine; all queued labels are aligned to
     * them.
     */
    private var mLeft: Float = 0.toFloat()
    private var mRight: Float = 0.toFloat()
    /**
     * Most recent y queued on each side, used by getRealY as the stacking anchor; 0 means none
     * since onDrawFinish last reset it.
     */
    private var mAutoLeftY: Float = 0.toFloat()
    private var mAutoRightY: Float = 0.toFloat()
    private var pointY = 0f
    private var mLeftTextY = ArrayList<Float>()
    /**
     * Each element holds one entry's text split into lines, matching the y at the same index.
     */
    private var mLeftTextList = ArrayList<List<String>>()
    private var mRightTextY = ArrayList<Float>()
    private var mRightTextList = ArrayList<List<String>>()

    override fun onDrawIndicatrixLine(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        left: Float,
        right: Float,
        radius: Float,
        entry: CircleEntry
    ) {
        // 画笔设置
        mPaint.color = entry.paintColor
        mPaint.style = Paint.Style.STROKE
        mPath.reset()

        this.mLeft = left
        this.mRight = right

        // (start + end) * PI / 360 is the middle angle in radians: a slice from 90 to 180 gives
        // 3PI/4, which points down and left on the canvas.
        val lineRadians = (entry.startAngle + entry.endAngle) * Math.PI
        val startX = centerX + radius * Math.cos(lineRadians / 360).toFloat()
        val startY = centerY + radius * Math.sin(lineRadians / 360).toFloat()
        val pointX = centerX + getOuterRadius(radius) * Math.cos(lineRadians / 360).toFloat()
        val pointY = centerY + getOuterRadius(radius) * Math.sin(lineRadians / 360).toFloat()
        mPath.moveTo(startX, startY)
        mPath.lineTo(pointX, pointY)
        // 指示线是否在右边
        val lineRight = startX > centerX.toFloat()
        val leftPx = if (lineRight) {
            right
        } else {
            left
        }
        mPath.lineTo(leftPx, pointY)
        canvas.drawPath(mPath, mPaint)
        onDrawIndicatrixText(canvas, leftPx, pointY, lineRight, entry)
    }

    override fun onDrawIndicatrixText(
        canvas: Canvas,
        endx: Float,
        endY: Float,
        rightPoint: Boolean,
        entry: CircleEntry
    ) {
        // Empty data leaves the line drawn but queues nothing.
        if (TextUtils.isEmpty(entry.data)) {
            return
        }
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        // 起始角度大于270 并且自动调整的y坐标大于 视图高度，则重置右侧自动调整的y坐标
        if (entry.startAngle > 270 && mAutoRightY > canvas.height) {
            mAutoRightY = 0f
        }
        // 节点左边在左侧，那么调整节点放置的y坐标
        pointY = if (rightPoint) {
            // 如果文本线数组对象有值，重新定位y坐标在右边，如果文本数组的长度为0，则通过getRealY计算
            // 在第一个text线y坐标大于当前指示线的y坐标时，渲染坐标在endY下面，反之在上面
            if (mRightTextY.size > 0) {
                // 如果真实的endY 减去文本高度的一半还是大于第一个text线y坐标，则应该在下面添加
                if (endY - mTextHeight / 2 > mRightTextY[0]) {
                    endY + mTextHeight / 2
                } else {
                    getRealY(canvas.height.toFloat(), endY, rightPoint)
                }
            } else {
                getRealY(canvas.height.toFloat(), endY, rightPoint)
            }
        } else {
            getRealY(canvas.height.toFloat(), endY, rightPoint)
        }
        if (rightPoint) {
            // The new y becomes this side's anchor, so the next entry's getRealY stacks against
            // it.
            mAutoRightY = pointY
            mRightTextY.add(pointY)
            // Split on newline. onDrawFinish reads elements 0 and 1, drawing an empty second line
            // when data has no newline; lines past the second are never drawn.
            mRightTextList.add(entry.data.split("\n"))
        } else {
            mAutoLeftY = pointY
            mLeftTextY.add(pointY)
            mLeftTextList.add(entry.data.split("\n"))
        }
    }

    override fun onDrawFinish(canvas: Canvas) {
        // 提供展示
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        mPaint.color = if (textColor != -1) {
            textColor
        } else {
            SkinResourcesManager.getColor(Utils.getApp(), R.color.text_color_1)
        }
        var index = mRightTextY.size - 1
        // 只有最后一个标签超出画布时，才整体往上调整
        var newy = false
        // Walks the right labels from last to first. Only if the last one is below the bottom is
        // it clamped to the canvas height, and each earlier y capped at one text height above the
        // next: height 400, mTextHeight 20, ys 395, 410 become 380, 400.
        while (index >= 0) {
            if (index == mRightTextY.size-1) {
                newy = mRightTextY[index] > canvas.height//最后一个标签的y坐标比画布的高度还高
            }
            if (newy) {
                if (index == mRightTextY.size-1) {
                    mRightTextY[index] = canvas.height.toFloat()
                } else {
                    if (mRightTextY[index] > mRightTextY[index + 1] -mTextHeight) {
                        mRightTextY[index] = mRightTextY[index + 1] -mTextHeight
                    }
                }
            }
            index--
        }

        var leftIndex = mLeftTextY.size - 1
        // 只有最后一个标签超出画布顶部时，才整体往下调整
        var leftNewy = false
        // Left mirror: when the last left y is under one text height, it becomes mTextHeight +
        // 2.dp, and each earlier y is moved down to at least one text height below the next.
        while (leftIndex >= 0) {
            if (leftIndex == mLeftTextY.size-1) {
                leftNewy = mLeftTextY[leftIndex] < mTextHeight// 该向下展示数据
            }
            if (leftNewy) {
                if (leftIndex == mLeftTextY.size-1) {
                    mLeftTextY[leftIndex] =mTextHeight + 2.dp
                } else {
                    if (mLeftTextY[leftIndex] < mLeftTextY[leftIndex + 1] + mTextHeight) {
                        mLeftTextY[leftIndex] = mLeftTextY[leftIndex + 1] + mTextHeight
                    }
                }
            }
            leftIndex--
        }

        // The first line sits one text height below the stored y and ends exactly at mRight
        // through measureText, so right text stays inside the bound.
        for (j in mRightTextList.indices) {
            canvas.drawText(
                mRightTextList[j][0],
                0,
                mRightTextList[j][0].length,
                mRight - mPaint.measureText(mRightTextList[j][0]),
                mRightTextY[j] + mTextHeight,
                mPaint
            )
            // 第二行文本减去一行文本高度
            val secondLine = mRightTextList[j].getOrElse(1) { "" }
            canvas.drawText(
                secondLine,
                0,
                secondLine.length,
                mRight - mPaint.measureText(secondLine),
                mRightTextY[j] - mTextHeight,
                mPaint
            )
        }

        // Left text starts at mLeft, with the first line one text height below the stored y and
        // the second one text height above it.
        for (j in mLeftTextList.indices) {
            canvas.drawText(
                mLeftTextList[j][0],
                0,
                mLeftTextList[j][0].length,
                mLeft,
                mLeftTextY[j] +mTextHeight,
                mPaint
            )
            val secondLine = mLeftTextList[j].getOrElse(1) { "" }
            canvas.drawText(
                secondLine,
                0,
                secondLine.length,
                mLeft,
                mLeftTextY[j] -mTextHeight,
                mPaint
            )
        }

        // Clears the queue and the anchors for the next pass.
        mLeftTextY.clear()
        mRightTextY.clear()
        mLeftTextList.clear()
        mRightTextList.clear()
        mAutoLeftY = 0f
        mAutoRightY = 0f
    }

    /**
     * 获取真实的y坐标
     * @return Float
     */
    private fun getRealY(maxY: Float, endY: Float, rightPoint: Boolean): Float {
        // j 文字展示的Y偏移量
        var j = endY
        // On the right, endY is kept if the anchor lies more than half a text height above it;
        // otherwise the label goes one text height below the anchor. On the left, endY is kept
        // when there is no anchor, or when the anchor exceeds both endY + 1.5 heights and one
        // height; otherwise the label goes 1.5 heights above the anchor. With mTextHeight 20, left
        // anchor 200 and endY 190: 180 > 200 fails, j is 170, and 180 is returned.
        j = if (rightPoint) {
            //如果自动渲染y坐标 + 文本的高度 小于 小标题占的y坐标，那么y坐标偏移量就在当前点不偏移，反之在原来的基础上面，加多y的坐标值
            if (mAutoRightY + mTextHeight < endY +mTextHeight / 2) {
                endY
            } else {
                mAutoRightY +mTextHeight
            }
        } else if (mAutoLeftY == 0f) {
            endY
        } else {
            //计算当前要插值的y坐标，前提是之前得线已经占领了要插入y坐标的位置
            if (mAutoLeftY - mTextHeight > endY +mTextHeight / 2 && mAutoLeftY - mTextHeight > 0) {
                endY
            } else {
                // 在当前点 往上面推
                mAutoLeftY -mTextHeight * 3 / 2
            }
        }
        return j + mTextHeight / 2
    }
}

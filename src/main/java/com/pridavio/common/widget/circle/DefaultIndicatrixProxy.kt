/*
 * Draws a leader line from each slice's middle angle out to a left or right x bound, and queues
 * that slice's label at a y chosen to clear the labels already queued on that side.
 * onDrawIndicatrixLine draws the line and passes its end point to onDrawIndicatrixText. That
 * method only records the y and the text, and moves the side's anchor; getRealY computes the
 * stacked y. Nothing is written until onDrawFinish, which pulls overflowing labels back onto the
 * canvas, draws all queued text and clears the state, so it must follow each pass of line calls.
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
 * 类描述：指示线代理类
 */
class DefaultIndicatrixProxy : BaseCircleIndicatrixProxy() {

    /**
     * Bounds from the latest onDrawIndicatrixLine call; onDrawFinish places every queued label
     * against these.
     */
    private var mLeft: Float = 0.toFloat()
    private var mRight: Float = 0.toFloat()
    /**
     * y of the last label queued on each side; getRealY stacks against it, and 0 means no anchor
     * since the last reset.
     */
    private var mAutoLeftY: Float = 0.toFloat()
    private var mAutoRightY: Float = 0.toFloat()
    /**
     * Parallel lists: index k of a y list is the baseline for index k of its text list.
     */
    private var mLeftTextY = ArrayList<Float>()
    private var mLeftTextList = ArrayList<String>()
    private var mRightTextY = ArrayList<Float>()
    private var mRightTextList = ArrayList<String>()
    private var pointY: Float = 0f

    override fun onDrawIndicatrixLine(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        left: Float,
        right: Float,
        radius: Float,
        entry: CircleEntry
    ) {
        // 画笔
        mPaint.color = entry.paintColor
        mPaint.style = Paint.Style.STROKE
        mPath.reset()
        this.mLeft = left
        this.mRight = right

        // The angle sum times PI, divided by 360 below, is the middle angle in radians: start 0
        // and end 90 give PI/4. Angles run clockwise on screen because canvas y grows downward.
        val lineRadians = (entry.startAngle + entry.endAngle) * Math.PI
        val startX = centerX + radius * Math.cos(lineRadians / 360).toFloat()
        val startY = centerY + radius * Math.sin(lineRadians / 360).toFloat()
        val pointX = centerX + getOuterRadius(radius) * Math.cos(lineRadians / 360).toFloat()
        // This local shadows the pointY field, which only onDrawIndicatrixText writes.
        val pointY = centerY + getOuterRadius(radius) * Math.sin(lineRadians / 360).toFloat()
        mPath.moveTo(startX, startY)
        mPath.lineTo(pointX, pointY)
        // 指示线是否在右边
        val lineRight = startX > centerX
        val endx = if (lineRight) {
            right
        } else {
            left
        }
        mPath.lineTo(endx, pointY)
        canvas.drawPath(mPath, mPaint)
        onDrawIndicatrixText(canvas, endx, pointY, lineRight, entry)
    }

    override fun onDrawIndicatrixText(
        canvas: Canvas,
        endx: Float,
        endY: Float,
        rightPoint: Boolean,
        entry: CircleEntry
    ) {
        // Entries without text still get a line, but they are not queued, so they take no room in
        // the stacking.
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
            mAutoRightY = pointY
            mRightTextY.add(pointY)
            mRightTextList.add(entry.data)
        } else {
            mAutoLeftY = pointY
            mLeftTextY.add(pointY)
            mLeftTextList.add(entry.data)
        }
    }

    override fun onDrawFinish(canvas: Canvas) {
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        mPaint.color = if (textColor != -1) {
            textColor
        } else {
            SkinResourcesManager.getColor(Utils.getApp(), R.color.text_color_1)
        }
        // The last right label is tested first. Only when it lies below the canvas bottom is it
        // clamped to the height, and each earlier label raised to at most one text height above
        // the next: height 500, mTextHeight 20, ys 470, 490, 520 become 460, 480, 500.
        var i = mRightTextY.size - 1
        // 只有最后一个标签超出画布时，才整体往上调整
        var newy = false
        while (i >= 0) {
            if (i == mRightTextY.size - 1) {
                newy = mRightTextY[i] > canvas.height //最后一个标签的y坐标比画布的高度还高
            }
            if (newy) {
                if (i == mRightTextY.size - 1) {
                    mRightTextY[i] = canvas.height.toFloat()
                } else if (mRightTextY[i] > mRightTextY[i + 1] - mTextHeight) {
                    mRightTextY[i] = mRightTextY[i + 1] - mTextHeight
                }
            }
            i--
        }

        var j = mLeftTextY.size - 1
        // 只有最后一个标签超出画布顶部时，才整体往下调整
        var leftNewy = false
        // Mirror of the right pass: a last left label within one text height of the top moves to
        // mTextHeight + 2.dp, and earlier ones are moved down to at least one text height below
        // the next.
        while (j >= 0) {
            if (j == mLeftTextY.size - 1) {
                leftNewy = mLeftTextY[j] < mTextHeight// 该向下展示数据
            }
            if (leftNewy) {
                if (j == mLeftTextY.size - 1) {
                    mLeftTextY[j] = mTextHeight + 2.dp
                } else if (mLeftTextY[j] < mLeftTextY[j + 1] + mTextHeight) {
                    mLeftTextY[j] = mLeftTextY[j + 1] + mTextHeight
                }
            }
            j--
        }

        for (k in mRightTextList.indices) {
            canvas.drawText(
                mRightTextList[k],
                0,
                mRightTextList[k].length,
                mRight + textPadding,
                mRightTextY[k],
                mPaint
            )
        }

        // measureText right-aligns left labels so each one ends textPadding left of mLeft.
        for (y in mLeftTextList.indices) {
            canvas.drawText(
                mLeftTextList[y],
                0,
                mLeftTextList[y].length,
                mLeft - textPadding - mPaint.measureText(mLeftTextList[y]),
                mLeftTextY[y],
                mPaint
            )
        }

        // Empties the queue and zeroes the anchors so the next pass starts fresh.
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
        // when there is no anchor or there is room above the anchor; otherwise the label goes 1.5
        // heights above it. With mTextHeight 20, right anchor 100 and endY 105: 120 < 115 fails,
        // so j is 120 and 130 is returned.
        j = if (rightPoint) {
            //如果自动渲染y坐标 + 文本的高度 小于 小标题占的y坐标，那么y坐标偏移量就在当前点不偏移，反之在原来的基础上面，加多y的坐标值
            if (mAutoRightY + mTextHeight < endY + mTextHeight / 2) {
                endY
            } else {
                mAutoRightY + mTextHeight
            }
        } else if (mAutoLeftY == 0f) {
            endY
        } else {
            //计算当前要插值的y坐标，前提是之前得线已经占领了要插入y坐标的位置
            if (mAutoLeftY - mTextHeight > endY + mTextHeight / 2 && mAutoLeftY - mTextHeight > 0) {
                endY
            } else {
                // 在当前点 往上面推
                mAutoLeftY - mTextHeight * 3 / 2
            }
        }
        return j + mTextHeight / 2
    }
}

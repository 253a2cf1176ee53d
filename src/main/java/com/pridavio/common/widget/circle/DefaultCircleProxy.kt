/*
 * Base CircleDrawProxy that paints one wedge per entry in cycling colours and then, when there are
 * at least two entries, asks the chart bridge to draw split lines and indicators for each entry
 * before signalling the end of the pass.
 */
package com.pridavio.common.widget.circle

import android.graphics.Canvas
import android.graphics.Paint
import com.pridavio.common.R
import com.pridavio.common.kt.extend.getTextHeight
import com.pridavio.common.kt.extend.initConfig
import com.pridavio.common.kt.extend.sp
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

abstract class DefaultCircleProxy : CircleDrawProxy() {
    protected val mPaint: Paint = Paint().initConfig()

    /**
     * 绘制文字画笔
     */
    protected val mTextPaint: Paint = Paint().initConfig(
        paintColor = R.color.text_color_1,
        textSize = 12.sp.toFloat()
    )

    /**
     * 文字高度
     */
    protected var mTextHeight = mTextPaint.getTextHeight()

    /**
     * 颜色列表
     */
    protected lateinit var mColors: IntArray

    /**
     * 文字颜色
     */
    protected var mTextColor = SkinResourcesManager.getColor(Utils.getApp(), R.color.text_color_1)

    /**
     * 区域列表
     */
    protected var mCircleEntryList: ArrayList<CircleEntry> = ArrayList()

    /**
     * 中心文字
     */
    protected var mText = ""


    override fun onDrawInlineCircle(canvas: Canvas?) {
        // Zero or one entry returns early, so a single full region gets no split lines, indicators
        // or drawFinish.
        if (mCircleEntryList.isEmpty() || mCircleEntryList.size <= 1) {
            //只有一个区域
            return
        }
        for (item in mCircleEntryList) {
            mBridge?.drawArea(canvas, item)
        }
        mBridge.drawFinish(canvas)
    }

    override fun onDrawTopOfCircle(canvas: Canvas?, centerX: Float, centerY: Float, radius: Float) {

    }

    override fun onDrawProxy(canvas: Canvas?, centerX: Float, centerY: Float, radius: Float) {
        if (mCircleEntryList.isNotEmpty()) {
            for (i in mCircleEntryList.indices) {
                val item = mCircleEntryList[i]

                if (item.startAngle != item.endAngle) {
                    //当两个角度相等 即数据为0 不绘制
                    mPaint.color = mColors[i % mColors.size]
                    // useCenter true closes each arc through the centre, forming a wedge; the
                    // sweep is endAngle minus startAngle in degrees.
                    canvas?.drawArc(
                        centerX - radius, centerY - radius,
                        centerX + radius, centerY + radius,
                        item.startAngle, item.endAngle - item.startAngle, true, mPaint
                    )
                }

            }
        }
    }
}

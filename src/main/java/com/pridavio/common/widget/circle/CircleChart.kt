/*
 * Draws a pie or ring chart: a CircleDrawProxy set through setDrawProxy paints the sectors into an
 * offscreen layer, then calls back through a bridge for each entry so the chart can erase split
 * lines and a centre hole with a transparent SRC_OUT paint and hand indicator drawing to the
 * indicatrix proxy picked by a layout attribute. Until setDrawProxy is called nothing is drawn and
 * measurement adds no extra size.
 */
package com.pridavio.common.widget.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.pridavio.common.R
import com.pridavio.common.kt.extend.dp
import com.util.skin.library.res.SkinResourcesManager
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class CircleChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * 绘图proxy
     */
    private lateinit var mProxy: CircleDrawProxy

    /**
     * 圆半径
     */
    private var mRadius = 0f

    /**
     * 中心空白圆半径
     */
    private var mInlineRadius = 0f

    /**
     * 分隔线宽度
     */
    private var mSplitWidth = 0f

    /**
     * 是否显示指示器
     */
    private var mShowIndicatrix = false

    /**
     * Share of the free space beside the circle that indicator lines may use, clamped to 0..1 in
     * init.
     */
    private var mIndicatrixLengthPercent = 0F

    private val mIndicatrixTextColor: Int

    private val mIndicatrixProxy: BaseCircleIndicatrixProxy

    /**
     * Transparent paint whose stroke width is the split width; with SRC_OUT set during onDraw it
     * clears layer pixels instead of painting them.
     */
    private val mPaint = Paint()
    
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleChart)
        mRadius = array.getDimension(R.styleable.CircleChart_circle_radius, 20.dp)
        mInlineRadius = array.getDimension(R.styleable.CircleChart_circle_inline_radius, 0f)
        mSplitWidth = array.getDimension(R.styleable.CircleChart_circle_split_width, 0f)
        mShowIndicatrix = array.getBoolean(R.styleable.CircleChart_circle_show_indicatrix, false)
        mIndicatrixLengthPercent = array.getFloat(R.styleable.CircleChart_circle_indicatrix_length_percent, 0.5f)
        val drawables = array.getResourceId(R.styleable.CircleChart_circle_indicatrix_text_color, -1)
        mIndicatrixTextColor = if (drawables != -1) SkinResourcesManager.getColor(context, drawables) else SkinResourcesManager.getColor(context, R.color.text_color_1)
        val style = array.getInt(R.styleable.CircleChart_circle_indicatrix_style, 1)
        // Style 2 and 3 select the line-feed and double-line proxies; 1 and any other value fall
        // back to the default proxy.
        mIndicatrixProxy = when(style) {
            2 -> LineFeedIndicatrixProxy()
            3 -> DoubleLineIndicatrixProxy()
            else -> DefaultIndicatrixProxy()
        }
        mIndicatrixProxy.setTextColor(mIndicatrixTextColor)
        mIndicatrixLengthPercent = max(0f, min(1f, mIndicatrixLengthPercent))
        array.recycle()
        mPaint.apply {
            isAntiAlias = true
            strokeWidth = mSplitWidth
            color = 0
        }
    }

    fun setDrawProxy(proxy: CircleDrawProxy) {
        mProxy = proxy
        proxy.setChartBridge(object : CircleDrawProxy.CircleChartBridge {
            override fun drawArea(canvas: Canvas, item: CircleEntry) {
                if (item.startAngle == item.endAngle) {
                    //数据为0 不绘制
                    return
                }
                // Radial lines from the centre to the rim at both sector edges; angles are degrees
                // clockwise from the positive x axis, as in drawArc, so 90 gives (centerX, centerY
                // + mRadius).
                if (mSplitWidth != 0f) {
                    //画线切割
                    val startX = centerX + mRadius * cos(item.startAngle * Math.PI / 180).toFloat()
                    val startY = centerY + mRadius * sin(item.startAngle * Math.PI / 180).toFloat()
                    canvas.drawLine(centerX, centerY, startX, startY, mPaint)
                    val endX = centerX + mRadius * cos(item.endAngle * Math.PI / 180).toFloat()
                    val endY = centerY + mRadius * sin(item.endAngle * Math.PI / 180).toFloat()
                    canvas.drawLine(centerX, centerY, endX, endY, mPaint)
                }
                if (mShowIndicatrix) {
                    if (!mProxy.onDrawIndicatrixIntercept(item)) {
                        //执行是否拦截 根据实际情况 如果指示器颜色太多 可以不绘制
                        val leftBoundary = indicatrixLeftBoundary
                        val rightBoundary = indicatrixRightBoundary
                        //指示器
                        mIndicatrixProxy.onDrawIndicatrixLine(canvas, centerX, centerY, leftBoundary, rightBoundary, mRadius, item)
                    }
                }
            }

            override fun drawFinish(canvas: Canvas) {
                mIndicatrixProxy.onDrawFinish(canvas)
            }

        })
        proxy.setDataObserver {
            invalidate()
        }
    }

    /**
     * With width 300, radius 50 and percent 0.5, start is 100 and the left bound is 50; percent 1
     * reaches 0, percent 0 stays on the circle edge.
     */
    private val indicatrixLeftBoundary: Float
        get() {
            val start = centerX - mRadius
            return start - start * mIndicatrixLengthPercent
        }
    private val indicatrixRightBoundary: Float
        get() {
            val end = centerX + mRadius
            // Same example: end is 200, so the right bound is 200 + 100 * 0.5 = 250.
            return end + (measuredWidth - end) * mIndicatrixLengthPercent
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // EXACTLY keeps the size from super; any other mode asks for the circle diameter plus the
        // proxy's extra width, or only the diameter if no proxy is set yet.
        val width: Int = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredWidth
        } else {
            (circleWidth + if (::mProxy.isInitialized) mProxy.expandWidht else 0F).toInt()
        }
        val height: Int = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredHeight
        } else {
            (circleHeight + if (::mProxy.isInitialized) mProxy.expandHeight else 0F).toInt()
        }
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        if (::mProxy.isInitialized) {
            // The offscreen layer confines the SRC_OUT erasing to the chart's own pixels rather
            // than whatever is already on the canvas beneath.
            val saveCount = canvas?.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            mProxy.onDrawProxy(canvas, centerX, centerY, mRadius)
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            mProxy.onDrawInlineCircle(canvas)
            if (mInlineRadius > 0) {
                canvas?.drawCircle(centerX, centerY, mInlineRadius, mPaint)
            }
            mProxy.onDrawTopOfCircle(canvas, centerX, centerY, mRadius)
            mPaint.xfermode = null
            canvas?.restoreToCount(saveCount!!)
        }
    }

    private val circleWidth: Float
        get() = 2 * mRadius
    private val circleHeight: Float
        get() = 2 * mRadius

    private val centerX: Float
        get() = (measuredWidth / 2).toFloat()

    /**
     * Integer division happens before toFloat: height 200, paddingTop 20, paddingBottom 0 gives
     * 110; centerX ignores horizontal padding.
     */
    private val centerY: Float
        get() = ((measuredHeight + paddingTop - paddingBottom) / 2).toFloat()

}

/*
 * Draws a bar chart as a custom view. Layout attributes set counts, spacing, colors and direction
 * at construction, then initTitle supplies axis labels and setDrawProxy supplies a
 * BarGraphDrawProxy that draws the bars and decides whether top and dashed lines appear. Each
 * onDraw paints the axis and grid lines, then the labels, then hands the geometry to the proxy, so
 * bars sit on top of the grid. One shared Paint is reused for lines and text, so each drawing step
 * sets its own color and path effect first.
 */
package com.pridavio.common.widget.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.pridavio.common.R
import com.pridavio.common.kt.extend.getDp
import com.pridavio.common.kt.extend.getSp
import com.util.skin.library.res.SkinResourcesManager

/**
 * @description: 主要用于绘制柱状图
 *
 */

class BarGraphChart(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * With this direction value, labels run along a bottom baseline and the proxy gets the
     * vertical span from getTopY to getBottomY.
     */
    private val HORI_BAR = 1

    /**
     * Any direction other than HORI_BAR takes the second branch everywhere: a vertical axis at
     * mHoriStartMargin, with labels stacked down its left side.
     */
    private val VERT_BAR = 2

    //进行分段处理
    private var mLevel: Int = 0
    /**
     * Raw cap code from the attributes; setDrawProxy maps 1, 2 and 3 to BUTT, ROUND and SQUARE,
     * and any other value to BUTT.
     */
    private var mCapType: Int = 0
    /**
     * Negated sum of the sample text bounds' top and bottom, used to shift labels vertically.
     */
    private var mTextHeight: Float = 0f
    private var mViewHeight: Float = 0f

    /**
     * Spacing passed to the proxy together with the bar width; this class never reassigns it.
     */
    private val defaultBarPadding = getDp(3)


    private var mBarPadding = defaultBarPadding

    //数值x轴个数
    private var mCount: Int = 0

    //数值与数值之间的间隔
    private var mMargin: Float = 0f

    //柱状数值的宽度
    private var mBarWidth: Float = 0f

    //起始的边距
    private var mStartMargin: Float = 0f

    //自定义title的高度
    private var mCustomTitleHeight: Float = 0f

    //自定义文字的颜色
    private var mTextColor: Int = 0

    private var mLineColor: kotlin.Int = 0

    /**
     * Overrides the attribute line color; it only shows on the next draw, since no invalidate is
     * requested here.
     */
    fun initLineColor(lineColor: Int) {
        this.mLineColor = lineColor
    }

    private var mTitleTextSize: Float = 0f

    private lateinit var mPaint: Paint

    private lateinit var mProxy: BarGraphDrawProxy

    //默认y轴
    private var mDirection: Int = 0

    //如果方向为x轴的时候的起始坐标
    private var mHoriStartMargin: Float = 0f

    //是否数值的时候居中显示
    private var mGravity: Boolean = false

    // 如果方向是左右的时候，单根Bar的长度
    private var mMaxLength : Float = 0f


    /**
     * Must run after the attributes are read, because it copies the text color and size into the
     * paint and derives mTextHeight and mViewHeight from that size.
     */
    private fun initPaint() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = mTextColor
        mPaint.textSize = mTitleTextSize
        val fontMetrics = mPaint.fontMetrics
        val rect = Rect()
        mPaint.getTextBounds("资产", 0, 2, rect)
        mTextHeight = -(rect.bottom + rect.top).toFloat()
        //获取高度
        mViewHeight = fontMetrics.bottom - fontMetrics.top
    }

    //x轴的名字
    private var mTitles: Array<out String>? = null

    init {
        // Every attribute has a default, for example two values, 20dp spacing, 5dp bar width and
        // HORI_BAR direction when unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarGraphChart)
        mCount = typedArray.getInt(R.styleable.BarGraphChart_graph_count, 2)
        mMargin = typedArray.getDimension(R.styleable.BarGraphChart_graph_bar_margin, getDp(20))
        mBarWidth = typedArray.getDimension(R.styleable.BarGraphChart_graph_bar_width, getDp(5))
        mStartMargin = typedArray.getDimension(R.styleable.BarGraphChart_graph_start_margin, getDp(5))
        mCustomTitleHeight = typedArray.getDimension(R.styleable.BarGraphChart_graph_custom_title_height, getDp(0))
        mCapType = typedArray.getInt(R.styleable.BarGraphChart_graph_bar_paint_cap, 1)
        mLevel = typedArray.getInt(R.styleable.BarGraphChart_graph_level, 1)
        // Color resource ids are resolved to colors through SkinResourcesManager once, at
        // construction.
        mTextColor = SkinResourcesManager.getColor(context,typedArray.getResourceId(R.styleable.BarGraphChart_graph_title_color, R.color.text_color_1))
        mLineColor = SkinResourcesManager.getColor(context,typedArray.getResourceId(R.styleable.BarGraphChart_graph_line_color, R.color.text_color_2))
        mTitleTextSize = typedArray.getDimension(R.styleable.BarGraphChart_graph_title_size, getSp(10))
        mDirection = typedArray.getInt(R.styleable.BarGraphChart_graph_bar_direction, HORI_BAR)
        mHoriStartMargin = typedArray.getDimension(R.styleable.BarGraphChart_graph_bar_hori_margin_start, getDp(0))
        mGravity = typedArray.getBoolean(R.styleable.BarGraphChart_graph_gravity_center,false)
        mMaxLength = typedArray.getDimension(R.styleable.BarGraphChart_graph_bar_maxlength,getDp(0))
        typedArray.recycle()
        initPaint()
    }

    /**
     * 初始化标题
     *
     * @param title x轴标题
     */
    fun initTitle(vararg title: String) {
        // Copies the varargs; a non-null mTitles also makes getBottomY reserve label space instead
        // of using mCustomTitleHeight.
        mTitles = Array(title.size) { title[it] }
        //需要加载后才能进行重新计算
        post {
            if (mGravity) {
                mStartMargin = (measuredHeight - (mTitles!!.size - 1) * mMargin)/2
            }
        }
    }

    /**
     * 设置绘制逻辑代理
     *
     * @param proxy 绘制逻辑代理类
     */
    fun setDrawProxy(proxy: BarGraphDrawProxy) {
        mProxy = proxy
        val capType = when (mCapType) {
            1 -> {
                Paint.Cap.BUTT
            }
            2 -> {
                Paint.Cap.ROUND
            }
            3 -> {
                Paint.Cap.SQUARE
            }
            else -> {
                Paint.Cap.BUTT
            }
        }
        // Bar styling is pushed to the proxy only here, which relies on the init block having
        // already loaded the attribute values.
        mProxy.setDrawProperty(capType, mBarWidth, mBarPadding)
        // The proxy triggers redraws through this callback.
        mProxy.setDataObserver {
            invalidate()
        }
    }


    override fun onDraw(canvas: Canvas) {
        //先绘制线条
        drawLine(canvas)
        drawTitle(canvas)

        // Until setDrawProxy is called, only the axis lines and labels are drawn.
        if (::mProxy.isInitialized) {
            if (mDirection == HORI_BAR) {
                mProxy.onDraw(canvas, getTopY(), getBottomY(), mStartMargin, mMargin, mBarWidth, mBarPadding,mCustomTitleHeight)
            } else {
                // The other mode passes the axis x and the view width as the horizontal span, with
                // mMaxLength as the single-bar length.
                mProxy.onDraw(
                    canvas,
                    mHoriStartMargin,
                    measuredWidth.toFloat(),
                    mStartMargin,
                    mMargin,
                    mBarWidth,
                    mMaxLength
                )
            }
        }
    }

    /**
     * 绘制线条信息
     *
     * @param canvas 画布
     */
    private fun drawLine(canvas: Canvas?) {
        //然后绘制x轴的线条
        mPaint.color = mLineColor
        // Reset so that a dashed effect left from a previous draw does not stay on the shared
        // paint.
        mPaint.pathEffect = null;
        if (mDirection == HORI_BAR) {
            val bottomY = getBottomY()
            // Solid baseline at getBottomY across the full width; the proxy may ask for a matching
            // top line.
            canvas?.drawLine(0f, bottomY, measuredWidth.toFloat(), getBottomY(), mPaint)

            //绘制topLine
            if (::mProxy.isInitialized) {
                if (mProxy.drawTopLine()) {
                    canvas?.drawLine(0f, getTopY(), measuredWidth.toFloat(), getTopY(), mPaint)
                }
            }
        } else {
            val startX = mHoriStartMargin
            canvas?.drawLine(startX, 0f, startX, canvas.height.toFloat(), mPaint)
        }
        if (::mProxy.isInitialized) {
            if (mProxy.drawDashLine()) {
                //绘制虚线
                mPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f);
                // Dashed lines split the span into mLevel equal bands, starting from the top. For
                // example, mLevel 4 with top 2 and bottom 202 gives lines at 2, 52, 102 and 152,
                // while the baseline stays solid; mLevel 0 draws none.
                for (i in 0 until mLevel) {
                    canvas?.drawLine(
                        0f,
                        getTopY() + (getBottomY() - getTopY()) * i / mLevel,
                        measuredWidth.toFloat(),
                        getTopY() + i * (getBottomY() - getTopY()) / mLevel,
                        mPaint
                    )
                }
            }
        }
        // Cleared so the tick marks drawn in drawTitle come out solid.
        mPaint.pathEffect = null;
    }


    /**
     * 进行文字绘制
     *
     * @param canvas
     */
    private fun drawTitle(canvas: Canvas?) {
        // Without titles nothing is drawn; sIndex stays 0, so every title is drawn.
        if (mTitles == null || mTitles!!.isEmpty()) return
        val sIndex = 0
        val size = mTitles!!.size
        mPaint.color = mTextColor
        if (mDirection == HORI_BAR) {
            // The label baseline sits near the bottom edge, inside the 1.2 line heights that
            // getBottomY leaves free.
            val y = getMeasuredHeight() - mTextHeight / 10
            for (i in sIndex until size) {
                val textX = mStartMargin + i * mMargin
                val measureText = mTitles!![i]
                // Centers each label horizontally on its slot x, which is mStartMargin + i *
                // mMargin.
                val startX = textX - mPaint.measureText(measureText) / 2
                canvas?.drawText(measureText, 0, measureText.length, startX, y, mPaint)
                //绘制下面垂直线
                canvas?.drawLine(textX, getBottomY(), textX, getBottomY() + mViewHeight / 10, mPaint)
            }
        }else{
           val startX = mHoriStartMargin
            for (i in sIndex until size) {
                // Adding half of mTextHeight roughly centers the label vertically on its slot y.
                val startY = mStartMargin + i * mMargin + mTextHeight / 2
                // Shrinks the font for each label so it fits left of the axis; the reduced size
                // stays on the shared paint afterwards.
                val textSize = getAutoSize(mTitleTextSize, mHoriStartMargin, mTitles!![i])
                mPaint.textSize = textSize
                val measureText = mTitles!![i]
                //文字长度需要动态调整
                val textX = startX - mPaint.measureText(measureText)- getDp(2)
                canvas?.drawText(measureText, 0, measureText.length, textX, startY, mPaint)
            }
        }
    }


    /**
     * 获取能在起始坐标内放下文字的字体大小
     */
    private fun getAutoSize(textSize: Float, start: Float, text: String): Float {
        // Recursively shrinks the size in 2px steps until the text width no longer exceeds start.
        // For example, if size 30 measures 96px against a start of 80, it tries 28, then 26, and
        // so on until one fits.
        mPaint.textSize = textSize
        return if ((start - mPaint.measureText(text)) < 0) {
            getAutoSize(textSize - 2, start, text)
        } else {
            textSize
        }
    }

    private fun getTopY(): Float {
        // Fixed 2dp inset from the top, used as the upper end of the bar span and of the dashed
        // grid.
        return getDp(2)
    }

    private fun getBottomY(): Float {
        // With titles, 1.2 line heights are kept below the baseline for labels; without them,
        // mCustomTitleHeight is kept instead.
        return if (mTitles != null) {
            measuredHeight - mViewHeight * 1.2f
        } else {
            measuredHeight - mCustomTitleHeight
        }
    }
}

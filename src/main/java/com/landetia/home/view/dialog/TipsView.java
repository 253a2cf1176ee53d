/*
 * Draws a fixed 140dp square tip panel: a rounded background, a glyph for the current status
 * (cross, tick, two turning arcs or an exclamation mark) and one line of centred text. setStatus
 * and setTips store their value and invalidate, and onDraw reads them together with the size saved
 * in onSizeChanged. While the status is loading, each onDraw posts another invalidate after
 * frameRate ms and advances timer, so the arcs keep turning until the status changes. Other
 * statuses draw once, and non-empty text from setTips replaces the status's default string.
 */
package com.landetia.home.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.landetia.home.R;
import com.landetia.home.utils.DisplayUtils;

public class TipsView extends View {

    private int WIDTH;
    private int HEIGHT;

    public static int STATUS_UNKNOWN = -1;
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_ERROR = 1;
    public static int STATUS_WARNING = 2;
    public static int STATUS_LOADING = 3;

    /**
     * Delay in ms between loading frames; 10 ms allows about 100 redraws a second.
     */
    private int frameRate = 10; // 刷新频率（毫秒）
    /**
     * Loading frame counter; each frame turns the arcs by 5 degrees.
     */
    private int timer = 0; // 当前帧数

    private int mCurrentStatus = STATUS_UNKNOWN; // 当前状态
    private String mTips;

    private int mColor;
    private int mBgColor;

    private RectF mBgRectF;
    private Paint mBgPaint;
    private Paint mPaint;
    private Paint mCirclePaint;
    private Paint mTextPaint;


    public TipsView(Context context) {
        this(context,null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Colours come from the tipsColor and tipsBgColor attributes, defaulting to white on
        // black; the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipsView);
        mColor = typedArray.getColor(R.styleable.TipsView_tipsColor, Color.WHITE);
        mBgColor = typedArray.getColor(R.styleable.TipsView_tipsBgColor, Color.BLACK);
        typedArray.recycle();
        init();
    }
    /**
     * Posts the loading redraw. It is created in init on the thread that builds the view.
     */
    private Handler canvasHandler;

    private void init(){
        canvasHandler = new Handler();
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(mBgColor);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Glyph strokes are 6dp thick with round caps; this paint also fills the warning dot.
        mPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 6));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 3));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mColor);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DisplayUtils.dp2px(getContext(), 14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // Ignores the parent's measure specs: the view is always 140dp on each side, so WIDTH
        // equals HEIGHT.
        setMeasuredDimension(
                DisplayUtils.dp2px(getContext(), 140),
                DisplayUtils.dp2px(getContext(), 140)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WIDTH = w;
        HEIGHT = h;
        // Rebuilt on every size change and filled with rounded corners by onDraw.
        mBgRectF = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mBgRectF,
                DisplayUtils.dp2px(getContext(), 6),
                DisplayUtils.dp2px(getContext(), 6),
                mBgPaint);

        // 绘制文字
        String text = "";
        // Glyph coordinates are fractions of WIDTH and HEIGHT. At 420 px square the cross spans x
        // 156 to 264 and y 108 to 216.
        if (mCurrentStatus == STATUS_ERROR){
            text = getContext().getString(R.string.uidt_tips_error);
            // 绘制叉号
            canvas.drawLine(
                    WIDTH * 5.2f / 14,
                    HEIGHT * 9f / 35,
                    WIDTH * 8.8f / 14,
                    HEIGHT * 9f / 35 + WIDTH * 1.8f / 7,
                    mPaint);
            canvas.drawLine(
                    WIDTH * 5.2f / 14,
                    HEIGHT * 9f / 35 + WIDTH * 1.8f / 7,
                    WIDTH * 8.8f / 14,
                    HEIGHT * 9f / 35,
                    mPaint);
        }else if (mCurrentStatus == STATUS_SUCCESS){
            // 绘制勾号
            canvas.drawLine(
                    WIDTH * 2.6f / 7,
                    HEIGHT * 9f / 35 + WIDTH * 0.9f / 7,
                    WIDTH * 2.6f / 7 + WIDTH * 5.4f / 70,
                    HEIGHT * 9f / 35 + WIDTH * 7.2f / 35,
                    mPaint);
            // Together with the stroke above it forms a tick. At 420 px the short leg goes from
            // (156, 162) to (188.4, 194.4), where this longer leg starts and rises to (264, 120).
            canvas.drawLine(
                    WIDTH * 2.6f / 7 + WIDTH * 5.4f / 70,
                    HEIGHT * 9f / 35 + WIDTH * 7.2f / 35,
                    WIDTH * 8.8f / 14,
                    HEIGHT * 10f / 35,
                    mPaint);

            text = getContext().getString(R.string.uidt_tips_success);
        }else if (mCurrentStatus == STATUS_LOADING){
            // 开启延时绘制
            canvasHandler.postDelayed(runnable, frameRate);

            // The outer arc's start moves forward 5 degrees per frame and it sweeps 150 degrees
            // backwards, e.g. timer 18 starts it at 270. The redraw posted just above keeps frames
            // coming only while this branch runs.
            float startAngle = 180 + timer * 5; // 起始角（随帧数递增）
            float sweepAngle = -150f; // 扫过角
            canvas.drawArc(WIDTH * 54f / 140,
                    HEIGHT * 39f / 140,
                    WIDTH * 86f / 140,
                    HEIGHT * 71f / 140,
                    startAngle, sweepAngle, false, mCirclePaint);

            // The inner arc turns the opposite way and spans 90 degrees. At 420 px the outer arc's
            // box is x 162 to 258, y 117 to 213, and the inner one's is x 183 to 231, y 144 to
            // 186.
            float startAngle2 = 225 - timer * 5;
            float sweepAngle2 = 90f; // 扫过角
            canvas.drawArc(WIDTH * 61f / 140,
                    HEIGHT * 48f / 140,
                    WIDTH * 77f / 140,
                    HEIGHT * 62f / 140,
                    startAngle2,
                    sweepAngle2,
                    false,
                    mCirclePaint);

            text = getContext().getString(R.string.uidt_tips_loading);
            // Resets the counter before the increment could overflow, so the frame after MAX_VALUE
            // uses 1.
            if (timer == Integer.MAX_VALUE){
                timer = 0;
            }
            timer++;
        }else if (mCurrentStatus == STATUS_WARNING){
            // 绘制警告线条
            canvas.drawLine(
                    WIDTH * 1f / 2,
                    HEIGHT * 9f / 35,
                    WIDTH * 1f / 2,
                    HEIGHT * 9f / 35 + WIDTH * 1.3f / 7,
                    mPaint);
            // 绘制警告点
            canvas.drawCircle(
                    WIDTH * 1f / 2,
                    HEIGHT * 9f / 35 + WIDTH * 1.3f / 7 + DisplayUtils.dp2px(getContext(), 10),
                    DisplayUtils.dp2px(getContext(), 3),
                    mPaint);
            text = getContext().getString(R.string.uidt_tips_warning);
        }
        // Non-empty mTips wins. With STATUS_UNKNOWN the default is empty, so only mTips is drawn.
        text = TextUtils.isEmpty(mTips) ? text : mTips;
        // Align.CENTER centres the text on x = WIDTH / 2. At 420 px the baseline is 120 + 108 + 66
        // = 294 px.
        canvas.drawText(text,
                WIDTH >> 1,
                HEIGHT * 10f / 35 + WIDTH * 1.8f / 7 + WIDTH * 44f / 280,
                mTextPaint);
    }

    // 重绘任务
    private final Runnable runnable = this::invalidate;

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Setting loading starts the frame loop through this redraw. Any other value ends it, because
     * the next onDraw posts nothing.
     */
    public void setStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
        invalidate();
    }

    public String getTips() {
        return mTips;
    }

    /**
     * Null or empty text falls back to the status's default string on the next draw.
     */
    public void setTips(String tips) {
        this.mTips = tips;
        invalidate();
    }
}

/*
 * A gauge view that draws a dashed arc of tick marks in a flat grey, then overlays a second dashed
 * arc of the same shape colored by a three-color sweep gradient. setBattery converts a percentage
 * into a sweep angle and animates the overlay from zero up to it. onSizeChanged must run before
 * onDraw, because it builds the rectangle, the background path, the dash effect and the shaders
 * that drawing uses.
 */
package cn.bramevik.suiyu.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.bramevik.suiyu.R;

public class BatteryView extends View {

    private Paint paint;

    private int[] sweepGradientColors;


    private Path backgroundPath;
    private Path sweepPath;

    /**
     * 刻度点路径
     */
    private DashPathEffect dashPathEffect;

    private RectF scaleRectF;

    /**
     * 刻度的宽度
     */
    private int scaleWidth = 24;

    /**
     * Animation length in milliseconds for each setBattery call.
     */
    private long duration = 800;

    /**
     * The sweep of the colored arc, driven by the animator and read in onDraw.
     */
    private float currentAngle = 0;

    /**
     * 起始角度和最大角度
     */
    private float startAngle;
    /**
     * Full arc span in degrees; a percentage of 100 maps to this angle.
     */
    private float maxAngle;


    private int[] backgroundColors;
    private SweepGradient sweepColorShader;

    private SweepGradient backgroundColorShader;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Example: 50 percent gives 50 * 217 / 100 = 108.5 degrees.
     */
    public void setBattery(float oilPercent) {
        float newAngle = (oilPercent * maxAngle) / 100;
        startAnimator(newAngle);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAngle = 72;
        maxAngle = 217;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int defaultColor = Color.parseColor("#E0E0E0");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        // Attribute indexes 0, 1 and 2 hold the left, center and right colors; the gradient array
        // lists them right first.
        int right = typedArray.getColor(2, defaultColor);
        int center = typedArray.getColor(1, defaultColor);
        int left = typedArray.getColor(0, defaultColor);
        typedArray.recycle();

        sweepGradientColors = new int[]{right, center, left};
        // Two equal colors make the background shader a single flat color.
        backgroundColors = new int[]{defaultColor, defaultColor};

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//设置绘制时抖动
        paint.setColor(defaultColor);

        backgroundPath = new Path();
        sweepPath = new Path();

        // 刻度宽度由dp转换为px，只转换一次
        scaleWidth = dp2px(scaleWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = Math.max(w, h);
        // Example: w=600, h=400 with a 72 px stroke gives a 456x328 oval, leaving room for the
        // stroke width.
        scaleRectF = new RectF(0, 0, width - scaleWidth * 2, h - scaleWidth);

        //初始状态  刻度线
        backgroundPath.reset();
        backgroundPath.addArc(scaleRectF,
                startAngle, maxAngle);
        PathMeasure pathMeasure = new PathMeasure(backgroundPath, false);

        //刻度尺的长度
        float pathLength = pathMeasure.getLength();
        // The arc length is split into 35 divisions; each dash is gap (0.25 of a division) long
        // followed by a blank of segment (0.8 of a division), a period of 1.05 divisions, which
        // gives about 33 ticks.
        float divisions = pathLength / 35;
        float segment = 4.0f / 5.0f * divisions;
        float gap = 1.0f / 4.0f * divisions;

        float[] value = new float[]{gap, segment};
        //初始化DashPathEffect
        //第一个参数：float[] intervals,值为一个数组(数组长度必须是大于等于2 这是因为要有间隔否则1条线都没有)。例如为{4,5}时。4为线段长度，5为空白点长度，由此为周期反复。
        /**
         * 第二个参数：float phase。虚线开始的位置，一般设置为0
         */
        dashPathEffect = new DashPathEffect(value, 0);
        float centerX = w / 2;
        backgroundColorShader = new SweepGradient(centerX, centerX, backgroundColors, null);
        sweepColorShader = new SweepGradient(centerX, centerX,
                sweepGradientColors, null);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the oval horizontally and shifts it down by half the width-height difference, so
        // it stays inside the view after the 90-degree rotation about its center.
        canvas.translate((getWidth() - scaleRectF.width()) / 2, (getHeight() - scaleRectF.height()) / 2 +
                (scaleRectF.width() - scaleRectF.height()) / 2);
        //画笔无论画什么，第一次画的在最底层
        canvas.save();
        // With this rotation, the arc starting at 72 degrees clockwise from the positive x axis is
        // drawn starting at 162 degrees.
        canvas.rotate(90, scaleRectF.width() / 2, scaleRectF.height() / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scaleWidth);
        paint.setPathEffect(dashPathEffect);
        paint.setShader(backgroundColorShader);
        canvas.drawPath(backgroundPath, paint);

        canvas.restore();

        canvas.save();
        sweepPath.reset();
        // The overlay path is rebuilt every frame because currentAngle changes during the
        // animation.
        sweepPath.addArc(scaleRectF, startAngle, currentAngle);
        canvas.rotate(90, scaleRectF.width() / 2, scaleRectF.height() / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scaleWidth);
        paint.setPathEffect(dashPathEffect);
        paint.setShader(sweepColorShader);
        canvas.drawPath(sweepPath, paint);
        canvas.restore();
    }

    /**
     * 启动动画
     *
     * @param newAngle 最新的角度
     */
    private void startAnimator(float newAngle) {
        // Each call animates from 0, not from the current angle, so the arc always refills from
        // empty.
        ValueAnimator qxAnimator = ValueAnimator.ofFloat(0, newAngle);
        qxAnimator.setDuration(duration);
        qxAnimator.addUpdateListener(animation -> {
            currentAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        qxAnimator.start();
    }

    /**
     * dp转换px
     */
    private int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

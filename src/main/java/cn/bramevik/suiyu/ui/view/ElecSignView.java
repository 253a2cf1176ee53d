/*
 * A signature pad. Strokes are collected in one Path that is drawn live, and each finished stroke
 * is copied into an offscreen bitmap through mCanvas. Until the first touch, a centered hint is
 * painted into that bitmap; the first touch-down clears the bitmap and the path. getPaintBitmap
 * returns the bitmap scaled to 512x512 and rotated by 90 degrees.
 */
package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.bramevik.suiyu.R;

public class ElecSignView extends View {

    private String hint;//默认文字

    /**
     * Becomes true on the first touch-down and is never reset, so the hint appears only before the
     * first stroke.
     */
    private boolean isHintCleared = false;//是否清除默认文字

    private int width, height;

    private Paint hintPaint;//用于画默认文字
    private Paint signPaint;//用于画手写trace

    private Path path;
    private Canvas mCanvas;
    private Bitmap bitmap;
    private Rect rect;//用于得到默认文字的宽高


    public ElecSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ElecSignView(Context context) {
        this(context, null);
    }

    public ElecSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ElecSignView);
        hint = ta.getString(0);
        int hint_color = ta.getColor(1, Color.parseColor("#E0E0E0"));
        // Hint size and stroke width are read in pixels, with defaults of 40 and 2.
        float hint_size = ta.getDimensionPixelSize(2, 40);
        float sign_width = ta.getDimensionPixelSize(3, 2);
        ta.recycle();

        hintPaint = new Paint();
        //抗锯齿
        hintPaint.setAntiAlias(true);
        //设置画笔颜色
        hintPaint.setColor(hint_color);
        //设置画笔模式为填充并描边
        hintPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置字体大小px
        hintPaint.setTextSize(hint_size);
        //设置画笔宽度px
        hintPaint.setStrokeWidth(3.0f);


        signPaint = new Paint();
        signPaint.setAntiAlias(true);
        //设置笔触类型
        signPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔模式为描边
        signPaint.setStyle(Paint.Style.STROKE);
        //设置画笔颜色
        signPaint.setColor(Color.BLACK);
        //设置画笔宽度px
        signPaint.setStrokeWidth(sign_width);

        path = new Path();
        rect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is kept for sizing the backing bitmap.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap and its canvas are created once, using the size measured before the first
        // draw.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (mCanvas == null) {
            mCanvas = new Canvas(bitmap);
        }

        // The saved strokes are drawn first, then the whole path on top, so the stroke in progress
        // shows before it is committed.
        canvas.drawBitmap(bitmap, 0, 0, null);

        canvas.drawPath(path, signPaint);

        if (!isHintCleared) {
            //获取字符串放置居中的rect
            hintPaint.getTextBounds(hint, 0, hint.length(), rect);
            //上下居中的基线
            float hintY = height / 2 + hintPaint.getTextSize() / 2 - hintPaint.getFontMetrics().descent;
            // The hint goes into the backing bitmap, not straight onto the screen canvas.
            mCanvas.drawText(hint, width / 2 - rect.width() / 2, hintY, hintPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isHintCleared) {
                    isHintCleared = true;
                    // clear resets the path and wipes the bitmap, removing the hint painted into
                    // it.
                    clear();
                }
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Using the point as both control and end point adds a straight segment to it.
                path.quadTo(x, y, x, y);
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起保存绘画
                mCanvas.drawPath(path, signPaint);
                break;
            default:
                break;
        }

        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public Bitmap getPaintBitmap() {
        Bitmap src = bitmap;
        return resizeImage(src);
    }

    public Path getPath() {
        return path;
    }

    /**
     * Example: a 1080x600 source is scaled by 512/1080 and 512/600 to 512x512, and the 90-degree
     * rotation keeps it 512x512.
     */
    public static Bitmap resizeImage(Bitmap src) {

        //取得图片尺寸
        int width = src.getWidth();
        int height = src.getHeight();
        //缩放比，缩放到512x512
        float scaleWidth = 512f / width;
        float scaleHeight = 512f / height;
        //操作对象 Matrix
        Matrix matrix = new Matrix();
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(90);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    public void clear() {
        // Does nothing before the first draw has created mCanvas.
        if (mCanvas != null) {
            path.reset();
            // CLEAR mode makes every pixel transparent; the color argument has no effect in this
            // mode.
            mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            invalidate();

        }
    }
}

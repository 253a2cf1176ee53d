/*
 * Splits its padded height into 27 equal cells, one per letter, and draws each letter centred in
 * its cell. A touch maps its y to a cell; on down and move the listener hears a letter only when
 * the cell changes, and up or cancel clears the highlight without a report.
 */
package cn.bramevik.suiyu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The vertical letter index (A–Z, #) beside a sorted list: touching or sliding over it reports
 * each newly touched letter, and the touched letter is highlighted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 while none is touched.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FBB13F") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // Subtracting half of ascent plus descent puts the glyph's vertical middle on the cell
            // centre.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // With 540 px of padded height each cell is 20 px, so y = 45 gives index 2, "C". The cast
        // truncates toward zero, so up to one cell above the top still counts as index 0; below
        // the last cell the index is 27 or more and is ignored.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Claiming every event, the down included, keeps the rest of the gesture coming to this
        // view.
        return true;
    }
}

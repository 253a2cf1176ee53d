/*
 * Hides the EditText's own background and cursor, and onDraw paints codeLength boxes from the
 * current text, with each typed character centred in its box. codeLength is read once in the
 * constructor. onSelectionChanged keeps the caret pinned to the end, and onTextChanged reports
 * once the text length equals codeLength. Text storage, input and the maxLength filter still come
 * from the EditText itself.
 */
package com.landetia.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.landetia.home.utils.DisplayUtils;

/**
 * Input for a fixed-length code, drawn as one box per character instead of a text line. The
 * length is android:maxLength (6 when not set); the listener hears when the last character is
 * typed.
 */
public class CodeEditText extends AppCompatEditText {

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }

    private final int codeLength;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read by name from the raw XML attributes. A view created in code, or
        // one with no maxLength set, gets 6.
        codeLength = attrs == null ? 6
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        setBackground(null);
        setCursorVisible(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before the listener can be set.
        if (onTextFinishListener != null && text.length() == codeLength) {
            onTextFinishListener.onTextFinish(text, text.length());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Characters are only added or removed at the end, box by box.
        Editable text = getText();
        // Any tap or caret move is undone by moving the caret back to the end. setSelection calls
        // back into this method with both ends equal to the length, which ends the recursion.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        float gap = DisplayUtils.dp2px(getContext(), 8);
        float half = boxPaint.getStrokeWidth() / 2;
        // Box width is the space left after codeLength - 1 gaps, split evenly. For example, 6
        // boxes with 8 px gaps in 330 px are each (330 - 40) / 6 ≈ 48.3 px wide.
        float size = (getWidth() - gap * (codeLength - 1)) / codeLength;
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        // ascent is negative, so this places the baseline where the span from ascent to descent
        // sits vertically centred in the view.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        for (int i = 0; i < codeLength; i++) {
            float left = i * (size + gap);
            // A stroke is drawn centred on its edge, so insetting by half the stroke width keeps
            // the outline inside the box.
            box.set(left + half, half, left + size - half, getHeight() - half);
            // The box for the next character is highlighted.
            boxPaint.setColor(i == length ? Color.parseColor("#1677FF") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, gap / 2, gap / 2, boxPaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + size / 2, baseline, textPaint);
            }
        }
    }
}

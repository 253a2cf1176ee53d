package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A filter label with a small arrow after it. The text given in the layout is its default label,
 * shown again when setText gets null or "". The arrow points up while the filter's popup is open;
 * label and arrow are highlighted while it is open or while a filter value is chosen.
 */
public class FilterView extends AppCompatTextView {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#FBB13F");

    private CharSequence defaultText;
    private final ArrowDrawable arrow;
    private boolean filterOpen;
    private boolean filterSelected;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = getText();
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        arrow = new ArrowDrawable((int) (8 * density), (int) (5 * density));
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        setCompoundDrawablePadding((int) (4 * density));
        updateColor();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // defaultText is still null while the TextView constructor sets the layout's text.
        if (TextUtils.isEmpty(text) && defaultText != null) {
            text = defaultText;
        }
        super.setText(text, type);
    }

    /** Points the arrow up (open) or down. */
    public void setOpen(boolean open) {
        arrow.setUp(open);
    }

    /** Highlights the label while the filter's popup is open. */
    public void setFilterOpen(boolean open) {
        filterOpen = open;
        updateColor();
    }

    /** Highlights the label while a filter value is chosen. */
    public void setFilterSelected(boolean selected) {
        filterSelected = selected;
        updateColor();
    }

    private void updateColor() {
        int color = filterOpen || filterSelected ? COLOR_HIGHLIGHT : COLOR_NORMAL;
        setTextColor(color);
        arrow.setColor(color);
    }

    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int width;
        private final int height;
        private boolean up;

        ArrowDrawable(int width, int height) {
            this.width = width;
            this.height = height;
        }

        void setUp(boolean up) {
            this.up = up;
            invalidateSelf();
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float l = getBounds().left;
            float t = getBounds().top;
            float r = getBounds().right;
            float b = getBounds().bottom;
            path.reset();
            if (up) {
                path.moveTo(l, b);
                path.lineTo(r, b);
                path.lineTo((l + r) / 2, t);
            } else {
                path.moveTo(l, t);
                path.lineTo(r, t);
                path.lineTo((l + r) / 2, b);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

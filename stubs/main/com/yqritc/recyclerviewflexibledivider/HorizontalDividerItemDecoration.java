/*
 * Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration, which no registry
 * serves. Draws a line of the given colour and thickness under every item but the last, inset
 * from both sides by the margin.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int margin;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        margin = builder.margin;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * With no colour set, the line is drawn transparent here, while the library falls back to
         * the theme's list divider drawable.
         */
        private int color;
        /**
         * The library's default thickness is 2 px; this stub uses 1.
         */
        private int size = 1;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** Line thickness from a dimension resource. */
        public Builder sizeResId(int sizeRes) {
            size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        /** Left and right inset from a dimension resource. */
        public Builder marginResId(int marginRes) {
            margin = context.getResources().getDimensionPixelSize(marginRes);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

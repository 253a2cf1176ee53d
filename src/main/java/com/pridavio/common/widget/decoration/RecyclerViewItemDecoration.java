/*
 * Draws dividers around RecyclerView items. getItemOffsets reserves the line thickness, rounded
 * up, after each item and optionally before the first; onDraw then paints rectangles into those
 * gaps from each child's bounds. Both methods pick the axis from the layout manager on every call:
 * horizontal linear lists get gaps left and right, and every other layout, grid included, gets
 * them above and below. Builder writes its settings into the one instance it creates and returns
 * it.
 */
package com.pridavio.common.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the items of a linear list: a thickness and colour, inset at start and end,
 * with optional lines before the first and after the last item.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its colour comes from Builder.color; without that call the Paint keeps its default black.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness in pixels: the offsets use it rounded up, while drawing uses it unrounded.
     */
    private float mThickness;
    private boolean mFirstLineVisible;
    private boolean mLastLineVisible;
    /**
     * Insets along the line's length, in pixels: from the child's top or left for start, and from
     * its bottom or right for end.
     */
    private float mPaddingStart;
    private float mPaddingEnd;

    private RecyclerViewItemDecoration() {
    }

    private static int getMode(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Grid is checked first because GridLayoutManager is a subclass of LinearLayoutManager and
        // would otherwise be taken for a vertical list.
        if (lm instanceof GridLayoutManager) return RVItemDecorationConst.MODE_GRID;
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL
                    ? RVItemDecorationConst.MODE_HORIZONTAL : RVItemDecorationConst.MODE_VERTICAL;
        }
        // Covers any other layout manager, or none; getItemOffsets and onDraw treat it like
        // vertical.
        return RVItemDecorationConst.MODE_UNKNOWN;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Example: a thickness of 0.5 reserves 1 pixel, and 2.0 reserves 2.
        int line = (int) Math.ceil(mThickness);
        int before = position == 0 && mFirstLineVisible ? line : 0;
        // Example with 5 items and lastLineVisible false: positions 0 to 3 get a gap after them,
        // position 4 gets none, and position 0 also gets a gap before it only if firstLineVisible
        // is set.
        int after = position < count - 1 || mLastLineVisible ? line : 0;
        if (getMode(parent) == RVItemDecorationConst.MODE_HORIZONTAL) {
            // In a horizontal list the gaps sit left and right of the item; every other mode puts
            // them above and below.
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = getMode(parent) == RVItemDecorationConst.MODE_HORIZONTAL;
        int count = state.getItemCount();
        // Only children attached at the moment are visited, and those without an adapter position
        // are skipped. The before and after rule matches getItemOffsets, so each line fills a gap
        // reserved for it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (position == 0 && mFirstLineVisible) drawLine(c, child, horizontal, true);
            if (position < count - 1 || mLastLineVisible) drawLine(c, child, horizontal, false);
        }
    }

    private void drawLine(Canvas c, View child, boolean horizontal, boolean before) {
        if (horizontal) {
            // The line before the first child ends at the child's left edge; a line after a child
            // starts at its right edge.
            float x = before ? child.getLeft() - mThickness : child.getRight();
            // The insets shorten the line across the list's axis: here from top plus start to
            // bottom minus end.
            c.drawRect(x, child.getTop() + mPaddingStart, x + mThickness, child.getBottom() - mPaddingEnd, mPaint);
        } else {
            // Same placement for vertical lists, using the top and bottom edges instead.
            float y = before ? child.getTop() - mThickness : child.getBottom();
            c.drawRect(child.getLeft() + mPaddingStart, y, child.getRight() - mPaddingEnd, y + mThickness, mPaint);
        }
    }

    /**
     * Every setter writes straight into the single decoration instance. So create returns that
     * same object each time, and a setter called after create still changes it.
     */
    public static class Builder {
        private final RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration();

        public Builder(Context context) {
        }

        public Builder thickness(float thickness) {
            decoration.mThickness = thickness;
            return this;
        }

        public Builder color(@ColorInt int color) {
            decoration.mPaint.setColor(color);
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            decoration.mFirstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            decoration.mLastLineVisible = visible;
            return this;
        }

        public Builder paddingStart(float padding) {
            decoration.mPaddingStart = padding;
            return this;
        }

        public Builder paddingEnd(float padding) {
            decoration.mPaddingEnd = padding;
            return this;
        }

        public RecyclerView.ItemDecoration create() {
            return decoration;
        }
    }
}

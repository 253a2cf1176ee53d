/*
 * Spaces RecyclerView grid items evenly by giving each item left, right, top and bottom offsets
 * worked out from its column, which is its adapter position modulo spanCount. With includeEdge the
 * outer edges also get spacing; without it only the gaps between items do.
 */
package com.pridavio.common.widget.decoration;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean center = false;

    /**
     * spanCount is used as a divisor and modulus, so it must not be zero.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,boolean center) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.center = center;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so
            // each inner gap and both outer edges total 30; integer division can round off uneven
            // splits.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing, while every row gets bottom spacing, so rows
            // are separated by exactly one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0: inner
            // gaps still total 30 and outer edges get nothing; only rows after the first get top
            // spacing.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
            Log.d("测试网格",outRect.toString());
        }
    }

}

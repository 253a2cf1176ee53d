package com.landetia.home.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: space between neighbouring items and edge before the first and
 * after the last.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;

    public HorizontalItemDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == state.getItemCount() - 1 ? edge : space;
    }
}

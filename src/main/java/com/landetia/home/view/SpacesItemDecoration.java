package com.landetia.home.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: space between neighbouring items, edge on both sides, above the
 * first item and below the last. All in pixels.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;

    public SpacesItemDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = edge;
        outRect.right = edge;
        outRect.top = position == 0 ? edge : 0;
        outRect.bottom = position == state.getItemCount() - 1 ? edge : space;
    }
}

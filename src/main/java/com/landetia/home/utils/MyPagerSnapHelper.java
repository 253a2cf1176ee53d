/*
 * Extends RecyclerView page snapping so that a listener learns the adapter position of the page a
 * scroll comes to rest on. attachToRecyclerView adds a scroll listener to the list. When scrolling
 * turns idle, that listener asks the snap helper for the view it would snap to and passes that
 * view's position to the callback. The callback may be set before or after attaching, because it
 * is read only when a scroll stops.
 */
package com.landetia.home.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PagerSnapHelper that reports the page each scroll settles on.
 */
public class MyPagerSnapHelper extends PagerSnapHelper {

    public interface OnPagerChangeListener {
        void onPagerChange(int page);
    }

    private OnPagerChangeListener onPagerChangeListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Dragging and settling states are skipped, so a page is reported only once the scroll
            // has fully stopped.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
                return;
            }
            View snapView = findSnapView(recyclerView.getLayoutManager());
            if (snapView != null && onPagerChangeListener != null) {
                onPagerChangeListener.onPagerChange(recyclerView.getLayoutManager().getPosition(snapView));
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Removing the listener first keeps a repeated attach to the same list from
            // registering it twice and firing the callback twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }
}

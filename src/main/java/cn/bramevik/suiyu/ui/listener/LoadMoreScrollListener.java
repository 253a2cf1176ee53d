package cn.bramevik.suiyu.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.adapter.BaseLoadAdapter;

/**
 * Asks a {@link BaseLoadAdapter} for the next page once its footer row (the last one) comes into
 * view while scrolling down, if it has more and is not already loading.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(adapter instanceof BaseLoadAdapter) || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        BaseLoadAdapter loadAdapter = (BaseLoadAdapter) adapter;
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (lastVisible == adapter.getItemCount() - 1 && loadAdapter.hasMore && !loadAdapter.isLoading()) {
            loadAdapter.loadingMore();
        }
    }
}

/*
 * Adds a footer row to a paged RecyclerView list. Subclasses create and bind the data rows, and
 * this class adds one extra position after the data, except when the list is empty and shorter
 * than a page. Depending on loadState, that footer shows a loading view, a no-more text, a
 * tap-to-retry error, or nothing. Callers set pageSize, switch the footer with the set…Status
 * methods, append pages with addList, and track a request in flight through setLoading and
 * isLoading. A tap on the error footer calls the subclass's loadingMore.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.ui.view.ChrysanthemumLoadingView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter so subclasses can return their own holders alongside
 * BottomViewHolder.
 */
public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter {

    private static final int STATE_LOADING  = 1; // 正在加载中
    private static final int STATE_ERROR    = 3; // 加载错误，等待用户重试
    private static final int STATE_NO_FOOTER = 4; // 不显示Footer
    private static final int STATE_LAST     = 2; // 加载完毕，没有更多了
    /**
     * Written both by getItemCount and by footer binding, so it reflects whichever of them ran
     * last.
     */
    public  boolean          hasMore        = true; // 是否还有更多数据
    /**
     * Stays 0 until setPageSize is called; with 0 the list never counts as short, so a footer is
     * always counted.
     */
    private int pageSize;
    private static final int TYPE_ITEM      = 1;
    private static final int TYPE_BOTTOM    = 2;
    /**
     * Starts at 0, which matches no case in the binding switch, so the footer keeps its layout's
     * default visibility until a status is set.
     */
    private int              loadState;
    public  List<T>          list;
    /**
     * Set only by callers through setLoading, and cleared by addList and setErrorStatus.
     */
    private boolean          isLoading      = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_bottom, parent, false);
            return new BottomViewHolder(view);
        } else {
            return setItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_BOTTOM == getItemViewType(position)) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            final TextView bottomTextView = bottomViewHolder.bottomTextView;
            ChrysanthemumLoadingView loadingView = bottomViewHolder.loadingView;
            switch (loadState) {
                case STATE_LOADING:// 正在加载中
                    loadingView.setVisibility(View.VISIBLE);
                    bottomTextView.setVisibility(View.GONE);
                    // The footer view is reused, so each state sets or clears its click listener
                    // explicitly.
                    holder.itemView.setOnClickListener(null);
                    hasMore = true;
                    break;
                case STATE_LAST:
                    loadingView.setVisibility(View.GONE);
                    bottomTextView.setVisibility(View.VISIBLE);
                    bottomTextView.setText(MyApplication.application.getString(R.string.no_more));
                    holder.itemView.setOnClickListener(null);
                    hasMore = false;
                    break;
                case STATE_ERROR:// 加载错误，等待用户重试
                    loadingView.setVisibility(View.GONE);
                    bottomTextView.setVisibility(View.VISIBLE);
                    bottomTextView.setText(MyApplication.application.getString(R.string.load_failed));
                    // The retry only swaps the text and calls loadingMore; loadState stays
                    // STATE_ERROR until the caller sets another status.
                    holder.itemView.setOnClickListener(v -> {
                        bottomTextView.setText(MyApplication.application.getString(R.string.loading));
                        loadingMore();
                    });
                    hasMore = true;
                    break;
                case STATE_NO_FOOTER:
                    loadingView.setVisibility(View.GONE);
                    bottomTextView.setVisibility(View.GONE);
                    hasMore = false;
                    break;
            }
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * 根据 position 获取 item 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // 数据未满一页时，第一条不作为底部加载条目
        return list.size() < pageSize ?
                position == 0 ? TYPE_ITEM :
                        position == list.size() ? TYPE_BOTTOM : TYPE_ITEM :
                position == list.size() ? TYPE_BOTTOM : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // 数据未满一页，仅在有数据时显示底部加载条目
        if (list.size() < pageSize) {
            hasMore = false;
            // With pageSize 10: 0 items give 0 rows, 3 items give 4 (3 plus the footer), and 10 or
            // more always add the footer, so 12 items give 13.
            return list.size() > 0 ? list.size() + 1 : list.size();
        } else { // 否则显示底部加载条目
            hasMore = true;
            return list.size() + 1;
        }
    }

    public void setLoadingStatus() {
        this.loadState = STATE_LOADING;
        // Position list.size() is the footer's index, so only the footer rebinds.
        notifyItemChanged(list.size());
    }

    public void setErrorStatus() {
        this.loadState = STATE_ERROR;
        notifyItemChanged(list.size());
        // Clears the loading flag so that isLoading reports false after a failure.
        setLoading(false);
    }

    public void setLastStatus() {
        this.loadState = STATE_LAST;
        notifyItemChanged(list.size());
    }

    public void setNoFooterStatus() {
        this.loadState = STATE_NO_FOOTER;
        notifyItemChanged(list.size());
    }

    public void addList(List<T> addList) {
        // Both counts are taken before addAll so the inserted range can be worked out. With
        // pageSize 10, 10 items and 5 new ones, the count goes from 11 to 16, so 5 rows are
        // inserted at 10. An empty list given 3 items goes from 0 to 4 rows, inserted from 0.
        int currentSize = list.size();
        int oldCount = getItemCount();
        list.addAll(addList);
        // The new rows are inserted before the footer; the first page brings the footer in too.
        notifyItemRangeInserted(currentSize, getItemCount() - oldCount);
        setLoading(false);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void loadingMore();

    /**
     * Replaces the contents of the shared list in place and redraws everything; loadState is left
     * as it is.
     */
    public void refreshList(List<T> refreshList) {
        list.clear();
        list.addAll(refreshList);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {

        ChrysanthemumLoadingView loadingView;
        TextView                 bottomTextView;

        BottomViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading);
            bottomTextView = itemView.findViewById(R.id.tv_bottom_title);
        }

    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

}

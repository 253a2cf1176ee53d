/*
 * Stand-in for BRVAH 2.x (com.chad.library.adapter.base.BaseQuickAdapter). BRVAH 2.x was only
 * published on JitPack and no registry serves it, so this file holds just the members the
 * project calls.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: one header row (all header views in a vertical LinearLayout), then the data rows. While
 * the data is empty and an empty view is set, the empty view is the only row (view type
 * EMPTY_VIEW). Listener positions are data positions (layout position minus the header row).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int EMPTY_VIEW = 0x555;
    private static final int HEADER_VIEW = 0x111;

    /** Set from the parent in onCreateViewHolder. */
    protected Context mContext;
    /** The caller's list itself, not a copy. */
    protected List<T> mData;

    private final int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Layout 0: the subclass creates its row views in onCreateDefViewHolder. */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    private BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(@NonNull K helper, T item);

    /** Partial rebind, called from onBindViewHolder when the payload list is not empty. */
    protected void convertPayloads(@NonNull K helper, T item, @NonNull List<Object> payloads) {
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Copies data into the adapter's own list, then refreshes. */
    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Nullable
    OnItemChildClickListener onItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void addHeaderView(@NonNull View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** 1 while any header view is present, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(@NonNull View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * The container holding the empty view, or null when none was set. Not annotated @Nullable,
     * because BaseStatusBindingAdapter.kt dereferences it without a null-safe call.
     */
    public View getEmptyView() {
        return emptyLayout;
    }

    private boolean showEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return createBaseViewHolder(detach(headerLayout));
        }
        if (viewType == EMPTY_VIEW) {
            return createBaseViewHolder(detach(emptyLayout));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Inflates the constructor's layout; adapters built with layout 0 override this. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    /** Every caller uses BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (isDataRow(holder)) {
            convert(holder, bindRow(holder, position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (isDataRow(holder)) {
            convertPayloads(holder, bindRow(holder, position), payloads);
        }
    }

    private static boolean isDataRow(BaseViewHolder holder) {
        return holder.getItemViewType() != HEADER_VIEW && holder.getItemViewType() != EMPTY_VIEW;
    }

    /**
     * Links the holder to this adapter (for addOnClickListener), sets the row click before convert
     * runs (so a click listener set in convert wins) and returns the row's item.
     */
    private T bindRow(K holder, int position) {
        holder.adapter = this;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int layoutPosition = holder.getBindingAdapterPosition();
                if (layoutPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, layoutPosition - getHeaderLayoutCount());
                }
            });
        }
        return mData.get(position - getHeaderLayoutCount());
    }

    /** The header or empty container can be attached to only one row at a time. */
    private static <V extends View> V detach(V view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}

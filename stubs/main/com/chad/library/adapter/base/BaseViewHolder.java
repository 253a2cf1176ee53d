/*
 * Stand-in for BRVAH 2.x (com.chad.library.adapter.base.BaseViewHolder). BRVAH 2.x was only
 * published on JitPack and no registry serves it, so this file holds just the members the
 * project calls.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** Set by the adapter when it binds this holder. */
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    /** The child with this id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, @Nullable CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Clicks on these children go to the adapter's OnItemChildClickListener, with the data
     * position (layout position minus the header row).
     */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setClickable(true);
            view.setOnClickListener(v -> {
                BaseQuickAdapter<?, ?> a = adapter;
                if (a == null || a.onItemChildClickListener() == null
                        || getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                a.onItemChildClickListener().onItemChildClick(a, v, getBindingAdapterPosition() - a.getHeaderLayoutCount());
            });
        }
        return this;
    }
}

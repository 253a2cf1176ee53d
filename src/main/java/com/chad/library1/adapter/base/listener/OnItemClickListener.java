package com.chad.library1.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library1.adapter.base.BaseQuickAdapter;

/**
 * Row click. The adapter keeps its item type, so {@code T item = adapter.getItem(position)} needs
 * no cast. The position is a data position (headers are not counted).
 */
public interface OnItemClickListener<T> {
    void onItemClick(@NonNull BaseQuickAdapter<T, ?> adapter, @NonNull View view, int position);
}

package com.chad.library1.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library1.adapter.base.BaseQuickAdapter;

/**
 * Click on a child registered with addChildClickViewIds. view is that child; the position is a
 * data position (headers are not counted).
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(@NonNull BaseQuickAdapter<T, ?> adapter, @NonNull View view, int position);
}

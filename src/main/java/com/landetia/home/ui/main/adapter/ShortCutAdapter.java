/*
 * Binds ResBean items into shortcut cells whose width is fixed by the caller, each showing a
 * description and an icon. shortCutType is only stored here for callers and starts at -1.
 */
package com.landetia.home.ui.main.adapter;

import android.content.Context;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.core.bean.ResBean;

import java.util.List;

public class ShortCutAdapter extends BaseQuickAdapter<ResBean, BaseViewHolder> {

    private int width;
    private Context context;

    /**
     * Nothing in this adapter reads this value; it exists for callers, and -1 is its unset value.
     */
    private int shortCutType = -1;

    public ShortCutAdapter(Context context, int width, List<ResBean> items) {
        super(R.layout.uidt_item_shortcut, items);
        this.width = width;
        this.context = context;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // The width is applied to each new item view before the base class finishes creating the
        // holder, so every cell uses the width passed to the constructor.
        holder.itemView.getLayoutParams().width = width;
        super.onItemViewHolderCreated(holder, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResBean item) {
        holder.setText(R.id.tv_shortcut, item.getDescription());
        holder.setImageResource(R.id.iv_shortcut, item.getResId());
    }

    public int getShortCutType() {
        return shortCutType;
    }

    public void setShortCutType(int shortCutType) {
        this.shortCutType = shortCutType;
    }
}

/*
 * Shows a list of strings in a bottom sheet and reports which one was tapped. createSelectDialog
 * sets the layout, wires a close button and fills a vertical RecyclerView through SelectAdapter.
 * Each item tap passes its position and text to the optional listener and then closes the sheet.
 */
package com.landetia.home.view.bottomSheetDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landetia.home.R;

import java.util.Arrays;
import java.util.List;

public class BottomSheetHelper {

    public static BottomSheetDialog createSelectDialog(Context context, String[] datas, OnSelectOptionListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.uidt_dialog_common_select);

        // The sheet's container has the design_bottom_sheet id, and clearing its background lets
        // only the layout's own background show. The null check covers a lookup that finds
        // nothing.
        View parent = dialog.findViewById(com.landetia.home.R.id.design_bottom_sheet);
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }

        TextView dismiss = dialog.findViewById(R.id.tv_dismiss);
        dismiss.setOnClickListener(v -> dialog.dismiss());

        RecyclerView rvOption = dialog.findViewById(R.id.rv_option);
        rvOption.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Arrays.asList wraps datas without copying, so position n maps to datas[n], and a null
        // array throws here.
        SelectAdapter selectAdapter = new SelectAdapter(Arrays.asList(datas));
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The listener gets the position and the string; with a null listener the tap only
                // closes the sheet.
                listener.onOptionSelected(position, adapter.getItem(position));
            }
            dialog.dismiss();
        });
        rvOption.setAdapter(selectAdapter);
        return dialog;
    }

    public static class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter(List<String> data) {
            // Each row inflates uidt_item_select and convert puts the string into tv_option.
            super(R.layout.uidt_item_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_option, item);
        }
    }
}

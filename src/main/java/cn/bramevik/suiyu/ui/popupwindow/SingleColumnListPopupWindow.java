/*
 * Shows a full-screen list of strings in a RecyclerView and reports the tapped one to a listener
 * before dismissing. setList copies the given strings into the popup's own list, which the adapter
 * was built on, so the adapter and the click handler read the same backing list. Tapping the
 * shadow view dismisses with no report.
 */
package cn.bramevik.suiyu.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.adapter.SingleTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of choices under a filter bar. Picking one reports it and closes the popup; the
 * last pick stays highlighted when the popup is shown again.
 */
public class SingleColumnListPopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(String selected);
    }

    private final List<String> list = new ArrayList<>();
    private final SingleTextAdapter adapter;
    private OnSelectedListener onSelectedListener;

    public SingleColumnListPopupWindow(Context context) {
        // Fills the screen both ways and is focusable, so it takes touches while shown; the
        // transparent background with setOutsideTouchable lets a touch outside dismiss it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_single_column_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View contentView = getContentView();
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_popup_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SingleTextAdapter(context, list);
        // The index comes from the adapter and is read from this list, so the two agree only while
        // every change to the list is followed by notifyDataSetChanged, as setList does.
        adapter.setOnItemClickListener(index -> {
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(list.get(index));
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        contentView.findViewById(R.id.view_popup_shadow).setOnClickListener(v -> dismiss());
    }

    /**
     * Copies the caller's strings instead of keeping its list, so later changes to that list do
     * not reach the popup; an empty list shows no rows.
     */
    public void setList(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}

/*
 * Builds each note row in code as a vertical LinearLayout: a bold 16sp name over a 14sp
 * description. Binding sets the two texts from the note at that position. The view holder keeps
 * direct references to both text views, so binding needs no lookups. A null list is shown as
 * empty.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.bean.ApartmentDetail;

import java.util.ArrayList;

/**
 * The apartment's notes, one row per note: its name as a heading and its description below.
 * Rows are built in code.
 */
public class ApartmentDescAdapter extends RecyclerView.Adapter<ApartmentDescAdapter.DescViewHolder> {

    /**
     * The caller's list is kept, not copied. Changes to it show only after the adapter is
     * notified.
     */
    private ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> list;

    public ApartmentDescAdapter(ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public DescViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The sizes below are dp values scaled by density; at density 2.0, the 16dp padding
        // becomes 32 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams is used because the row's parent is the RecyclerView itself.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * density);
        // There is no bottom padding; the next row's top padding spaces the rows apart.
        row.setPadding(padding, padding, padding, 0);

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(name);

        TextView desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        desc.setTextColor(Color.parseColor("#666666"));
        // Adds 4dp between lines and leaves the line-height multiplier at 1.
        desc.setLineSpacing(4 * density, 1f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * density);
        row.addView(desc, params);
        return new DescViewHolder(row, name, desc);
    }

    @Override
    public void onBindViewHolder(@NonNull DescViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, so the list is non-null whenever this runs.
        ApartmentDetail.ResUnitNoteBeanListBean bean = list.get(position);
        holder.name.setText(bean.getUnitConfigName());
        holder.desc.setText(bean.getUnitConfigDesc());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class DescViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;

        DescViewHolder(LinearLayout row, TextView name, TextView desc) {
            super(row);
            this.name = name;
            this.desc = desc;
        }
    }
}

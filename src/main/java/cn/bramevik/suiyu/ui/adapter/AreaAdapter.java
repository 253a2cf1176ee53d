/*
 * Shows area names in a single-choice list. Tapping a row reports its position, marks that row as
 * the only selected entry in a SparseBooleanArray, and redraws every row, so the chosen row gets
 * the highlight color and the rest turn grey. clear() drops the selection without touching the
 * data.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Area;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.SingleTextViewHolder> {

    private List<Area>          list;
    private Context             context;
    /**
     * Maps each position to a selected flag; positions never written read back as false, so no row
     * is highlighted at first.
     */
    private SparseBooleanArray  sba = new SparseBooleanArray();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AreaAdapter(Context context, List<Area> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SingleTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false);
        return new SingleTextViewHolder(view);
    }

    /**
     * Only the flags for current positions are reset; the list itself is kept.
     */
    public void clear() {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            sba.put(index, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SingleTextViewHolder holder, int position) {
        if (list == null || list.size() <= 0)
            return;
        final Area area = list.get(position);
        holder.tvCondition.setText(area.getArea());
        // The position sent to the listener and used for the flag is the one captured when this
        // holder was bound. All flags are cleared before the tapped one is set, which keeps at
        // most one row selected, and notifyDataSetChanged then rebinds every row to repaint the
        // colors.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(position);
            int size = list.size();
            for (int index = 0; index < size; index++) {
                sba.put(index, false);
            }
            sba.put(position, true);
            notifyDataSetChanged();
        });
        // #FBB13F marks the selected row; every other row gets #666666.
        if (sba.get(position)) {
            holder.tvCondition.setTextColor(Color.parseColor("#FBB13F"));
        } else {
            holder.tvCondition.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SingleTextViewHolder extends RecyclerView.ViewHolder {
        TextView tvCondition;

        public SingleTextViewHolder(View itemView) {
            super(itemView);
            tvCondition = itemView.findViewById(R.id.tv_condition);
        }
    }

}

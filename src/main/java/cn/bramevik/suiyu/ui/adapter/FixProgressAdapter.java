/*
 * Shows one repair's progress as a timeline, one row per flow entry, each with a dot, a formatted
 * start time and the flow text. Row 0 gets the fix_current dot and every later row gets the
 * fix_complete dot. The list is therefore expected to hold the entry to highlight first. No click
 * handling is set up.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.RepairDetail;
import cn.bramevik.suiyu.utils.DateUtils;

import java.util.List;

public class FixProgressAdapter extends RecyclerView.Adapter<FixProgressAdapter.FixProgressViewHolder> {

    private Context context;
    private List<RepairDetail.RepairRenterFlowInfosBean> list;

    public FixProgressAdapter(Context context, List<RepairDetail.RepairRenterFlowInfosBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FixProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fix_progress, parent, false);
        return new FixProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FixProgressViewHolder holder, int position) {
        // Both branches set the image and the padding, because a recycled holder keeps whatever
        // the previous row set. The complete icon is inset by 2dp on each side, while the current
        // icon fills the view.
        if (position != 0) {
            holder.dot.setImageResource(R.drawable.fix_complete);
            int padding = dp2px(context, 2);
            holder.dot.setPadding(padding, padding, padding, padding);
        } else {
            holder.dot.setImageResource(R.drawable.fix_current);
            holder.dot.setPadding(0, 0, 0, 0);
        }
        RepairDetail.RepairRenterFlowInfosBean repairFlow = list.get(position);
        // Start time is formatted by DateUtils with the same full date-and-time pattern used for
        // the repair list.
        holder.date.setText(DateUtils.timeStampToDate(repairFlow.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.desc.setText(repairFlow.getFlowInfo());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FixProgressViewHolder extends RecyclerView.ViewHolder {
        ImageView dot;// 点
        TextView date;// 日期
        TextView desc;// 描述

        public FixProgressViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.dot);
            date = itemView.findViewById(R.id.date);
            desc = itemView.findViewById(R.id.desc);
        }
    }

    /**
     * Converts dp to pixels by scaling with the display density and adding 0.5 before the int
     * cast, which rounds to nearest. With density 3.0, 2dp gives 6.5, cast to 6; with density 1.5,
     * 2dp gives 3.5, cast to 3.
     */
    private int dp2px(Context context, int dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}

/*
 * Shows a list of repair requests, one row per Repair, with its start time, house name, repair
 * item, zone and status. onCreateViewHolder inflates an item_fix row, and FixViewHolder looks up
 * its five text views once. onBindViewHolder then fills those views from the Repair at that
 * position. Row taps go to an optional OnItemClickListener. The click lambda reads that field at
 * tap time, so the listener can be set or replaced at any point after binding.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Repair;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.DateUtils;

import java.util.List;

public class FixAdapter extends RecyclerView.Adapter<FixAdapter.FixViewHolder> {

    private Context context;
    /**
     * Held as given, so changes the caller makes show once the caller notifies the adapter.
     */
    private List<Repair> list;
    private OnItemClickListener onItemClickListener;

    public FixAdapter(Context context, List<Repair> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public FixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fix, parent, false);
        return new FixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FixViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (list != null && list.size() > 0) {
            Repair repair = list.get(position);
            // DateUtils turns the start timestamp into a full date-and-time string in this
            // pattern.
            holder.time.setText(DateUtils.timeStampToDate(repair.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            holder.address.setText(repair.getHouseName());
            holder.item.setText(repair.getRepairThing());
            holder.area.setText(repair.getZoneType());
            // 报修状态
            String statusName = repair.getRepairStatus();
            holder.status.setText(statusName);
            // 报修状态类型
            String statusType = repair.getEnumRepairStatus();
            // 已完成和已取消的状态显示灰色
            if (TextUtils.equals(statusType, "ALREADY_COM") || TextUtils.equals(statusType, "ALREADY_CANCEL")) {
                holder.status.setTextColor(context.getResources().getColor(R.color.color_999));
            } else {
                holder.status.setTextColor(context.getResources().getColor(R.color.yellow));
            }
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it stays correct after inserts or removals that did not rebind this row.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FixViewHolder extends RecyclerView.ViewHolder {
        TextView time;// 报修时间
        TextView address;// 地址
        TextView item;// 报修事项
        TextView area;// 报修区域
        TextView status;// 状态

        public FixViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            address = itemView.findViewById(R.id.tv_address);
            item = itemView.findViewById(R.id.tv_item);
            area = itemView.findViewById(R.id.tv_area);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}

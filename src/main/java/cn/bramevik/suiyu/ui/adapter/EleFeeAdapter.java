/*
 * Lists electricity bill entries, one row per entry showing its bill date, getAmountDay in
 * tv_room_amount and getAmountAverage in tv_individual_amount. Both amounts pass through
 * BigDecimal and are rounded half-up to two decimals. The adapter has no click handling and keeps
 * no state beyond the list it was given.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.EleBill;

import java.math.BigDecimal;
import java.util.List;

public class EleFeeAdapter extends RecyclerView.Adapter<EleFeeAdapter.EleFeeViewHolder> {

    private Context context;
    private List<EleBill.EleInfoListBean> list;

    public EleFeeAdapter(Context context, List<EleBill.EleInfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public EleFeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ele_fee, parent, false);
        return new EleFeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EleFeeViewHolder holder, int position) {
        EleBill.EleInfoListBean bean = list.get(position);
        // A null entry sets nothing for that row.
        if (bean != null) {
            holder.tvDate.setText(bean.getBillDate());
            // setScale(2, ROUND_HALF_UP) always yields two decimals: 5 shows as 5.00 and 3.456 as
            // 3.46.
            holder.tvRoomAmount.setText(String.valueOf(new BigDecimal(bean.getAmountDay()).setScale(2, BigDecimal.ROUND_HALF_UP)));
            holder.tvIndividualAmount.setText(String.valueOf(new BigDecimal(bean.getAmountAverage()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class EleFeeViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvRoomAmount;
        TextView tvIndividualAmount;

        public EleFeeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvRoomAmount = itemView.findViewById(R.id.tv_room_amount);
            tvIndividualAmount = itemView.findViewById(R.id.tv_individual_amount);
        }
    }
}

/*
 * Binds Lease.CisStagingFeeResListBean entries to fee rows. Each row shows the charge type and the
 * amount exactly as the getters return them, with no formatting or localization.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Lease;

import java.util.List;

public class ThrowLeaseBillAdapter extends RecyclerView.Adapter<ThrowLeaseBillAdapter.BillViewHolder> {

    private Context context;

    /**
     * Read in place: the item count and each entry come from the caller's list at the moment of
     * each call.
     */
    private List<Lease.CisStagingFeeResListBean> list;

    public ThrowLeaseBillAdapter(Context context, List<Lease.CisStagingFeeResListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        Lease.CisStagingFeeResListBean billBean = list.get(position);
        // A null entry still takes up a row but sets no text, so a recycled holder keeps its
        // previous values.
        if (billBean != null) {
            //费用类型
            holder.type.setText(billBean.getChargType());
            //费用(月/天)
            holder.amount.setText(billBean.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView type, amount;

        public BillViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_type);
            amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}

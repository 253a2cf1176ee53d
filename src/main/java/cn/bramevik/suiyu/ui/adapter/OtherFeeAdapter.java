/*
 * Lists the charge records of a user contract, one row per ChargLogBeanListBean, showing the
 * payment purpose type and a monthly amount with its pay cycle. The amount text switches between a
 * Chinese and an English template based on MyApplication.isEnglish(), which is checked again on
 * each bind.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.UserContractDetail;

import java.util.List;

public class OtherFeeAdapter extends RecyclerView.Adapter<OtherFeeAdapter.OtherFeeViewHolder> {

    private Context context;

    private List<UserContractDetail.ChargLogBeanListBean> list;

    public OtherFeeAdapter(Context context, List<UserContractDetail.ChargLogBeanListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OtherFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_fee, parent, false);
        return new OtherFeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherFeeAdapter.OtherFeeViewHolder holder, int position) {
        UserContractDetail.ChargLogBeanListBean billBean = list.get(position);
        // A null entry still takes up a row but sets no text, so a recycled holder keeps whatever
        // it showed before.
        if (billBean != null) {
            //费用类型
            holder.type.setText(billBean.getPayPurposeType());
            //费用(月/天)
            if(!MyApplication.isEnglish()) {
                // Both templates insert the initial amount and pay cycle as strings; an amount of
                // 1500 with cycle Q gives "1500元/月(Q)" here and "¥1500/month(Q)" in English.
                holder.amount.setText(String.format("%s元/月(%s)", billBean.getInitialAmount(), billBean.getPayCycle()));
            }else{
                holder.amount.setText(String.format("¥%s/month(%s)", billBean.getInitialAmount(), billBean.getPayCycle()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OtherFeeViewHolder extends RecyclerView.ViewHolder {
        TextView type, amount;

        public OtherFeeViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_type);
            amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}

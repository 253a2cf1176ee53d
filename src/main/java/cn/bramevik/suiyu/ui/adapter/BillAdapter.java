/*
 * Renders bill entries in item_my_bill rows on top of BaseLoadAdapter, which adds the paging
 * footer and routes data positions here. Each row shows the billing period, the house, the amount,
 * the finance type and the order status, with the status colored by its text. Taps go to an
 * optional OnItemClickListener, and load-more requests go to the LoadMoreListener from the
 * constructor.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Bill;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;

import java.util.List;

public class BillAdapter extends BaseLoadAdapter<Bill.BillBeanResListBean> {

    private Context                   context;
    private LoadMoreListener          listener;
    private OnItemClickListener       onItemClickListener;

    /**
     * The caller's list becomes the inherited list field itself, so later addList or refreshList
     * calls change the caller's list too.
     */
    public BillAdapter(Context context, List<Bill.BillBeanResListBean> list, LoadMoreListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BillViewHolder) {
            Bill.BillBeanResListBean listBean = list.get(position);
            if (listBean == null) {
                return;
            }
            // The reported position is the one this holder was bound with, captured in the lambda.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            final BillViewHolder billViewHolder = (BillViewHolder) holder;
            // The start and end times are joined by the R.string.to text with no extra spaces:
            // start, then the to text, then end.
            billViewHolder.date.setText(String.format("%s%s%s",
                    listBean.getBillStartTime(), context.getString(R.string.to), listBean.getBillEndTime()));
            billViewHolder.addr.setText(listBean.getHouseInfo());
            billViewHolder.amount.setText(listBean.getAmount());
            billViewHolder.type.setText(listBean.getBillFinanceToString());
            String orderToString = listBean.getBillOrderToString();
            billViewHolder.status.setText(orderToString);
            // Only the exact status text 未支付 turns red (#E52D2D); any other text, including null,
            // is grey.
            if (TextUtils.equals(orderToString, "未支付")) {
                billViewHolder.status.setTextColor(Color.parseColor("#E52D2D"));
            } else {
                billViewHolder.status.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Reached through the error footer's retry tap in the base class.
     */
    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    /**
     * A separate interface from AppointmentAdapter.LoadMoreListener, so each adapter needs its own
     * implementation.
     */
    public interface LoadMoreListener {
        void loadMoreData();
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView    date;
        TextView    addr;
        TextView    amount;
        TextView    type;
        TextView    status;

        public BillViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            addr = itemView.findViewById(R.id.tv_addr);
            amount = itemView.findViewById(R.id.tv_amount);
            type = itemView.findViewById(R.id.tv_type);
            status = itemView.findViewById(R.id.tv_status);
        }
    }

}

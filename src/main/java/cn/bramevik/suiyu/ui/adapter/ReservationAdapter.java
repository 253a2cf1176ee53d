/*
 * Shows a user's reservations in a paging list built on BaseLoadAdapter. This class supplies the
 * row holder and its binding, and passes the base class's loadingMore call to the LoadMoreListener
 * given at construction. Each row shows the space name, user name, earnest amount, creation time
 * and a localized status whose color is grey for paid states. Taps are reported by position
 * through OnItemClickListener when one is set.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.UserReservation;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * des   预约适配器
 */
public class ReservationAdapter extends BaseLoadAdapter<UserReservation> {

    public interface LoadMoreListener {
        void loadMoreData();
    }

    private Context context;

    private LoadMoreListener listener;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list reference in the inherited list field rather than a copy.
     */
    public ReservationAdapter(Context context, List<UserReservation> list, LoadMoreListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_reservation, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built by setItemViewHolder are bound here; any other holder type passed in
        // is left untouched.
        if (holder instanceof BillViewHolder) {
            UserReservation bean = list.get(position);
            if (bean != null) {
                // The click handler is attached only if a listener is set at bind time, so rows
                // bound earlier get one only when rebound.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
                }
                BillViewHolder billViewHolder = (BillViewHolder) holder;
                //地址
                billViewHolder.addr.setText(bean.getHouseSpaceName());
                //用户名
                billViewHolder.name.setText(bean.getUserName());
                //金额(定金)
                DecimalFormat df = new DecimalFormat("0.00");
                // Divides the earnest by 1000 and prints two decimals, then appends the yuan
                // string; 150000 becomes "150.00".
                billViewHolder.amount.setText(String.format(Locale.getDefault(), "%s%s", df.format(bean.getEarnest() / 1000f), context.getString(R.string.yuan)));
                //时间
                long createTime = bean.getCreateTime();
                // createTime is read as epoch milliseconds, as the Date constructor expects, and
                // formatted in the device's default time zone.
                billViewHolder.date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(createTime)));
                //状态
                String status = bean.getReservationStatus();
                // Orange is kept for the unpaid and to-sign states and for any code not listed,
                // and an unlisted code is shown as its raw text.
                int statusColor = Color.parseColor("#FBB13F");
                switch (status) {
                    case "WAITPAY":
                        status = context.getString(R.string.wait_pay);
                        break;
                    // These five codes all share the paid label and the grey color.
                    case "BUCON":
                    case "ALPAY":
                    case "APRET":
                    case "APDELAY":
                    case "HANDLER":
                        status = context.getString(R.string.paid);
                        statusColor = Color.parseColor("#999999");
                        break;
                    case "WSIGN":
                        status = context.getString(R.string.to_sign);
                        break;
                }
                billViewHolder.status.setText(status);
                billViewHolder.status.setTextColor(statusColor);
            }
        }
    }

    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView addr, status, name, amount, date;

        public BillViewHolder(View itemView) {
            super(itemView);
            addr = itemView.findViewById(R.id.tv_addr_title);
            status = itemView.findViewById(R.id.tv_status);
            name = itemView.findViewById(R.id.tv_name);
            amount = itemView.findViewById(R.id.tv_amount);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}

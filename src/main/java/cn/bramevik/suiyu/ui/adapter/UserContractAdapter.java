/*
 * Lists the user's contracts and picks each row's type from the item at that position: a non-null
 * UserContract gives a contract row, and a null entry gives the footer row. Contract rows show the
 * date range, address, rent, deposit and server-supplied status text. The status color is chosen
 * from the enum status code, and taps are reported by position to OnItemClickListener. A footer
 * appears only where the caller puts a null entry in the list.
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
import cn.bramevik.suiyu.bean.UserContract;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;

import java.util.List;

public class UserContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<UserContract> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getItemViewType and onCreateViewHolder must agree on these ids; 0 is also the type
     * RecyclerView returns by default.
     */
    private final int ITEM_CONTRACT = 0;

    private final int ITEM_FOOTER = 1;

    public UserContractAdapter(Context context, List<UserContract> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_CONTRACT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_contract, parent, false);
            return new ContractViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_contract_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions hold a null entry, so this null check also skips binding for them.
        UserContract bean = list.get(position);
        if (bean != null) {
            if (holder instanceof ContractViewHolder) {
                ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
                //合同日期
                contractViewHolder.date.setText(String.format("%s%s%s", formatTime(bean.getStartTime()), context.getString(R.string.to), formatTime(bean.getEndTime())));
                //地址
                contractViewHolder.addr.setText(bean.getHouseSpaceName());
                //房租
                contractViewHolder.rental.setText(bean.getRental());
                //押金
                contractViewHolder.deposit.setText(bean.getDeposit());
                //状态
                String status = bean.getContractStatus();
                contractViewHolder.status.setText(status);
                String enumStatus = bean.getEnumContractStatus();
                // WAISIGN, NOEFFECT and HANDLET show orange, HOLD shows red, and every other code,
                // null included, shows grey.
                if (TextUtils.equals(enumStatus, "WAISIGN") || TextUtils.equals(enumStatus, "NOEFFECT") || TextUtils.equals(enumStatus, "HANDLET")) {
                    contractViewHolder.status.setTextColor(Color.parseColor("#FBB13F"));
                } else if (TextUtils.equals(enumStatus, "HOLD")){
                    contractViewHolder.status.setTextColor(Color.parseColor("#E52D2D"));
                } else {
                    contractViewHolder.status.setTextColor(Color.parseColor("#999999"));
                }
                // The listener field is read at click time, so one set after binding still
                // receives taps; the position reported is the one captured at bind time.
                holder.itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the default type 0, the same as ITEM_CONTRACT, though
        // getItemCount is then 0 and no row is requested.
        if (list != null && list.size() > 0) {
            UserContract bean = list.get(position);
            if (bean != null) {
                return ITEM_CONTRACT;
            }
            return ITEM_FOOTER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Keeps the text before the first space, so "a b" becomes "a"; null or text without a space is
     * returned unchanged.
     */
    private String formatTime(String time){
        if(time != null && time.contains(" "))
            return time.split(" ")[0];
        return time;
    }

    class ContractViewHolder extends RecyclerView.ViewHolder {
        TextView date, addr, rental, deposit, status;

        public ContractViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            addr = itemView.findViewById(R.id.tv_addr);
            rental = itemView.findViewById(R.id.tv_rental);
            deposit = itemView.findViewById(R.id.tv_deposit);
            status = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Has no child views, and onBindViewHolder binds only ContractViewHolder, so this holder is
     * never filled.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

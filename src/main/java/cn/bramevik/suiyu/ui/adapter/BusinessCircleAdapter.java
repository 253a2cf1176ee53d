/*
 * Shows business-circle names as a single-choice list in which the tapped row is highlighted. The
 * selection is kept in a SparseBooleanArray keyed by position. A tap notifies the registered
 * listener, clears every flag, marks that position and redraws all rows, and onBindViewHolder
 * picks each row's text colour from its flag. clear() resets the flags and redraws without
 * notifying the listener.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.BusinessCircle;

import java.util.List;

public class BusinessCircleAdapter extends RecyclerView.Adapter<BusinessCircleAdapter.SingleTextViewHolder> {

    private Context context;
    private List<BusinessCircle.BusinessCircleListBean> list;
    private OnItemClickListener onItemClickListener;

    /**
     * Positions that were never written read as false through get(), so before any tap every row
     * uses the unselected colour.
     */
    private SparseBooleanArray sba = new SparseBooleanArray();//用来缓存被点击过的item

    public BusinessCircleAdapter(Context context, List<BusinessCircle.BusinessCircleListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SingleTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false);
        return new SingleTextViewHolder(view);
    }

    /**
     * Writes false for each current index instead of emptying the array; keys at or beyond the
     * list's current size keep their old values.
     */
    public void clear() {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            sba.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SingleTextViewHolder holder, int position) {
        // An empty list binds nothing into the holder.
        if (list == null || list.size() <= 0) {
            return;
        }
        BusinessCircle.BusinessCircleListBean circleInfo = list.get(position);
        holder.tvCondition.setText(circleInfo.getBusinessCircleName());
        // The bound position is captured here, so the listener and the selection use the index the
        // row had at bind time; the full notifyDataSetChanged below rebinds every row and
        // refreshes these captured indices.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            // Resetting all flags before setting one keeps at most one row selected, e.g. tapping
            // row 2 after row 0 turns row 0 back to the grey colour.
            int count = list.size();
            for (int i = 0; i < count; i++) {
                sba.put(i, false);
            }
            sba.put(position, true);
            notifyDataSetChanged();
        });

        // Both branches set a colour because a recycled holder keeps the colour from the row it
        // showed before.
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

        public SingleTextViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCondition = itemView.findViewById(R.id.tv_condition);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

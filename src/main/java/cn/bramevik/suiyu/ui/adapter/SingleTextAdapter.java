/*
 * Shows strings as a single-choice list. Tapping a row reports its index to the listener, then
 * marks only that index as selected in a SparseBooleanArray. Every row is then redrawn, so the
 * chosen text is highlighted and the rest turn grey. clear() unmarks all rows without calling the
 * listener.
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

import java.util.List;

public class SingleTextAdapter extends RecyclerView.Adapter<SingleTextAdapter.SingleTextViewHolder> {

    private Context context;

    private List<String> list;

    /**
     * Keyed by row index; indices never written read as false, so a new adapter starts with
     * nothing selected.
     */
    private SparseBooleanArray sba = new SparseBooleanArray();//用来达到单选的目的

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SingleTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false);
        return new SingleTextViewHolder(view);
    }

    /**
     * Writes false for each current index, so a list of 3 sets keys 0, 1 and 2; keys beyond the
     * current size, left from a longer earlier list, keep their old value.
     */
    public void clear() {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            sba.put(i, false);
        }
        notifyDataSetChanged();
    }

    public SingleTextAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(SingleTextAdapter.SingleTextViewHolder holder, final int position) {
        if (list != null && list.size() > 0) {
            holder.tvCondition.setText(list.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The listener is called before the selection is updated and the rows are
                    // redrawn.
                    onItemClickListener.onItemClick(position);
                }
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    sba.put(i, false);//这里就是将所有的都放成false
                }
                sba.put(position, true);//然后将第position个放成ture，那么其他之前为ture的都变成false了
                // A full redraw is needed because the previously selected row, wherever it is,
                // must be repainted grey.
                notifyDataSetChanged();
            });

            // Both branches set a color, so a recycled view never carries over the highlight of
            // the row it showed before.
            if (sba.get(position)) {
                holder.tvCondition.setTextColor(Color.parseColor("#FBB13F"));
            } else {
                holder.tvCondition.setTextColor(Color.parseColor("#666666"));
            }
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

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}

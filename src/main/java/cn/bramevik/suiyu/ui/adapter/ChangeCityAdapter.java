/*
 * Lists cities by name and reports the tapped row's position to an optional listener. The caller
 * keeps the list and maps the position back to a City itself; the adapter holds no selection state
 * of its own.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.City;

import java.util.List;

public class ChangeCityAdapter extends RecyclerView.Adapter<ChangeCityAdapter.ChangeCityViewHolder> {

    /**
     * Held by reference, so the caller must call a notify method after changing it for the change
     * to show; getItemCount reads its size each time.
     */
    private List<City> list;
    private OnItemClickListener onItemClickListener;

    public ChangeCityAdapter(List<City> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ChangeCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ChangeCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeCityViewHolder holder, int position) {
        City city = list.get(position);
        // A null entry sets neither the text nor a click listener for that row.
        if (city != null) {
            holder.tvCity.setText(city.getCityName());
            // The listener field is read at click time, so setOnItemClickListener may also be
            // called after rows are bound.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ChangeCityViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;

        public ChangeCityViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tv_city);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

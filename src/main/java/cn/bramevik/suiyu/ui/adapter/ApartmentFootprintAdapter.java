/*
 * Binds browsing-history rows for a paged RecyclerView list. Each row shows the first picture, the
 * unit name, the house type, a styled starting rent, the address and a full-rent badge. The base
 * adapter creates and binds item rows and calls loadingMore, which is passed on to the
 * LoadMoreListener. A tap reports the row's current adapter position to an optional
 * OnItemClickListener. The list belongs to the caller, which changes it and notifies the adapter.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.ApartmentFootprint;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;

public class ApartmentFootprintAdapter extends BaseLoadAdapter<ApartmentFootprint.ListBean> {

    private Context context;
    private LoadMoreListener listener;
    private OnItemClickListener onItemClickListener;

    public ApartmentFootprintAdapter(Context ctx, List<ApartmentFootprint.ListBean> data,
                                     LoadMoreListener l) {
        context = ctx;
        // Stores the caller's list in the base adapter's field without copying it.
        list = data;
        listener = l;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_apartment_footprint, parent, false);
        return new FootprintViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows of this holder type are filled in; a null item leaves the row untouched.
        if (holder instanceof FootprintViewHolder) {
            ApartmentFootprint.ListBean bean = list.get(position);
            if (bean != null) {
                // getAdapterPosition is read at click time, so the index stays correct after the
                // list shifts.
                holder.itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
                List<String> pictures = bean.getPictures();
                FootprintViewHolder h = (FootprintViewHolder) holder;
                // Only the first picture is loaded. A null or empty list clears the image view.
                if (pictures != null && pictures.size() > 0) {
                    ImgUtils.loadPic(pictures.get(0), 4.0f, h.ivHouse);
                } else {
                    // Recycled rows would otherwise keep the image from whichever item used them
                    // before.
                    h.ivHouse.setImageDrawable(null);
                }
                h.tvApartmentName.setText(bean.getUnitName());
                h.tvName.setText(bean.getHouseType());
                String minRentPrice = String.valueOf(bean.getMinRentPrice());
                // The English branch styles only the currency sign and the number; the other
                // branch styles the whole text.
                if (MyApplication.isEnglish()) {
                    SpannableString ss1 = new SpannableString(
                            "From ¥" + minRentPrice + context.getString(R.string
                                    .start_at_yuan_per_month));
                    // Index 5 is the ¥ in "From ¥". With a price shown as 800, the end is 3 + 5 +
                    // 1 = 9, so "¥800" at indices 5 to 8 is enlarged and colored.
                    ss1.setSpan(new RelativeSizeSpan(1.29f), 5, minRentPrice
                            .length() + 5 + 1, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5,
                            minRentPrice.length() + 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h.tvPrice.setText(ss1);
                } else {
                    SpannableString ss1 = new SpannableString(
                            minRentPrice + context.getString(R.string.start_at_yuan_per_month));
                    ss1.setSpan(new RelativeSizeSpan(1.29f), 0, ss1.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0,
                            ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h.tvPrice.setText(ss1);
                }
                h.tvAddress.setText(bean.getAddress());
                String houseTypeStatus = bean.getHouseTypeStatus();
                // Visibility is reset on every bind for recycled rows; INVISIBLE keeps the layout
                // space.
                h.rentStatus.setVisibility(TextUtils.equals(houseTypeStatus, "FULL_RENT")
                        ? View.VISIBLE :
                        View.INVISIBLE);
            }
        }
    }

    @Override
    public void loadingMore() {
        // Skipped when no listener was given to the constructor.
        if (null != listener) {
            listener.loadMoreData();
        }
    }

    /**
     * Finds the row's views once per inflation so binds reuse them.
     */
    class FootprintViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHouse;
        TextView tvApartmentName;
        TextView tvName;
        TextView tvPrice;
        TextView tvAddress;
        TextView rentStatus;

        FootprintViewHolder(View view) {
            super(view);
            ivHouse = view.findViewById(R.id.iv_type_house);
            tvApartmentName = view.findViewById(R.id.tv_apartment_name);
            tvName = view.findViewById(R.id.tv_type_name);
            tvPrice = view.findViewById(R.id.tv_type_price);
            tvAddress = view.findViewById(R.id.tv_type_addr);
            rentStatus = view.findViewById(R.id.rent_status);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}

/*
 * Binds saved-apartment rows for a paged list whose rows can be swiped. Each row shows the first
 * picture, the unit name, the house type, a styled starting rent, the address and a full-rent
 * badge. Each row's SwipeItemLayout gets the page's pull-to-refresh frame from the constructor.
 * Taps on the main area and on the delete button report the current adapter position to optional
 * listeners. The adapter removes nothing itself, so the caller must change the list and notify it.
 * loadingMore from the base adapter is passed on to the LoadMoreListener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.ApartmentCollection;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.ui.listener.OnItemDeleteListener;
import cn.bramevik.suiyu.ui.view.SwipeItemLayout;
import cn.bramevik.suiyu.utils.ImgUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ApartmentCollectionAdapter extends BaseLoadAdapter<ApartmentCollection.ListBean> {

    private Context context;
    private LoadMoreListener listener;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * The page's pull-to-refresh frame; it is handed to every row's swipe layout on bind.
     */
    private PtrFrameLayout ptr;

    public ApartmentCollectionAdapter(Context ctx, List<ApartmentCollection.ListBean> data,
                                      LoadMoreListener l, PtrFrameLayout ptr) {
        context = ctx;
        // Keeps the caller's list instance as the base adapter's data.
        list = data;
        listener = l;
        this.ptr = ptr;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_apartment_collection, parent, false);
        return new CollectionViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read before the holder type check, so position must be a valid index into
        // list. A null entry leaves the row as it was.
        ApartmentCollection.ListBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder h = (CollectionViewHolder) holder;
            // Set on each bind because holders are reused across rows.
            h.swipe.setPtr(ptr);
            // The tap listener sits on llMain, and btnDelete has its own listener below.
            h.llMain.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            // Only reports the position taken when clicked; removing the item and notifying the
            // adapter are left to the delete listener.
            h.btnDelete.setOnClickListener(view -> {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemDelete(holder.getAdapterPosition());
                }
            });

            List<String> pictures = bean.getPictures();
            // Only the first picture is shown. The image view is cleared for a null or empty list.
            if (pictures != null && pictures.size() > 0) {
                ImgUtils.loadPic(pictures.get(0), 4.0f, h.ivHouse);
            } else {
                // Needed because holders are recycled; otherwise a row without pictures could show
                // the previous row's image.
                h.ivHouse.setImageDrawable(null);
            }
            h.tvApartmentName.setText(bean.getUnitName());
            h.tvName.setText(bean.getHouseType());
            String minRentPrice = String.valueOf(bean.getMinRentPrice());
            if (MyApplication.isEnglish()) {
                SpannableString ss1 = new SpannableString(
                        "From ¥" + minRentPrice + context.getString(R.string
                                .start_at_yuan_per_month));
                // The ¥ sign is at index 5 of "From ¥". For a price shown as 3500, the span runs
                // from 5 to 4 + 5 + 1 = 10, which styles "¥3500" and not the suffix.
                ss1.setSpan(new RelativeSizeSpan(1.29f), 5, minRentPrice
                        .length() + 5 + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5,
                        minRentPrice.length() + 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                h.tvPrice.setText(ss1);
            } else {
                SpannableString ss1 = new SpannableString(
                        minRentPrice + context.getString(R.string.start_at_yuan_per_month));
                // Chinese-text branch: the size and color spans cover the entire string.
                ss1.setSpan(new RelativeSizeSpan(1.29f), 0, ss1.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0,
                        ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                h.tvPrice.setText(ss1);
            }
            h.tvAddress.setText(bean.getAddress());
            String houseTypeStatus = bean.getHouseTypeStatus();
            // Reset on every bind so a recycled row doesn't keep a stale badge; INVISIBLE keeps
            // its space in the layout.
            h.rentStatus.setVisibility(TextUtils.equals(houseTypeStatus, "FULL_RENT")
                    ? View.VISIBLE :
                    View.INVISIBLE);
        }
    }

    @Override
    public void loadingMore() {
        // The base adapter's load-more hook; it does nothing when no listener was passed in.
        if (null != listener) {
            listener.loadMoreData();
        }
    }

    /**
     * Caches the row's views, including the swipe container and the delete button, once per
     * inflation.
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {
        Button btnDelete;
        TextView rentStatus;
        ImageView ivHouse;
        TextView tvApartmentName;
        TextView tvName;
        TextView tvPrice;
        TextView tvAddress;
        LinearLayout llMain;
        SwipeItemLayout swipe;

        CollectionViewHolder(View view) {
            super(view);
            ivHouse = view.findViewById(R.id.iv_type_house);
            tvApartmentName = view.findViewById(R.id.tv_apartment_name);
            tvName = view.findViewById(R.id.tv_type_name);
            tvPrice = view.findViewById(R.id.tv_type_price);
            tvAddress = view.findViewById(R.id.tv_type_addr);
            rentStatus = view.findViewById(R.id.rent_status);
            llMain = view.findViewById(R.id.ll_main);
            swipe = view.findViewById(R.id.swipe);
            btnDelete = view.findViewById(R.id.btn_delete);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}

/*
 * Shows apartment layout types in rows whose item layout depends on the orientation string given
 * to the constructor, "horizontal" or "vertical". Each row shows the type name, an area range when
 * the layout has a view for it, a highlighted starting rent, a full-rent marker and the first
 * image. Row clicks go to an optional listener. The Context used for string resources is taken
 * from the parent in onCreateViewHolder, so binding relies on RecyclerView creating a holder
 * before it binds one.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.HouseType;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;
import java.util.Locale;

public class LayoutTypeAdapter extends RecyclerView.Adapter<LayoutTypeAdapter.ViewHolder> {

    private List<HouseType> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared exactly against "horizontal" and "vertical" to pick the row layout.
     */
    private String orientation;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LayoutTypeAdapter(List<HouseType> list, String orientation) {
        this.list = list;
        this.orientation = orientation;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which reads the price suffix string through it.
        context = parent.getContext();
        if (TextUtils.equals(orientation, "horizontal")) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_type_horizontal, parent, false);
            return new ViewHolder(view);
        } else if (TextUtils.equals(orientation, "vertical")) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_type_vertical, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list.size() > 0) {
            HouseType houseType = list.get(position);
            holder.name.setText(houseType.getHouseTypeName());
            // The area view is looked up by id in whichever layout was inflated. When that layout
            // has no such view, findViewById leaves it null and the range is skipped. For example,
            // areas 30 and 45 render as "30 - 45m²".
            if (holder.area != null) {
                holder.area.setText(String.format(Locale.getDefault(), "%d - %dm²", houseType.getMinHouseSpaceArea(), houseType.getMaxHouseSpaceArea()));
            }
            String priceStr = String.valueOf(houseType.getMinRentalPrice());
            // In English six characters come before the price, so both spans start at 5 on the
            // currency sign; a price of 4500 gives a span from 5 to 10. Without the prefix, the
            // colour covers only the digits while the size covers the whole text, suffix included.
            if (MyApplication.isEnglish()) {
                SpannableString spannableString = new SpannableString("From ¥" + priceStr + context.getString(R.string.start_at_yuan_per_month));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5, priceStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
                spannableString.setSpan(new RelativeSizeSpan(1.29f), 5, priceStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 大小
                holder.price.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(priceStr + context.getString(R.string.start_at_yuan_per_month));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
                spannableString.setSpan(new RelativeSizeSpan(1.29f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 大小，从0开始
                holder.price.setText(spannableString);
            }
            String status = houseType.getHouseTypeStatus();
            // Only the exact status "FULL_RENT" shows the marker. INVISIBLE rather than GONE keeps
            // its space, so rows line up whether or not a type is fully rented.
            holder.rentStatus.setVisibility(TextUtils.equals(status, "FULL_RENT") ? View.VISIBLE : View.INVISIBLE);
            List<String> fileUrl = houseType.getFileUrl();
            // Only the first image is loaded; with none, the view is cleared so a recycled row
            // does not keep an earlier picture.
            if (fileUrl != null && fileUrl.size() > 0) {
                ImgUtils.loadPic(fileUrl.get(0), 4f, holder.pic);
            } else {
                holder.pic.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound, not the holder's
                    // current adapter position.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView area;
        TextView price;
        TextView rentStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
            area = itemView.findViewById(R.id.area);
            price = itemView.findViewById(R.id.price);
            rentStatus = itemView.findViewById(R.id.rent_status);
        }
    }
}

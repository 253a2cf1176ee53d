/*
 * Shows house search results in a load-more list, each row with a photo, title, area with
 * orientation, room counts, price and feature tags coloured in a four-style cycle. Tapping a row
 * reports its position to an optional listener, and loadingMore forwards to the LoadMoreListener
 * given at construction. Tag margins and padding go through dp2px, so they scale with screen
 * density, and a null feature list is accepted.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.SearchResult;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Locale;

public class FindHouseAdapter extends BaseLoadAdapter<SearchResult.HouseSpaceListBean> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private LoadMoreListener listener;

    public FindHouseAdapter(Context context, List<SearchResult.HouseSpaceListBean> list, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.list = list;
        this.listener = loadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_house, parent, false);
        return new FindHouseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the holder type check; holders that setItemViewHolder did not
        // create get no binding.
        SearchResult.HouseSpaceListBean houseBean = list.get(position);
        if (!(holder instanceof FindHouseViewHolder)) {
            return;
        }
        // The position is captured at bind, but the listener is read at click time, so it may be
        // set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        String imageUrl = houseBean.getHouseImage();
        FindHouseViewHolder vh = (FindHouseViewHolder) holder;
        ImgUtils.loadPic(imageUrl, 4f, vh.ivHouse);
        vh.tvName.setText(houseBean.getTitleAddress());
        String direction = houseBean.getDirection();
        // The direction is appended after " | " only when present, e.g. area 120000 with direction
        // E gives "120m² | E".
        if (!TextUtils.isEmpty(direction)) {
            direction = " | " + direction;
        } else {
            direction = "";
        }
        // Integer division truncates, so both 120000 and 120999 show as 120.
        vh.tvAreaOrientation.setText(String.format(Locale.getDefault(), "%dm²%s", houseBean.getHouseSpaceArea() / 1000, direction));
        vh.tvRoomInfo.setText(String.format(Locale.getDefault(), "%d室%d厅%d卫",
                houseBean.getBedroomNumber(), houseBean.getLivingRoomNumber(), houseBean.getToiletNumber()));
        // The price shown is the stored value divided by 1000 and truncated, e.g. 2800000 shows as
        // 2800.
        vh.tvPrice.setText(String.format(Locale.getDefault(), "%d", houseBean.getExpectedRentalPrice() / 1000));
        List<String> houseFeatureList = houseBean.getFeatures();
        // Tags are always cleared, and rebuilt only when a feature list is present.
        vh.fblHouseFeature.removeAllViews();
        if (houseFeatureList != null) {
            int length = houseFeatureList.size();
            for (int j = 0; j < length; j++) {
                TextView textView = new TextView(context);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // 8 and 4 are treated as dp and converted to pixels, so the spacing stays the same
                // size across screen densities.
                layoutParams.setMargins(0, 0, dp2px(8), 0);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(dp2px(4), 0, dp2px(4), 0);
                textView.setTextSize(10f);
                textView.setText(houseFeatureList.get(j));
                // Styles repeat every four tags by (index + 1) mod 4: tag 0 is orange, 1 blue, 2
                // yellow, 3 green, then tag 4 is orange again; the four branches together cover
                // every remainder.
                if ((j + 1) % 4 == 1) {
                    textView.setTextColor(Color.parseColor("#FB813F"));
                    textView.setBackgroundResource(R.drawable.shape_orange_label);
                } else if ((j + 1) % 4 == 2) {
                    textView.setTextColor(Color.parseColor("#3FA7FB"));
                    textView.setBackgroundResource(R.drawable.shape_blue_label);
                } else if ((j + 1) % 4 == 3) {
                    textView.setTextColor(Color.parseColor("#E3BE1B"));
                    textView.setBackgroundResource(R.drawable.shape_yellow_label);
                } else if ((j + 1) % 4 == 0) {
                    textView.setTextColor(Color.parseColor("#1EC8B6"));
                    textView.setBackgroundResource(R.drawable.shape_green_label);
                }
                vh.fblHouseFeature.addView(textView);
            }
        }
    }

    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    class FindHouseViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHouse;
        TextView tvName;
        TextView tvAreaOrientation;
        TextView tvRoomInfo;
        TextView tvPrice;
        FlexboxLayout fblHouseFeature;

        FindHouseViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHouse = itemView.findViewById(R.id.iv_house);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAreaOrientation = itemView.findViewById(R.id.tv_area_orientation);
            tvRoomInfo = itemView.findViewById(R.id.tv_room_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            fblHouseFeature = itemView.findViewById(R.id.fbl_house_feature);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    /**
     * Converts dp to pixels with the display density of the constructor's Context and rounds to
     * the nearest whole pixel by adding 0.5 before truncating, e.g. 5dp at density 2.75 is 13.75,
     * plus 0.5 is 14.25, which becomes 14.
     */
    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

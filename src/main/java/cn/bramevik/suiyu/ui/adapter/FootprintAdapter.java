/*
 * Shows the user's footprint list of houses, one card per Footprint.ListBean, by overriding the
 * setItemViewHolder, onBindItemViewHolder and loadingMore hooks of BaseLoadAdapter. Each card
 * shows the house image, address title, area with an optional direction, room counts, price and a
 * row of feature labels built at bind time. loadingMore forwards to the LoadMoreListener given to
 * the constructor, and the caller fetches and appends the next page. Card taps go to an optional
 * OnItemClickListener.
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
import cn.bramevik.suiyu.bean.Footprint;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Locale;

public class FootprintAdapter extends BaseLoadAdapter<Footprint.ListBean> {

    private Context context;
    private LoadMoreListener listener;
    private OnItemClickListener onItemClickListener;

    public interface LoadMoreListener {
        void loadMoreData();
    }

    public FootprintAdapter(Context context, List<Footprint.ListBean> list, LoadMoreListener listener) {
        this.context = context;
        // list is a field of BaseLoadAdapter; it is stored as given, not copied.
        this.list = list;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footprint, parent, false);
        return new FootprintViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only FootprintViewHolder rows are filled here; any other holder is left untouched.
        if (holder instanceof FootprintViewHolder) {
            Footprint.ListBean listBean = list.get(position);
            if (listBean != null) {
                // The click reports the position captured at this bind, not the holder's current
                // adapter position.
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                });
                ImgUtils.loadPic(listBean.getHouseImage(), 4, ((FootprintViewHolder) holder).ivHouse);
                ((FootprintViewHolder) holder).tvName.setText(listBean.getTitleAddress());
                // A non-empty direction gets a "|" prefix so it reads apart from the area; null or
                // empty becomes "". Area and price are divided by 1000 with integer division, so
                // area 85500 with direction D shows "85m²|D", and price 3500000 shows "3500".
                String direction = listBean.getDirection();
                if (!TextUtils.isEmpty(direction)) {
                    direction = "|" + direction;
                } else {
                    direction = "";
                }
                ((FootprintViewHolder) holder).tvAreaOrientation.setText(String.format(Locale.getDefault(), "%dm²%s", listBean.getHouseSpaceArea() / 1000, direction));
                ((FootprintViewHolder) holder).tvRoomInfo.setText(String.format(Locale.getDefault(), "%d室%d厅%d卫", listBean.getBedroomNumber(), listBean.getLivingRoomNumber(), listBean.getToiletNumber()));
                ((FootprintViewHolder) holder).tvPrice.setText(String.format(Locale.getDefault(), "%d", listBean.getExpectedRentalPrice() / 1000));
                // Old labels are removed first, because a recycled card still holds the labels of
                // the item it showed before.
                List<String> features = listBean.getFeatures();
                ((FootprintViewHolder) holder).fblHouseFeature.removeAllViews();
                for (int i = 0; i < features.size(); i++) {
                    TextView view = new TextView(context);
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Margin and padding are raw pixel values, while setTextSize(10) is in scaled
                    // sp.
                    lp.setMargins(0, 0, 8, 0);
                    view.setLayoutParams(lp);
                    view.setPadding(4, 0, 4, 0);
                    view.setTextSize(10);
                    view.setText(features.get(i));
                    // Labels alternate by index: even indexes get orange text on the orange shape,
                    // odd indexes get blue text on the blue shape.
                    if (i % 2 == 0) {
                        view.setTextColor(Color.parseColor("#FB813F"));
                        view.setBackgroundResource(R.drawable.shape_orange_label);
                    } else {
                        view.setTextColor(Color.parseColor("#3FA7FB"));
                        view.setBackgroundResource(R.drawable.shape_blue_label);
                    }
                    ((FootprintViewHolder) holder).fblHouseFeature.addView(view);
                }
            }
        }
    }

    @Override
    public void loadingMore() {
        if (listener != null)
            listener.loadMoreData();
    }

    class FootprintViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHouse;// 房屋图
        TextView tvName;// 名称
        TextView tvAreaOrientation;// 面积与朝向
        TextView tvRoomInfo;// 室厅卫
        TextView tvPrice;// 租金
        FlexboxLayout fblHouseFeature;// 房屋特色

        FootprintViewHolder(View itemView) {
            super(itemView);
            ivHouse = itemView.findViewById(R.id.iv_house);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAreaOrientation = itemView.findViewById(R.id.tv_area_orientation);
            tvRoomInfo = itemView.findViewById(R.id.tv_room_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            fblHouseFeature = itemView.findViewById(R.id.fbl_house_feature);
        }
    }
}

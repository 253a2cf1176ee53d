/*
 * Shows saved house listings in a load-more list, each row with a photo, title, area and
 * orientation, room counts, price and coloured feature tags. Rows sit in a swipe layout with a
 * delete button, and item taps and deletes go to separate optional listeners. loadingMore forwards
 * to the LoadMoreListener given at construction. The list is the field inherited from
 * BaseLoadAdapter, assigned here by reference, and holders are created and bound through the
 * setItemViewHolder and onBindItemViewHolder overrides.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Collection;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.ui.listener.OnItemDeleteListener;
import cn.bramevik.suiyu.ui.view.SwipeItemLayout;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Locale;

public class CollectionAdapter extends BaseLoadAdapter<Collection.ListBean> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    private LoadMoreListener listener;
    /**
     * Handed to the SwipeItemLayout of every row when that row is bound.
     */
    private PtrFrameLayout ptr;

    /**
     * A null loadMoreListener makes loadingMore do nothing.
     */
    public CollectionAdapter(Context context, List<Collection.ListBean> list, LoadMoreListener loadMoreListener, PtrFrameLayout pfl) {
        this.context = context;
        this.list = list;
        this.listener = loadMoreListener;
        this.ptr = pfl;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Collection.ListBean listBean = list.get(position);
        // Null entries are skipped, and so are holders that setItemViewHolder did not create.
        if (listBean == null || !(holder instanceof CollectionViewHolder)) {
            return;
        }
        CollectionViewHolder vh = (CollectionViewHolder) holder;
        vh.swipe.setPtr(ptr);
        // The tap reports the position captured at bind time.
        vh.llMain.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        vh.btnDelete.setOnClickListener(v -> {
            if (onItemDeleteListener != null) {
                // The delete listener instead reads the holder's current adapter position at click
                // time, which is RecyclerView.NO_POSITION (-1) if the holder is no longer tied to
                // an item.
                onItemDeleteListener.onItemDelete(holder.getAdapterPosition());
            }
        });

        ImgUtils.loadPic(listBean.getHouseImage(), 4f, vh.ivHouse);
        vh.tvName.setText(listBean.getTitleAddress());
        // The direction is appended after a bar only when it is present, e.g. area 89500 with
        // direction S gives "89m²|S", and no direction gives "89m²".
        String direction = listBean.getDirection();
        if (!TextUtils.isEmpty(direction)) {
            direction = "|" + direction;
        } else {
            direction = "";
        }
        // Integer division truncates: 89500 becomes 89, and 999 becomes 0.
        vh.tvAreaOrientation.setText(String.format(Locale.getDefault(), "%dm²%s", listBean.getHouseSpaceArea() / 1000, direction));
        vh.tvRoomInfo.setText(String.format(Locale.getDefault(), "%d室%d厅%d卫",
                listBean.getBedroomNumber(), listBean.getLivingRoomNumber(), listBean.getToiletNumber()));
        // The same truncating division applies to the price, e.g. 3500000 shows as 3500.
        vh.tvPrice.setText(String.format(Locale.getDefault(), "%d", listBean.getExpectedRentalPrice() / 1000));
        List<String> houseFeatureList = listBean.getFeatures();
        // Tags are rebuilt on every bind because a recycled holder still holds the previous row's
        // tag views.
        vh.fblHouseFeature.removeAllViews();
        // An empty feature list leaves the tag area empty.
        int length = houseFeatureList.size();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(context);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // These margin and padding numbers are passed to setMargins and setPadding unchanged,
            // so they are pixel values.
            layoutParams.setMargins(0, 0, 8, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(4, 0, 4, 0);
            textView.setTextSize(10f);
            textView.setText(houseFeatureList.get(i));
            // Tag styles alternate by index: even indices (0, 2, 4) get the orange style and odd
            // indices get the blue style.
            if (i % 2 == 0) {
                textView.setTextColor(Color.parseColor("#FB813F"));
                textView.setBackgroundResource(R.drawable.shape_orange_label);
            } else {
                textView.setTextColor(Color.parseColor("#3FA7FB"));
                textView.setBackgroundResource(R.drawable.shape_blue_label);
            }
            vh.fblHouseFeature.addView(textView);
        }
    }

    /**
     * Overrides the base class's load-more hook and forwards to the listener; with no listener it
     * does nothing.
     */
    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHouse;
        TextView tvName;
        TextView tvAreaOrientation;
        TextView tvRoomInfo;
        TextView tvPrice;
        FlexboxLayout fblHouseFeature;
        LinearLayout llMain;
        SwipeItemLayout swipe;
        Button btnDelete;

        CollectionViewHolder(View itemView) {
            super(itemView);
            ivHouse = itemView.findViewById(R.id.iv_house);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAreaOrientation = itemView.findViewById(R.id.tv_area_orientation);
            tvRoomInfo = itemView.findViewById(R.id.tv_room_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            fblHouseFeature = itemView.findViewById(R.id.fbl_house_feature);
            llMain = itemView.findViewById(R.id.ll_main);
            swipe = itemView.findViewById(R.id.swipe);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

}

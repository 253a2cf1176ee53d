/*
 * Shows house cards, one per Home.ListBean, each with an image, an optional tag, the block name,
 * the district and a monthly price. A tap opens HouseDetailActivity directly with the house space
 * id as the "houseSpaceId" extra, so no listener is involved. The list is kept as given, and its
 * size is the item count.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Home;
import cn.bramevik.suiyu.ui.activity.HouseDetailActivity;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;
import java.util.Locale;

public class HomeHouseAdapter extends RecyclerView.Adapter<HomeHouseAdapter.ActivityHouseViewHolder> {

    private Context context;
    private List<Home.ListBean> list;

    public HomeHouseAdapter(Context context, List<Home.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ActivityHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_house, parent, false);
        return new ActivityHouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHouseViewHolder holder, int position) {
        Home.ListBean listBean = list.get(position);
        // Null entries are skipped when binding.
        if (listBean != null) {
            String showTag = listBean.getShowTag();
            // Visibility is set in both branches because recycled cards keep the state of the
            // previous item; a null or empty tag removes the view from layout.
            if (TextUtils.isEmpty(showTag)) {
                holder.tag.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(showTag);
            }
            // 4 and 300 are passed through to ImgUtils unchanged.
            ImgUtils.loadPic(listBean.getHouseImage(), 4, holder.imageView, 300);
            holder.name.setText(listBean.getBlockName());
            holder.district.setText(listBean.getDistrict());
            // Price is divided by 1000 with integer division, so 2500000 shows as "2500元/月".
            holder.price.setText(String.format(Locale.getDefault(), "%d元/月", listBean.getExpectedRentalPrice() / 1000));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                // The lambda captures listBean, so the tap opens the house that was bound here.
                intent.putExtra("houseSpaceId", listBean.getHouseSpaceId());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ActivityHouseViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tag;// 房屋标签
        TextView name;// 房屋名
        TextView district;// 行政区划
        TextView price;// 房屋价格

        ActivityHouseViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_house);
            name = itemView.findViewById(R.id.tv_name);
            district = itemView.findViewById(R.id.tv_district);
            price = itemView.findViewById(R.id.tv_price);
            tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}

/*
 * Shows popular houses as cards, each two-column wide, with an image, a title, a district and a
 * monthly price. getItemCount caps the count at MAX, so only the first four entries of a longer
 * list are shown. onBindViewHolder sizes each image from the screen width before ImgUtils loads
 * into it. Taps go to an optional OnItemClickListener with the holder's current position.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.HomeHotHouse;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class HomePopHouseAdapter extends RecyclerView.Adapter<HomePopHouseAdapter.HouseViewHolder> {

    /**
     * Upper bound on rows: with 6 houses, 4 are shown; with 3, all 3 are shown.
     */
    private int MAX = 4;

    private Context context;
    private List<HomeHotHouse.ListBean> list;
    private OnItemClickListener onItemClickListener;

    public HomePopHouseAdapter(Context context, List<HomeHotHouse.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_pop_house, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseViewHolder holder, int position) {
        // An empty list binds nothing, and null entries are skipped too.
        if (list.size() > 0) {
            HomeHotHouse.ListBean listBean = list.get(position);
            if (listBean != null) {
                // Screen width minus 48dp of spacing, split into two columns, with the height at
                // three quarters of the width. For example, a 1080px screen with dp2px(48)
                // returning 144 gives width 468 and height 351.
                int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(12 * 2 + 12 * 2)) / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.75));
                holder.pic.setLayoutParams(layoutParams);
                holder.name.setText(listBean.getTitleName());
                holder.district.setText(listBean.getDistrict());
                // Integer division by 1000, so 4200000 shows as "4200元/月".
                holder.price.setText(String.format(Locale.getDefault(), "%d元/月", listBean.getExpectedRentalPrice() / 1000));
                ImgUtils.loadPic(listBean.getHouseImage(), 4, holder.pic, 300);
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // Read at tap time, so the index matches the current list order.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size() <= MAX ? list.size() : MAX;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView district;
        TextView price;

        public HouseViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_house);
            name = itemView.findViewById(R.id.tv_name);
            district = itemView.findViewById(R.id.tv_district);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}

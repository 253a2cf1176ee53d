/*
 * Turns each appointment bean into a reservation row. BaseLoadAdapter decides whether a position
 * is a data row or the footer, and it hands data rows to onBindItemViewHolder, which fills in the
 * text, the house image and a set of feature tags. Retry taps on the error footer come back
 * through loadingMore and go on to the LoadMoreListener given to the constructor. Row taps go to
 * the optional OnItemClickListener, which can be set at any time because it is read only when a
 * tap happens.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Appointment;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Locale;

public class AppointmentAdapter extends BaseLoadAdapter<Appointment.ListBean> {

    /**
     * Used to create the feature tag TextViews that are built during binding.
     */
    private Context                   context;
    private LoadMoreListener          listener;
    private OnItemClickListener       onItemClickListener;

    /**
     * The list is stored by reference in the inherited field, so the caller's list and the
     * adapter's rows are the same object, and addList, refreshList and clear change it in place.
     */
    public AppointmentAdapter(Context context, List<Appointment.ListBean> list, LoadMoreListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent, false);
        return new AppointmentViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppointmentViewHolder) {
            Appointment.ListBean listBean = list.get(position);
            // A null entry returns after the type check, so the holder's views keep whatever they
            // showed before.
            if (listBean == null) {
                return;
            }
            // The position is read when the tap happens, not at bind time, so a row moved by later
            // inserts reports its current index.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            AppointmentViewHolder appointmentViewHolder = (AppointmentViewHolder) holder;
            appointmentViewHolder.tvSubTime.setText(listBean.getSubTime());
            appointmentViewHolder.tvHouseSpaceStatus.setText(listBean.getHouseSpaceStatus());
            ImgUtils.loadPic(listBean.getHouseImage(), 4f, appointmentViewHolder.ivHouse);
            appointmentViewHolder.tvName.setText(listBean.getTitleAddress());
            // 面积|朝向
            String direction = listBean.getDirection();
            // An empty or null direction drops the separator as well, so area 90000 with direction
            // 南 shows 90m²|南, while area 90000 with no direction shows 90m².
            if (!TextUtils.isEmpty(direction)) {
                direction = "|" + direction;
            } else {
                direction = "";
            }
            // The area here and the price below are divided by 1000 before being printed with %d,
            // so a price of 3500000 prints 3500. The room line fills in the bedroom, living room
            // and toilet counts, giving 2室1厅1卫 for 2, 1, 1.
            appointmentViewHolder.tvAreaOrientation.setText(String.format(Locale.getDefault(), "%dm²%s",
                    listBean.getHouseSpaceArea() / 1000, direction));
            // 房屋
            appointmentViewHolder.tvRoomInfo.setText(String.format(Locale.getDefault(),"%d室%d厅%d卫",
                    listBean.getBedroomNumber(), listBean.getLivingRoomNumber(), listBean.getToiletNumber()));
            // 价格
            appointmentViewHolder.tvPrice.setText(String.format(Locale.getDefault(), "%d",
                    listBean.getExpectedRentalPrice() / 1000));
            // 房屋特性标签
            List<String> houseFeature = listBean.getFeatures();
            // Holders are recycled, so the previous item's tags must be removed before this item's
            // tags are added, or they would pile up.
            appointmentViewHolder.fblHouseFeature.removeAllViews();
            if (houseFeature != null) {
                int size = houseFeature.size();
                for (int index = 0; index < size; index++) {
                    TextView textView = new TextView(context);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margins and padding here are in pixels, while setTextSize(10) is in sp.
                    layoutParams.setMargins(0,0,8,0);
                    textView.setLayoutParams(layoutParams);
                    textView.setPadding(4,0,4,0);
                    textView.setTextSize(10);
                    textView.setText(houseFeature.get(index));
                    // Tags alternate by index: even indexes (0, 2, …) get the orange label
                    // drawable and text color, and odd ones get the blue.
                    if (index % 2 == 0) {
                        textView.setTextColor(Color.parseColor("#FB813F"));
                        textView.setBackgroundResource(R.drawable.shape_orange_label);
                    } else {
                        textView.setTextColor(Color.parseColor("#3FA7FB"));
                        textView.setBackgroundResource(R.drawable.shape_blue_label);
                    }
                    appointmentViewHolder.fblHouseFeature.addView(textView);
                }
            }
        }
    }

    /**
     * Called by the base class when the error footer is tapped; without a listener the retry only
     * changes the footer text.
     */
    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    /**
     * Finds every view of item_reservation once, so binding only has to set values.
     */
    class AppointmentViewHolder extends RecyclerView.ViewHolder {
        TextView            tvSubTime;
        TextView            tvHouseSpaceStatus;
        ImageView           ivHouse;
        TextView            tvName;
        TextView            tvAreaOrientation;
        TextView            tvRoomInfo;
        TextView            tvPrice;
        FlexboxLayout       fblHouseFeature;

        AppointmentViewHolder(View view) {
            super(view);
            tvSubTime = view.findViewById(R.id.tv_sub_time);
            tvHouseSpaceStatus = view.findViewById(R.id.tv_house_space_status);
            ivHouse = view.findViewById(R.id.iv_house);
            tvName = view.findViewById(R.id.tv_name);
            tvAreaOrientation = view.findViewById(R.id.tv_area_orientation);
            tvRoomInfo = view.findViewById(R.id.tv_room_info);
            tvPrice = view.findViewById(R.id.tv_price);
            fblHouseFeature = view.findViewById(R.id.fbl_house_feature);
        }
    }

}

/*
 * Binds housing list entries into the rows of a load-more list built on BaseLoadAdapter.
 * setItemViewHolder inflates the single row layout, and onBindItemViewHolder fills the title, a
 * highlighted starting price, an optional address, the first picture, two optional labels and an
 * optional distance. loadingMore forwards to the LoadMoreListener given in the constructor, and
 * row clicks reach an optional OnItemClickListener by adapter position.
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
import cn.bramevik.suiyu.bean.HouseListBean;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;

public class HouseListAdapter extends BaseLoadAdapter<HouseListBean> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives load-more requests; when it is null, loadingMore does nothing.
     */
    private LoadMoreListener listener;
    public interface LoadMoreListener {
        void loadMoreData();
    }

    public HouseListAdapter(Context context, List<HouseListBean> list, LoadMoreListener listener) {
        this.context = context;
        // Assigns the list field declared by BaseLoadAdapter, since this class declares no list of
        // its own.
        this.list = list;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_apartment, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseListBean bean = list.get(position);
        // Only holders created by setItemViewHolder are filled; any other holder type passes
        // through untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (HouseListAdapter.ViewHolder) holder;
            viewHolder.name.setText(bean.getTitle());
            // The raw minimum rent goes through String.valueOf, so no grouping separators or
            // rounding are applied.
            String priceStr = String.valueOf(bean.getMinRentPrice());
            // The English text puts the six characters "From ¥" before the price, so the spans
            // start at index 5 on the currency sign. For a price of 2800 they run from 5 to 10 and
            // cover the sign and all four digits. The other branch has no prefix, so its spans
            // cover the whole string, suffix included.
            if (MyApplication.isEnglish()) {
                SpannableString spannableString = new SpannableString("From ¥" + priceStr + context.getString(R.string.start_at_yuan_per_month));
                spannableString.setSpan(new RelativeSizeSpan(1.29f), 5, priceStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 大小
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5, priceStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
                viewHolder.price.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(priceStr + context.getString(R.string.start_at_yuan_per_month));
                spannableString.setSpan(new RelativeSizeSpan(1.29f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 大小，从0开始
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
                viewHolder.price.setText(spannableString);
            }
            String address = bean.getAddress();
            // Each optional field sets VISIBLE as well as GONE, because a recycled row may still
            // carry the state of an earlier entry.
            if (TextUtils.isEmpty(address)) {
                viewHolder.address.setVisibility(View.GONE);
            } else {
                viewHolder.address.setVisibility(View.VISIBLE);
                viewHolder.address.setText(address);
            }

            // Only the first picture is shown. With no pictures the load is skipped and the image
            // view is cleared.
            List<String> pictures = bean.getPictures();
            if (pictures != null && pictures.size() > 0) {
                ImgUtils.loadPic(pictures.get(0), 4f, viewHolder.pic, 600);
            } else {
                viewHolder.pic.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });

            // A property of exactly "C" picks the ic_label_title_entire background; any other
            // value, null included, picks ic_label_title.
            if (TextUtils.equals(bean.getProperty(), "C")) {
                viewHolder.labelTitle.setBackgroundResource(R.drawable.ic_label_title_entire);
            } else {
                viewHolder.labelTitle.setBackgroundResource(R.drawable.ic_label_title);
            }
            if (!TextUtils.isEmpty(bean.getLeftTile())) {
                viewHolder.labelTitle.setVisibility(View.VISIBLE);
                viewHolder.labelTitle.setText(bean.getLeftTile());
            } else {
                viewHolder.labelTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getLeftTopTile())) {
                viewHolder.labelPic.setVisibility(View.VISIBLE);
                viewHolder.labelPic.setText(bean.getLeftTopTile());
            } else {
                viewHolder.labelPic.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDistance())) {
                viewHolder.distance.setVisibility(View.VISIBLE);
                // The distance string is inserted as given into the km template, with no
                // conversion or rounding.
                viewHolder.distance.setText(String.format("距您%skm", bean.getDistance()));
            } else {
                viewHolder.distance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name, price, address, labelTitle, labelPic, distance;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            address = itemView.findViewById(R.id.address);
            labelTitle = itemView.findViewById(R.id.tv_label_title);
            labelPic = itemView.findViewById(R.id.tv_pic_label);
            distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}

/*
 * Shows recommended topics as cards built from Banner objects, each with an image and a name.
 * Every image is given a fixed size from the screen width before ImgUtils loads into it. Taps go
 * to an optional OnItemClickListener with the holder's current position. The list is kept as
 * given, and its full size is the item count.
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
import cn.bramevik.suiyu.bean.Banner;
import cn.bramevik.suiyu.ui.listener.OnItemClickListener;
import cn.bramevik.suiyu.utils.ImgUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;

import java.util.List;

public class HomeRecommendTopicAdapter extends RecyclerView.Adapter<HomeRecommendTopicAdapter.TopicViewHolder> {

    private Context context;
    private List<Banner> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeRecommendTopicAdapter(Context context, List<Banner> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        // An empty list or a null entry binds nothing.
        if (list.size() > 0) {
            Banner topic = list.get(position);
            if (topic != null) {
                // Screen width minus 40dp of spacing, split into two columns, with height at the
                // 222:334 ratio. For example, a 1080px screen with dp2px(40) returning 120 gives
                // width 480 and height 319, truncated from 319.04.
                int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10 * 2 + 10 * 2)) / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * (222.0 / 334)));
                holder.pic.setLayoutParams(layoutParams);
                holder.title.setText(topic.getName());
                // 4 and 900 are passed to ImgUtils; the house cards in the other adapters pass 300
                // here.
                ImgUtils.loadPic(topic.getImgUrl(), 4, holder.pic, 900);
                // The position is read when the card is tapped, not when it was bound.
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title;

        public TopicViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_topic);
            title = itemView.findViewById(R.id.tv_topic_title);
        }
    }
}

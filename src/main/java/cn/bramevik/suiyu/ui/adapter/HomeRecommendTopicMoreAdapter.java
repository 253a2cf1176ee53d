/*
 * Renders a list of topic banners. Each row shows an image sized to the screen width minus 32 dp,
 * with its height a fixed fraction of that width, plus the banner's name and vice name. Row clicks
 * go by adapter position to an optional OnItemClickListener. The adapter reads the caller's list
 * directly, so changes to that list show only after the caller notifies the adapter.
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

public class HomeRecommendTopicMoreAdapter extends RecyclerView.Adapter<HomeRecommendTopicMoreAdapter.TopicViewHolder> {

    private Context context;
    private List<Banner> list;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeRecommendTopicMoreAdapter(Context context, List<Banner> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_topic_more, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        if (list.size() > 0) {
            Banner banner = list.get(position);
            if (banner != null) {
                double height;
                // The image width is the full screen width less 32 dp, and the height follows from
                // it by the fixed factor, cut to whole pixels by the cast below. Every topic image
                // therefore keeps the same proportion on any screen.
                int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(32);
                height = width * 0.6647230320699709;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) height);
                holder.pic.setLayoutParams(layoutParams);
                holder.title.setText(banner.getName());
                holder.subtitle.setText(banner.getViceName());
                ImgUtils.loadPic(banner.getImgUrl(), 4f, holder.pic, 900);
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read when the click happens, not at bind time, so
                        // the reported index follows any later insertions or removals.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three views, looked up once per inflated row so that binding does not search the
     * hierarchy again.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder{
        ImageView pic;
        TextView title;
        TextView subtitle;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_topic);
            title = itemView.findViewById(R.id.tv_topic_title);
            subtitle = itemView.findViewById(R.id.tv_topic_subtitle);
        }
    }
}

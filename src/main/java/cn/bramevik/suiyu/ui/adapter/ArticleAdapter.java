/*
 * Lists article types with their counts, one item_article row per entry, with no click handling,
 * selection or paging.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Article;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    /**
     * The caller's list is stored directly, so changes to it appear only after the adapter is
     * notified.
     */
    private List<Article>   list;
    private Context         context;

    public ArticleAdapter(Context context, List<Article> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        final Article article = list.get(position);
        if (article == null)
            return;
        holder.type.setText(article.getArticlesType());
        // The count goes through %s, so any value prints as it is after the prefix: 3 shows as x
        // 3.
        holder.number.setText(String.format("x %s", article.getArticlesNumber()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the type and count views, which are found once when the row is created.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView type;
        TextView number;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_type);
            number = itemView.findViewById(R.id.tv_number);
        }
    }

}

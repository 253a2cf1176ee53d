/*
 * Shows a list of Home.ListBean entries as image tiles. Each bound tile loads its picture through
 * ImgUtils. Tapping a tile opens WebViewActivity with that entry's action URL in the "contentUrl"
 * extra. The constructor keeps the caller's list reference, so changes to that list appear only
 * after the caller notifies the adapter.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Home;
import cn.bramevik.suiyu.ui.activity.WebViewActivity;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;

public class BramevikLifeAdapter extends RecyclerView.Adapter<BramevikLifeAdapter.BramevikLifeViewHolder> {

    private Context context;

    private List<Home.ListBean> list;

    public BramevikLifeAdapter(Context context, List<Home.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BramevikLifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bramevik_life, parent, false);
        return new BramevikLifeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BramevikLifeAdapter.BramevikLifeViewHolder holder, int position) {
        Home.ListBean bean = list.get(position);
        // The 4f and 900 arguments are passed straight through to ImgUtils.loadPic, which decides
        // how they are used.
        ImgUtils.loadPic(bean.getImgUrl(), 4f, holder.image, 900);
        // A fresh listener replaces the old one on every bind, and it captures the bean rather
        // than the position, so a recycled tile opens the URL of the entry it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("contentUrl", bean.getActionUrl());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BramevikLifeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public BramevikLifeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}

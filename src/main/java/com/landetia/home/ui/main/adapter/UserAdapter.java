/*
 * Binds LockUserBean items into fixed-width user cells. An item with no keyholder shows an "add"
 * entry with an add icon. The keyholder matching userId shows as "我", and everyone else gets a
 * masked name and a head photo with a default image.
 */
package com.landetia.home.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.utils.ImageLoader;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<LockUserBean, BaseViewHolder> {

    private Context context;
    private int width;
    private String userId;

    public UserAdapter(Context context, String userId, int width, List<LockUserBean> items) {
        super(R.layout.uidt_item_tool_user, items);
        this.context = context;
        this.width = width;
        this.userId = userId;
    }

    /**
     * Changes which item is labelled "我"; because this method does not notify the adapter, rows
     * already on screen keep their labels until they are bound again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        holder.itemView.getLayoutParams().width = width;
        super.onItemViewHolderCreated(holder, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, LockUserBean item) {
        // A null keyholder marks the placeholder "添加" entry, not a real user.
        if (item.getKeyholder() == null) {
            holder.setText(R.id.tv_name, "添加");
            ImageView iv = holder.findView(R.id.iv_head);
            ImageLoader.load(context, R.mipmap.uidt_icon_tool_add, iv);
        } else {
            // If userId is null, equals returns false, so no row is labelled "我".
            if (item.getKeyholder().equals(userId)) {
                holder.setText(R.id.tv_name, "我");
            } else if (TextUtils.isEmpty(item.getUsername())) {
                // With no username, the first six characters of the account are dropped and "*" is
                // added: "13812345678" becomes "*45678". The account must have at least six
                // characters.
                holder.setText(R.id.tv_name, String.format("*%s", item.getUseraccount().substring(6)));
            } else {
                // Only the first character of the username is hidden, so "Alice" becomes "*lice".
                holder.setText(R.id.tv_name, String.format("*%s", item.getUsername().substring(1)));
            }
            ImageView iv = holder.findView(R.id.iv_head);
            ImageLoader.load(context, item.getHeadphoto(), R.mipmap.uidt_icon_default, iv);
        }
    }
}

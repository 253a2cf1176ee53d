/*
 * Binds AiKeyData rows into key cards showing a name, expiry time, address, keys remaining and
 * battery level.
 */
package com.landetia.home.ui.main.adapter;

import android.text.TextUtils;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.utils.DateUtils;

import java.util.List;
import java.util.Locale;

public class KeyAdapter extends BaseQuickAdapter<AiKeyData, BaseViewHolder> {

    public KeyAdapter(List<AiKeyData> data) {
        super(R.layout.uidt_fragment_key, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, AiKeyData item) {
        // A non-empty remark replaces the lock name as the card title.
        if (!TextUtils.isEmpty(item.getRemarks())) {
            holder.setText(R.id.tv_home_num, item.getRemarks());
        } else {
            holder.setText(R.id.tv_home_num, item.getLockname());
        }
        String expire = String.format("有效期至 %s", DateUtils.DateToString(item.getExpireDate(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_expire_time, expire);

        holder.setText(R.id.tv_address, item.getAddress());
        // Shows the held-key count minus one, so a holder with 3 keys sees "剩余钥匙 2".
        holder.setText(R.id.tv_key, String.format(Locale.CHINA, "剩余钥匙 %d", item.getHoldkeynum() - 1));
        // A negative power value shows as "--%", and 80 shows as "80%".
        holder.setText(R.id.tv_battery, String.format("%s%%", item.getPower() >= 0 ? item.getPower() : "--"));
    }
}

/*
 * Binds each LockTypeInfo's house name into the tv_name view of item_choose_room, with
 * BaseQuickAdapter handling the data list and holder creation.
 */
package cn.bramevik.suiyu.ui.adapter;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockTypeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseRoomAdapter extends BaseQuickAdapter<LockTypeInfo, BaseViewHolder> {

    public ChooseRoomAdapter() {
        super(R.layout.item_choose_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LockTypeInfo item) {
        helper.setText(R.id.tv_name, item.getHouseName());
    }
}

package com.landetia.home.core.bean.aikey;

import com.chad.library1.adapter.base.entity.MultiItemEntity;
import com.landetia.home.core.dao.AiKeyData;

/**
 * 搜索结果列表item
 * <p>
 * itemType 0 分组标题  1 门锁名称匹配  2 地址匹配
 */
public class SearchData implements MultiItemEntity {

    public static final int HEADER = 0;
    public static final int LOCK_NAME = 1;
    public static final int ADDRESS = 2;

    private int itemType;
    private String title;
    private AiKeyData aiKeyData;

    /**
     * A header row showing title.
     */
    public SearchData(String title) {
        this.itemType = HEADER;
        this.title = title;
    }

    /**
     * A key row, LOCK_NAME or ADDRESS.
     */
    public SearchData(int itemType, AiKeyData aiKeyData) {
        this.itemType = itemType;
        this.aiKeyData = aiKeyData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null for a header row.
     */
    public AiKeyData getAiKeyData() {
        return aiKeyData;
    }
}

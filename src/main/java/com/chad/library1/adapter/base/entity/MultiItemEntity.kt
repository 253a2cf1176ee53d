package com.chad.library1.adapter.base.entity

/**
 * An item that chooses its own row layout. BaseMultiItemQuickAdapter uses itemType as the view type.
 * Java implementers write `int getItemType()`.
 */
interface MultiItemEntity {
    val itemType: Int
}

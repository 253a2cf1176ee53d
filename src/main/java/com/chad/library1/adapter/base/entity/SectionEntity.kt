package com.chad.library1.adapter.base.entity

/**
 * @Description
 * 组合列表实体接口，
 * 实现该接口的实体可以运用组合列表相关API
 *
 */
interface SectionEntity : MultiItemEntity {
    /**
     * determines if it is the head or the item
     */
    val isHeader: Boolean
    /**
     * Headers and items map to two fixed negative view types, so implementers only set isHeader.
     */
    override val itemType: Int
        get() = if (isHeader) HEADER_TYPE else NORMAL_TYPE

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}

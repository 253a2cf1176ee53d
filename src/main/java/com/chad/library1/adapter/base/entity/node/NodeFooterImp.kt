package com.chad.library1.adapter.base.entity.node

/**
 * @Description A tree node may contain a menu button by default. This interface is required when you need to add button for a tree node
 */
interface NodeFooterImp {
    /**
     * The node added to the end of the node
     *
     * @return A footerNode to the node
     */
    val footerNode: BaseNode
}

package com.chad.library1.adapter.base.entity.node

/**
 * @Description Base node implementation
 */
abstract class BaseNode {

    /**
     * Nullable, so a node may have no child list at all.
     */
    abstract val childNode: List<BaseNode>?

}

/*
 * Item provider for tree nodes. Its getAdapter narrows the inherited adapter to BaseNodeAdapter
 * and returns null when the provider is attached to any other adapter type.
 */
package com.chad.library1.adapter.base.provider

import com.chad.library1.adapter.base.BaseNodeAdapter
import com.chad.library1.adapter.base.entity.node.BaseNode

/**
 * @Description Base expandable List ItemProvider
 */
abstract class BaseNodeProvider : BaseItemProvider<BaseNode>() {
    override fun getAdapter(): BaseNodeAdapter? {
        val baseProviderAdapter = super.getAdapter()
        return if (baseProviderAdapter is BaseNodeAdapter) {
            baseProviderAdapter
        } else {
            null
        }
    }
}

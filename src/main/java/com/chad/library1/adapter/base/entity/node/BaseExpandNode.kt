package com.chad.library1.adapter.base.entity.node

/**
 * @Description Expandable node implementation
 */
abstract class BaseExpandNode : BaseNode() {

    /**
     * is Expanded
     */
    var isExpanded = true
        /**
         *
         * @param expanded true if the node is expanded
         */
        set(expanded) {
            // Assigning the current value returns early; only a changed state is written.
            if (field == expanded) {
                return
            }
            field = expanded
        }
}

/*
 * Defines a contract whose only member is clear, with no return value.
 */
package com.util.skin.library.res

interface SkinResources {
    /**
     * 清除皮肤资源
     */
    fun clear()
}

/*
 * Ends load-more then refresh on any RefreshLayout implementation in one call.
 */
package com.pridavio.common.kt.extend

import com.scwang.smart.refresh.layout.api.RefreshLayout

fun RefreshLayout.finishLoad(){
    finishLoadMore()
    finishRefresh()
}

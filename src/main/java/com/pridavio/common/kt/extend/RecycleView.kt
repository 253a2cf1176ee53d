/*
 * Helpers for list screens: adding a skinned divider decoration, ending both refresh states of a
 * SmartRefreshLayout, and refilling a backing ArrayList.
 */
package com.pridavio.common.kt.extend

import androidx.recyclerview.widget.RecyclerView
import com.pridavio.common.R
import com.pridavio.common.widget.decoration.RecyclerViewItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.util.skin.library.res.SkinResourcesManager

//设置分割线
fun RecyclerView.divider(height:Float,colorRes:Int=R.color.transparent,
                         firstShow:Boolean=false,
                         lastShow:Boolean =false,
                         paddingStart:Float=0f,
                         paddingEnd:Float=0f){
    // The color resource goes through SkinResourcesManager, so the divider follows the active
    // skin; each call adds one more decoration.
    addItemDecoration(
        RecyclerViewItemDecoration.Builder(context)
            .thickness(height).color(SkinResourcesManager.getColor(context,colorRes))
            .firstLineVisible(firstShow)
            .lastLineVisible(lastShow)
            .paddingStart(paddingStart)
            .paddingEnd(paddingEnd)
            .create())
}

//刷新完成
fun SmartRefreshLayout.finishLoad(){
    finishLoadMore()
    finishRefresh()
}


fun <T> ArrayList<T>.notify(datas:List<T>?,refresh:Boolean = false){
    // Unlike updateList, refresh defaults to false here, so new items are appended unless clearing
    // is asked for.
    if(refresh) this.clear()
    if(datas.isNullOrEmpty()) return
    this.addAll(datas)
}

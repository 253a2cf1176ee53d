/*
 * Data binding adapters for layout XML: loading a URL into an ImageView, setting a view's selected
 * state, attaching refresh and load-more listeners to a SmartRefreshLayout, and giving a
 * LinearLayoutCompat a divider. Each is a static function with no shared state, called by data
 * binding whenever its bound values change.
 */
package com.pridavio.common.mvvm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.BindingAdapter

import coil.transform.RoundedCornersTransformation

import com.pridavio.common.kt.DrawableBuilder
import com.pridavio.common.kt.extend.dp
import com.pridavio.common.kt.extend.loadModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

object CommonBindingAdapter {

    /**
     * With requireAll = false any bound attribute triggers this; unbound ones arrive as null or 0,
     * so leaving out radius gives square corners.
     */
    @BindingAdapter(value = ["imageUrl", "placeHolder", "radius"], requireAll = false)
    @JvmStatic
    public fun loadUrl(view: ImageView, url: String?, placeHolder: Drawable?,
                       radius: Int) {
        // A null or empty URL returns early and leaves the view's current image untouched.
        if (url.isNullOrEmpty()) {
            return
        }

        if (placeHolder != null && placeHolder is BitmapDrawable == false) {
            val width = if (placeHolder.intrinsicWidth < 0) 10 else placeHolder.intrinsicWidth
            val height = if (placeHolder.intrinsicHeight < 0) 10 else placeHolder.intrinsicHeight

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            placeHolder.setBounds(0, 0, width, height)
            placeHolder.draw(Canvas(bitmap))
        }
        view.loadModel(url) {
            it.placeholder(placeHolder)
            // A nonzero radius rounds all four corners equally after dp conversion, e.g. radius 8
            // gives four 8.dp corners.
            if (radius != 0) {
                it.transformations(
                    RoundedCornersTransformation(
                        radius.dp, radius.dp, radius.dp, radius.dp
                    )
                )
            }
        }
    }

    @BindingAdapter(value = ["selected"], requireAll = false)
    @JvmStatic
    public fun selected(view: View, select: Boolean){
        view.isSelected = select
    }

    @BindingAdapter(value = ["refreshProxy", "loadmoreProxy"], requireAll = false)
    @JvmStatic
    public fun refreshProxy(
        refreshLayout: SmartRefreshLayout,
        refreshListener: OnRefreshListener?,
        loadMoreListener: OnLoadMoreListener?
    ) {
        refreshLayout.setOnRefreshListener(refreshListener)
        refreshLayout.setOnLoadMoreListener(loadMoreListener)
        // Each gesture is enabled only when its listener is bound, so binding just refreshProxy
        // disables load-more. These calls come after the listener setters, so they decide the
        // final state.
        refreshLayout.setEnableLoadMore(loadMoreListener != null)
        refreshLayout.setEnableRefresh(refreshListener != null)
    }

    /**
     * Both attributes must be bound, since requireAll defaults to true. The height is passed
     * through dp first.
     */
    @JvmStatic
    @BindingAdapter("dividerHeight", "dividerColor")
    fun setDivider(layout: LinearLayoutCompat, dividerHeight: Float, dividerColor: Int) {
        layout.dividerDrawable =
            DrawableBuilder.createDivider2(dividerColor, dividerHeight.dp)
    }
}

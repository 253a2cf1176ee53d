/*
 * Stand-in for the com.ms.banner library's BannerViewHolder, which no registry serves.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page; Banner asks its creator for one holder per page. */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}

/*
 * Stand-in for the com.ms.banner library's OnBannerClickListener, which no registry serves.
 */
package com.ms.banner.listener;

public interface OnBannerClickListener {

    /** position is the index of the tapped page's item. */
    void onBannerClick(int position);
}

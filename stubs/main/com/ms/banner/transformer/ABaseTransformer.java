/*
 * Stand-in for the com.ms.banner library's ABaseTransformer, which no registry serves.
 */
package com.ms.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Base of the page animations given to Banner.setBannerAnimation. */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /** position is the page's offset from the centre in page widths: 0 centred, -1 left, 1 right. */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}

/*
 * A banner page transformer that shrinks pages as they move away from the center, down to 85%
 * size, and nudges them back toward the middle.
 */
package cn.bramevik.suiyu.ui.view;

import android.view.View;

import com.ms.banner.transformer.ABaseTransformer;

public class BannerPagerTransformer extends ABaseTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void onTransform(View page, float position) {
        if (position >= -1 || position <= 1) {
            float height = page.getHeight();
            float width = page.getWidth();
            // Example: position 0.5 on a 1000x600 page gives scale 0.85, vertMargin 45 and
            // horzMargin 37.5, so translationX is -37.5 + 22.5 = -15.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = height * (1 - scaleFactor) / 2;
            float horzMargin = width * (1 - scaleFactor) / 4;
            page.setPivotY(0.5f * height);
            page.setPivotX(0.5f * width);
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(1);
        }

    }
}

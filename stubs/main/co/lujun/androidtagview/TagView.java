/*
 * Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), which no registry serves: one
 * rounded text tag of a TagContainerLayout. Tapping it reports onTagClick, a long press
 * onTagLongClick; this stand-in has no cross icon and no dragging, so the other two callbacks are
 * never called.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = (int) (10 * density);
        int vertical = (int) (5 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setStroke((int) density, 0xFFDDDDDD);
        background.setCornerRadius(15 * density);
        setBackground(background);
        setPadding(horizontal, vertical, horizontal, vertical);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF666666);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setText(text);
    }
}

/*
 * Stand-in for AndroidTagView's TagContainerLayout (co.lujun.androidtagview), which no registry
 * serves: lays out text tags left to right in rows that wrap at the layout's width. No XML
 * attributes are read.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Each tag becomes a TagView child whose click and long click report its current index and text to
 * the listener. onMeasure measures the children no wider than the content width, then arrange
 * walks them in wrapping rows to size the container, and onLayout repeats that walk to place them.
 * Tags and rows are spaced by a fixed 8 dp.
 */
public class TagContainerLayout extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    /** Replaces all tags with the given texts, in order. */
    public void setTags(List<String> tags) {
        removeAllTags();
        for (String tag : tags) {
            addTag(tag, getChildCount());
        }
    }

    public void addTag(String text, int position) {
        TagView tagView = new TagView(getContext(), text);
        tagView.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(indexOfChild(v), text);
            }
        });
        tagView.setOnLongClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagLongClick(indexOfChild(v), text);
            }
            return true;
        });
        addView(tagView, position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int[] size = arrange(contentWidth, false);
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, size[0] + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the children in rows no wider than contentWidth, laying them out when layout is true.
     * Returns the used width and height of the content.
     */
    private int[] arrange(int contentWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > contentWidth) {
                x = 0;
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{usedWidth, y + rowHeight};
    }
}

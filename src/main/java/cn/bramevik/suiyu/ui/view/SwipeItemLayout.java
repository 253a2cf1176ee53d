/*
 * Lays out a row's content at full width and its menu children side by side to its right, then
 * reveals the menu by scrolling the whole layout, so scrollX is the open amount, from 0 to the
 * menu's total width. open and close animate through an OverScroller that computeScroll steps each
 * frame, while dragTo jumps straight to a clamped offset. The nested OnSwipeItemTouchListener,
 * added to the RecyclerView, decides from gestures which row to drag, open or close, remembers the
 * open row, and turns the row's pull-to-refresh layout off during a drag.
 */
package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A list row that slides left to reveal a menu (the delete button). The first child is the row's
 * content and fills the layout; the other children are the menu, laid out in order beyond its
 * right edge, as tall as the content. Dragging is driven by {@link OnSwipeItemTouchListener} on
 * the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    private final OverScroller scroller;
    private PtrFrameLayout ptr;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    /** The pull-to-refresh layout to disable while this row is being dragged. */
    public void setPtr(PtrFrameLayout ptr) {
        this.ptr = ptr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child; the content's measured size becomes this layout's wanted size.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A menu's width comes from its own layout width against an unbounded parent: a fixed
            // value is used as is, and wrap_content takes what the menu needs.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0, menu.getLayoutParams().width);
            menu.measure(widthSpec, menuHeightSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        getChildAt(0).layout(0, 0, width, getHeight());
        // Menus start at the right edge: with width 1080 and menus of 200 and 150 px they span
        // 1080–1280 and 1280–1430, giving a menu width of 350.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), getHeight());
            left += menu.getMeasuredWidth();
        }
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Also true during an open or close animation, not only when fully open.
        return getScrollX() != 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // Starts from the current offset, so an interrupted animation or a drag carries on without
        // a jump; it always takes 250 ms, whatever the distance.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    /** Moves the menu by a finger movement, clamped between closed and fully open. */
    private void dragTo(int x) {
        scroller.abortAnimation();
        // With a 350 px menu, 400 becomes 350 and -20 becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    @Override
    public void computeScroll() {
        // Steps each frame until the scroller finishes; after abortAnimation it returns false and
        // the offset stays where scrollTo last put it.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /** The point (in RecyclerView coordinates) is on the revealed part of this row's menu. */
    private boolean isOnMenu(RecyclerView rv, float x) {
        // Sums getLeft from this row up through its parents until rv, so this row must lie inside
        // rv.
        int left = 0;
        View v = this;
        while (v != rv) {
            left += v.getLeft();
            v = (View) v.getParent();
        }
        // With the row at left 0, width 1080 and scrollX 350, the revealed menu spans x 730 to
        // 1080.
        return x >= left + getWidth() - getScrollX() && x <= left + getWidth();
    }

    /**
     * Lets the rows of a RecyclerView be swiped open: a horizontal drag on a row moves its menu,
     * and on release the row settles open or closed. Only one row is open at a time; touching
     * anywhere but the open row's menu closes it and swallows that touch.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        private final int maxFlingVelocity;
        private VelocityTracker velocityTracker;
        /**
         * The row last settled open, or null; it is dropped on the next down if it is no longer
         * open.
         */
        private SwipeItemLayout openItem;
        private SwipeItemLayout touchItem;
        private float downX;
        private float downY;
        /**
         * The touched row's offset at the down, so dragging an already open row continues from
         * where it is.
         */
        private int downScrollX;
        private boolean dragging;
        /** The current gesture only closed the open row; it is swallowed. */
        private boolean closing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    closing = false;
                    touchItem = findSwipeItem(rv.findChildViewUnder(downX, downY));
                    // The open row may have closed another way, such as by being recycled, so it
                    // is forgotten rather than closed again.
                    if (openItem != null && !openItem.isOpen()) {
                        openItem = null;
                    }
                    // Any touch except one on the open row's revealed menu closes it; returning
                    // true makes the RecyclerView send the rest of this gesture to onTouchEvent,
                    // where the closing flag swallows it.
                    if (openItem != null && !(openItem == touchItem && openItem.isOnMenu(rv, downX))) {
                        openItem.close();
                        openItem = null;
                        closing = true;
                        return true;
                    }
                    if (touchItem != null) {
                        downScrollX = touchItem.getScrollX();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchItem == null) {
                        return false;
                    }
                    float dx = Math.abs(e.getX() - downX);
                    // Intercepting here sends the children a cancel and routes the later moves to
                    // onTouchEvent.
                    if (dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                        startDrag(rv);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that was never intercepted ends here, so reset runs for plain taps
                    // too.
                    reset();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            if (closing) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    reset();
                }
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Moving the finger left raises the offset: from 0, a finger 100 px left
                        // of the down point gives scrollX 100.
                        touchItem.dragTo(downScrollX - (int) (e.getX() - downX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Velocity in pixels per second, capped at the system maximum.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float vx = velocityTracker.getXVelocity();
                        boolean open;
                        // A fast fling decides by direction, left opens; otherwise the halfway
                        // point decides, so with a 350 px menu an offset of 180 opens and 175
                        // closes.
                        if (Math.abs(vx) > minFlingVelocity) {
                            open = vx < 0;
                        } else {
                            open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                        }
                        if (open) {
                            touchItem.open();
                            // Closing leaves openItem as it was; the next down drops it if the row
                            // is no longer open.
                            openItem = touchItem;
                        } else {
                            touchItem.close();
                        }
                    }
                    reset();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void startDrag(RecyclerView rv) {
            dragging = true;
            // Keeps the list and its parents from scrolling while the row is dragged.
            ViewParent parent = rv.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // The row's refresh layout stays off until reset turns it back on at the end of the
            // gesture.
            if (touchItem.ptr != null) {
                touchItem.ptr.setEnabled(false);
            }
        }

        /**
         * Runs at the up or cancel of each gesture, from whichever callback receives it,
         * re-enabling the row's refresh layout and returning the tracker to its pool.
         */
        private void reset() {
            if (touchItem != null && touchItem.ptr != null) {
                touchItem.ptr.setEnabled(true);
            }
            touchItem = null;
            dragging = false;
            closing = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        private void trackVelocity(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(e);
        }

        /** The row view itself or the first SwipeItemLayout inside it. */
        private static SwipeItemLayout findSwipeItem(View view) {
            // A null view, when no row is under the touch, falls through to null.
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Searches depth-first, so the first match in child order wins.
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}

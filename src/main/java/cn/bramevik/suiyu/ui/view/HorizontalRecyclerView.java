/*
 * Sees every touch before its children and its own intercept logic, and turns the bound
 * pull-to-refresh layout off once a move passes the touch slop and is wider than tall, then back
 * on when the gesture ends. Without bindPtr it only passes events on.
 */
package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A RecyclerView whose rows take horizontal drags (swipe to delete): while a drag is mainly
 * horizontal the bound pull-to-refresh layout is disabled, so it does not start pulling.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private PtrFrameLayout ptr;
    private final int touchSlop;
    private float downX;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bindPtr(PtrFrameLayout ptr) {
        this.ptr = ptr;
        // Also asks the refresh layout to ignore horizontal moves on its own side.
        ptr.disableWhenHorizontalMove(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ptr != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - downX);
                    // Measured from the down point: with a 24 px slop, a move of 30 px across and
                    // 10 down disables, while 30 across and 40 down does not.
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        ptr.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Re-enabled on every up or cancel, even when the gesture never disabled it.
                    ptr.setEnabled(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Assigns TopicListActivity's recyclerView and ptr fields from the views with matching ids, and
 * nulls them on unbind. The one-argument constructor searches the activity window's decor view.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
    private TopicListActivity target;

    public TopicListActivity_ViewBinding(TopicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Throws if either id is missing or has another view type, so a layout without these views
        // fails at bind time.
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        TopicListActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ptr = null;
    }
}

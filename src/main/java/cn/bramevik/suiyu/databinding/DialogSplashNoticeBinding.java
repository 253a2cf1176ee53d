/*
 * Holds the three text views of the splash notice dialog. The constructor finds each one once by
 * id, so the notice dialog can reach them as fields without repeated lookups.
 */
package cn.bramevik.suiyu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bramevik.suiyu.R;

/** Binding of R.layout.dialog_splash_notice (hand-written in the form data binding generates). */
public class DialogSplashNoticeBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final TextView tvAgree;
    public final TextView tvDisagree;

    public DialogSplashNoticeBinding(DataBindingComponent component, View root) {
        // The last argument is the count of observable fields to track; zero means none are
        // tracked.
        super(component, root, 0);
        tvContent = root.findViewById(R.id.tv_content);
        tvAgree = root.findViewById(R.id.tv_agree);
        tvDisagree = root.findViewById(R.id.tv_disagree);
    }
}

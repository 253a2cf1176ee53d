/*
 * DialogFragment base that places each subclass's content layout inside one shared shell view with
 * a rounded, inset background. onAttach stores the context and decides the landscape flag.
 * onCreateDialog returns a ProxyDialog, so listeners set on the dialog are held only weakly.
 * onCreateView builds the shell once per fragment and then configures each new dialog. onStart
 * passes the window to onStartWindowConfig for sizing and dimming. Subclasses supply a background
 * color and a content layout and can hook initBundle, initWidget and initDialog.
 */
package cn.bramevik.suiyu.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.bramevik.suiyu.R;

public abstract class BaseDialog extends DialogFragment {

    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * The fragment keeps the only strong reference to this listener, because ProxyDialog wraps it
     * in a weak reference when it is handed to the dialog.
     */
    private DialogInterface.OnShowListener onShowListener;
    private boolean isInflate;

    protected boolean isLandscape;
    protected Context context;
    protected View rootView;
    /**
     * Computed at construction from system density; at density 3.0 this gives 250 * 3 + 0.5 =
     * 750.5, cast to 750 px.
     */
    protected int dialogWidth = (int) dpToPx(250);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // True only when the host Activity explicitly requested SCREEN_ORIENTATION_LANDSCAPE; a
        // device that is simply rotated under another orientation setting counts as portrait.
        isLandscape = (context instanceof Activity) && ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the style that subclasses pass to setStyle in onCreate, which runs
        // before this.
        return new ProxyDialog(requireContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                onStartWindowConfig(window);
            }
        }
    }

    protected void onStartWindowConfig(Window window) {
        // The window itself is made transparent, so the only visible background is the drawable
        // that onCreateView sets on rootView.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getBackgroundAmount();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = dialogWidth;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept for the life of the instance. On reuse it is only detached from its old
        // parent, so initBundle and initWidget run once; initDialog runs for each new dialog.
        if (rootView == null) {
            // With a non-null container, the two-argument inflate attaches the layout to it and
            // returns the container instead of the new layout.
            rootView = inflater.inflate(R.layout.layout_dialog_base_bottom, container);
            //背景
            InsetDrawable drawable = new InsetDrawable(getGradientDrawable(), getContentLeftMargin(), getContentTopMargin(), getContentRightMargin(), getContentBottomMargin());
            rootView.setBackground(drawable);
            ViewStub viewStub = rootView.findViewById(R.id.dialog_stub);
            // A ViewStub can be inflated only once; the listener sets isInflate after the first
            // inflation, and the check below skips inflate when the flag is already set.
            viewStub.setOnInflateListener((stub, inflated) -> isInflate = true);
            //内容区配置
            viewStub.setLayoutResource(getContentLayoutId());
            if (!isInflate) {
                viewStub.inflate();
            }
            // getArguments() is null when the fragment was created without arguments, so overrides
            // must handle a null bundle.
            initBundle(getArguments());
            initWidget(savedInstanceState);
        } else {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            initDialog(dialog);
            // The show listener is handed to each new dialog here, so setOnShowListener must be
            // called before the view is created.
            dialog.setOnShowListener(onShowListener);
        }
        return rootView;
    }

    /**
     * Searches rootView, so it returns views only after onCreateView has built the shell.
     */
    protected final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected int getContentLeftMargin() {
        return 0;
    }

    protected int getContentTopMargin() {
        return 0;
    }

    protected int getContentRightMargin() {
        return 0;
    }

    protected int getContentBottomMargin() {
        return 0;
    }

    protected GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = dpToPx(10);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    protected @ColorRes
    abstract int getBackgroundColorRes();

    protected abstract int getContentLayoutId();

    protected void initBundle(Bundle bundle) {

    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected float getBackgroundAmount() {
        return 0.4f;
    }

    protected float dpToPx(float dp) {
        // Uses system display metrics, not the fragment's context. The 0.5 rounds to the nearest
        // value when callers cast to int: 10dp at density 2.0 gives 20.5, which is used as 20.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    protected void initDialog(Dialog dialog) {

    }

    /**
     * This listener is never given to the dialog; onDismiss below calls it after the framework's
     * own dismiss handling.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void show(@NonNull FragmentManager fragmentManager) {
        // Uses the simple class name as the fragment tag, so two dialogs of the same class share a
        // tag.
        show(fragmentManager, getClass().getSimpleName());
    }

    public boolean isShowing(){
        // Returns false both before the dialog is created and after it has been released.
        return getDialog() != null && getDialog().isShowing();
    }
}

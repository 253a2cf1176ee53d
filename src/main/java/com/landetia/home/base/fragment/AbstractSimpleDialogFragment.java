/*
 * Base for dialog fragments whose window background is made transparent and given the
 * FragmentDialogStyle animation before the subclass layout is inflated. Subclasses supply the
 * layout id, bind views in initView, then set up listeners and data in initEventAndData, always in
 * that order during onCreateView. Showing first queues removal of this instance, then shows it,
 * and swallows any exception.
 */
package com.landetia.home.base.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.landetia.home.R;

public abstract class AbstractSimpleDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireDialog throws IllegalStateException if the dialog does not exist, so the styling
        // below relies on DialogFragment creating it before the view.
        final Window window = requireDialog().getWindow();
        // ARGB 0x00000000 is fully transparent, so only the inflated layout is visible around the
        // dialog content.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getAttributes().windowAnimations = R.style.FragmentDialogStyle;
        // attachToRoot is false because the dialog attaches the returned view itself.
        View views = inflater.inflate(getLayout(), container, false);
        initView(views);
        initEventAndData();
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes this fragment before showing it again; failures while showing are logged and ignored.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // The removal and the show are two separate transactions.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initEventAndData();

}

/*
 * Shows a dialog that cannot be cancelled, reporting a newly set lock password and its remaining
 * use count. addAndShow packs both values into the arguments, and initEventAndData reads them into
 * the two text views. The finish button passes the tag the dialog was shown under to the host
 * activity, if it implements OnLockSetListener, and then closes the dialog.
 */
package com.landetia.home.ui.lock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.landetia.home.R;
import com.landetia.home.base.fragment.AbstractSimpleDialogFragment;

public class LockPwdSetSuccessFragment extends AbstractSimpleDialogFragment {

    OnLockSetListener onLockSetListener;

    String pwd;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLockSetListener) {
            onLockSetListener = ((OnLockSetListener) context);
        }
    }

    public static void addAndShow(FragmentManager fragmentManager, String pwd, int limit) {
        LockPwdSetSuccessFragment fragment = new LockPwdSetSuccessFragment();
        Bundle args = new Bundle();
        args.putString("pwd", pwd);
        args.putInt("limit", limit);
        fragment.setArguments(args);
        // The tag embeds the password, so dialogs for different passwords get distinct tags, and
        // onClick rebuilds this exact string when it reports back.
        fragment.show(fragmentManager, "LockPwdSetSuccessFragment" + pwd);
    }

    @Override
    protected int getLayout() {
        return R.layout.uidt_fragment_dialog_pwd_success;
    }

    TextView tv_pwd;

    TextView tv_num;

    @Override
    protected void initView(View view) {

        tv_pwd = view.findViewById(R.id.tv_pwd);
        tv_num = view.findViewById(R.id.tv_num);
        view.findViewById(R.id.tv_finish).setOnClickListener(this::onClick);

    }

    @Override
    protected void initEventAndData() {
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().setCancelable(false);
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true for a back-key press consumes it, so with the two calls above,
            // neither the back key nor an outside touch closes the dialog.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        });
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        pwd = args.getString("pwd");
        int limit = args.getInt("limit");
        tv_pwd.setText(pwd);
        // The limit, e.g. 3, is rendered inside a coloured font tag by Html.fromHtml; getInt
        // yields 0 when the key is absent, so %d always gets an int.
        tv_num.setText(Html.fromHtml(String.format("剩余次数：<font color=\"#1C88E8\">%d</font>次", limit)));
    }

    public void onClick(View view) {
        if (onLockSetListener != null) {
            // The host receives the same tag used in addAndShow and can use it to find or track
            // this dialog.
            onLockSetListener.onLockSetPwdSuccess("LockPwdSetSuccessFragment" + pwd);
        }
        dismiss();
    }

    public interface OnLockSetListener {

        void onLockSetPwdSuccess(String tag);
    }
}

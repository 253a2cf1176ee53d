/*
 * Runs one lock operation in a blocking status dialog, then closes itself after showing the
 * result. The tag passed to show selects which presenter call initEventAndData makes with the
 * AiKeyData from the arguments. The presenter then calls onSetStart, onSetSuccess or onSetFail,
 * which pass the tag to a host implementing OnLockSetListener and show the outcome. One Handler
 * holds both the 10-second timeout and the 1.5-second auto-dismiss.
 */
package com.landetia.home.ui.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.landetia.home.R;
import com.landetia.home.base.fragment.BaseDialogFragment;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.lock.contract.LockSetContract;
import com.landetia.home.ui.lock.presenter.LockSetPresenter;
import com.landetia.home.view.dialog.TipsView;

public class LockSetFragment extends BaseDialogFragment<LockSetPresenter> implements LockSetContract.View {

    /**
     * These keys serve as the FragmentManager tag and also choose the presenter call; an unmatched
     * tag starts no operation and leaves the dialog open.
     */
    public static String RESET = "reset";
    public static String READ_INFO = "read_info";
    public static String READ_PWD = "read_pwd";
    public static String SET_PWD = "set_pwd";
    public static String DELETE_PWD = "delete_pwd";
    public static String READ_STATUS_MUTE = "read_status_mute";
    public static String SET_MUTE_ON = "set_mute_on";
    public static String SET_MUTE_OFF = "set_mute_off";


    OnLockSetListener onLockSetListener;

    AiKeyData aiKeyData;

    String tag;

    Handler mHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLockSetListener) {
            onLockSetListener = ((OnLockSetListener) context);
        }
        // Created with the calling thread's looper; onAttach runs on the main thread, so the
        // timeout and dismiss callbacks run there.
        mHandler = new Handler();
    }

    public static void show(FragmentManager fragmentManager, AiKeyData aiKeyData,
                            String tag) {
        LockSetFragment fragment = new LockSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("aiKeyData", aiKeyData);
        args.putString("tag", tag);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
    }


    @Override
    protected int getLayout() {
        return R.layout.uidt_dialog_common;
    }

    @Override
    protected void initView(View view) {
        tips_view = view.findViewById(R.id.tips_view);
    }

    @Override
    protected void initEventAndData() {
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().setCancelable(false);
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        });
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        // Without the Serializable stored by show there is nothing to operate on, so the dialog
        // closes at once.
        aiKeyData = (AiKeyData) args.get("aiKeyData");
        if (aiKeyData == null) {
            dismiss();
            return;
        }
        tag = args.getString("tag");

        if (RESET.equals(tag)) {
            mPresenter.reset(aiKeyData);
        } else if (READ_INFO.equals(tag)) {
            mPresenter.readInfo(aiKeyData);
        } else if (READ_PWD.equals(tag)) {
            mPresenter.readPwd(aiKeyData);
        } else if (SET_PWD.equals(tag)) {
            // The number, password and limit come from the AiKeyData itself, so callers must fill
            // them before showing with SET_PWD; DELETE_PWD needs only the number.
            mPresenter.setPwd(aiKeyData, aiKeyData.getPwdSetNo(),aiKeyData.getPwdSetPwd(),aiKeyData.getPwdSetLimit());
        } else if (DELETE_PWD.equals(tag)) {
            mPresenter.deletePwd(aiKeyData, aiKeyData.getPwdSetNo());
        }else if (READ_STATUS_MUTE.equals(tag)) {
            mPresenter.readMute(aiKeyData);
        }else if (SET_MUTE_ON.equals(tag)) {
            mPresenter.setMute(aiKeyData,true);
        }else if (SET_MUTE_OFF.equals(tag)) {
            mPresenter.setMute(aiKeyData,false);
        }
    }

    TipsView tips_view;

    public interface OnLockSetListener {

        void onSetStart(String tag);

        void onLockSetSuccess(String tag, Object result);

        void onLockSetFail(String tag);
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing queued callbacks stops a pending timeout or dismiss from running after the
        // dialog has closed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    @Override
    public void onSetStart() {
        //设置超时 10s
        mHandler.postDelayed(()->{
            showError("超时");
        },10 * 1000);
        if (onLockSetListener != null) {
            onLockSetListener.onSetStart(tag);
        }
    }

    @Override
    public void onSetSuccess(Object object) {
        if (onLockSetListener != null) {
            onLockSetListener.onLockSetSuccess(tag, object);
        }
        showNormal("成功");
    }

    @Override
    public void onSetFail() {
        if (onLockSetListener != null) {
            onLockSetListener.onLockSetFail(tag);
        }
        showError("失败");
    }

    @Override
    public void showNormal(String msg) {
        if (tips_view == null) {
            return;
        }
        // This cancels the pending timeout, so for a result arriving at, say, 4 s only the 1500 ms
        // dismiss remains queued.
        mHandler.removeCallbacksAndMessages(null);
        tips_view.setStatus(TipsView.STATUS_SUCCESS);
        tips_view.setTips(msg);
        mHandler.postDelayed(this::dismiss, 1500);
    }

    @Override
    public void showError(String msg) {
        if (tips_view == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        tips_view.setStatus(TipsView.STATUS_ERROR);
        tips_view.setTips(msg);
        mHandler.postDelayed(this::dismiss, 1500);
    }

    @Override
    public void showLoading(String msg) {
        if (tips_view == null) {
            return;
        }
        // The handler is left alone here, so an armed timeout keeps running while loading text is
        // shown.
        tips_view.setStatus(TipsView.STATUS_LOADING);
        tips_view.setTips(msg);
    }

    @Override
    public void stopLoading() {
        if (tips_view == null) {
            return;
        }
        tips_view.setTips("");
        // Earlier callbacks are kept queued, so this 1500 ms dismiss is added alongside any
        // pending timeout.
        mHandler.postDelayed(this::dismiss, 1500);
    }

}

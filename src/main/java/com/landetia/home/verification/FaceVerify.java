/*
 * Runs a face-based identity verification. It shows a loading dialog, fetches a verification token
 * for the phone from the server, starts the RPVerify flow with that token, and reports the outcome
 * together with the name and id number back to the server. Each path that ends the flow dismisses
 * the dialog and calls OnVerifyListener with a code and message. init must run before start
 * because it initialises RPVerify. Both server calls compose rxSchedulerHelper and
 * handleCztResult, so network work runs on the io thread, callbacks arrive on the main thread, and
 * a non-200 status arrives as a ServerException holding the server's message and status.
 */
package com.landetia.home.verification;

import android.content.Context;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.landetia.home.app.UidtApp;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.http.exception.ServerException;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.view.dialog.TipsView;
import com.landetia.home.view.dialog.YDialog;
import com.landetia.home.widget.BaseObserver;

public class FaceVerify {

    private static String APP_ID;

    /**
     * Returns whatever RPVerify.init reports.
     */
    public static boolean init(Context context, String appId) {
        APP_ID = appId;
        return RPVerify.init(context);
    }

    public static void start(Context context,
                             String phone,
                             String name,
                             String idNum,
                             OnVerifyListener onVerifyListener) {

        // Shown before the token request starts; every success and error branch below dismisses
        // it.
        YDialog yDialog = new YDialog.Builder(context)
                .setState(TipsView.STATUS_LOADING)
                .setTips("")
                .create();
        yDialog.show();

        DataManager dataManager = UidtApp.getInstance().getAppComponent().getDataManager();
        dataManager.describeVerifyToken( phone )
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleCztResult())
                .safeSubscribe(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        // s is the token from describeVerifyToken; if the server sent no data,
                        // handleCztResult makes it an empty string.
                        RPVerify.start(context, s, new RPEventListener() {
                            @Override
                            public void onFinish(RPResult auditResult, String code, String msg) {
                                // Exception and not-audited results are reported as -1 with "取消认证"
                                // without contacting the server.
                                if (auditResult == RPResult.AUDIT_EXCEPTION
                                        || auditResult == RPResult.AUDIT_NOT) {
                                    yDialog.dismiss();
                                    onVerifyListener.onResult(-1, "取消认证");
                                } else {
                                    String verifyResult;
                                    // A pass is reported as "1"; any other result that reaches
                                    // this branch is reported as "2".
                                    if (auditResult == RPResult.AUDIT_PASS) {
                                        verifyResult = "1";
                                    } else {
                                        verifyResult = "2";
                                    }
                                    dataManager.describeVerifyResult(phone, verifyResult, name, idNum)
                                            .compose(RxUtils.rxSchedulerHelper())
                                            .compose(RxUtils.handleCztResult())
                                            .safeSubscribe(new BaseObserver<String>(null) {
                                                @Override
                                                public void onNext(String s) {
                                                    yDialog.dismiss();
                                                    // Code 0 means success, and the message is the
                                                    // server's data string.
                                                    onVerifyListener.onResult(0, s);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    yDialog.dismiss();
                                                    // A ServerException carries the server status as its
                                                    // code, so the listener receives, for example,
                                                    // status 500 with the server message; any other
                                                    // error maps to -1 with "未知错误".
                                                    if (e instanceof ServerException) {
                                                        ServerException serverException = (ServerException) e;
                                                        onVerifyListener.onResult(serverException.getCode(), serverException.getMessage());
                                                    } else {
                                                        onVerifyListener.onResult(-1, "未知错误");
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure of the token request, before RPVerify starts, is reported the
                        // same way as a failure of the result request.
                        yDialog.dismiss();
                        if (e instanceof ServerException) {
                            ServerException serverException = (ServerException) e;
                            onVerifyListener.onResult(serverException.getCode(), serverException.getMessage());
                        } else {
                            onVerifyListener.onResult(-1, "未知错误");
                        }
                    }
                });
    }

    /**
     * Code 0 means success and -1 means cancellation or a non-server error; any other value is the
     * server status taken from a ServerException.
     */
    public interface OnVerifyListener {
        void onResult(int code, String msg);
    }
}

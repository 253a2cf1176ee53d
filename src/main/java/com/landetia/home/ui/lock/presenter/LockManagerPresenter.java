/*
 * Implements the lock-management presenter by running DataManager requests through the RxUtils
 * scheduler and result transformers. Each method first shows a loading message. A BaseObserver
 * subclass then maps success or error to view callbacks, and addSubscribe holds each subscription.
 * A config read is passed to updateConfigData before the view receives it.
 */
package com.landetia.home.ui.lock.presenter;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.ui.lock.contract.LockManagerContract;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.utils.logger.DiskLogStrategy;
import com.landetia.home.widget.BaseObserver;

import java.io.IOException;

import javax.inject.Inject;

public class LockManagerPresenter extends BasePresenter<LockManagerContract.View> implements LockManagerContract.Presenter {


    @Inject
    public LockManagerPresenter(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void deleteKey(String openDoorCode, String keyCodeNum, int id, int noAdmin) {
        mView.showLoading("退还中");
        addSubscribe(mDataManager.deleteKey(openDoorCode, keyCodeNum, id, noAdmin)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(String bean) {
                        mView.showNormal("退还完成");
                        mView.giveBack(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is shown through showNormal, and giveBack is never called with
                        // false here.
                        mView.showNormal("退还失败");
                    }
                })
        );
    }

    @Override
    public void checkLockConfig(String lockSerialNumber, String macCode) {
        mView.showLoading("读取中");
        addSubscribe(mDataManager.checkLockConfig(lockSerialNumber, macCode)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<ConfigBean>(mView, false) {
                    @Override
                    public void onNext(ConfigBean bean) {
                        mView.stopLoading();
                        // Stores the server's password count and use limits before the view sees
                        // the bean; macCode comes first here, which is the reverse of the
                        // request's argument order.
                        mDataManager.updateConfigData(macCode, lockSerialNumber, bean.getPwdcountlimit(), bean.getPwduselimit());
                        mView.configInfo(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading();
                        // A null config signals failure, so configInfo implementations must accept
                        // null.
                        mView.configInfo(null);
                    }
                })
        );
    }


    @Override
    public void uploadLog() {
        mView.showLoading("上传中");
        String userAccount = getLoginAccount();
        String content;
        try {
            // The log is read on the calling thread before any request is built; an IOException
            // shows an error and skips the upload.
            content = DiskLogStrategy.logFileStr();
        } catch (IOException e) {
            e.printStackTrace();
            mView.showError("没有日志");
            return;
        }

        // Sends the platform label, the full log text and the login account; a failure goes to
        // showError, unlike deleteKey.
        addSubscribe(mDataManager.uploadLog_App(
                "ANDROID",
                content,
                userAccount
        ).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String bean) {
                        mView.showNormal("上传成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("上传失败");
                    }
                })
        );

    }

}

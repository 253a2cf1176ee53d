/*
 * RxJava helpers meant to be applied with compose. The scheduler transformers subscribe upstream
 * on the io scheduler and deliver on the Android main thread. The result transformers each flatMap
 * every response envelope (CztResponse or BaseResponse) either to an Observable.error carrying a
 * ServerException or to createData, which emits one value and completes. Network connectivity is
 * checked when each response arrives, so a well-formed response still becomes an error if the
 * device reports no connection at that moment. A typical chain composes rxSchedulerHelper first
 * and then one handle transformer.
 */
package com.landetia.home.utils;

import com.landetia.home.core.bean.BaseResponse;
import com.landetia.home.core.bean.CztResponse;
import com.landetia.home.core.http.exception.ServerException;
import com.landetia.home.utils.logger.LogHelper;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Flowable counterpart of rxSchedulerHelper, with the same io-to-main-thread switch.
     */
    public static <T> FlowableTransformer<T, T> rxFlSchedulerHelper() {    //compose简化线程
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一线程处理
     *
     * @param <T> 指定的泛型类型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<CztResponse<T>, T> handleCztAutoLoginResult() {   //compose判断结果
        return httpResponseObservable -> httpResponseObservable.flatMap(cztResponse -> {

            // Any failure here is reduced to the fixed message "goLogin" and the server message
            // and status are dropped; for example, status 200 with null data still fails.
            if (cztResponse.getStatus() != 200 || !CommonUtils.isNetworkConnected() || cztResponse.getData() == null) {
                return Observable.error(new ServerException("goLogin"));
            }

            return createData(cztResponse.getData());
        });
    }

    public static <T> ObservableTransformer<CztResponse<T>, T> handleCztResult() {   //compose判断结果
        return httpResponseObservable -> httpResponseObservable.flatMap(cztResponse -> {

            // A status other than 200, or no network, yields an error carrying the server's msg
            // and status; unlike the auto-login variant, null data is not treated as failure.
            if (cztResponse.getStatus() != 200 || !CommonUtils.isNetworkConnected()) {
                return Observable.error(new ServerException(cztResponse.getMsg(), cztResponse.getStatus()));
            }

            if (cztResponse.getData() == null) {
                // Null data is replaced by an empty string cast to T, because createData must not
                // emit null; this keeps the success path when T is String.
                cztResponse.setData(CommonUtils.cast(""));
            }

            return createData(cztResponse.getData());
        });
    }


    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {   //compose判断结果
        return httpResponseObservable -> httpResponseObservable.flatMap(baseResponse -> {

            // For BaseResponse, success requires state 0 and non-null data; otherwise the server
            // message and state are carried in the ServerException.
            if (baseResponse.getState() != 0 || baseResponse.getData() == null || !CommonUtils.isNetworkConnected()) {
                return Observable.error(new ServerException(baseResponse.getMessage(), baseResponse.getState()));
            }

            return createData(baseResponse.getData());
        });
    }

    /**
     * 判断自定义异常的ObservableTransformer
     *
     * @param <T> 指定的泛型类型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> handleExResult() {
        return httpResponseObservable -> httpResponseObservable.flatMap(baseResponse -> {

            // The whole envelope passes through without any state check, so the subscriber must
            // inspect the state itself; only null data or no network fail.
            if (baseResponse.getData() == null || !CommonUtils.isNetworkConnected()) {
                return Observable.error(new ServerException(baseResponse.getMessage(), baseResponse.getState()));
            }

            return createData(baseResponse);
        });
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleLoginResult() {   //compose判断结果
        return httpResponseObservable -> httpResponseObservable.flatMap(baseResponse -> {

            if (baseResponse.getState() != 0 || baseResponse.getData() == null || !CommonUtils.isNetworkConnected()) {
                // State 5 is turned into a successful emission of the string "5" instead of an
                // error, even when data is null; for example, state 5 leads to onNext("5").
                if (baseResponse.getState() == 5) {
                    return createData(CommonUtils.cast("5"));
                } else {
                    return Observable.error(new ServerException(baseResponse.getMessage(), baseResponse.getState()));
                }
            }

            return createData(baseResponse.getData());
        });
    }


    public static <T> ObservableTransformer<BaseResponse<T>, T> handleAutoLoginResult() {   //compose判断结果
        return httpResponseObservable -> httpResponseObservable.flatMap(baseResponse -> {

            if (baseResponse.getState() != 0 || baseResponse.getData() == null || !CommonUtils.isNetworkConnected()) {
                if (baseResponse.getState() == 5) {
                    return createData(CommonUtils.cast("5"));
                } else {
                    // Same as handleLoginResult except that other failures carry only the fixed
                    // "goLogin" message.
                    return Observable.error(new ServerException("goLogin"));
                }
            }

            return createData(baseResponse.getData());
        });
    }

    /**
     * 生成Observable
     *
     * @param <T> 数据
     * @return Observable
     */
    private static <T> Observable<T> createData(final T t) {
        // Emits t once and then completes; if the downstream onNext throws, the exception is
        // logged and forwarded as onError. t must be non-null for RxJava to emit it.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                LogHelper.e(e.getMessage());
                emitter.onError(e);
            }
        });
    }
}

/*
 * Declares the Retrofit endpoints of the CZT backend. Each one is a POST path relative to the
 * client's base URL, and its reply is parsed into a CztResponse wrapper. Most methods take a
 * prebuilt RequestBody, so callers serialize the request themselves. Paged queries add pageNo and
 * pageSize as query parameters alongside that body. Calls return RxJava Observables that run when
 * subscribed, except one token-check variant that returns a Retrofit Call.
 */
package com.landetia.home.core.http.api;

import com.landetia.home.core.bean.CztPageBean;
import com.landetia.home.core.bean.CztResponse;
import com.landetia.home.core.bean.contract.ContractBean;
import com.landetia.home.core.bean.contract.ContractFileBean;
import com.landetia.home.core.bean.contract.ContractStartBean;
import com.landetia.home.core.bean.czt.TokenBean;
import com.landetia.home.core.bean.main.login.AuthResult;
import com.landetia.home.core.bean.pay.HsbAccountBean;
import com.landetia.home.core.bean.pay.HsbQrcodeBean;
import com.landetia.home.core.bean.pay.PaymentBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UidtCztApis {

    /**
     * Like most endpoints here, the body is sent as given, so its content format is decided by
     * whoever builds the RequestBody.
     */
    @POST("app/v1/applykeyble")
    Observable<CztResponse<String>> applykeyble(@Body RequestBody body);

    @POST("app/v1/appaccountlogoff")
    Observable<CztResponse<String>> appAccountLogoff(@Body RequestBody body);

    @POST("app/v1/selectauthresult")
    Observable<CztResponse<AuthResult>> selectAuthResult(@Body RequestBody body);

    @POST("app/v1/describeverifyresult")
    Observable<CztResponse<String>> describeVerifyResult(@Body RequestBody body);

    @POST("app/v1/describeverifytoken")
    Observable<CztResponse<String>> describeVerifyToken(@Body RequestBody body);

    // 合同模块
    @POST("app/v1/appcztusercontract/saveOne")
    Observable<CztResponse<ContractStartBean>> appcztusercontract_saveOne(@Body RequestBody body);

    /**
     * pageNo and pageSize go into the URL query string while the filter fields travel in the body;
     * the reply wraps one CztPageBean page of contracts.
     */
    @POST("app/v1/appcztusercontract/queryByRoom")
    Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryByRoom(@Body RequestBody body, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @POST("app/v1/appcztusercontract/queryAllByAccount")
    Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryAllByAccount(@Body RequestBody body, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @POST("app/v1/appcztusercontract/queryDetail")
    Observable<CztResponse<ContractBean>> appcztusercontract_queryDetail(@Body RequestBody body);
    @POST("app/v1/appcztusercontract/updateCancel")
    Observable<CztResponse<String>> appcztusercontract_updateCancel(@Body RequestBody body);
    @POST("app/v1/appcztusercontract/updateStop")
    Observable<CztResponse<String>> appcztusercontract_updateStop(@Body RequestBody body);

    // 合同模块
    @POST("app/v1/appcztusercontract/queryLeaser")
    Observable<CztResponse<ContractBean>> appcztusercontract_queryLeaser(@Body RequestBody body);
    /**
     * Answers with a ContractStartBean, the same type as saveOne, so the create and revise flows
     * receive the same reply shape.
     */
    @POST("app/v1/appcztusercontract/updateRevise")
    Observable<CztResponse<ContractStartBean>> appcztusercontract_updateRevise(@Body RequestBody body);

    //检查token
    @POST("app/v1/accesstoken")
    Observable<CztResponse<TokenBean>> accessToken(@Body RequestBody body);
    /**
     * Posts to the same path as accessToken but returns a Retrofit Call, which the caller runs
     * with execute or enqueue instead of subscribing.
     */
    @POST("app/v1/accesstoken")
    Call<CztResponse<TokenBean>> accessTokenCall(@Body RequestBody body);

    @POST("app/v1/validateSign")
    Observable<CztResponse<TokenBean>> validateSign(@Body RequestBody body);

    // 保存线下合同
    @POST("app/v1/appcztusercontract/saveOfflineOne")
    Observable<CztResponse<String>> appcztusercontract_saveOfflineOne(@Body RequestBody body);

    // 结算账户
    @POST("app/v1/appcztbusinesslistuser/queryByAccount")
    Observable<CztResponse<HsbAccountBean>> appcztbusinesslistuser_queryByAccount();

    @POST("app/v1/appcztbusinesslistuser/saveOne")
    Observable<CztResponse<String>> appcztbusinesslistuser_saveOne(@Body RequestBody body);

    // 缴费
    @POST("app/v1/appcztchargeorder/saveOne")
    Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveOne(@Body RequestBody body);
    /**
     * Uses the same paging scheme as the contract queries: page position in the query string,
     * filters in the body.
     */
    @POST("app/v1/appcztchargeorder/queryByPage")
    Observable<CztResponse<CztPageBean<PaymentBean>>> appcztchargeorder_queryByPage(@Body RequestBody body, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @POST("app/v1/appcztchargeorder/queryDetail")
    Observable<CztResponse<PaymentBean>> appcztchargeorder_queryDetail(@Body RequestBody body);

    // 缴费 生成支付订单
    @POST("app/v1/appcztpayorder/getAppCztpayorderDetail")
    Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveGenOrder(@Body RequestBody body);

    @Multipart
    @POST("app/v1/appcztusercontract/uploadImg")
    Observable<CztResponse<List<ContractFileBean>>> appcztusercontract_uploadImg(@Part List<MultipartBody.Part> parts);

    @POST("app/v1/smsverify")
    Observable<CztResponse<String>> smsverify(@Body RequestBody body);
}

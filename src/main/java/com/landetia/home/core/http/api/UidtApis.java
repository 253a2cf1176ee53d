/*
 * Declares Retrofit endpoints for the lock service, each mapped to a POST on an appinterfaceAction
 * or aliPayAction path relative to the base URL of the Retrofit instance that creates it.
 * Form-encoded methods send every parameter as an @Field form field. The three batch assistant
 * methods instead post a prepared RequestBody via @Body, so they carry no @FormUrlEncoded. Most
 * methods return an RxJava Observable of BaseResponse wrapping a bean, a list or a String. The two
 * Call variants, loginAppByTokenCall and uploadLog_AppCall, are run with execute() or enqueue().
 */
package com.landetia.home.core.http.api;

import com.landetia.home.core.bean.BaseResponse;
import com.landetia.home.core.bean.aikey.AiKeyBean;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.bean.bill.BillBean;
import com.landetia.home.core.bean.bill.BillPayBean;
import com.landetia.home.core.bean.bind.AILockBean;
import com.landetia.home.core.bean.bind.BindResultBean;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.bean.contract.HouseRent;
import com.landetia.home.core.bean.main.AppUpdateBean;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.core.bean.main.login.AuthResult;
import com.landetia.home.core.bean.main.login.LoginTokenBean;
import com.landetia.home.core.bean.settings.HeadBean;
import com.landetia.home.core.bean.settings.RegulationBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 长租通api
 */
public interface UidtApis {

    /**
     * 发送手机验证码实现身份验证-app方
     *
     * @param authMode
     * @param account
     * @param full_name
     * @param id_number
     * @param phone
     * @param appid
     * @param time
     * @param sign
     * @param pictrue
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!authIdentityAndReg.do")
    Observable<BaseResponse<String>> authIdentityAndReg(@Field("authMode") String authMode,
                                                        @Field("account") String account, @Field("full_name") String full_name,
                                                        @Field("id_number") String id_number, @Field("phone") String phone,
                                                        @Field("appid") String appid, @Field("time") String time,
                                                        @Field("sign") String sign, @Field("pictrue") String pictrue);


    /**
     * app注销登入
     *
     * @param account
     * @param LIKEsmscontent
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!appAccountLogOff.do")
    Observable<BaseResponse<String>> appAccountLogOff(@Field("account") String account,
                                                      @Field("LIKEsmscontent") String LIKEsmscontent);

    /**
     * APP向合自己的账号注册或登入一个账户
     *
     * @param account
     * @param password
     * @param logintype
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!loginApp_returnState.do")
    Observable<BaseResponse<String>> loginAppReturnState(@Field("account") String account,
                                                         @Field("password") String password,
                                                         @Field("logintype") int logintype);

    /**
     * APP客户端整合登入请求
     *
     * @param account
     * @param appid
     * @param timestamp
     * @param signToken
     * @param sign
     * @param platformid
     * @param apiversion
     * @param url
     * @param deviceid
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!loginAppByToken.do")
    Observable<BaseResponse<String>> loginAppByToken(@Field("account") String account,
                                                     @Field("appid") String appid,
                                                     @Field("timestamp") String timestamp,
                                                     @Field("token") String signToken,
                                                     @Field("sign") String sign,
                                                     @Field("platformid") String platformid,
                                                     @Field("apiversion") String apiversion,
                                                     @Field("url") String url,
                                                     @Field("deviceid") String deviceid);

    /**
     * APP客户端整合登入请求
     *
     * @param account
     * @param appid
     * @param timestamp
     * @param signToken
     * @param sign
     * @param platformid
     * @param apiversion
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!loginAppByToken.do")
    Call<BaseResponse<String>> loginAppByTokenCall(@Field("account") String account,
                                                   @Field("appid") String appid,
                                                   @Field("timestamp") String timestamp,
                                                   @Field("token") String signToken,
                                                   @Field("sign") String sign,
                                                   @Field("platformid") String platformid,
                                                   @Field("apiversion") String apiversion,
                                                   @Field("url") String url,
                                                   @Field("deviceid") String deviceid
    );

    /**
     * APP向合自己的账号SMS注册或登入一个账户
     *
     * @param account
     * @param LIKEsmscontent
     * @param deviceid
     * @param unregstate
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!loginAppSmsCode.do")
    Observable<BaseResponse<String>> loginAppSmsCode(@Field("account") String account,
                                                     @Field("LIKEsmscontent") String LIKEsmscontent,
                                                     @Field("deviceid") String deviceid,
                                                     @Field("unregstate") String unregstate);

    /**
     * @param account
     * @param deviceid
     * @param smscode
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!loginApp_returnToken.do")
    Observable<BaseResponse<LoginTokenBean>> loginAppReturnToken(@Field("account") String account,
                                                                 @Field("deviceid") String deviceid,
                                                                 @Field("smscode") String smscode);

    /**
     * 获取我的门锁
     *
     * @param msgtype
     * @param paraMap
     * @param getkeymethod
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!msgForApp.do ")
    Observable<BaseResponse<List<LockUserBean>>> msgForApp(@Field("msgtype") String msgtype,
                                                           @Field("paraMap") Map<String, String> paraMap,
                                                           @Field("getkeymethod") String getkeymethod);

    /**
     * 上传用户头像
     *
     * @param headphoto
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!upUserHeadPhoto.do")
    Observable<BaseResponse<HeadBean>> upUserHeadPhoto(@Field("headphoto") String headphoto, @Field("account") String account);

    /**
     * Sends only the keyholder account as a form field and returns the houses as a list of
     * AssistantHouse inside BaseResponse. As with the other Observable methods, no request is made
     * until the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getAssistantHouse.do")
    Observable<BaseResponse<List<AssistantHouse>>> getAssistantHouse(@Field("keyholder") String keyholder);

    /**
     * 认证身份
     *
     * @param state
     * @param authresult
     * @param name
     * @param idnum
     * @param picture
     * @param useraccount
     * @param memo
     * @param workplace
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!upAuthResult.do")
    Observable<BaseResponse<String>> upAuthResult(@Field("state") int state,
                                                  @Field("authresult") String authresult, @Field("name") String name,
                                                  @Field("idnum") String idnum, @Field("picture") String picture,
                                                  @Field("useraccount") String useraccount, @Field("memo") String memo,
                                                  @Field("workplace") String workplace);

    /**
     * 会员注册，认证是否成功
     *
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!selectAuthResult.do")
    Observable<BaseResponse<AuthResult>> selectAuthResult(@Field("account") String account);

    /**
     * 生成紧急密码
     *
     * @param random
     * @param lockid
     * @param keyid
     * @param keyholder
     * @param coadmintype
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!createEmergencyPassword.do")
    Observable<BaseResponse<String>> createEmergencyPassword(@Field("random") String random, @Field("lockid") String lockid,
                                                             @Field("keyid") String keyid, @Field("keyholder") String keyholder,
                                                             @Field("coadmintype") String coadmintype);

    /**
     * 业主给租客计费账单及给租客房屋指定租期和租金
     *
     * @param houseid
     * @param rent
     * @param tenant
     * @param expireddate
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!insertHouseRent.do")
    Observable<BaseResponse<HouseRent>> insertHouseRent(@Field("houseid") String houseid, @Field("rent") String rent,
                                                        @Field("tenant") String tenant, @Field("expireddate") String expireddate);

    /**
     * 查询用户未缴纳的账单
     *
     * @param keyholder
     * @param billstate
     * @param servicetype
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!queryMyBillRecord.do")
    Observable<BaseResponse<List<BillBean>>> queryMyBillRecord(@Field("keyholder") String keyholder, @Field("billstate") String billstate,
                                                               @Field("servicetype") String servicetype);

    /***
     * 返回店家或公寓业主的门锁固件版本配置信息
     * @param lockid
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!checkLockConfig.do")
    Observable<BaseResponse<ConfigBean>> checkLockConfig(@Field("lockid") String lockid, @Field("account") String account);

    /***
     * 查询房主的出租租约信息
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getHouseRent.do")
    Observable<BaseResponse<String>> getHouseRent(@Field("houseid") String houseid);

    /**
     * 从长租通发送验证码
     *
     * @param phone
     * @param type
     * @param time
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!sendSmsCodeSign.do")
    Observable<BaseResponse<String>> sendSmsCodeSign(@Field("phone") String phone,
                                                     @Field("type") int type,
                                                     @Field("time") String time,
                                                     @Field("sign") String sign);

    /**
     * 获取AI门锁token
     *
     * @param LIKEsmscontent
     * @param keycount
     * @param coadmintype
     * @param getkeymethod
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!downLoadKey.do")
    Observable<BaseResponse<List<AiKeyBean>>> downLoadKey(@Field("useraccount") String useraccount,
                                                          @Field("type") int type,
                                                          @Field("LIKEsmscontent") String LIKEsmscontent,
                                                          @Field("lockid") String lockid,
                                                          @Field("keycount") String keycount,
                                                          @Field("coadmintype") String coadmintype,
                                                          @Field("getkeymethod") String getkeymethod);

    /**
     * 检测门是否添加到对应的上
     *
     * @param lockidlist
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!queryAddNoOfLockidList.do")
    Observable<BaseResponse<List<AILockBean>>> queryAddNoOfLockList(@Field("lockidlist") String lockidlist);

    /**
     * 冻结门锁
     *
     * @param keyid
     * @param authaccount
     * @param holdkeynum
     * @param freezelabel
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!deleteKey.do")
    Observable<BaseResponse<String>> deleteKey(@Field("keyid") String keyid,
                                               @Field("authaccount") String authaccount,
                                               @Field("holdkeynum") int holdkeynum,
                                               @Field("freezelabel") int freezelabel);

    /***
     * 查询已被冻结的使用权
     * @param useraccount
     * @param keyid
     * @param lockid
     * @param coadmintype
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!queryFrozenKey.do")
    Observable<BaseResponse<List<AiKeyBean>>> queryFrozenKey(@Field("useraccount") String useraccount, @Field("keyid") String keyid,
                                                             @Field("lockid") String lockid, @Field("coadmintype") String coadmintype);

    /**
     * 质押门锁申请
     *
     * @param lockid
     * @param useraccount
     * @param authaccount
     * @param startdate
     * @param expireddate
     * @param holdkeynum
     * @param openmode
     * @param keytype
     * @param certid
     * @param certfrontpic
     * @param certbackpic
     * @param keyholder
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!applyKey_ble_billrecord.do")
    Observable<BaseResponse<BleKnotApplyBean>> applyKeyBleKnot(
            @Field("lockid") String lockid,
            @Field("useraccount") String useraccount,
            @Field("authaccount") String authaccount,
            @Field("startdate") String startdate,
            @Field("expireddate") String expireddate,
            @Field("holdkeynum") int holdkeynum,
            @Field("openmode") int openmode,
            @Field("keytype") int keytype,
            @Field("certtype") int certType,
            @Field("certid") String certid,
            @Field("certfrontpic") String certfrontpic,
            @Field("certbackpic") String certbackpic,
            @Field("keyholder") String keyholder
    );

    /**
     * 授权门锁
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!giveKey.do")
    Observable<BaseResponse<String>> giveKey(@Field("lockid") String lockid,
                                             @Field("useraccount") String useraccount,
                                             @Field("startdate") String startdate,
                                             @Field("expireddate") String expireddate,
                                             @Field("holdkeynum") int holdkeynum,
                                             @Field("keytype") int keytype,
                                             @Field("authaccount") String authaccount,
                                             @Field("coadmintype") String coadmintype,
                                             @Field("username") String username,
                                             @Field("userid") String userid,
                                             @Field("getkeymethod") String getkeymethod
    );

    /**
     * 接收门锁
     *
     * @param lockid
     * @param useraccount
     * @param houseid
     * @param lockname
     * @param getkeymethod
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!receiveLock.do")
    Observable<BaseResponse<BindResultBean>> receiveLock(@Field("lockid") String lockid,
                                                         @Field("useraccount") String useraccount,
                                                         @Field("houseid") String houseid,
                                                         @Field("lockname") String lockname,
                                                         @Field("getkeymethod") String getkeymethod);

    /**
     * 处理质押开锁成功后的更新
     *
     * @param keyid
     * @param cmdtype
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!keyStateReturn.do")
    Observable<BaseResponse<String>> keyStateReturn(@Field("keyid") String keyid,
                                                    @Field("cmdtype") int cmdtype);


    /**
     * 质押门锁申请 上传图片
     *
     * @param keyid
     * @param useraccount
     * @param certfrontpic
     * @param certbackpic
     * @param keyholder
     * @param username
     * @param country
     * @param contacttel
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!applyKey_upPic.do")
    Observable<BaseResponse<String>> applyKeyUpPic(@Field("keyid") String keyid,
                                                   @Field("useraccount") String useraccount,
                                                   @Field("certfrontpic") String certfrontpic,
                                                   @Field("certbackpic") String certbackpic,
                                                   @Field("keyholder") String keyholder,
                                                   @Field("username") String username,
                                                   @Field("country") String country,
                                                   @Field("contacttel") String contacttel);

    /**
     * app更新
     *
     * @param name
     * @param version
     * @param phonebrand
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!upVersion.do")
    Observable<BaseResponse<AppUpdateBean>> upVersion(@Field("name") String name,
                                                      @Field("version") String version,
                                                      @Field("phonebrand") String phonebrand,
                                                      @Field("account") String account);

    /**
     * 查询账户是否可以注销
     *
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!whetherCanLogoff.do")
    Observable<BaseResponse<List<RegulationBean>>> whetherCanLogoff(@Field("account") String account);

    /***
     * app日志上传
     * @param phonetype
     * @param base64str
     * @param useraccount
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!uploadLog_App.do")
    Observable<BaseResponse<String>> uploadLog_App(@Field("phonetype") String phonetype,
                                                   @Field("base64str") String base64str,
                                                   @Field("useraccount") String useraccount);

    /**
     * Posts to the same path as uploadLog_App but adds a type field and returns a Call instead of
     * an Observable. The caller runs it with execute() on the current thread or with enqueue(). A
     * Retrofit Call can be executed only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!uploadLog_App.do")
    Call<BaseResponse<String>> uploadLog_AppCall(@Field("phonetype") String phonetype,
                                                 @Field("base64str") String base64str,
                                                 @Field("useraccount") String useraccount, @Field("type") String type);

    /**
     * 修改蓝牙钥匙的授权时间
     *
     * @param keyid
     * @param startdate
     * @param expireddate
     * @param holdkeynum
     * @param lockid
     * @param authKeyid
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!updateKey_blue_billrecord.do")
    Observable<BaseResponse<BleKnotApplyBean>> updateKey_blue_billrecord(
            @Field("keyid") String keyid,
            @Field("startdate") String startdate,
            @Field("expireddate") String expireddate,
            @Field("holdkeynum") int holdkeynum,
            @Field("lockid") String lockid,
            @Field("authKeyid") String authKeyid);


    /**
     * 修改钥匙的授权时间
     *
     * @param keyid
     * @param startdate
     * @param expireddate
     * @param holdkeynum
     * @param lockid
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!updateKey.do")
    Observable<BaseResponse<String>> updateKey(
            @Field("keyid") String keyid,
            @Field("startdate") String startdate,
            @Field("expireddate") String expireddate,
            @Field("holdkeynum") int holdkeynum,
            @Field("lockid") String lockid);

    /**
     * 商家登录账号查询被授权者信息
     *
     * @param manageraccount
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getAssistantUserInfo.do")
    Observable<BaseResponse<List<AssistantedHouse>>> getAssistantUserInfo(@Field("manageraccount") String manageraccount);


    /**
     * 房主查询授权者信息
     *
     * @param houseid
     * @param lockid
     * @param grantaccount
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getAssistantUser.do")
    Observable<BaseResponse<List<AssistantUser>>> getAssistantUser(@Field("houseid") String houseid, @Field("lockid") String lockid,
                                                                   @Field("grantaccount") String grantaccount);

    /**
     * 普通用户查询授权者信息
     *
     * @param grantaccount
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getAssistantUserByAccount.do")
    Observable<BaseResponse<List<AssistantUser>>> getAssistantUserByAccount(@Field("grantaccount") String grantaccount);

    /**
     * 删除授权管理者
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!delAssistant.do")
    Observable<BaseResponse<String>> delAssistant(@Field("manageraccount") String manageraccount, @Field("houseid") String houseid);

    /**
     * 批量授权管理员
     */
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!bathInsertOrUpdateAssistant.do")
    Observable<BaseResponse<String>> bathInsertOrUpdateAssistant(@Body RequestBody data);

    /**
     * 主动授权
     *
     * @param data
     * @return
     */
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!bathInsertAssistant.do")
    Observable<BaseResponse<String>> bathInsertAssistant(@Body RequestBody data);

    /**
     * 取消授权被授权者bathDelAssistant.do
     *
     * @param data
     * @return
     */
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!bathDelAssistant.do")
    Observable<BaseResponse<String>> bathDelAssistant(@Body RequestBody data);

    /**
     * 查询广告
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getHomeAds.do")
    Observable<BaseResponse<String>> getHomeAds(@Field("type") String type);

    /**
     * 合并支付,创建合并账单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/aliPayAction!receiveOrderMergeBill.do")
    Observable<BaseResponse<String>> receiveOrderMergeBill(@Field("account") String account, @Field("total_fee") String total_fee,
                                                           @Field("paymethod") String paymethod, @Field("billidlist") String billidlist);

    /**
     * 合并支付
     *
     * @param combillid
     * @param appaccount
     * @param paymethod
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/aliPayAction!receiveNotifyMergeBill_App.do")
    Observable<BaseResponse<String>> receiveNotifyMergeBill_App(@Field("combillid") String combillid, @Field("appaccount") String appaccount,
                                                                @Field("paymethod") String paymethod, @Field("sign") String sign);


    /**
     * 查询合并账单列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getMergeBillRecord.do")
    Observable<BaseResponse<List<BillPayBean>>> getMergeBillRecord(@Field("appaccount") String appaccount);

    /**
     * Takes a merged-bill id, the same combillid field sent to receiveNotifyMergeBill_App. Returns
     * the bills as a BillBean list, the bean type that queryMyBillRecord also returns.
     */
    @FormUrlEncoded
    @POST("alpub/lock/interfaceforapp/appinterfaceAction!getMergeBillRecordInfo.do")
    Observable<BaseResponse<List<BillBean>>> getMergeBillRecordInfo(@Field("combillid") String combillid);

}

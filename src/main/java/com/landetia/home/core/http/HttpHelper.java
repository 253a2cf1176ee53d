/*
 * Declares the app's remote operations as one interface, where each method takes request values
 * and returns an RxJava Observable or, for a few, a retrofit Call that delivers a typed response
 * wrapper. Two wrappers divide the methods: BaseResponse covers login, Bluetooth keys, bills,
 * tenants, identity checks and lock setup, while CztResponse covers access tokens, verification,
 * applogin, account logoff, SMS checks and the payment order and contract methods at the end. The
 * interface keeps no state. Any order between calls, such as passing an order number or contract
 * number returned by one call into another, is left to the caller. Structured payloads go in as a
 * RequestBody, a Map, a HashMap, a UserInfo or a List of File rather than flat strings.
 */
package com.landetia.home.core.http;

import com.landetia.home.core.bean.BaseResponse;
import com.landetia.home.core.bean.CztPageBean;
import com.landetia.home.core.bean.CztResponse;
import com.landetia.home.core.bean.UserInfo;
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
import com.landetia.home.core.bean.contract.ContractBean;
import com.landetia.home.core.bean.contract.ContractFileBean;
import com.landetia.home.core.bean.contract.ContractStartBean;
import com.landetia.home.core.bean.contract.HouseRent;
import com.landetia.home.core.bean.czt.TokenBean;
import com.landetia.home.core.bean.main.AppUpdateBean;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.core.bean.main.login.AuthResult;
import com.landetia.home.core.bean.main.login.LoginTokenBean;
import com.landetia.home.core.bean.pay.HsbAccountBean;
import com.landetia.home.core.bean.pay.HsbQrcodeBean;
import com.landetia.home.core.bean.pay.PaymentBean;
import com.landetia.home.core.bean.settings.HeadBean;
import com.landetia.home.core.bean.settings.RegulationBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;

/**
 * Parameters are positional, and many neighbouring ones are Strings (account, houseId, roomId,
 * deviceMac, startTime, endTime), so arguments in the wrong order still compile and are sent
 * unnoticed. Both appAccountLogOff and appAccountLogoff exist as distinct methods: the first takes
 * account and type and returns BaseResponse, and the second takes only account and returns
 * CztResponse. A one-letter case difference therefore picks a different wrapper and argument list.
 */
public interface HttpHelper {

    //登录
    Observable<BaseResponse<String>> getLoginData(String account, String password, String appId, String deviceMac);


    //请求下载蓝牙钥匙
    Observable<BaseResponse<List<AiKeyBean>>> downLoadKey(String account, int keyType, String lockType, String deviceMac, String startTime, String endTime);

    //删除一个蓝牙钥匙
    Observable<BaseResponse<String>> deleteKey(String account, String keyId, int keyType, int et);

    //退房
    Observable<BaseResponse<String>> keyStateReturn(String account, int state);

    //更新申请过的钥匙
    Observable<BaseResponse<BleKnotApplyBean>> updateKey_blue_billrecord(String account, String houseId, String roomId, int keyType, String startTime, String endTime);

    //赠送蓝牙钥匙
    Observable<BaseResponse<String>> giveKey(String account, String deviceMac, String addressee, String phone, int startType
            , int endType, String startTime,
                                             String endTime, String keyId, String identifier);

    /**
     * 蓝牙扣锁申请钥匙
     *
     * @param account     手机号码
     * @param houseId     房屋ID
     * @param roomId      房间ID
     * @param lockType    锁设备ID
     * @param keyName     钥匙名称
     * @param startType   钥匙开始时间 0手动，1自动
     * @param endType     钥匙结束时间 0手动，1自动
     * @param keyType     钥匙类型
     * @param et          钥匙周期（无限制周期：0, 日：1 星期：2 月：3 年：4）
     * @param startTime   钥匙生效时间
     * @param endTime     钥匙失效时间
     * @param phone       手机号码
     * @param identifier  备注
     */
    Observable<BaseResponse<BleKnotApplyBean>> applyKeyBleKnot(String account, String houseId
            , String roomId, String lockType, String keyName, int startType, int endType, int keyType, int et
            , String startTime, String endTime, String phone, String identifier);


    //app账号注销
    Observable<BaseResponse<String>> appAccountLogOff(String account, String type);

    //查看是否能注销
    Observable<BaseResponse<List<RegulationBean>>> whetherCanLogoff(String account);

    //安居客房屋列表
    Observable<BaseResponse<List<AssistantHouse>>> getAssistantHouse(String account);

    //通过token登录
    Observable<BaseResponse<String>> loginAppByToken(String phone, String token, String appId, String deviceMac, String appversion, String phonebrand, String account);

    /**
     * Takes the same seven arguments as loginAppByToken but returns a retrofit Call. The caller
     * runs it with execute(), which blocks until the reply, or with enqueue() for a callback. A
     * Call runs only once, so a retry needs clone() or a fresh call.
     */
    Call<BaseResponse<String>> loginAppByTokenCall(String phone, String token, String appId, String deviceMac, String appversion, String phonebrand, String account);

    //上传日志
    Observable<BaseResponse<String>> uploadLog_App(String account, String message, String deviceMac);

    /**
     * Same three arguments as uploadLog_App, returned as a retrofit Call so code outside an Rx
     * chain can send a log. Like any retrofit Call it runs once, and a second execute() on the
     * same instance throws instead of resending.
     */
    Call<BaseResponse<String>> uploadLog_AppCall(String account, String message, String deviceMac);

    /**
     * Takes only phone, appId and account, with no device MAC, token or version. It yields a
     * LoginTokenBean, where loginAppByToken and getLoginData yield a plain String.
     */
    Observable<BaseResponse<LoginTokenBean>> loginAppReturnToken(String phone, String appId, String account);

    /**
     * Sends an int state with phone and appId but no account. It returns only a String, so unlike
     * loginAppReturnToken it hands back no token object.
     */
    Observable<BaseResponse<String>> loginAppReturnState(String phone, String appId, int state);


    //检查是否有新版本
    Observable<BaseResponse<AppUpdateBean>> upVersion(String account, @Field("version") String version, @Field("phonebrand") String phonebrand, @Field("account") String account3);

    /**
     * Keyed by account alone. It yields a list of AILockBean, so a caller that reads the first
     * entry must first allow for an empty or null list.
     */
    Observable<BaseResponse<List<AILockBean>>> queryAddNoOfLockList(String account);

    /**
     * Sends account, device MAC, houseId and a lockType string together and returns a structured
     * BindResultBean rather than a bare String. The house and lock values must therefore match
     * what the caller already holds, for example an entry from queryAddNoOfLockList.
     */
    Observable<BaseResponse<BindResultBean>> receiveLock(String account, String deviceMac, String houseId, String lockType);

    /**
     * Keyed only by houseId, with no account or room, and yields the rent as a String.
     * insertHouseRent instead takes a room as well and returns a HouseRent bean.
     */
    Observable<BaseResponse<String>> getHouseRent(String houseId);

    /**
     * rent travels as a String, so any number formatting, such as turning 1500 into "1500.00",
     * happens at the caller before this method. The reply is a HouseRent bean, unlike the String
     * from getHouseRent.
     */
    Observable<BaseResponse<HouseRent>> insertHouseRent(String account, String houseId, String roomId, String rent);

    /**
     * Takes an int type alongside phone, account and a sign string. smsverify further down takes
     * phone and sign again, together with the code the user received and a business string.
     */
    Observable<BaseResponse<String>> sendSmsCodeSign(String phone, int type, String account, String sign);

    /**
     * Like getHouseRent, it needs only houseId and yields a single String inside BaseResponse, so
     * any structure in that text is read by the caller.
     */
    Observable<BaseResponse<String>> getHomeAds(String houseId);

    //修改用户头像
    Observable<BaseResponse<HeadBean>> upUserHeadPhoto(String account, String headPic);

    //系统消息
    Observable<BaseResponse<List<LockUserBean>>> msgForApp(String account, Map<String, String> params);

    //获取水电物管最新一笔费用
    Observable<BaseResponse<List<BillPayBean>>> getMergeBillRecord(String account);

    //费用明细
    Observable<BaseResponse<List<BillBean>>> getMergeBillRecordInfo(String account);

    //生成支付订单
    Observable<BaseResponse<String>> receiveOrderMergeBill(String account, String houseId,
                                                           String roomId, String feeType);

    //支付结果通知
    Observable<BaseResponse<String>> receiveNotifyMergeBill_App(String account, String houseId,
                                                                String roomId, String feeType);

    //查询我的账单记录
    Observable<BaseResponse<List<BillBean>>> queryMyBillRecord(String account, String houseId, String roomId);


    //查看用户已提交的钥匙
    Observable<BaseResponse<List<AiKeyBean>>> queryFrozenKey(String account, String houseId,
                                                             String roomId);

    /**
     * 删除租客信息
     * @param account JSONObject里面的userInfo里面的phonenumber
     */
    Observable<BaseResponse<String>> bathDelAssistant(@Body RequestBody account);


    /**
     * 新增租客信息
     * @param account JSONObject里面的userInfo里面的phonenumber
     */
    Observable<BaseResponse<String>> bathInsertAssistant(@Body RequestBody account);


    /**
     * 新增或者更新租客信息
     * @param account JSONObject里面的userInfo里面的phonenumber
     */
    Observable<BaseResponse<String>> bathInsertOrUpdateAssistant(@Body RequestBody account);


    //更新一条密码记录
    Observable<BaseResponse<String>> updateKey(String account, String deviceMac, String keyId,
                                               int et, String identifier);

    /**
     * 获取租客信息
     * <p>
     * 参数：
     * account:手机号码
     * houseId：实体房屋ID
     * roomId：房间ID
     * 返回：
     * list
     * name:姓名
     * phoneName:电话号码
     * idCardno：身份证
     * assistantId：助手id
     * startTime：住客入住时间
     * endTime：住客退房时间
     * card：住客门禁卡号
     * special：住客是否为特殊房客
     */
    Observable<BaseResponse<List<AssistantUser>>> getAssistantUser(String account, String houseId, String roomId);

    //获取租客所在房屋信息
    Observable<BaseResponse<List<AssistantedHouse>>> getAssistantUserInfo(String account);


    /**
     * 删除租客信息
     * 参数：
     * account:手机号码
     * assistantId：租客助手id
     *
     * @param account
     * @param assistantId
     */
    Observable<BaseResponse<String>> delAssistant(String account, String assistantId);


    /**
     * 提交AI扣锁信息
     *
     * @param account    手机号码
     * @param houseId    房屋ID
     * @param roomId     房间ID
     * @param deviceMac  mac地址
     * @param identifier 用途
     * @param phone      申请人电话
     * @param sign       申请人签名
     */
    Observable<BaseResponse<String>> applyKeyUpPic(String account, String houseId, String roomId, String deviceMac,
                                                   String identifier, String phone, String sign, String extend);

    //用户身份认证和注册
    Observable<BaseResponse<String>> authIdentityAndReg(String account, String name,
                                                        String idCardno, String frontPic,
                                                        String backPic, String phone,
                                                        String address, String gender, String birday);

    //紧急开锁申请
    Observable<BaseResponse<String>> createEmergencyPassword(String account, String lockType,
                                                             String password, String starttime,
                                                             String endtime);

    //查看是否需要人脸认证
    Observable<BaseResponse<String>> faceAuthenticate(String account, String name,
                                                      String idCardno, String frontPic,
                                                      String phone, String address,
                                                      String tag);

    //检查锁配置
    Observable<BaseResponse<ConfigBean>> checkLockConfig(String account, String deviceMac);

    //查看认证结果
    Observable<CztResponse<AuthResult>> selectAuthResult(String account);

    //上传认证结果
    Observable<BaseResponse<String>> upAuthResult(int authType, String account,
                                                  String idCardname, String idCardno,
                                                  String frontpic, String backpic,
                                                  String facepic, String token);


    //获取调用凭证
    Observable<CztResponse<TokenBean>> accessToken(String keyStr,
                                                   String secret,
                                                   String grant_type,
                                                   String applicant_id,
                                                   String userId);

    /**
     * Mirrors accessToken argument for argument but returns a retrofit Call. This lets a token be
     * fetched synchronously with execute() where no Rx subscription is available. Each Call
     * instance runs at most once, and a repeat request uses clone().
     */
    Call<CztResponse<TokenBean>> accessTokenCall(String keyStr,
                                                 String secret,
                                                 String grant_type,
                                                 String applicant_id,
                                                 String userId);

    /**
     * Takes only a business string and yields a String in CztResponse. describeVerifyResult below
     * takes a value of the same name and type, business, together with a separate verifyToken.
     */
    Observable<CztResponse<String>> describeVerifyToken(String business);

    /**
     * Needs four Strings in the order mobile, verifyToken, businessData, business. Because all
     * four share one type, a mix-up such as passing business where businessData belongs compiles
     * and is sent as is.
     */
    Observable<CztResponse<String>> describeVerifyResult(String mobile,
                                                         String verifyToken,
                                                         String businessData,
                                                         String business
                                                         );

    /**
     * Takes account, houseId, roomId, keyName and a sendany string in CztResponse form. These are
     * far fewer values than applyKeyBleKnot, which also carries lock type, start and end types,
     * key type, period et, times, phone and identifier.
     */
    Observable<CztResponse<String>> appczt_applykeyble(String account,
                                                      String houseId,
                                                      String roomId,
                                                      String keyName,
                                                      String sendany);

    //登录
    Observable<CztResponse<TokenBean>> applogin(UserInfo userInfo);

    //账号注销
    Observable<CztResponse<String>> appAccountLogoff(String account);

    //短信验证
    Observable<CztResponse<String>> smsverify(String phone, String smsCode, String business, String sign);

    //---------------------호상방------------------------
    //회원정보 조회
    Observable<CztResponse<HsbAccountBean>> appcztbusinesslistuser_queryByAccount();

    //회원정보 등록
    Observable<CztResponse<String>> appcztbusinesslistuser_saveOne(String businesspersonname,
                                                                   String idcardno,
                                                                   String idcardbackpicurl);

    //지불주문 조회
    Observable<CztResponse<CztPageBean<PaymentBean>>> appcztchargeorder_queryByPage(String keyword,
                                                                                    int page,
                                                                                    int size);


    //지불주문 세부사항 조회
    Observable<CztResponse<PaymentBean>> appcztchargeorder_queryDetail(String chargeorderno);

    //결제신호코드 생성
    Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveGenOrder(String chargeorderno);

    //지불주문 생성
    Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveOne(String roomid,
                                                                     String amount,
                                                                     String paytype,
                                                                     String paytypename,
                                                                     String title);

    //온라인 리스업무
    Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryAllByAccount(String roomid,
                                                                                            String contractno,
                                                                                            int page,
                                                                                            int size);

    //책임수취인 조회
    Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryByRoom(String houseName,
                                                                                      String keyword,
                                                                                      int page,
                                                                                      int size);

    //오프라인 리스등록
    Observable<CztResponse<String>> appcztusercontract_saveOfflineOne(HashMap<String, Object> params);

    //온라인 리스등록
    Observable<CztResponse<ContractStartBean>> appcztusercontract_saveOne(HashMap<String, Object> map);


    //리스업무 지우기
    Observable<CztResponse<String>> appcztusercontract_updateCancel(String contractno);

    //리스업무 수정
    Observable<CztResponse<ContractStartBean>> appcztusercontract_updateRevise(HashMap<String, Object> map);

    //리스업무 종료
    Observable<CztResponse<String>> appcztusercontract_updateStop(String contractno);

    //리스업무 세부사항조회
    Observable<CztResponse<ContractBean>> appcztusercontract_queryDetail(String contractno);

    //책임수취인 등록
    Observable<CztResponse<ContractBean>> appcztusercontract_queryLeaser(String leadername,
                                                                         String leaderphone);

    //책임수취인 사진업로드
    Observable<CztResponse<List<ContractFileBean>>> appcztusercontract_uploadImg(List<File> part);


}

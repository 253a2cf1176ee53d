/*
 * Maps the app's network operations onto two injected API interfaces. Methods returning
 * BaseResponse mostly pass their arguments straight to UidtApis, sometimes adding a fixed trailing
 * argument the caller cannot change. Methods returning CztResponse go to UidtCztApis. Most of them
 * pack their arguments into a HashMap, which getPostBody turns into a JSON request body; paged
 * queries pass page and size alongside that body. The two API objects are set once in the
 * constructor and shared by every call, and no other state is kept, so calls need no particular
 * order.
 */
package com.landetia.home.core.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.landetia.home.app.Constants;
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
import com.landetia.home.core.http.api.UidtApis;
import com.landetia.home.core.http.api.UidtCztApis;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HttpHelperImpl implements HttpHelper {

    /**
     * Serves every method here that returns BaseResponse; mUidtCztApis serves every method that
     * returns CztResponse.
     */
    private UidtApis mUidtApis;
    private UidtCztApis mUidtCztApis;

    /**
     * Package-private, so instances come from the dependency-injection graph
     * (HttpHelperImpl_Factory) or from code in this package.
     */
    @Inject
    HttpHelperImpl(UidtApis mUidtApis, UidtCztApis mUidtCztApis) {
        this.mUidtApis = mUidtApis;
        this.mUidtCztApis = mUidtCztApis;
    }

    @Override
    public Observable<BaseResponse<String>> getLoginData(String phone, String code, String timestamp, String sign) {
        return mUidtApis.loginAppSmsCode(phone, code, timestamp, sign);
    }

    @Override
    public Observable<BaseResponse<String>> sendSmsCodeSign(String phoneNum, int message, String timestamp, String sign) {
        return mUidtApis.sendSmsCodeSign(phoneNum, message, timestamp, sign);
    }

    @Override
    public Observable<BaseResponse<LoginTokenBean>> loginAppReturnToken(String phone, String code, String timestamp) {
        return mUidtApis.loginAppReturnToken(phone, code, timestamp);
    }

    @Override
    public Observable<BaseResponse<String>> loginAppReturnState(String phone, String code, int state) {
        return mUidtApis.loginAppReturnState(phone, code, state);
    }

    @Override
    public Observable<BaseResponse<List<AiKeyBean>>> downLoadKey(String account, int photo, String keyId, String net, String x2, String x3) {
        // Adds a fixed "13" as the last argument. receiveLock, msgForApp and giveKey pass the same
        // value, so a change to it must be made in all four places.
        return mUidtApis.downLoadKey(account, photo, keyId, net, x2, x3, "13");
    }

    @Override
    public Observable<BaseResponse<String>> authIdentityAndReg(String account, String name, String idNum, String net, String lockId, String timestamp, String appId, String appKey, String sign) {
        return mUidtApis.authIdentityAndReg(account, name, idNum, net, lockId, timestamp, appId, appKey, sign);
    }

    @Override
    public Observable<BaseResponse<List<AILockBean>>> queryAddNoOfLockList(String account) {
        return mUidtApis.queryAddNoOfLockList(account);
    }

    @Override
    public Observable<BaseResponse<BindResultBean>> receiveLock(String ophone, String lockId, String lockSoftVer, String lockHardVer) {
        return mUidtApis.receiveLock(ophone, lockId, lockSoftVer, lockHardVer, "13");
    }

    @Override
    public Observable<BaseResponse<List<LockUserBean>>> msgForApp(String account, Map<String, String> map) {
        // The caller's map is handed over unchanged, and the same fixed "13" is added after it.
        return mUidtApis.msgForApp(account, map, "13");
    }

    @Override
    public Observable<BaseResponse<String>> uploadLog_App(String account, String lockFile, String historyLog) {
        return mUidtApis.uploadLog_App(account, lockFile, historyLog);
    }

    @Override
    public Call<BaseResponse<String>> uploadLog_AppCall(String account, String lockFile, String historyLog) {
        return mUidtApis.uploadLog_AppCall(account, lockFile, historyLog, "1");
    }

    @Override
    public Observable<BaseResponse<String>> deleteKey(String phone, String lockId, int keyId, int lockInOutFlag) {
        return mUidtApis.deleteKey(phone, lockId, keyId, lockInOutFlag);
    }

    @Override
    public Observable<BaseResponse<List<AiKeyBean>>> queryFrozenKey(String phone, String password, String timestamp) {
        // Adds a fixed "1" as the last argument, which callers cannot set.
        return mUidtApis.queryFrozenKey(phone, password, timestamp, "1");
    }

    @Override
    public Observable<BaseResponse<BleKnotApplyBean>> applyKeyBleKnot(String house_sys_id, String bleMacCode, String gatewayId, String state, String phoneKeyboardType, int valueTime, int valueSoft, int valueHard, int keyAddType, String x2, String sysSmsContent, String x4, String x5) {
        // All thirteen arguments are forwarded in the same order as declared. A change to the
        // HttpHelper signature has to be matched here and in UidtApis.
        return mUidtApis.applyKeyBleKnot(house_sys_id, bleMacCode, gatewayId, state, phoneKeyboardType, valueTime, valueSoft, valueHard, keyAddType, x2, sysSmsContent, x4, x5);
    }

    @Override
    public Observable<BaseResponse<BleKnotApplyBean>> updateKey_blue_billrecord(String phone, String keyId, String state, int note, String smsType, String picPaid) {
        return mUidtApis.updateKey_blue_billrecord(phone, keyId, state, note, smsType, picPaid);
    }

    @Override
    public Observable<BaseResponse<String>> keyStateReturn(String keyId, int keyState) {
        return mUidtApis.keyStateReturn(keyId, keyState);
    }

    @Override
    public Observable<BaseResponse<String>> applyKeyUpPic(String phone, String openType, String keyValueEffectiveType, String keyAccessMode, String keyOpenSceneModeEffectiveType, String note, String smsType, String photo) {
        return mUidtApis.applyKeyUpPic(phone, openType, keyValueEffectiveType, keyAccessMode, keyOpenSceneModeEffectiveType, note, smsType, photo);
    }

    @Override
    public Observable<BaseResponse<List<RegulationBean>>> whetherCanLogoff(String account) {
        return mUidtApis.whetherCanLogoff(account);
    }

    @Override
    public Observable<BaseResponse<String>> appAccountLogOff(String phone, String appNo) {
        return mUidtApis.appAccountLogOff(phone, appNo);
    }

    @Override
    public Observable<BaseResponse<List<BillBean>>> queryMyBillRecord(String account, String startTime, String endTime) {
        return mUidtApis.queryMyBillRecord(account, startTime, endTime);
    }

    @Override
    public Observable<BaseResponse<String>> receiveOrderMergeBill(String picPaid, String note, String smsType, String msgType) {
        return mUidtApis.receiveOrderMergeBill(picPaid, note, smsType, msgType);
    }

    @Override
    public Observable<BaseResponse<String>> receiveNotifyMergeBill_App(String picPaid, String msgType, String name, String cardId) {
        return mUidtApis.receiveNotifyMergeBill_App(picPaid, msgType, name, cardId);
    }

    @Override
    public Observable<BaseResponse<List<BillPayBean>>> getMergeBillRecord(String appNo) {
        return mUidtApis.getMergeBillRecord(appNo);
    }

    @Override
    public Observable<BaseResponse<List<BillBean>>> getMergeBillRecordInfo(String orderId) {
        return mUidtApis.getMergeBillRecordInfo(orderId);
    }

    @Override
    public Observable<BaseResponse<String>> faceAuthenticate(String appNo, String appId, String appKey, String bizToken, String bleKey, String timeSpan, String signType) {
        return null;
    }

    @Override
    public Observable<BaseResponse<String>> upAuthResult(int photo, String appNo, String channelCode, String timestamp, String sign, String appId, String appKey, String orderNo) {
        return mUidtApis.upAuthResult(photo, appNo, channelCode, timestamp, sign, appId, appKey, orderNo);
    }

    @Override
    public Observable<BaseResponse<AppUpdateBean>> upVersion(String appId, String appKey, String version, String timestamp) {
        return mUidtApis.upVersion(appId, appKey, version, timestamp);
    }

    @Override
    public Observable<BaseResponse<String>> getHomeAds(String phone) {
        return mUidtApis.getHomeAds(phone);
    }

    @Override
    public Observable<BaseResponse<HeadBean>> upUserHeadPhoto(String phone, String headPhoto) {
        return mUidtApis.upUserHeadPhoto(phone, headPhoto);
    }

    @Override
    public Observable<BaseResponse<ConfigBean>> checkLockConfig(String versionCode, String timestamp) {
        return mUidtApis.checkLockConfig(versionCode, timestamp);
    }

    @Override
    public Observable<BaseResponse<String>> createEmergencyPassword(String appNo, String appId, String appSecret, String keyValue, String openTime) {
        return mUidtApis.createEmergencyPassword(appNo, appId, appSecret, keyValue, openTime);
    }

    @Override
    public Observable<BaseResponse<String>> loginAppByToken(String info, String sign, String appId, String appKey, String channelCode, String domain, String timestamp) {
        // Inserts a fixed "1" and a fixed base URL string between domain and timestamp.
        // loginAppByTokenCall sends the same two constants, so the two methods must stay in step.
        return mUidtApis.loginAppByToken(info, sign, appId, appKey, channelCode, domain, "1", "https://api.example:8444/app/v1", timestamp);
    }

    @Override
    public Call<BaseResponse<String>> loginAppByTokenCall(String info, String sign, String appId, String appKey, String channelCode, String appVersion, String timestamp) {
        // Call counterpart of loginAppByToken for callers that need a Retrofit Call rather than an
        // Observable. Here appVersion sits in the slot where the Observable version passes domain.
        return mUidtApis.loginAppByTokenCall(info, sign, appId, appKey, channelCode, appVersion, "1", "https://api.example:8444/app/v1", timestamp);
    }

    @Override
    public Observable<CztResponse<String>> smsverify(String phone, String lockId, String houseId, String randomStr) {
        // HashMap gives no fixed key order, so the order of fields in the serialized JSON is
        // unspecified; only the key names matter to the receiver.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("timestamp", lockId);
        map.put("sign", houseId);
        map.put("random", randomStr);
        return mUidtCztApis.smsverify(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<TokenBean>> applogin(UserInfo info) {
        // Serializes the whole UserInfo bean rather than a map, so the JSON field names follow
        // UserInfo's fields as Gson maps them. The body is sent to validateSign.
        String json = new Gson().toJson(info);
        return mUidtCztApis.validateSign(RequestBody.create(json,
                MediaType.parse("application/json;charset=UTF-8")));
    }

    @Override
    public Observable<CztResponse<TokenBean>> accessToken(String phone, String password, String code, String timestamp, String verifyCode) {
        // Builds the same five-key body as accessTokenCall. The two differ only in returning an
        // Observable or a Call, so a change to one map must be copied to the other.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("timestamp", code);
        map.put("sign", timestamp);
        map.put("random", verifyCode);
        return mUidtCztApis.accessToken(getPostBody(map));
    }

    @Override
    public Call<CztResponse<TokenBean>> accessTokenCall(String phone, String password, String code, String timestamp, String verifyCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("timestamp", code);
        map.put("sign", timestamp);
        map.put("random", verifyCode);
        return mUidtCztApis.accessTokenCall(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> describeVerifyToken(String verifyCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", verifyCode);
        // Constants.APP_ID is added to the body here and in describeVerifyResult, so callers never
        // supply it.
        map.put("appid", Constants.APP_ID);
        return mUidtCztApis.describeVerifyToken(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> describeVerifyResult(String phone, String code, String name, String cardId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("state", code);
        map.put("name", name);
        map.put("idnum", cardId);
        map.put("appid", Constants.APP_ID);
        return mUidtCztApis.describeVerifyResult(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> appAccountLogoff(String timestamp) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", timestamp);
        return mUidtCztApis.appAccountLogoff(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<AuthResult>> selectAuthResult(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        return mUidtCztApis.selectAuthResult(getPostBody(map));
    }

    @Override
    public Observable<BaseResponse<String>> giveKey(String phone, String keyId, String command, String lockId, int lockNum, int keyState, String lockSoftVer1, String lockHardVer1, String lockOrUnlock, String note) {
        return mUidtApis.giveKey(phone, keyId, command, lockId, lockNum, keyState, lockSoftVer1, lockHardVer1, lockOrUnlock, note, "13");
    }

    @Override
    public Observable<BaseResponse<String>> updateKey(String phone, String keyId, String command, int keyState, String note) {
        return mUidtApis.updateKey(phone, keyId, command, keyState, note);
    }

    @Override
    public Observable<BaseResponse<List<AssistantUser>>> getAssistantUser(String keyNo, String venId, String customer) {
        // TextUtils.isEmpty treats null and "" alike. keyNo=null with venId="" queries by customer
        // alone through getAssistantUserByAccount. keyNo="" with venId="V1" has a non-empty value,
        // so the request goes to getAssistantUser("", "V1", customer) with all three arguments.
        if (TextUtils.isEmpty(keyNo) && TextUtils.isEmpty(venId)) {
            return mUidtApis.getAssistantUserByAccount(customer);
        } else {
            return mUidtApis.getAssistantUser(keyNo, venId, customer);
        }
    }

    @Override
    public Observable<BaseResponse<List<AssistantHouse>>> getAssistantHouse(String phone) {
        return mUidtApis.getAssistantHouse(phone);
    }

    @Override
    public Observable<BaseResponse<List<AssistantedHouse>>> getAssistantUserInfo(String phone) {
        return mUidtApis.getAssistantUserInfo(phone);
    }

    @Override
    public Observable<BaseResponse<String>> bathInsertOrUpdateAssistant(RequestBody share) {
        return mUidtApis.bathInsertOrUpdateAssistant(share);
    }

    @Override
    public Observable<BaseResponse<String>> delAssistant(String roomId, String phone) {
        return mUidtApis.delAssistant(roomId, phone);
    }

    @Override
    public Observable<BaseResponse<String>> bathInsertAssistant(RequestBody requestBody) {
        return mUidtApis.bathInsertAssistant(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> bathDelAssistant(RequestBody requestBody) {
        return mUidtApis.bathDelAssistant(requestBody);
    }

    @Override
    public Observable<CztResponse<ContractBean>> appcztusercontract_queryLeaser(String roomId, String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("locksysRoomId", roomId);
        map.put("contracttype", phone);
        return mUidtCztApis.appcztusercontract_queryLeaser(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<ContractStartBean>> appcztusercontract_saveOne(HashMap<String, Object> map) {
        return mUidtCztApis.appcztusercontract_saveOne(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_saveOfflineOne(HashMap<String, Object> map) {
        return mUidtCztApis.appcztusercontract_saveOfflineOne(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryByRoom(String roomId, String contractId, int page, int size) {
        // Only the filter fields go into the JSON body; page and size travel as separate arguments
        // to the API method. appcztusercontract_queryAllByAccount and
        // appcztchargeorder_queryByPage follow the same pattern.
        HashMap<String, Object> map = new HashMap<>();
        map.put("locksysRoomId", roomId);
        map.put("contractid", contractId);
        return mUidtCztApis.appcztusercontract_queryByRoom(getPostBody(map), page, size);
    }

    @Override
    public Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryAllByAccount(String contractState, String contractId, int page, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contractstate", contractState);
        map.put("contractid", contractId);
        return mUidtCztApis.appcztusercontract_queryAllByAccount(getPostBody(map), page, size);
    }

    @Override
    public Observable<CztResponse<ContractBean>> appcztusercontract_queryDetail(String contractId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contractid", contractId);
        return mUidtCztApis.appcztusercontract_queryDetail(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_updateCancel(String contractId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contractid", contractId);
        return mUidtCztApis.appcztusercontract_updateCancel(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<ContractStartBean>> appcztusercontract_updateRevise(HashMap<String, Object> map) {
        return mUidtCztApis.appcztusercontract_updateRevise(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_updateStop(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contractid", phone);
        return mUidtCztApis.appcztusercontract_updateStop(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<List<ContractFileBean>>> appcztusercontract_uploadImg(List<File> file) {
        // Builds one multipart form in which every file is a part named "file" carrying its own
        // file name. OkHttp's build() rejects a form with no parts, so an empty list throws
        // IllegalStateException before any request is made.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (File file1 : file) {
            // The content type is guessed from the file name, defaulting to PNG
            String fileType = "image/png";
            // The checks search the whole name, not just the extension, and run in order, so the
            // last match wins. "png_scan.jpg" matches png and then jpg, giving image/jpg.
            // "photo.jpeg" matches only jpeg, since "jpeg" does not contain "jpg". A mixed-case
            // "a.Jpg" matches nothing and stays image/png.
            if (file1.getName().contains("png") || file1.getName().contains("PNG"))
                fileType = "image/png";
            if (file1.getName().contains("jpg") || file1.getName().contains("JPG"))
                fileType = "image/jpg";
            if (file1.getName().contains("jpeg") || file1.getName().contains("JPEG"))
                fileType = "image/jpeg";
            // The file is not read here; its bytes are read when the request body is written.
            RequestBody fileBody = RequestBody.create(file1, MediaType.parse(fileType));
            builder.addFormDataPart("file", file1.getName(), fileBody);
        }
        MultipartBody build = builder.build();
        // Only the parts are passed on, so the API method receives a List of MultipartBody.Part
        // and the form built here is used only to create them.
        List<MultipartBody.Part> parts = build.parts();
        return mUidtCztApis.appcztusercontract_uploadImg(parts);
    }

    @Override
    public Observable<CztResponse<String>> appczt_applykeyble(String phone, String name, String keyNo, String venId, String cardNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bluekeyaccount", phone);
        map.put("authaccount", name);
        map.put("lockid", keyNo);
        map.put("name", venId);
        map.put("idnum", cardNo);
        return mUidtCztApis.applykeyble(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<HsbAccountBean>> appcztbusinesslistuser_queryByAccount() {
        // Sends no request body; the call takes no arguments.
        return mUidtCztApis.appcztbusinesslistuser_queryByAccount();
    }

    @Override
    public Observable<CztResponse<String>> appcztbusinesslistuser_saveOne(String userName, String cardId, String rentCompany) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ctcpsnNm", userName);
        map.put("crdtNo", cardId);
        map.put("mblphNo", rentCompany);
        return mUidtCztApis.appcztbusinesslistuser_saveOne(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<CztPageBean<PaymentBean>>> appcztchargeorder_queryByPage(String curPage, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderState", curPage);
        // The only body field is orderState, taken from curPage; pageNo and pageSize are passed
        // outside the body.
        return mUidtCztApis.appcztchargeorder_queryByPage(getPostBody(map), pageNo, pageSize);
    }

    @Override
    public Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveOne(String number, String roomId, String phone, String orderNo, String timestamp) {
        HashMap<String, Object> map = new HashMap<>();
        // Sent as a JSON number rather than a string, so "12.50" becomes 12.5. A null argument
        // throws NullPointerException and non-numeric text throws NumberFormatException. Either
        // happens synchronously, before any Observable is returned.
        map.put("amount", Double.parseDouble(number));
        map.put("locksysRoomAddress", roomId);
        map.put("locksysRoomId", phone);
        map.put("locksysRoomNumber", orderNo);
        map.put("orderMemo", timestamp);
        // A fixed "07" is sent for pymdCd both here and in appcztchargeorder_saveGenOrder.
        map.put("pymdCd", "07");
        return mUidtCztApis.appcztchargeorder_saveOne(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveGenOrder(String number) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", number);
        map.put("pymdCd", "07");
        return mUidtCztApis.appcztchargeorder_saveGenOrder(getPostBody(map));
    }

    @Override
    public Observable<CztResponse<PaymentBean>> appcztchargeorder_queryDetail(String payId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", payId);
        return mUidtCztApis.appcztchargeorder_queryDetail(getPostBody(map));
    }

    @Override
    public Observable<BaseResponse<String>> getHouseRent(String houseId) {
        return mUidtApis.getHouseRent(houseId);
    }

    @Override
    public Observable<BaseResponse<HouseRent>> insertHouseRent(String houseId, String phone, String payTime, String payState) {
        return mUidtApis.insertHouseRent(houseId, phone, payTime, payState);
    }

    private RequestBody getPostBody(HashMap<String, Object> map) {
        // A new Gson instance is made on each call, and every CztResponse body built from a map
        // goes through here. With Gson's default settings, map entries whose value is null are
        // left out, so a null argument makes its field absent from the JSON rather than null.
        // Integer and Double values are written as JSON numbers.
        String json = new Gson().toJson(map);
        return RequestBody.create(json,
                MediaType.parse("application/json;charset=UTF-8"));
    }
}

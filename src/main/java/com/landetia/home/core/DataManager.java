/*
 * Gives the rest of the app one object for all data access by forwarding every call to one of
 * three injected helpers: network requests go to the HttpHelper, local database reads and writes
 * go to the DbHelper, and stored settings go to the PreferenceHelper. Nearly every method is a
 * one-line pass-through that returns the helper's result unchanged. Only two methods add
 * behaviour. loginAppByToken stores the czt token through setCztToken before building the request,
 * and setCztToken writes it both to preferences and to the static field on TokenInterceptor.
 * getDeviceId creates and saves an id the first time none is stored.
 */
package com.landetia.home.core;

import android.text.TextUtils;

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
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.ConfigData;
import com.landetia.home.core.dao.CztUserData;
import com.landetia.home.core.dao.FrozenKeyData;
import com.landetia.home.core.dao.HistoryData;
import com.landetia.home.core.dao.LoginData;
import com.landetia.home.core.db.DbHelper;
import com.landetia.home.core.http.HttpHelper;
import com.landetia.home.core.http.TokenInterceptor;
import com.landetia.home.core.prefs.PreferenceHelper;
import com.landetia.home.utils.DeviceUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Because the class implements all three interfaces, it can be passed wherever any one helper is
 * expected. The two getLoginData methods, one from HttpHelper and one from DbHelper, can coexist
 * because their parameter lists differ.
 */
public class DataManager implements HttpHelper, DbHelper, PreferenceHelper {

    /**
     * The three helper fields are set only in the constructor and never reassigned here. Nothing
     * checks them for null, so a missing helper shows up only as a NullPointerException on the
     * first call forwarded to it.
     */
    private HttpHelper mHttpHelper;
    private DbHelper mDbHelper;
    private PreferenceHelper mPreferenceHelper;

    /**
     * Stores the given helper references as they are, without validating or wrapping them; the
     * caller decides which implementations back this manager.
     */
    public DataManager(HttpHelper httpHelper, DbHelper dbHelper, PreferenceHelper preferenceHelper) {
        mHttpHelper = httpHelper;
        mDbHelper = dbHelper;
        mPreferenceHelper = preferenceHelper;
    }


    /**
     * Network overload of getLoginData: a call with four Strings reaches this method, while a call
     * with one String (see below) reads the local database instead. Nothing is subscribed here,
     * and no scheduler or error handling is added, so threading stays with the caller.
     */
    @Override
    public Observable<BaseResponse<String>> getLoginData(String loginName, String password, String vToken, String token) {
        return mHttpHelper.getLoginData(loginName, password, vToken, token);
    }

    @Override
    public Observable<BaseResponse<String>> sendSmsCodeSign(String phone, int type, String account, String vToken) {
        return mHttpHelper.sendSmsCodeSign(phone, type, account, vToken);
    }

    /**
     * Unlike the plain-String login above, this returns a LoginTokenBean payload inside
     * BaseResponse, so callers read the token from the response body.
     */
    @Override
    public Observable<BaseResponse<LoginTokenBean>> loginAppReturnToken(String account, String password, String lockstyle) {
        return mHttpHelper.loginAppReturnToken(account, password, lockstyle);
    }

    @Override
    public Observable<BaseResponse<String>> loginAppReturnState(String token, String appId, int loginType) {
        return mHttpHelper.loginAppReturnState(token, appId, loginType);
    }

    @Override
    public Observable<BaseResponse<List<AiKeyBean>>> downLoadKey(String userId, int keyType, String appid, String token, String veritycode, String macid) {
        return mHttpHelper.downLoadKey(userId, keyType, appid, token, veritycode, macid);
    }

    /**
     * Returns a CztResponse envelope rather than the BaseResponse used by the earlier calls; the
     * two wrapper types are not interchangeable, so callers must unwrap with the type shown in
     * each signature.
     */
    @Override
    public Observable<CztResponse<AuthResult>> selectAuthResult(String authId) {
        return mHttpHelper.selectAuthResult(authId);
    }

    /**
     * Ten arguments are passed positionally, and several adjacent ones are Strings. Swapping two
     * of them would still compile, so the order must stay exactly as HttpHelper declares it.
     */
    @Override
    public Observable<BaseResponse<String>> giveKey(String keyId, String account, String keyDesc, String cancelType, int keyType, int useTimes, String appid, String tokens, String veritycode, String mac) {
        return mHttpHelper.giveKey(keyId, account, keyDesc, cancelType, keyType, useTimes, appid, tokens, veritycode, mac);
    }

    /**
     * keycalling is an int here, while createEmergencyPassword further down takes a String with
     * the same name, so callers convert between the two.
     */
    @Override
    public Observable<BaseResponse<String>> updateKey(String houseId, String keyExpire, String boundCeiling, int keycalling, String mac) {
        return mHttpHelper.updateKey(houseId, keyExpire, boundCeiling, keycalling, mac);
    }

    @Override
    public Observable<BaseResponse<List<AssistantUser>>> getAssistantUser(String tokens, String account, String appid) {
        return mHttpHelper.getAssistantUser(tokens, account, appid);
    }

    @Override
    public Observable<BaseResponse<List<AssistantHouse>>> getAssistantHouse(String macid) {
        return mHttpHelper.getAssistantHouse(macid);
    }

    @Override
    public Observable<BaseResponse<List<AssistantedHouse>>> getAssistantUserInfo(String macid) {
        return mHttpHelper.getAssistantUserInfo(macid);
    }

    /**
     * The RequestBody is built entirely by the caller and forwarded untouched; this class adds no
     * fields or headers to it.
     */
    @Override
    public Observable<BaseResponse<String>> bathInsertOrUpdateAssistant(RequestBody requestBody) {
        return mHttpHelper.bathInsertOrUpdateAssistant(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> delAssistant(String macid, String appid) {
        return mHttpHelper.delAssistant(macid, appid);
    }

    /**
     * Insert-only counterpart of the insert-or-update call above; both take a caller-built
     * RequestBody, so the content type and payload are set where the body is created.
     */
    @Override
    public Observable<BaseResponse<String>> bathInsertAssistant(RequestBody requestBody) {
        return mHttpHelper.bathInsertAssistant(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> bathDelAssistant(RequestBody requestBody) {
        return mHttpHelper.bathDelAssistant(requestBody);
    }

    /**
     * The appcztusercontract_ methods keep the HttpHelper names as they are. Some take an
     * accesstoken argument and others take none, so each call supplies exactly what its signature
     * lists.
     */
    @Override
    public Observable<CztResponse<ContractBean>> appcztusercontract_queryLeaser(String accesstoken, String houseid) {
        return mHttpHelper.appcztusercontract_queryLeaser(accesstoken, houseid);
    }

    /**
     * The map reference is handed on as is, with no copy made here, so changes the caller makes to
     * it after this call are seen by whatever still holds that map.
     */
    @Override
    public Observable<CztResponse<ContractStartBean>> appcztusercontract_saveOne(HashMap<String, Object> requestBody) {
        return mHttpHelper.appcztusercontract_saveOne(requestBody);
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_saveOfflineOne(HashMap<String, Object> requestBody) {
        return mHttpHelper.appcztusercontract_saveOfflineOne(requestBody);
    }

    /**
     * pagenum and pagecount pass through unchecked. Zero, negative or very large values reach the
     * helper exactly as given.
     */
    @Override
    public Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryByRoom(String houseid, String roomtype, int pagenum, int pagecount) {
        return mHttpHelper.appcztusercontract_queryByRoom(houseid, roomtype, pagenum, pagecount);
    }

    @Override
    public Observable<CztResponse<CztPageBean<ContractBean>>> appcztusercontract_queryAllByAccount(String accesstoken, String status, int pagenum, int pagecount) {
        return mHttpHelper.appcztusercontract_queryAllByAccount(accesstoken, status, pagenum, pagecount);
    }

    @Override
    public Observable<CztResponse<ContractBean>> appcztusercontract_queryDetail(String houseid) {
        return mHttpHelper.appcztusercontract_queryDetail(houseid);
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_updateCancel(String cztuser) {
        return mHttpHelper.appcztusercontract_updateCancel(cztuser);
    }

    @Override
    public Observable<CztResponse<ContractStartBean>> appcztusercontract_updateRevise(HashMap<String, Object> requestBody) {
        return mHttpHelper.appcztusercontract_updateRevise(requestBody);
    }

    @Override
    public Observable<CztResponse<String>> appcztusercontract_updateStop(String cztuser) {
        return mHttpHelper.appcztusercontract_updateStop(cztuser);
    }

    /**
     * The file list is forwarded as the same reference; an empty list is not rejected here.
     */
    @Override
    public Observable<CztResponse<List<ContractFileBean>>> appcztusercontract_uploadImg(List<File> fileList) {
        return mHttpHelper.appcztusercontract_uploadImg(fileList);
    }

    @Override
    public Observable<CztResponse<String>> appczt_applykeyble(String facecompare, String streamdata, String accesstoken, String houseid, String lockid) {
        return mHttpHelper.appczt_applykeyble(facecompare, streamdata, accesstoken, houseid, lockid);
    }

    /**
     * Takes no arguments, so this layer contributes nothing to the request; whatever identifies
     * the account must be supplied inside the HttpHelper.
     */
    @Override
    public Observable<CztResponse<HsbAccountBean>> appcztbusinesslistuser_queryByAccount() {
        return mHttpHelper.appcztbusinesslistuser_queryByAccount();
    }

    @Override
    public Observable<CztResponse<String>> appcztbusinesslistuser_saveOne(String realname, String phone, String email) {
        return mHttpHelper.appcztbusinesslistuser_saveOne(realname, phone, email);
    }

    @Override
    public Observable<CztResponse<CztPageBean<PaymentBean>>> appcztchargeorder_queryByPage(String accesstoken, int pagenum, int pagecount) {
        return mHttpHelper.appcztchargeorder_queryByPage(accesstoken, pagenum, pagecount);
    }

    /**
     * Creates a charge order and returns an HsbQrcodeBean. The following method does the same from
     * an existing orderid, so both paths yield the same payload type.
     */
    @Override
    public Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveOne(String accesstoken, String realname, String phone, String address, String remark) {
        return mHttpHelper.appcztchargeorder_saveOne(accesstoken, realname, phone, address, remark);
    }

    @Override
    public Observable<CztResponse<HsbQrcodeBean>> appcztchargeorder_saveGenOrder(String orderid) {
        return mHttpHelper.appcztchargeorder_saveGenOrder(orderid);
    }

    @Override
    public Observable<CztResponse<PaymentBean>> appcztchargeorder_queryDetail(String orderid) {
        return mHttpHelper.appcztchargeorder_queryDetail(orderid);
    }

    @Override
    public Observable<BaseResponse<String>> getHouseRent(String tokens) {
        return mHttpHelper.getHouseRent(tokens);
    }

    @Override
    public Observable<BaseResponse<HouseRent>> insertHouseRent(String payMonthState, String keyExpire, String boundNo, String appid) {
        return mHttpHelper.insertHouseRent(payMonthState, keyExpire, boundNo, appid);
    }

    @Override
    public Observable<BaseResponse<String>> authIdentityAndReg(String realname, String identity, String phone, String pwd, String verity, String appid, String randomCode, String address, String remark) {
        return mHttpHelper.authIdentityAndReg(realname, identity, phone, pwd, verity, appid, randomCode, address, remark);
    }

    @Override
    public Observable<BaseResponse<List<AILockBean>>> queryAddNoOfLockList(String tokens) {
        return mHttpHelper.queryAddNoOfLockList(tokens);
    }

    @Override
    public Observable<BaseResponse<BindResultBean>> receiveLock(String lockName, String mac, String address, String appid) {
        return mHttpHelper.receiveLock(lockName, mac, address, appid);
    }

    /**
     * The parameter map is passed through alongside userId without being copied or merged; its
     * keys are whatever the caller put in.
     */
    @Override
    public Observable<BaseResponse<List<LockUserBean>>> msgForApp(String userId, Map<String, String> parms) {
        return mHttpHelper.msgForApp(userId, parms);
    }

    @Override
    public Observable<BaseResponse<String>> uploadLog_App(String identifying, String deviceModel, String smsContent) {
        return mHttpHelper.uploadLog_App(identifying, deviceModel, smsContent);
    }

    /**
     * Retrofit Call form of uploadLog_App, with the same three arguments. Nothing runs until the
     * caller invokes execute() or enqueue(), which suits places where an Observable pipeline is
     * not used.
     */
    @Override
    public Call<BaseResponse<String>> uploadLog_AppCall(String identifying, String deviceModel, String smsContent) {
        return mHttpHelper.uploadLog_AppCall(identifying, deviceModel, smsContent);
    }

    @Override
    public Observable<BaseResponse<String>> deleteKey(String keyId, String account, int keyType, int cancelType) {
        return mHttpHelper.deleteKey(keyId, account, keyType, cancelType);
    }

    @Override
    public Observable<BaseResponse<List<AiKeyBean>>> queryFrozenKey(String houseId, String keyExpire, String boundCeiling) {
        return mHttpHelper.queryFrozenKey(houseId, keyExpire, boundCeiling);
    }

    /**
     * Thirteen positional arguments mixing Strings and ints. The int and String runs sit next to
     * each other, so their order must match the HttpHelper declaration exactly.
     */
    @Override
    public Observable<BaseResponse<BleKnotApplyBean>> applyKeyBleKnot(String identifying, String keyExpire, String objectCode, String mac, String venderCode, int monitor, int channel, int keyType, int ownerType, String rematks, String appid, String tokens, String veritycode) {
        return mHttpHelper.applyKeyBleKnot(identifying, keyExpire, objectCode, mac, venderCode, monitor, channel, keyType, ownerType, rematks, appid, tokens, veritycode);
    }

    @Override
    public Observable<BaseResponse<BleKnotApplyBean>> updateKey_blue_billrecord(String houseId, String keyExpire, String boundCeiling, int keycalling, String mac, String identifying) {
        return mHttpHelper.updateKey_blue_billrecord(houseId, keyExpire, boundCeiling, keycalling, mac, identifying);
    }

    @Override
    public Observable<BaseResponse<String>> keyStateReturn(String houseId, int state) {
        return mHttpHelper.keyStateReturn(houseId, state);
    }

    @Override
    public Observable<BaseResponse<String>> faceAuthenticate(String realname, String identity, String phone, String pwd, String verity, String appid, String randomCode) {
        return mHttpHelper.faceAuthenticate(realname, identity, phone, pwd, verity, appid, randomCode);
    }

    /**
     * monitor is a String here, while applyKeyBleKnot above takes it as an int.
     */
    @Override
    public Observable<BaseResponse<String>> applyKeyUpPic(String identifying, String keyExpire, String objectCode, String mac, String venderCode, String monitor, String picType, String appid) {
        return mHttpHelper.applyKeyUpPic(identifying, keyExpire, objectCode, mac, venderCode, monitor, picType, appid);
    }

    @Override
    public Observable<BaseResponse<List<RegulationBean>>> whetherCanLogoff(String appid) {
        return mHttpHelper.whetherCanLogoff(appid);
    }

    @Override
    public Observable<BaseResponse<String>> appAccountLogOff(String appid, String macid) {
        return mHttpHelper.appAccountLogOff(appid, macid);
    }

    @Override
    public Observable<BaseResponse<List<BillBean>>> queryMyBillRecord(String tokens, String appid, String randomCode) {
        return mHttpHelper.queryMyBillRecord(tokens, appid, randomCode);
    }

    @Override
    public Observable<BaseResponse<String>> receiveOrderMergeBill(String verity, String identifying, String randomCode, String venderCode) {
        return mHttpHelper.receiveOrderMergeBill(verity, identifying, randomCode, venderCode);
    }

    @Override
    public Observable<BaseResponse<String>> receiveNotifyMergeBill_App(String verity, String identifying, String randomCode, String venderCode) {
        return mHttpHelper.receiveNotifyMergeBill_App(verity, identifying, randomCode, venderCode);
    }

    @Override
    public Observable<BaseResponse<List<BillPayBean>>> getMergeBillRecord(String verity) {
        return mHttpHelper.getMergeBillRecord(verity);
    }

    @Override
    public Observable<BaseResponse<List<BillBean>>> getMergeBillRecordInfo(String billSet) {
        return mHttpHelper.getMergeBillRecordInfo(billSet);
    }

    @Override
    public Observable<BaseResponse<String>> upAuthResult(int authType, String access_token, String realname, String username, String phone, String identity, String stuffid, String state) {
        return mHttpHelper.upAuthResult(authType, access_token, realname, username, phone, identity, stuffid, state);
    }

    @Override
    public Observable<BaseResponse<AppUpdateBean>> upVersion(String syssign, String openid, String appid, String entry) {
        return mHttpHelper.upVersion(syssign, openid, appid, entry);
    }

    @Override
    public Observable<BaseResponse<String>> getHomeAds(String verity) {
        return mHttpHelper.getHomeAds(verity);
    }

    @Override
    public Observable<BaseResponse<HeadBean>> upUserHeadPhoto(String verity, String headdata) {
        return mHttpHelper.upUserHeadPhoto(verity, headdata);
    }

    @Override
    public Observable<BaseResponse<ConfigBean>> checkLockConfig(String item, String remarks) {
        return mHttpHelper.checkLockConfig(item, remarks);
    }

    /**
     * Same first arguments as updateKey, except keycalling arrives as a String; the value is
     * forwarded without conversion.
     */
    @Override
    public Observable<BaseResponse<String>> createEmergencyPassword(String houseId, String keyExpire, String boundCeiling, String keycalling, String mac) {
        return mHttpHelper.createEmergencyPassword(houseId, keyExpire, boundCeiling, keycalling, mac);
    }

    @Override
    public Observable<CztResponse<String>> smsverify(String phone, String account, String randomcode, String verifycode) {
        return mHttpHelper.smsverify(phone, account, randomcode, verifycode);
    }

    @Override
    public Observable<CztResponse<TokenBean>> applogin(UserInfo user) {
        return mHttpHelper.applogin(user);
    }

    /**
     * Saves the token first, through preferences and the interceptor field. This happens
     * immediately when the method is called and before the request object is returned, so the
     * token is stored even if the returned Observable is never subscribed. The same cztToken is
     * still passed as a request argument.
     */
    @Override
    public Observable<BaseResponse<String>> loginAppByToken(String token, String appId, String loginType, String cztToken, String headdata, String accesstoken, String entry) {
        setCztToken(cztToken);
        return mHttpHelper.loginAppByToken(token, appId, loginType, cztToken, headdata, accesstoken, entry);
    }

    /**
     * Unlike the Observable version above, this variant does not call setCztToken. A caller that
     * needs the new token stored, or placed on the interceptor, must call setCztToken itself.
     */
    @Override
    public Call<BaseResponse<String>> loginAppByTokenCall(String token, String appId, String loginType, String cztToken, String headdata, String accesstoken, String entry) {
        return mHttpHelper.loginAppByTokenCall(token, appId, loginType, cztToken, headdata, accesstoken, entry);
    }

    @Override
    public Observable<CztResponse<TokenBean>> accessToken(String grant_type, String appid, String secret, String account, String randomcode) {
        return mHttpHelper.accessToken(grant_type, appid, secret, account, randomcode);
    }

    /**
     * Call form of accessToken with identical arguments, for callers that execute the request
     * themselves rather than subscribe.
     */
    @Override
    public Call<CztResponse<TokenBean>> accessTokenCall(String grant_type, String appid, String secret, String account, String randomcode) {
        return mHttpHelper.accessTokenCall(grant_type, appid, secret, account, randomcode);
    }

    @Override
    public Observable<CztResponse<String>> describeVerifyToken(String accessToken) {
        return mHttpHelper.describeVerifyToken(accessToken);
    }

    @Override
    public Observable<CztResponse<String>> describeVerifyResult(String account, String token, String transactionId, String randomcode) {
        return mHttpHelper.describeVerifyResult(account, token, transactionId, randomcode);
    }

    /**
     * Not the same method as appAccountLogOff above: this one takes tokens and returns a
     * CztResponse, while the other takes appid and macid and returns a BaseResponse. Method names
     * here are case-sensitive.
     */
    @Override
    public Observable<CztResponse<String>> appAccountLogoff(String tokens) {
        return mHttpHelper.appAccountLogoff(tokens);
    }

    /**
     * From here on, settings calls go straight to the PreferenceHelper; how and where the values
     * are stored is decided there.
     */
    @Override
    public void setLoginAccount(String loginName) {
        mPreferenceHelper.setLoginAccount(loginName);
    }

    @Override
    public void setLoginPassword(String password) {
        mPreferenceHelper.setLoginPassword(password);
    }

    @Override
    public String getLoginAccount() {
        return mPreferenceHelper.getLoginAccount();
    }

    @Override
    public String getLoginPassword() {
        return mPreferenceHelper.getLoginPassword();
    }

    @Override
    public void setLoginStatus(boolean status) {
        mPreferenceHelper.setLoginStatus(status);
    }

    @Override
    public boolean getLoginStatus() {
        return mPreferenceHelper.getLoginStatus();
    }

    /**
     * The save takes only the value, while the read below takes an account. How a saved value is
     * matched to an account is decided inside the PreferenceHelper.
     */
    @Override
    public void saveUserBiometric(String biometric) {
        mPreferenceHelper.saveUserBiometric(biometric);
    }

    @Override
    public String getUserBiometric(String account) {
        return mPreferenceHelper.getUserBiometric(account);
    }

    @Override
    public void setUserBiometricOn(boolean on) {
        mPreferenceHelper.setUserBiometricOn(on);
    }

    @Override
    public boolean isUserBiometricOn() {
        return mPreferenceHelper.isUserBiometricOn();
    }

    @Override
    public void acceptBiometricProtocol(boolean accept) {
        mPreferenceHelper.acceptBiometricProtocol(accept);
    }

    @Override
    public boolean isAcceptBiometricProtocol() {
        return mPreferenceHelper.isAcceptBiometricProtocol();
    }

    /**
     * Writes the preference first and then the static interceptor field. After this returns, both
     * hold the same value, including when cztToken is null.
     */
    @Override
    public void setCztToken(String cztToken) {
        mPreferenceHelper.setCztToken(cztToken);
        // the interceptor sends its own copy while it has one, so a new login must replace it
        TokenInterceptor.cztToken = cztToken;
    }

    /**
     * Reads only the preference and not TokenInterceptor.cztToken. The two agree only when every
     * change goes through setCztToken.
     */
    @Override
    public String getCztToken() {
        return mPreferenceHelper.getCztToken();
    }

    @Override
    public boolean getAutoCacheState() {
        return mPreferenceHelper.getAutoCacheState();
    }

    @Override
    public boolean getNoImageState() {
        return mPreferenceHelper.getNoImageState();
    }

    @Override
    public void setNoImageState(boolean state) {
        mPreferenceHelper.setNoImageState(state);
    }

    @Override
    public void setAutoCacheState(boolean state) {
        mPreferenceHelper.setAutoCacheState(state);
    }

    @Override
    public void acceptAgreement(boolean accept) {
        mPreferenceHelper.acceptAgreement(accept);
    }

    @Override
    public boolean isAcceptedAgreement() {
        return mPreferenceHelper.isAcceptedAgreement();
    }

    /**
     * Lazily creates the device id and saves it on first use. Example: on the first call with
     * nothing stored, the preference returns null, a new id is made and saved. On the next call
     * the saved id is found and returned, so the id stays the same across calls.
     */
    @Override
    public String getDeviceId() {
        String deviceId = mPreferenceHelper.getDeviceId();
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case
        // triggers a new id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getUniqueID();
            // Saving the new id here is what makes later calls return the same value instead of
            // generating a different one each time.
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Overwrites the stored id. If it is set to null or an empty string, the next getDeviceId call
     * generates and saves a fresh id.
     */
    @Override
    public void setDeviceId(String deviceId) {
        mPreferenceHelper.setDeviceId(deviceId);
    }

    @Override
    public void setShowGuideView(boolean show) {
        mPreferenceHelper.setShowGuideView(show);
    }

    @Override
    public boolean isShowGuideView() {
        return mPreferenceHelper.isShowGuideView();
    }

    @Override
    public void setBiometricGuide(boolean show) {
        mPreferenceHelper.setBiometricGuide(show);
    }

    @Override
    public boolean isShowBiometricGuideView() {
        return mPreferenceHelper.isShowBiometricGuideView();
    }

    @Override
    public void setPaymentShowed(boolean show) {
        mPreferenceHelper.setPaymentShowed(show);
    }

    @Override
    public boolean isPaymentShowed() {
        return mPreferenceHelper.isPaymentShowed();
    }

    /**
     * Menus are keyed by uid, so different users keep separate menu strings. Note that setMenus
     * takes the value first and the uid second.
     */
    @Override
    public String getMenus(String uid) {
        return mPreferenceHelper.getMenus(uid);
    }

    @Override
    public void setMenus(String menuStr, String uid) {
        mPreferenceHelper.setMenus(menuStr, uid);
    }

    /**
     * From here on, calls go to the DbHelper. Head picture URLs are stored by account rather than
     * in preferences.
     */
    @Override
    public void saveHeadPicUrl(String account, String url) {
        mDbHelper.saveHeadPicUrl(account, url);
    }

    @Override
    public String getHeadPicUrl(String account) {
        return mDbHelper.getHeadPicUrl(account);
    }

    /**
     * Adds the whole list under one account in a single call; how duplicates are handled is left
     * to the DbHelper.
     */
    @Override
    public void addAiKeys(String account, List<AiKeyData> aiKeys) {
        mDbHelper.addAiKeys(account, aiKeys);
    }

    @Override
    public void updateAiKey(AiKeyData aiKey) {
        mDbHelper.updateAiKey(aiKey);
    }

    @Override
    public ConfigData getConfigData(String account, String house) {
        return mDbHelper.getConfigData(account, house);
    }

    @Override
    public void updateConfigData(String account, String house, int status, int warningStatus) {
        mDbHelper.updateConfigData(account, house, status, warningStatus);
    }

    @Override
    public void removeAiKey(AiKeyData aiKey) {
        mDbHelper.removeAiKey(aiKey);
    }

    /**
     * Returns a long count, so callers that only need a size can avoid loading the list that
     * getUserKeys returns.
     */
    @Override
    public long getUserKeyCount(String account) {
        return mDbHelper.getUserKeyCount(account);
    }

    @Override
    public List<AiKeyData> getUserKeys(String account) {
        return mDbHelper.getUserKeys(account);
    }

    /**
     * days is forwarded unchanged; what counts as recent, and how zero or negative values behave,
     * is decided by the DbHelper query.
     */
    @Override
    public List<AiKeyData> getUserKeysRecently(String account, int days) {
        return mDbHelper.getUserKeysRecently(account, days);
    }

    /**
     * Overloaded with the method below. A String second argument looks a key up by mac, while an
     * int selects it by keyType; an integer literal therefore always reaches the keyType version.
     */
    @Override
    public AiKeyData getAiKey(String account, String mac) {
        return mDbHelper.getAiKey(account, mac);
    }

    @Override
    public AiKeyData getAiKey(String account, int keyType) {
        return mDbHelper.getAiKey(account, keyType);
    }

    /**
     * History is keyed by both loginName and page, so saving, reading and clearing one page does
     * not affect the other pages of the same login.
     */
    @Override
    public void saveHistory(String loginName, int page, String jsonContent) {
        mDbHelper.saveHistory(loginName, page, jsonContent);
    }

    @Override
    public List<HistoryData> getHistory(String loginName, int page) {
        return mDbHelper.getHistory(loginName, page);
    }

    @Override
    public void cleanHistory(String loginName, int page) {
        mDbHelper.cleanHistory(loginName, page);
    }

    @Override
    public void addFrozenKeys(List<FrozenKeyData> frozenList) {
        mDbHelper.addFrozenKeys(frozenList);
    }

    @Override
    public List<FrozenKeyData> getFrozenKeys(String account) {
        return mDbHelper.getFrozenKeys(account);
    }

    /**
     * removeFrozenKeys and cleanFrozenKeys both take only an account but forward to different
     * DbHelper methods; any difference between them lies in the DbHelper.
     */
    @Override
    public void removeFrozenKeys(String account) {
        mDbHelper.removeFrozenKeys(account);
    }

    @Override
    public void cleanFrozenKeys(String account) {
        mDbHelper.cleanFrozenKeys(account);
    }

    /**
     * Returns the LoginData produced by the DbHelper, so the caller gets the stored record back
     * rather than having to read it again.
     */
    @Override
    public LoginData addLoginData(String account, String password) {
        return mDbHelper.addLoginData(account, password);
    }

    /**
     * Database overload of getLoginData. Called with a single account String, it reads the local
     * record instead of sending the four-argument network login.
     */
    @Override
    public LoginData getLoginData(String account) {
        return mDbHelper.getLoginData(account);
    }

    /**
     * Stores the czt user record as given; getCztUserData reads it back by account, so the
     * record's account must match the one used for lookup.
     */
    @Override
    public void addCztUserData(CztUserData czt) {
        mDbHelper.addCztUserData(czt);
    }

    @Override
    public CztUserData getCztUserData(String account) {
        return mDbHelper.getCztUserData(account);
    }

}

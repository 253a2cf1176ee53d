/*
 * Declares the app's backend HTTP endpoints as a Retrofit service interface: each method maps to
 * one GET, POST or DELETE path relative to the base URL and returns an unexecuted Call whose reply
 * is parsed into the shared Result envelope, typed by the payload that endpoint returns. Path
 * segments come from @Path arguments, and POST bodies are prebuilt RequestBody objects, so callers
 * decide the JSON shape of each request. A system property can override the base URL.
 * TokenInterceptor builds its own instance of this interface from that URL to call refreshToken.
 */
package cn.bramevik.suiyu.net;

import cn.bramevik.suiyu.bean.ApartmentAppointment;
import cn.bramevik.suiyu.bean.ApartmentCollection;
import cn.bramevik.suiyu.bean.ApartmentDetail;
import cn.bramevik.suiyu.bean.ApartmentFootprint;
import cn.bramevik.suiyu.bean.AppVersion;
import cn.bramevik.suiyu.bean.Appointment;
import cn.bramevik.suiyu.bean.Article;
import cn.bramevik.suiyu.bean.Banner;
import cn.bramevik.suiyu.bean.Bill;
import cn.bramevik.suiyu.bean.BillDetail;
import cn.bramevik.suiyu.bean.BusinessCircle;
import cn.bramevik.suiyu.bean.City;
import cn.bramevik.suiyu.bean.Collection;
import cn.bramevik.suiyu.bean.ContractCohabitantDetailBean;
import cn.bramevik.suiyu.bean.EleBill;
import cn.bramevik.suiyu.bean.EleHouseInfo;
import cn.bramevik.suiyu.bean.Filter;
import cn.bramevik.suiyu.bean.FindHouseListBean;
import cn.bramevik.suiyu.bean.Footprint;
import cn.bramevik.suiyu.bean.HouseDetail;
import cn.bramevik.suiyu.bean.HouseListBean;
import cn.bramevik.suiyu.bean.HouseType;
import cn.bramevik.suiyu.bean.HouseTypeDetail;
import cn.bramevik.suiyu.bean.LatLngBean;
import cn.bramevik.suiyu.bean.Lease;
import cn.bramevik.suiyu.bean.LockContractInfo;
import cn.bramevik.suiyu.bean.LockHouseInfo;
import cn.bramevik.suiyu.bean.LockHouseMenu;
import cn.bramevik.suiyu.bean.LockInfo;
import cn.bramevik.suiyu.bean.LockTypeData;
import cn.bramevik.suiyu.bean.MapFilter;
import cn.bramevik.suiyu.bean.MapHouse;
import cn.bramevik.suiyu.bean.MapHouseBlock;
import cn.bramevik.suiyu.bean.Repair;
import cn.bramevik.suiyu.bean.RepairDetail;
import cn.bramevik.suiyu.bean.RepairHouse;
import cn.bramevik.suiyu.bean.RepairTree;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.SearchResult;
import cn.bramevik.suiyu.bean.Token;
import cn.bramevik.suiyu.bean.UserContract;
import cn.bramevik.suiyu.bean.UserContractDetail;
import cn.bramevik.suiyu.bean.UserInfo;
import cn.bramevik.suiyu.bean.UserReservation;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit turns each abstract method into a request at runtime. Nothing is sent until the
 * returned Call is executed or enqueued, and a Call can run only once. Methods typed with a raw
 * Result leave the payload untyped, so their callers can read only the envelope.
 */
public interface ApiService {
    /**
     * Constant fields of an interface are implicitly public static final. The trailing slash
     * matters: Retrofit resolves the relative endpoint paths below against this URL and rejects a
     * base URL whose path does not end in a slash.
     */
    String BASE_URL = "https://appapi.rental-app.example/";

    /** The API's base URL: the system property "suiyu.api.base" when set, else BASE_URL. */
    static String baseUrl() {
        // The two-argument getProperty returns the default only when the property is absent. A
        // build or test can therefore point clients built from baseUrl() at another host by
        // setting suiyu.api.base before the Retrofit instance is created. A value set after an
        // instance is built does not change that instance, because Retrofit fixes the base URL
        // when it is built.
        return System.getProperty("suiyu.api.base", BASE_URL);
    }

    // 协议
    String AGREEMENT_URL = "http://ht.rental-app.example/app-h5/#/appinfo";

    /**
     * 微信app支付
     */
    @POST("cis/pay/v1/h5/weChat")
    Call<Result<String>> wechatPay(@Body RequestBody json);
    /**
     * 支付宝app支付
     */
    @GET("cis/pay/v1/app/aliPay/{orderId}")
    Call<Result<String>> alipay(@Path("orderId") String orderId);

    // app版本更新
    @GET("cis/version/list/{platform}")
    Call<Result<AppVersion>> getVersionInfo(@Path("platform") String platform);

    // App用户添加
    @POST("cis/user/v1/add")
    Call<Result<Token>> addUser(@Body RequestBody json);

    // 短信验证码发送（验证码）
    @GET("cis/user/v2/send/message/{phone}")
    Call<Result> sendSmsCode(@Path("phone") String phone);

    // App用户登录 用户登陆
    @POST("cis/user/v1/login")
    Call<Result<Token>> userLogin(@Body RequestBody json);

    /**
     * 种类接口（房源搜索的筛选条件）
     */
    @POST("cis/search/v1/list/filter")
    Call<Result<List<Filter>>> getFilterData();

    //Token刷新  刷新AccessToken
    @GET("cis/user/v1/refresh/token/{refresh_token}")
    Call<Result<Token>> refreshToken(@Path("refresh_token") String refresh_token);
    // App用户登录 用户退出 注销用户
    @GET("cis/user/v1/logout/{accessToken}")
    Call<Result> userLogout(@Path("accessToken") String accessToken);

    /**
     * 房源搜索
     */
    @POST("cis/search/v4/search/conditions")
    Call<Result<FindHouseListBean>> getHouseList(@Body RequestBody json);

    /**
     * 首页城市列表
     */
    @POST("cis/home/v1/list/city")
    Call<Result<List<City>>> getCityData();

    /**
     * 搜索结果
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/search/v1/search/bbc")
    Call<Result<SearchResult>> searchByKeyword(@Body RequestBody json);

    //商圈
    @GET("cis/search/v1/areaBusinessCircle/{cityId}")
    Call<Result<List<BusinessCircle>>> getBusinessCircle(@Path("cityId") String cityId);

    /**
     * 地图 房源语言描述列表
     */
    @POST("cis/search/v1/search/map/house")
    Call<Result<List<LatLngBean>>> getLatLngData(@Body RequestBody json);

    /**
     * 地图 房源类型列表
     */
    @POST("cis/search/v1/list/all/filter")
    Call<Result<List<MapFilter>>> getMapFilterData();

    /**
     * 地图 房源类型列表
     */
    @GET("cis/search/v1/map/list/all/filter/{cityId}")
    Call<Result<List<MapFilter>>> getMapFilter(@Path("cityId") String cityId);

    /**
     * 首页banner接口
     */
    @GET("cis/home/v2/list/banner/{cityId}")
    Call<Result<List<Banner>>> getHomeBanner(@Path("cityId") String cityId);

    /**
     * 首页热门房源接口
     */
    @POST("cis/home/v3/list/hot/unit")
    Call<Result<List<HouseListBean>>> getHomeHouse(@Body RequestBody json);

    //获取合同
    @GET("cis/contract/v1/getUserContractById/{userId}")
    Call<Result<List<UserContract>>> getUserContrtact(@Path("userId") String userId);

    //获取合同详情
    @GET("cis/contract/v1/getContractDetailById/{contractId}")
    Call<Result<UserContractDetail>> getUserContractDetail(@Path("contractId") String contractId);

    //合同签约
       @POST("cis/contract/v1/contractSigning")
       Call<Result> contractSigning(@Body RequestBody json);
    //保修列表v1/重新维修绑定接口
    @GET("cis/repair/v1/getRepair/house/{userId}")
    Call<Result<List<RepairHouse>>> getRepairHouse(@Path("userId") String userId);

    //根据关联信息获取树结构（租客）
    @GET("cis/repair/v1/getRepairTree")
    Call<Result<RepairTree>> getRepairTree();

    //维修提交
    @POST("cis/repair/v1/addRepair")
    Call<Result> addRepair(@Body RequestBody body);

    //保修列表v1/未完成报修查看
    @GET("cis/repair/v1/renterRepair/{userId}")
    Call<Result<List<Repair>>> getRepairList(@Path("userId") String userId);

    //报修详情

    @GET("cis/repair/v1/renterDetail/{processInstanceId}/{processDefinitionId}")
    Call<Result<RepairDetail>> getRepairDetail(@Path("processInstanceId") String processInstanceId, @Path("processDefinitionId") String processDefinitionId);

    //散租留言
    @POST("cis/lease/v1/app/applyForThrowLease")
    Call<Result> applyForThrowLease(@Body RequestBody json);

    //我的页面违约金查询
    @POST("cis/bill/getBillDetail")
    Call<Result<BillDetail>> getBillDetail(@Body RequestBody json);

    //租赁接口v1/app/根据合同ID查询租赁信息
    @GET("cis/lease/v1/app/getLeaseByContractId/{contractId}")
    Call<Result<Lease>> getLeaseByContractId(@Path("contractId") String contractId);

    //退租
    @POST("cis/lease/v1/app/cancelThrow")
    Call<Result> cancelThrow(@Body RequestBody body);

    //预定短信发送
    @GET("cis/reservation/v1/sendSignMessage/{phone}")
    Call<Result> sendReservationSignMessage(@Path("phone") String phone);

    //账单列表v1/样例数据接口
    @POST("cis/bill/list/bills")
    Call<Result<Bill>> getBillList(@Body RequestBody json);

    // 维修管理v1/维修确认
    @POST("cis/repair/v1/examine")
    Call<Result> submitQuestionnaire(@Body RequestBody body);

    //确认退租和租客发起合同
    @POST("cis/lease/v1/app/confirmThrowAndOrder")
    Call<Result> confirmThrowAndOrder(@Body RequestBody body);

    //租客发送合同签约短信
    @GET("cis/contract/v1/sendSignMessage/{phone}")
    Call<Result> sendSignMessage(@Path("phone") String phone);

    //预约
    //预约提交
    @POST("cis/reservation/v1/reservationSigning")
    Call<Result> reservationSign(@Body RequestBody body);

    //查看预约
    @GET("cis/reservation/v1/app/getReservationDetailById/{reservationId}")
    Call<Result<UserReservation>> getReservationDetail(@Path("reservationId") String reservationId);

    //租客预定列表
    @GET("cis/reservation/v1/app/listReservationByUserId/{userId}")
    Call<Result<List<UserReservation>>> getReservationList(@Path("userId") String userId);

    //获取协议内容
    @POST("cis/contract/selectAqContractUrl")
    Call<Result<String>> getAqContractUrl(@Body RequestBody json);

    //获取合同Id所对应的协议内容
    @GET("cis/contract/v1/getArticlesListByContractId/{contractId}")
    Call<Result<List<Article>>> getArticleList(@Path("contractId") String contractId);

    //获取合同合住人信息
    @GET("cis/contract/v1/getContractCohabitantDetail/{contractId}")
    Call<Result<ContractCohabitantDetailBean>> getContractCohabitantDetail(@Path("contractId") String contractId);

    //合住人添加
    @POST("cis/contract/v1/addCohabitant")
    Call<Result> addCohabitant(@Body RequestBody json);

    //合住人删除
    @POST("cis/contract/v1/delCohabitant")
    Call<Result> delCohabitant(@Body RequestBody json);

    /**
     * 查询锁的所有状态
     */
    @POST("cis/lock/getLockAllByPhone")
    Call<Result<LockTypeData>> getLockAllByPhone(@Body RequestBody body);
    /**
     * 记录开锁动态码接口
     */
    @POST("cis/lock/addOpenRecord")
    Call<Result<String>> addOpenDorRecord(@Body RequestBody body);
/**
 * 上传开锁动画播放标识
 */
@POST("cis/lock/addOpBusiness")
Call<Result<String>> addOpBusiness(@Body RequestBody body);
    /**
     * 校验验证码接口
     */
    @POST("cis/lock/CheckMsgValid")
    Call<Result> checkValidCode(@Body RequestBody body);

    /**
     * 短信锁回调接口
     */
    @POST("cis/lock/msgValid")
    Call<Result> msgValid(@Body RequestBody body);

    /**
     * 根据用户id查询名下锁房子列表接口
     */
    @POST("cis/lock/getRole")
    Call<Result<List<LockHouseMenu>>> getUserHouseLock(@Body RequestBody body);

    /**
     * 获取门锁属性信息接口
     */
    @POST("cis/lock/getLockInfo")
    Call<Result<LockInfo>> getLockInfo(@Body RequestBody body);

    /**
     * 根据关联接口获取合同信息
     */
    @POST("cis/lock/getContractInfoByUserId")
    Call<Result<List<LockContractInfo>>> getLockContractInfo(@Body RequestBody body);

    /**
     * 获取房间锁信息接口
     */
    @POST("cis/lock/getLockHouseInfo")
    Call<Result<LockHouseInfo>> getLockHouseInfo(@Body RequestBody body);

    /**
     * 门锁出入接口
     */
    @POST("cis/lock/accessControl")
    Call<Result> lockAccess(@Body RequestBody body);

    /**
     * 查询锁密码
     */
    @POST("cis/lock/sendPassword")
    Call<Result<String>> sendLockPassword(@Body RequestBody body);

    /**
     * 获取电费户号信息
     */
    @POST("cis/ele/selectEleAcountHouseInfo")
    Call<Result<List<EleHouseInfo>>> getEleHouseInfo(@Body RequestBody body);

    /**
     * 查询电费信息
     */
    @POST("cis/ele/selectEleAcount")
    Call<Result<EleBill>> getEleBill(@Body RequestBody body);

    /**
     * Version 2 of the map house search takes a body-driven request like getLatLngData's v1 path.
     * Its reply is parsed as a single MapHouse object rather than a list of LatLngBean.
     */
    @POST("cis/search/v2/search/map/house")
    Call<Result<MapHouse>> getMapHouse(@Body RequestBody values);


    /**
     * 获取房源户型列表
     */
    @POST("cis/house/v1/houseType/list/D")
    Call<Result<List<HouseType>>> getHouseTypeD(@Body RequestBody body);

    /**
     * 获取房源户型详情列表
     */
    @POST("cis/house/v1/houseType/detail/D")
    Call<Result<HouseTypeDetail>> getHouseTypeDetailD(@Body RequestBody values);


    /**
     * 获取房源详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/house/v1/list")
    Call<Result<HouseDetail>> getHouseDetailData(@Body RequestBody values);

    /**
     * Uses the same house type list path as getHouseTypeD, minus the trailing /D segment. Both
     * parse the reply as a list of HouseType, so they differ only in the endpoint they hit.
     */
    @POST("cis/house/v1/houseType/list")
    Call<Result<List<HouseType>>> getHouseType(@Body RequestBody values);

    /**
     * 获取户型详情列表
     */
    @POST("cis/house/v1/houseType/detail")
    Call<Result<HouseTypeDetail>> getHouseTypeDetail(@Body RequestBody values);

    /**
     * The map block search reuses SearchResult, the payload type of searchByKeyword, so code
     * reading either reply can share one model for the data.
     */
    @POST("cis/search/v1/search/map/block")
    Call<Result<SearchResult>> getMapBlockData(@Body RequestBody json);

    /**
     * Both path values are required and are placed into the URL in order, unitId before unitType.
     * Retrofit URL-encodes them, so a value containing a slash stays inside its own segment
     * instead of adding one. A null value makes Retrofit throw when the request is built.
     */
    @GET("cis/house/map/unit/{unitId}/{unitType}")
    Call<Result<MapHouseBlock>> getMapHouseBlock(@Path("unitId") String unitId, @Path("unitType") String unitType);

    //收藏夹
    @POST("cis/user/v2/collect/list/all/c")
    Call<Result<ApartmentCollection>> getApartmentCollectionData(@Body RequestBody json);

    /**
     * Fetches apartment detail by POST to the v3 unit path with a caller-built body and parses it
     * into ApartmentDetail. House-level detail goes through getHouseDetailData instead.
     */
    @POST("cis/house/v3/unit")
    Call<Result<ApartmentDetail>> getApartmentDetail(@Body RequestBody json);

    /**
     * 首页推荐主题列表
     */
    @GET("cis/home/v2/list/life/{cityId}")
    Call<Result<List<Banner>>> getHomeRecommendTopic(@Path("cityId") String cityId);

    /**
     * Reads the collection list on the .../d path as Collection, while the .../c path in
     * getApartmentCollectionData returns ApartmentCollection, so callers must pick the method
     * whose payload type matches the list they show. The header makes Retrofit send the body with
     * this JSON UTF-8 content type, whatever media type the RequestBody carries.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v2/collect/list/all/d")
    Call<Result<Collection>> getCollectionData(@Body RequestBody json);

    //房源足迹
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v2/footprint/list/all/c")
    Call<Result<ApartmentFootprint>> getApartmentFootprintData(@Body RequestBody json);

    /**
     * Footprint counterpart of getApartmentFootprintData on the .../d path. It returns Footprint
     * instead of ApartmentFootprint.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v2/footprint/list/all/d")
    Call<Result<Footprint>> getFootprintData(@Body RequestBody json);

    //预约之看房清单
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v2/subscribe/list/all/c")
    Call<Result<ApartmentAppointment>> getApartmentReservationData(@Body RequestBody json);

    /**
     * Reads the viewing-appointment list on the .../d path, paired with
     * getApartmentReservationData on .../c, and returns Appointment rather than
     * ApartmentAppointment. This differs from getReservationList, which reads reservation records
     * by user id in the URL.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v2/subscribe/list/all/d")
    Call<Result<Appointment>> getReservationData(@Body RequestBody json);

    /**
     * Search history is a POST with a caller-built body and returns its entries as a list of
     * strings. deleteSearchHistory clears it by user id in the path rather than by body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v1/search/list/all")
    Call<Result<List<String>>> getSearchHistory(@Body RequestBody json);

    /**
     * The only DELETE in this interface. The user id goes into the URL path, no body is sent, and
     * the raw Result carries only the status envelope.
     */
    @DELETE("cis/user/v1/search/delete/{userId}")
    Call<Result> deleteSearchHistory(@Path("userId") String userId);

    /**
     * Adding a favourite uses the v1 collect path, while the lists that show favourites are read
     * through the v2 collect list paths above. The Result is untyped, so success can be judged
     * only from the envelope.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v1/collect/add")
    Call<Result> addCollect(@Body RequestBody json);

    /**
     * Counterpart of addCollect on the same v1 collect prefix, also sent with the JSON UTF-8
     * content type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v1/collect/cancel")
    Call<Result> cancelCollect(@Body RequestBody json);

    /**
     * Adds a viewing subscription through the v1 subscribe path. The saved entries are read back
     * through the v2 subscribe list methods above.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("cis/user/v1/subscribe/add")
    Call<Result> addSubscribe(@Body RequestBody json);

    //修改密码
    @POST("cis/user/v1/update/password")
    Call<Result> updatePassword(@Body RequestBody json);

    /**
     * 问卷完成
     */
    @POST("cis/lease/completeQuestion")
    Call<Result> completeQuestion(@Body RequestBody body);

    /**
     * 用户注册
     */
    @POST("cis/user/v1/user/registration")
    Call<Result<UserInfo>> userRegister(@Body RequestBody body);
}

/*
 * Home screen fragment that shows a city-scoped banner carousel, up to four recommended topics and
 * a house list, plus a city picker, search and "more" links. Loading starts in onActivityCreated
 * and runs again on pull-to-refresh and after a city change; each pass goes through getData, which
 * sends three Retrofit requests whose callbacks fill the views. The house request may first wait
 * for a one-time location notice, the location permission prompt and a location fix, which add
 * coordinates to its parameters. The city id in currentCityId is shared by all three requests, and
 * the pull-to-refresh spinner is stopped by the banner callbacks.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.HouseListBean;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.AuthenticationActivity;
import cn.bramevik.suiyu.ui.activity.ChangeCityActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.SearchActivity;
import cn.bramevik.suiyu.ui.activity.TopicListActivity;
import cn.bramevik.suiyu.ui.activity.WebViewActivity;
import cn.bramevik.suiyu.ui.adapter.HomeRecommendTopicAdapter;
import cn.bramevik.suiyu.ui.adapter.HouseListAdapter;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.dialog.PermissionDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.BannerPagerTransformer;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;
import cn.bramevik.suiyu.utils.BdLocationUtil;
import cn.bramevik.suiyu.utils.ImgUtils;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;
import cn.bramevik.suiyu.utils.UidtManager;

import com.baidu.location.BDLocation;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner_index)
    Banner indexBanner;
    @BindView(R.id.rv_topic)
    NoScrollRecyclerView rvTopic;
    @BindView(R.id.rv_home_house)
    NoScrollRecyclerView rvHouse;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.layout_community)
    RelativeLayout layoutCommunity;
    @BindView(R.id.layout_topic)
    RelativeLayout layoutTopic;
    @BindView(R.id.group_test_container)
    View groupTestContainer;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.tv_test_open)
    TextView tvTestOpen;
    @BindView(R.id.tv_test_face)
    TextView tvTestFace;
    /**
     * Backing list for the banner pages; it is cleared and refilled only when a successful
     * response has at least one item, so a failed or empty response keeps the previous pages.
     */
    private List<cn.bramevik.suiyu.bean.Banner> bannerList = new ArrayList<>();
    /**
     * Same list instance handed to the topic adapter in setTopicList; getRecommendTopic refills it
     * in place and then notifies the adapter.
     */
    private List<cn.bramevik.suiyu.bean.Banner> homeRecommendTopicList = new ArrayList<>();
    private String currentCityName;
    private String currentCityId;
    private PermissionDialog permissionDialog;
    /**
     * Re-enables pull-to-refresh; the banner touch listener posts it with a delay and removes it
     * again when a new drag starts.
     */
    private Runnable ptrRunnable = () -> ptr.setEnabled(true);
    private View contentView;
    private HomeRecommendTopicAdapter homeRecommendTopicAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home2, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to a fixed default city name and id when no selection is available, so the
        // label and every request always have a city.
        currentCityName = userSelectCityName != null ? userSelectCityName : "杭州";
        tvLocation.setText(currentCityName);
        currentCityId = userSelectCityId != null ? userSelectCityId : "330100";
        llTop.setPadding(0, ScreenUtils.getStatusBarHeight() + dp2px(8), 0, dp2px(16));

        tvTestFace.setOnClickListener(view -> {
            UidtManager.INSTANCE.faceVerify(getContext(), new UidtManager.FaceVerifyCallback() {
                @Override
                public void onFaceVerifySuccess() { }

                @Override
                public void onFaceVerifyFailed(int i, @NonNull String s) { }
            });
        });
        tvTestOpen.setOnClickListener(view -> {
            UidtManager.INSTANCE.start(getActivity(), null);
        });
        tvTest.setOnClickListener(view -> {
            AuthenticationActivity.Companion.start(getContext());
        });

        // setTopicList must run before getData, because the topic response callback calls
        // notifyDataSetChanged on homeRecommendTopicAdapter, which is only created there.
        setPtr();
        setTopicList();
        getData();
    }

    /**
     * Converts each character in the range U+4E00 to U+9FA5 to its first listed pinyin reading, in
     * lowercase, without tone marks and with ü written as v; every other character is copied as it
     * is and keeps its case, so "A中" gives "Azhong". The input is trimmed first. If the format
     * raises BadHanyuPinyinOutputFormatCombination, the text converted so far is returned.
     */
    public static String getPinYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }


    /**
     * Clears the first-run flag before showing the notice, so the getData call made when the
     * notice is dismissed takes the house-loading branch instead of showing it again.
     */
    private void showLocationDialog() {
        SPUtils.put("location_permission_dialog", false);
        UniversalDialog universalDialog = new UniversalDialog(context, R.style.BramevikDialog);
        universalDialog.setSingleButton(true);
        universalDialog.setOnDismissListener(dialogInterface -> getData());
        universalDialog.setTitle("温馨提示");
        universalDialog.setMessage("为了向您展示您所在区域可以浏览的房源，基于您的明示授权，我们将收集您所使用的设备位置信息。");
        universalDialog.show();
    }

    /**
     * Shows the explanation dialog only while coarse location is not yet granted. The dialog is
     * created once and reused, and it is not shown a second time if already visible; callers
     * dismiss it when the system prompt returns a result.
     */
    private void showPermissionDialog() {
        int checkCallPermission1 = ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkCallPermission1 != PackageManager.PERMISSION_GRANTED) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(context,
                        "定位权限使用说明",
                        "为了精准匹配周边的房源信息，保证您正常浏览和筛选房源，请您允许" + context.getString(R.string.app_name) + "获取位置权限");
            }
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Runs on start, on pull-to-refresh, after the location notice is dismissed and after a city
     * change; each pass reads currentCityId, so a new city applies to all three requests.
     */
    private void getData() {
        // The first run only shows the location notice; the house list loads after the notice is
        // dismissed. The banner and topic requests below are sent on both passes.
        if (SPUtils.getBoolean("location_permission_dialog", true)) {
            showLocationDialog();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cityId", currentCityId);
            // 需要定位
            boolean enablePermission = SPUtils.getBoolean("enable_request_location_permission", true);
            if (enablePermission) {
                showPermissionDialog();
                // Asks for coarse location; the subscriber runs once the result is known and first
                // closes the explanation dialog opened just above.
                new RxPermissions(HomeFragment.this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (permissionDialog != null
                                    && permissionDialog.isShowing()) {
                                permissionDialog.dismiss();
                            }
                            if (granted) {
                                BdLocationUtil.getInstance().requestLocation(bdLocation -> {
                                    // The house request is always sent; coordinates are added only
                                    // for a successful fix. They are added as strings to the same
                                    // map that already holds cityId.
                                    if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                                            || bdLocation.getLocType() == BDLocation.TypeGpsLocation
                                            || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                                        params.put("latitude", String.valueOf(bdLocation.getLatitude()));
                                        params.put("longitude", String.valueOf(bdLocation.getLongitude()));
                                    }
                                    getHotCommunity(params);
                                });
                            } else {
                                // A refusal is remembered, so later passes skip both the prompt
                                // and the location lookup and send the request with cityId only.
                                SPUtils.put("enable_request_location_permission", false);
                                getHotCommunity(params);
                            }
                        });
            } else {
                // 不需要定位
                getHotCommunity(params);
            }

        }
        getBanner();
        getRecommendTopic();
    }


    /**
     * Builds a new adapter on every successful load rather than updating an existing one. A tapped
     * row opens the house detail screen with the row's title id, title and property passed as
     * extras.
     */
    private void setCommunity(List<HouseListBean> houseList) {
        HouseListAdapter adapter = new HouseListAdapter(context, houseList, null);
        adapter.setOnItemClickListener(position -> {
            HouseListBean houseBean = houseList.get(position);
            String unitId = houseBean.getTitleId();
            String unitName = houseBean.getTitle();
            Intent intent = new Intent(context, FindHouseDetailActivity.class);
            intent.putExtra("unitId", unitId);
            intent.putExtra("unitName", unitName);
            intent.putExtra("unitType", houseBean.getProperty());
            startActivity(intent);
        });
        adapter.setNoFooterStatus();

        rvHouse.setLayoutManager(new LinearLayoutManager(context));
        rvHouse.setAdapter(adapter);

    }

    /**
     * Two-column grid; a tapped topic opens its action URL in the web view with a fixed title.
     */
    private void setTopicList() {
        rvTopic.setLayoutManager(new GridLayoutManager(context, 2));

        homeRecommendTopicAdapter = new HomeRecommendTopicAdapter(context, homeRecommendTopicList);
        homeRecommendTopicAdapter.setOnItemClickListener(position -> {
            cn.bramevik.suiyu.bean.Banner topicBean = homeRecommendTopicList.get(position);

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("contentUrl", topicBean.getActionUrl());
            intent.putExtra("title", getText(R.string.bramevik_youth_community_title));
            startActivity(intent);
        });
        rvTopic.setAdapter(homeRecommendTopicAdapter);
    }

    /**
     * A pull starts only when the content is scrolled to the top, and horizontal drags do not
     * trigger it, which leaves sideways swipes to the banner.
     */
    private void setPtr() {
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        ptr.disableWhenHorizontalMove(true);
    }

    /**
     * The location entry opens the city picker with request code 100, which onActivityResult
     * checks. When location requests are still allowed it first asks for the permission, and the
     * picker opens after the answer whether or not access was granted.
     */
    @OnClick({R.id.ll_location, R.id.ll_search, R.id.tv_topic_more, R.id.tv_community_more})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_location: {
                if (SPUtils.getBoolean("enable_request_location_permission", true)) {
                    showPermissionDialog();
                    new RxPermissions(HomeFragment.this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                if (permissionDialog != null
                                        && permissionDialog.isShowing()) {
                                    permissionDialog.dismiss();
                                }
                                intent.setClass(context, ChangeCityActivity.class);
                                startActivityForResultDirectionUp(intent, 100);
                            });
                } else {
                    intent.setClass(context, ChangeCityActivity.class);
                    startActivityForResultDirectionUp(intent, 100);
                }
                break;
            }
            case R.id.ll_search: {
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            }
            case R.id.tv_topic_more: {
                intent.setClass(context, TopicListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_community_more: {
                intent.setClass(context, FindHouseActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the city picker's request code 100 with result code 101 is handled. The new city is
        // saved under city_name and city_id and announced with a city_changed event; the house
        // section is hidden until the reload brings a new list.
        if (requestCode == 100 && resultCode == 101) {
            currentCityName = data.getStringExtra("cityName");
            currentCityId = data.getStringExtra("cityId");
            SPUtils.put("city_name", currentCityName);
            SPUtils.put("city_id", currentCityId);
            EventBus.getDefault().post(new MessageEvent("city_changed"));
            tvLocation.setText(currentCityName);
            layoutCommunity.setVisibility(View.GONE);
            getData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking for analytics; onResume opens the page and onPause closes it, so every
        // resume is paired with a pause.
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A response body with code 200 shows the house section, but the list is replaced only when it
     * is non-empty, so an empty list leaves the previous rows on screen. Another code hides the
     * section, and a null body or a network failure leaves it unchanged.
     */
    private void getHotCommunity(HashMap<String, Object> map) {
        retrofit.create(ApiService.class)
                .getHomeHouse(getRequestBody(map))
                .enqueue(new Callback<Result<List<HouseListBean>>>() {
                    @Override
                    public void onResponse(Call<Result<List<HouseListBean>>> call, Response<Result<List<HouseListBean>>> response) {
                        Result<List<HouseListBean>> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                layoutCommunity.setVisibility(View.VISIBLE);
                                List<HouseListBean> houseList = result.getData();
                                if (houseList != null && houseList.size() > 0) {
                                    setCommunity(houseList);
                                }
                            } else {
                                layoutCommunity.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<HouseListBean>>> call, Throwable t) {
                    }
                });
    }

    /**
     * Shows at most four topics. Any list longer than three is cut to its first four items, so six
     * items show four and three items show three. A successful empty list hides the section, a
     * failed request hides it and stops the refresh spinner, and a non-200 code changes nothing.
     */
    private void getRecommendTopic() {
        retrofit.create(ApiService.class)
                .getHomeRecommendTopic(currentCityId)
                .enqueue(new Callback<Result<List<cn.bramevik.suiyu.bean.Banner>>>() {
                    @Override
                    public void onResponse(Call<Result<List<cn.bramevik.suiyu.bean.Banner>>> call, Response<Result<List<cn.bramevik.suiyu.bean.Banner>>> response) {
                        Result<List<cn.bramevik.suiyu.bean.Banner>> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                layoutTopic.setVisibility(View.VISIBLE);
                                List<cn.bramevik.suiyu.bean.Banner> bannerList = result.getData();
                                if (bannerList != null && bannerList.size() > 0) {
                                    homeRecommendTopicList.clear();
                                    // subList(0, 4) is safe here because this branch needs at
                                    // least four items.
                                    if (bannerList.size() > 3) {
                                        homeRecommendTopicList.addAll(bannerList.subList(0, 4));
                                    } else {
                                        homeRecommendTopicList.addAll(bannerList);
                                    }
                                    homeRecommendTopicAdapter.notifyDataSetChanged();
                                } else {
                                    layoutTopic.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<cn.bramevik.suiyu.bean.Banner>>> call, Throwable t) {
                        layoutTopic.setVisibility(View.GONE);
                        ptr.refreshComplete();
                    }
                });
    }

    /**
     * Stops the refresh spinner on any response or failure, so the spinner ends with the banner
     * request whatever the state of the other two requests.
     */
    private void getBanner() {
        retrofit.create(ApiService.class)
                .getHomeBanner(currentCityId)
                .enqueue(new Callback<Result<List<cn.bramevik.suiyu.bean.Banner>>>() {
                    @Override
                    public void onResponse(Call<Result<List<cn.bramevik.suiyu.bean.Banner>>> call, Response<Result<List<cn.bramevik.suiyu.bean.Banner>>> response) {
                        ptr.refreshComplete();
                        Result<List<cn.bramevik.suiyu.bean.Banner>> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                List<cn.bramevik.suiyu.bean.Banner> bannerInfoList = result.getData();
                                if (bannerInfoList != null && bannerInfoList.size() > 0) {
                                    bannerList.clear();
                                    bannerList.addAll(bannerInfoList);
                                    setBanner();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<cn.bramevik.suiyu.bean.Banner>>> call, Throwable t) {
                        ptr.refreshComplete();
                    }
                });
    }

    /**
     * Sets the banner to the full screen width with a height that keeps a 311:174 ratio over the
     * width minus 72dp. For example, a 1080px screen at density 3 gives (1080 - 216) * 174 / 311 =
     * 483px. It then starts auto-play with the current bannerList and a dot indicator.
     */
    private void setBanner() {
        int screenWidth = ScreenUtils.getScreenWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) ((screenWidth - dp2px(72)) * 174.0 / 311.0));
        indexBanner.setLayoutParams(params);
        indexBanner.setAutoPlay(true)
                .setPages(bannerList, () -> new BannerFragmentViewHolder())
                .setIndicatorRes(R.drawable.dot_selected, R.drawable.dot)
                .setBannerAnimation(BannerPagerTransformer.class)
                .start();
        indexBanner.updateBannerStyle(6);
        // pull-to-refresh is paused while the banner is being swiped
        indexBanner.setOnTouchListener((v, event) -> {
            // A move or scroll turns refresh off and cancels any pending re-enable. Up or cancel
            // turns it back on after 800 ms, so a quick new drag keeps it off.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_SCROLL:
                    ptr.setEnabled(false);
                    indexBanner.removeCallbacks(ptrRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    indexBanner.postDelayed(ptrRunnable, 800);
                    break;
            }
            // Returning false leaves the event unconsumed, so the banner still receives it and can
            // page.
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * Page factory for the banner. createView inflates a page holding one image view, and onBind
     * loads that page's image. Each bind sets a new click listener that opens the item's action
     * URL in the web view, replacing the listener from the previous bind.
     */
    class BannerFragmentViewHolder implements BannerViewHolder<cn.bramevik.suiyu.bean.Banner> {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            View root = LayoutInflater.from(context).inflate(R.layout.fragment_common, null);
            imageView = root.findViewById(R.id.iv_banner);
            return root;
        }

        @Override
        public void onBind(Context context, int i, cn.bramevik.suiyu.bean.Banner bannerInfo) {
            String imgUrl = bannerInfo.getImgUrl();
            String contentUrl = bannerInfo.getActionUrl();
            ImgUtils.loadPic(imgUrl, 4.0f, imageView, 900);

            imageView.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("contentUrl", contentUrl);
                intent.putExtra("title", getText(R.string.bramevik_youth_community_title));
                startActivity(intent);
            });
        }
    }
}

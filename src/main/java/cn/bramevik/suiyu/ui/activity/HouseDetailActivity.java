/*
 * Shows one rental listing: it reads a listing id from the launching intent, fetches the detail on
 * every resume, and fills the title, price, tags, room layout, image banner, amenity grid, map
 * marker and collect checkbox from the response. The fetched detail, image list, contact phone and
 * map point are kept in fields so later clicks can use them. Booking online forwards the detail
 * and id, and booking by phone asks for the call permission and then confirms. Tapping the map
 * opens a location screen at the stored point, and toggling the collect checkbox is debounced
 * through a Handler before an add or cancel request is sent. The MapView is driven from the
 * activity's pause, resume and destroy callbacks.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.HouseDetail;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.GalleryDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;
import cn.bramevik.suiyu.utils.ImgUtils;
import cn.bramevik.suiyu.utils.StringFormatUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login checks, the login redirect, the loading indicator, retrofit, request-body building,
 * userId, dp2px and toasts are used here but not declared here, so they come from the base class.
 */
public class HouseDetailActivity extends BaseActivity {
    @BindView(R.id.sv_house_detail)
    TranslucentScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_rent_type)
    TextView tvRentType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.banner_house_detail)
    Banner houseDetailBanner;
    @BindView(R.id.fbl_house_config)
    FlexboxLayout fblHouseConfig;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ll_house_config)
    LinearLayout llHouseConfig;
    @BindView(R.id.fbl_house_detail)
    FlexboxLayout fblHouseDetail;
    /**
     * Image URLs used by both the banner and the gallery; refreshUI replaces the contents of this
     * list in place rather than swapping in a new list.
     */
    private List<String> houseImages = new ArrayList<>();

    /**
     * Listing id taken from the launching intent and sent with the detail, booking and collect
     * requests; it is null if the extra is absent.
     */
    private String houseSpaceId;
    /**
     * Set by each 200 response, which may also set it to null; it stays null until the first load
     * and is what online booking forwards.
     */
    private HouseDetail houseDetail;
    /**
     * Created on the first banner tap and reused for every later tap.
     */
    private GalleryDialog galleryDialog;
    /**
     * Main-thread handler used only to delay and coalesce collect requests.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        // Binding must come before initEvent and mapView.getMap, because both read bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        houseSpaceId = intent.getStringExtra("houseSpaceId");
        initEvent();
        // The map is obtained here, before onResume starts the first fetch whose callback draws on
        // it.
        baiduMap = mapView.getMap();
    }

    private void initEvent() {
        // The scroll view reports a transparency value that becomes the toolbar's alpha, so the
        // toolbar fades as the page scrolls.
        scrollView.setTranslucentListener(alpha -> {
            toolbar.setAlpha(alpha);
        });
        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @OnClick({R.id.tv_book_online, R.id.iv_collection_list, R.id.tv_book_by_phone})
    public void onClick(View view) {
        // All three buttons, the collection list included, need login; a logged-out user is sent
        // to login and nothing else happens.
        if (!isLogin()) {
            gotoLogin();
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_book_online:
                intent = new Intent(this, BookOnlineActivity.class);
                intent.putExtra("from", "house");
                intent.putExtra("houseDetail", houseDetail);
                // BookOnlineActivity books the house by these (it reads no houseDetail)
                intent.putExtra("zoneId", houseSpaceId);
                intent.putExtra("propertyType", "D");
                startActivity(intent);
                break;
            case R.id.iv_collection_list:
                intent = new Intent(this, CollectionListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_book_by_phone:
                RxPermissions rxPermissions = new RxPermissions(this);
                // The dialog appears only when CALL_PHONE is granted, and a denial ends silently.
                // The number shown and dialed is whatever the latest loaded detail supplied.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        UniversalDialog universalDialog = new UniversalDialog(this, R.style.BramevikDialog);
                        universalDialog.setTitle("呼叫");
                        universalDialog.setMessage(contractPhone);
                        universalDialog.setConfirmText("呼叫");
                        universalDialog.setOnConfirmListener(() -> callPhone(contractPhone));
                        universalDialog.show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why the click
     * path requests CALL_PHONE before reaching here.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Posts the listing id and userId, and the response replaces houseDetail and redraws the page.
     * Loading is hidden on both success and failure. A failed request or a non-200 code leaves the
     * screen unchanged with no message, and a 200 with no data sets houseDetail to null without
     * redrawing.
     */
    private void getHouseDetail() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("houseSpaceId", houseSpaceId);
        map.put("userId", userId);
        Call<Result<HouseDetail>> call = retrofit.create(ApiService.class).getHouseDetailData(getRequestBody(map));
        call.enqueue(new Callback<Result<HouseDetail>>() {
            @Override
            public void onResponse(Call<Result<HouseDetail>> call, Response<Result<HouseDetail>> response) {
                HouseDetailActivity.this.hideLoading();
                Result<HouseDetail> result = response.body();
                if (result != null && result.getCode() == 200) {
                    houseDetail = result.getData();
                    if (houseDetail != null) {
                        refreshUI(houseDetail);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<HouseDetail>> call, Throwable t) {
                HouseDetailActivity.this.hideLoading();
            }
        });
    }

    /**
     * Fills every section from one detail object. Tags and images keep their previous content when
     * the new list is null or empty, while the amenity block is hidden in that case.
     */
    private void refreshUI(HouseDetail houseDetail) {
        //标题
        String titleAddress = houseDetail.getTitleAddress();
        tvTitle.setText(titleAddress);
        //价格
        tvPrice.setText(String.format(Locale.getDefault(), "%d", houseDetail.getExpectedRentalPrice() / 1000));
        //房屋特点
        List<String> houseFeatureList = houseDetail.getHouseFeatureList();
        if (houseFeatureList != null && houseFeatureList.size() > 0) {
            fblHouseDetail.removeAllViews();
            int count = houseFeatureList.size();
            for (int j = 0; j < count; j++) {
                TextView textView = new TextView(this);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag gets an 8 dp gap after it, small padding and a grey rounded background.
                layoutParams.setMargins(0, 0, dp2px(8), 0);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(dp2px(4), dp2px(2), dp2px(4), dp2px(2));
                textView.setTextSize(10);
                textView.setText(houseFeatureList.get(j));
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.shape_light_grey_corner);
                fblHouseDetail.addView(textView);
            }
        }
        //户型
        tvHouseType.setText(String.format(Locale.getDefault(), "%d室%d厅%d卫", houseDetail.getBedroomNumber(), houseDetail.getLivingRoomNumber(),
                houseDetail.getToiletNumber()));
        //租型
        String rentType = houseDetail.getRentType();
        tvRentType.setText(StringFormatUtils.getRentType(rentType));
        //面积
        tvArea.setText(String.format(Locale.getDefault(), "%dm\u00B2", houseDetail.getHouseSpaceArea() / 1000));
        //朝向
        String direction = houseDetail.getDirection();
        tvOrientation.setText(direction);
        //楼层
        tvFloor.setText(String.format(Locale.getDefault(), "%d/%d层", houseDetail.getCurrentFloor(),
                houseDetail.getFloorHeight()));
        //图片
        List<String> houseImages = houseDetail.getHouseImages();
        if (houseImages != null && houseImages.size() > 0) {
            this.houseImages.clear();
            this.houseImages.addAll(houseImages);
        }
        // Runs even when no images came back, restarting the banner with whatever the field
        // already holds.
        setBanner();
        //房间配置
        List<HouseDetail.RoomItemsBean> roomItems = houseDetail.getRoomItems();
        if (roomItems != null && roomItems.size() > 0) {
            llHouseConfig.setVisibility(View.VISIBLE);
            houseConfig(roomItems);
        } else {
            llHouseConfig.setVisibility(View.GONE);
        }
        //收藏
        int isCollect = houseDetail.getIsCollect();
        setCollect(isCollect);
        //联系电话
        contractPhone = houseDetail.getContractPhone();
        //地图
        showMapView(houseDetail.getLongitude(), houseDetail.getLatitude(), houseDetail.getMapAddress());
        String realAddress = houseDetail.getRealAddress();
        tvLocation.setText(realAddress);
    }

    /**
     * Marker position from the last showMapView; the map-click handler forwards this value, not
     * the tapped location.
     */
    private LatLng point;
    /**
     * Set in onCreate from the bound MapView.
     */
    private BaiduMap baiduMap;

    /**
     * Parses the coordinate strings, adds a marker, centres the map on it at zoom 16, shows the
     * address in a bubble and makes any map tap open the location screen. If either coordinate is
     * null, nothing is drawn and no click listener is set. A string that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void showMapView(String longitude, String latitude, String mapAddress) {
        //定义Maker坐标点
        if (latitude == null || longitude == null) {
            return;
        }
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);
        point = new LatLng(lat, lon);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.position_point);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .icon(bitmap)
                .position(point);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(16).build());
        baiduMap.setMapStatus(mapStatusUpdate);

        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.map_info_window);
        button.setText(mapAddress);
        button.setTextSize(12);
        // The negative value offsets the bubble 30 dp on the y axis from the marker point.
        InfoWindow infoWindow = new InfoWindow(button, point, -dp2px(30));
        baiduMap.showInfoWindow(infoWindow);
        mapView.removeView(button);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                Intent intent = new Intent(HouseDetailActivity.this, HouseLocationActivity.class);
                intent.putExtra("point", HouseDetailActivity.this.point);
                intent.putExtra("mapAddress", mapAddress);
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves taps on map points of interest unhandled here.
                return false;
            }
        });
    }

    /**
     * Null until a detail loads.
     */
    private String contractPhone;

    /**
     * Shows the server state first and installs the listener afterwards; on the first load no
     * listener exists yet, so showing that state posts no request.
     */
    private void setCollect(int isCollect) {
        cbCollect.setChecked(isCollect == 1);
        cbCollect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isLogin()) {
                // Removes the tick before sending the user to login, and no request is posted.
                cbCollect.setChecked(false);
                gotoLogin();
                return;
            }
            // Replacing any pending post coalesces rapid toggles. For example, checking and then
            // unchecking within 300 ms sends a single cancelCollect.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 300);
        });
    }

    /**
     * Reads the checkbox when it runs rather than the value passed to the listener, so the request
     * matches the state at the end of the delay.
     */
    private Runnable runnable = () -> {
        if (cbCollect.isChecked()) {
            addCollect();
        } else {
            cancelCollect();
        }
    };

    /**
     * Rebuilds the amenity grid from scratch. Each item is inflated without a parent, so its size
     * is set here to a fifth of the screen width, e.g. 216 px on a 1080 px wide screen, with 24 dp
     * of space below it.
     */
    private void houseConfig(List<HouseDetail.RoomItemsBean> roomItems) {
        fblHouseConfig.removeAllViews();
        for (HouseDetail.RoomItemsBean bean : roomItems) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_house_config, null);
            int width = getResources().getDisplayMetrics().widthPixels;
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, dp2px(24));
            view.setLayoutParams(layoutParams);
            TextView text = view.findViewById(R.id.tv_house_config);
            ImageView imageView = view.findViewById(R.id.iv_house_config);
            text.setText(bean.getName());
            ImgUtils.loadPic(bean.getImgUrl(), imageView);
            fblHouseConfig.addView(view);
        }
    }

    private void setBanner() {
        // The counter starts at 1 over the list size. The page listener below updates it and is
        // attached only when there is more than one image.
        tvPage.setText(String.format(Locale.getDefault(), "1/%d", houseImages.size()));
        houseDetailBanner.setAutoPlay(true).setPages(houseImages, BannerFragmentViewHolder::new).start();
        // A tap on any page opens the full-screen gallery with the same URL list; the tapped
        // position is not passed to it.
        houseDetailBanner.setOnBannerClickListener(position -> {
            if (galleryDialog == null) {
                galleryDialog = new GalleryDialog(this, R.style.GalleryDialog);
                galleryDialog.setImageUrls(houseImages);
            }
            galleryDialog.show();
        });
        if (houseImages.size() > 1) {
            houseDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position is zero-based, so page index 2 of 5 shows 3/5.
                    tvPage.setText(String.format(Locale.getDefault(), "%d/%d",
                            position + 1, houseImages.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    // Banner pages are the image URLs from houseImages
    class BannerFragmentViewHolder implements BannerViewHolder<String> {
        /**
         * Holds the view made in createView so that onBind can load this page's URL into it.
         */
        ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_common, null);
            imageView = view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            ImgUtils.loadPic(data, imageView, 600);
        }
    }

    /**
     * Sends the listing id, property type D and userId to the add endpoint, then toasts the
     * server's message whatever the code. A failed request is ignored and the checkbox keeps its
     * tick.
     */
    private void addCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseSpaceId", houseSpaceId);
        params.put("propertyType", "D");
        params.put("userId", userId);
        RequestBody requestBody = getRequestBody(params);
        retrofit.create(ApiService.class).addCollect(requestBody).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    String message = result.getMessage();
                    showCenterToast(message);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Same parameters as addCollect sent to the cancel endpoint, with the same message toast and
     * the same silent failure.
     */
    private void cancelCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseSpaceId", houseSpaceId);
        params.put("propertyType", "D");
        params.put("userId", userId);
        RequestBody requestBody = getRequestBody(params);
        retrofit.create(ApiService.class).cancelCollect(requestBody).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    String message = result.getMessage();
                    showCenterToast(message);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Fetching here instead of in onCreate reloads the detail each time the activity returns
        // to the front, e.g. after login, so data tied to userId such as the collect state is
        // fetched again.
        getHouseDetail();
    }

    /**
     * 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

/*
 * Shows the detail screen for one housing unit named by the unitId, unitName and unitType intent
 * extras. onCreate sets up the fading toolbar and the horizontal layout-type list. It then sends
 * one Retrofit request for the unit detail and, for types "C" and "D" only, a second request for
 * its layout types. Each callback fills shared list fields and redraws its own views. The detail
 * response fills the image banner, facility grid, description and map marker, and it stores the
 * address and phone that later navigation and calling read.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.ApartmentDetail;
import cn.bramevik.suiyu.bean.HouseType;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.LayoutTypeAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.GalleryDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindHouseDetailActivity extends BaseActivity {
    /**
     * Map position of the unit, set by showMapView and read later by both map and marker click
     * listeners, so it must stay in a field rather than a local.
     */
    private LatLng point;
    private BaiduMap baiduMap;
    /**
     * Shared by reference with the adapter; the layout-type callbacks replace its contents in
     * place, so the adapter sees new data after notifyDataSetChanged.
     */
    private List<HouseType> houseTypeList = new ArrayList<>();
    private List<String> houseImages = new ArrayList<>();
    /**
     * Declared as ArrayList because it is passed whole through putParcelableArrayListExtra when
     * the user asks for the full facility list.
     */
    private ArrayList<ApartmentDetail.FacilitiesTypesBean> facilitiesTypesBeans = new ArrayList<>();
    /**
     * Also an ArrayList so it can go as a parcelable list extra to the full-description screen;
     * only its first entry is shown inline.
     */
    private ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> resUnitNoteBeanListBeans = new ArrayList<>();
    private String unitName;
    private String unitId;
    private String unitType;
    private LayoutTypeAdapter adapter;
    /**
     * Set only in refreshUi, so it and address stay null until the detail response arrives; extras
     * and the call dialog built before then carry null.
     */
    private String unitPhone;
    private String address;
    /**
     * Created lazily on the first banner tap and reused for every later tap.
     */
    private GalleryDialog galleryDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner_house_detail)
    Banner houseDetailBanner;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_area)
    TextView tvCountArea;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fbl_house_config)
    FlexboxLayout fblHouseConfig;
    @BindView(R.id.rv_layout_type)
    RecyclerView recyclerView;
    @BindView(R.id.tv_apartment_desc)
    TextView tvApartmentDesc;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.sv_house_detail)
    TranslucentScrollView scrollView;
    @BindView(R.id.ll_house_config)
    LinearLayout llHouseConfig;
    @BindView(R.id.tv_house_config_more)
    TextView tvHouseConfigMore;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_house_type)
    RelativeLayout rlHouseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated and bound before initEvent and mapView.getMap(), which
        // dereference the bound fields.
        setContentView(R.layout.activity_find_house_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        unitType = intent.getStringExtra("unitType");

        initEvent();
        // Must be fetched before any detail response reaches showMapView, which uses baiduMap
        // directly.
        baiduMap = mapView.getMap();

        // 设置横向房型列表
        setRecyclerView();

        /*
        显示公寓详细信息
         */
        getApartmentDetail();

        /*
        显示房型列表
         */
        if (TextUtils.equals(unitType, "C")) {
            // Layout types are only requested for "C" and "D" units; for any other type the list
            // section keeps its layout default and no price or area summary is written.
            getHouseType();
        } else if (TextUtils.equals(unitType, "D")) {
            // The D endpoint takes block-named parameters instead of zone-named ones, but its
            // response is handled the same way as the C request.
            getHouseTypeD();

            // D类社区不显示公寓介绍，换成小区介绍
            tvIntro.setText(getText(R.string.estate_intro));

            // D类社区替换地址标题
            tvAddress.setText(getText(R.string.estate_address));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle forwarded to it; these three overrides do that
        // for resume, pause and destroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initEvent() {
        // The scroll view reports an alpha for the toolbar as the page scrolls; at 0.3 or more the
        // toolbar is opaque enough that the back arrow switches to its black variant, and below
        // that the other variant is shown.
        scrollView.setTranslucentListener(alpha -> {
            toolbar.setAlpha(alpha);
            if (alpha >= 0.3) {
                ivBack.setImageResource(R.drawable.arrow_left_black);
            } else {
                ivBack.setImageResource(R.drawable.arrow_left);
            }
        });

        ivBack.setOnClickListener(v -> finish());
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same houseTypeList instance that the network callbacks later
        // refill.
        adapter = new LayoutTypeAdapter(houseTypeList, "horizontal");
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(FindHouseDetailActivity.this, LayoutTypeDetailActivity.class);
            // Extras are read from fields when the item is tapped, not when the listener is built,
            // so they reflect whatever the detail response has stored by then.
            intent.putExtra("zoneId", unitId);
            intent.putExtra("zone", unitName);
            intent.putExtra("phone", unitPhone);
            intent.putExtra("address", address);
            intent.putExtra("propertyType", unitType);


            // The tapped position indexes houseTypeList directly, which matches the adapter
            // because both share one list.
            intent.putExtra("houseTypeName", houseTypeList.get(position).getHouseTypeName());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取C类社区的房型列表
     */
    private void getHouseType() {
        Map<String, Object> params = new HashMap<>();
        params.put("zone", unitName);
        params.put("zoneId", unitId);
        params.put("userId", userId);
        // Enqueued asynchronously, so onResponse runs later on the callback thread that Retrofit
        // uses on Android, and the views can be touched directly there.
        retrofit.create(ApiService.class).getHouseType(getRequestBody(params)).enqueue(new Callback<Result<List<HouseType>>>() {
            @Override
            public void onResponse(Call<Result<List<HouseType>>> call, Response<Result<List<HouseType>>> response) {
                Result<List<HouseType>> result = response.body();
                // A missing body or a code other than 200 leaves the section and summary
                // untouched; an empty or null data list hides the section instead.
                if (result != null && result.getCode() == 200) {
                    List<HouseType> data = result.getData();
                    if (data != null && data.size() > 0) {
                        rlHouseType.setVisibility(View.VISIBLE);

                        houseTypeList.clear();
                        houseTypeList.addAll(data);
                        // Runs before the adapter refresh and only with a non-empty list, so its
                        // first-item seeding in the loop always has a value.
                        refreshApartmentInfoUi(houseTypeList);

                        adapter.notifyDataSetChanged();
                    } else {
                        rlHouseType.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<HouseType>>> call, Throwable t) {
            }
        });
    }

    /**
     * 获取D类社区的房型列表
     */
    private void getHouseTypeD() {
        Map<String, Object> params = new HashMap<>();
        params.put("blockName", unitName);
        params.put("blockId", unitId);
        params.put("userId", userId);
        retrofit.create(ApiService.class).getHouseTypeD(getRequestBody(params)).enqueue(new Callback<Result<List<HouseType>>>() {
            @Override
            public void onResponse(Call<Result<List<HouseType>>> call, Response<Result<List<HouseType>>> response) {
                Result<List<HouseType>> result = response.body();
                // A null body or a non-200 code changes nothing; a 200 with null or empty data
                // hides the layout-type section.
                if (result != null && result.getCode() == 200) {
                    List<HouseType> data = result.getData();
                    if (data != null && data.size() > 0) {
                        rlHouseType.setVisibility(View.VISIBLE);

                        houseTypeList.clear();
                        houseTypeList.addAll(data);
                        refreshApartmentInfoUi(houseTypeList);

                        adapter.notifyDataSetChanged();
                    } else {
                        rlHouseType.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<HouseType>>> call, Throwable t) {
            }
        });
    }

    /**
     * 获取公寓详细信息
     */
    private void getApartmentDetail() {
        // Paired with hideLoading in both onResponse and onFailure, so the indicator closes on
        // every outcome, including a non-200 result.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("unitType", unitType);
        params.put("unitName", unitName);
        retrofit.create(ApiService.class).getApartmentDetail(getRequestBody(params)).enqueue(new Callback<Result<ApartmentDetail>>() {
            @Override
            public void onResponse(Call<Result<ApartmentDetail>> call, Response<Result<ApartmentDetail>> response) {
                hideLoading();
                Result<ApartmentDetail> result = response.body();
                if (result != null && result.getCode() == 200) {
                    ApartmentDetail data = result.getData();
                    if (data != null) {
                        // Views are only redrawn for a successful response with data; other
                        // outcomes leave the bound placeholders in place.
                        refreshUi(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ApartmentDetail>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 刷新房型和价格Ui
     */
    private void refreshApartmentInfoUi(List<HouseType> houseTypes) {
        // 获取最大最小面积以及最低价格
        int minArea = 0;
        int maxArea = 0;
        int minPrice = 0;
        // The first entry seeds all three values, and later entries only lower the minimums or
        // raise the maximum. Example: types (20–35 m², 3000) and (15–40 m², 2800) give minArea 15,
        // maxArea 40 and minPrice 2800, so the line reads "2 <types text> | 15-40m²".
        for (int i = 0; i < houseTypes.size(); i++) {
            HouseType houseType = houseTypes.get(i);
            if (i == 0) {
                minArea = houseType.getMinHouseSpaceArea();
                maxArea = houseType.getMaxHouseSpaceArea();
                minPrice = houseType.getMinRentalPrice();
            } else {
                if (houseType.getMinHouseSpaceArea() < minArea) {
                    minArea = houseType.getMinHouseSpaceArea();
                }
                if (houseType.getMaxHouseSpaceArea() > maxArea) {
                    maxArea = houseType.getMaxHouseSpaceArea();
                }
                if (houseType.getMinRentalPrice() < minPrice) {
                    minPrice = houseType.getMinRentalPrice();
                }
            }
        }
        tvCountArea.setText(String.format("%s %s | %s-%sm²", houseTypes.size(), getString(R.string.different_types), minArea, maxArea));

        // 突出显示最低价格
        if (MyApplication.isEnglish()) {
            // The English text starts with "From ¥", six characters, so the yen sign sits at index
            // 5 and the digits end at 6 plus their length. With minPrice 2800 the span covers
            // indices 5 to 10, which is "¥2800".
            SpannableString spannableString = new SpannableString("From ¥" + minPrice + getString(R.string.start_at_yuan_per_month));
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 5, 6 + String.valueOf(minPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5, 6 + String.valueOf(minPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        } else {
            // Without the prefix, only the leading digits are enlarged and coloured: for 2800 the
            // span runs from 0 to 4.
            SpannableString spannableString = new SpannableString(minPrice + getString(R.string.start_at_yuan_per_month));
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, String.valueOf(minPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0, String.valueOf(minPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }
    }

    /**
     * 刷新Ui
     *
     * @param apartmentDetail 详细信息
     */
    private void refreshUi(ApartmentDetail apartmentDetail) {
        // 设置标题
        tvTitle.setText(apartmentDetail.getUnitName());

        // Banner
        List<String> pictures = apartmentDetail.getPictures();
        if (pictures != null && pictures.size() > 0) {
            // The old image list is only replaced when the response has pictures; otherwise
            // setBanner runs on whatever houseImages already holds.
            houseImages.clear();
            houseImages.addAll(pictures);
        }
        // Called on every detail response, even with no pictures, so the page counter and banner
        // pages are always set.
        setBanner();

        // 设备配置
        facilitiesTypesBeans.addAll(apartmentDetail.getFacilitiesTypes());
        if (facilitiesTypesBeans != null && facilitiesTypesBeans.size() > 0) {
            llHouseConfig.setVisibility(View.VISIBLE);
            // Ten items fill two rows of five in the inline grid; the "more" link is only shown
            // when items are cut off, and it opens the full list.
            if (facilitiesTypesBeans.size() > 10) {
                houseConfig(facilitiesTypesBeans.subList(0, 10));
                tvHouseConfigMore.setVisibility(View.VISIBLE);
            } else {
                houseConfig(facilitiesTypesBeans);
                tvHouseConfigMore.setVisibility(View.GONE);
            }
        } else {
            llHouseConfig.setVisibility(View.GONE);
        }

        // 展示简介
        resUnitNoteBeanListBeans.addAll(apartmentDetail.getResUnitNoteBeanList());
        if (resUnitNoteBeanListBeans != null && resUnitNoteBeanListBeans.size() > 0) {
            // Only the first note's description is shown inline; the whole list goes to the
            // full-description screen.
            tvApartmentDesc.setText(resUnitNoteBeanListBeans.get(0).getUnitConfigDesc());
        }

        // 显示地图
        showMapView(apartmentDetail.getLongitude(), apartmentDetail.getLatitude(), apartmentDetail.getUnitName());

        // 地址
        address = apartmentDetail.getAddress();
        tvLocation.setText(address);

        //电话
        unitPhone = apartmentDetail.getUnitPhone();
    }

    private void showMapView(String mapLongitude, String mapLatitude, final String mapAddress) {
        // Both coordinates must be present; if either is null the map gets no camera move, marker
        // or click handlers.
        if (mapLatitude != null && mapLongitude != null) {
            double latitude = Double.parseDouble(mapLatitude);
            double longitude = Double.parseDouble(mapLongitude);
            point = new LatLng(latitude, longitude);
            // Centres the camera on the unit at a fixed zoom of 16 before the marker is added.
            MapStatus.Builder builderTo = new MapStatus.Builder().target(point).zoom(16.0f);
            MapStatusUpdate mapStatusUpdateTo = MapStatusUpdateFactory.newMapStatus(builderTo.build());
            baiduMap.setMapStatus(mapStatusUpdateTo);

            // Tapping anywhere on the map and tapping the marker both open the same location
            // screen with the same point and label.
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intent = new Intent(FindHouseDetailActivity.this, HouseLocationActivity.class);
                    intent.putExtra("point", point);
                    intent.putExtra("mapAddress", mapAddress);
                    startActivity(intent);
                }

                @Override
                public boolean onMapPoiClick(MapPoi poi) {
                    // Returning false leaves POI taps to the map's default handling.
                    return false;
                }
            });

            // The marker icon is drawn from a TextView, so the label text becomes part of the
            // bitmap rather than a separate overlay.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(getIconView(mapAddress));
            OverlayOptions options = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .draggable(false)
                    .flat(false)
                    .animateType(MarkerOptions.MarkerAnimateType.grow)
                    .anchor(0.5f, 0.5f);
            // Each call adds one more overlay; nothing here removes earlier markers.
            baiduMap.addOverlay(options);

            baiduMap.setOnMarkerClickListener(marker -> {
                Intent intent = new Intent(FindHouseDetailActivity.this, HouseLocationActivity.class);
                intent.putExtra("point", point);
                intent.putExtra("mapAddress", mapAddress);
                startActivity(intent);
                // Returning true marks the tap as handled by this listener.
                return true;
            });
        }
    }

    /**
     * Builds the view only for bitmap conversion; it is never attached to the activity's layout.
     */
    private TextView getIconView(String roomAddress) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.icon_marker);
        textView.setText(roomAddress);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        return textView;
    }

    /**
     * 显示设备配置
     *
     * @param houseConfigList 配置
     */
    private void houseConfig(List<ApartmentDetail.FacilitiesTypesBean> houseConfigList) {
        // Clears the grid first so each call shows only the list it is given.
        fblHouseConfig.removeAllViews();
        for (ApartmentDetail.FacilitiesTypesBean facilitiesTypesBean : houseConfigList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_house_config, null);
            // 一行5个
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dp2px(16);
            view.setLayoutParams(layoutParams);
            TextView tvHouseConfig = view.findViewById(R.id.tv_house_config);
            ImageView ivHouseConfig = view.findViewById(R.id.iv_house_config);
            tvHouseConfig.setText(facilitiesTypesBean.getName());
            ImgUtils.loadPic(facilitiesTypesBean.getImgUrl(), ivHouseConfig);
            fblHouseConfig.addView(view);
        }
    }

    private void setBanner() {
        // Resets the counter to page one, matching the first banner page shown after start().
        tvPage.setText(String.format(Locale.getDefault(), "1/%d", houseImages.size()));
        houseDetailBanner
                .setAutoPlay(false)
                .setPages(houseImages, FindHouseDetailActivity.BannerFragmentViewHolder::new)
                .setIndicatorRes(R.color.transparent, R.color.transparent)
                .start();

        // With one image there is nothing to swipe to, so the counter listener is only added when
        // there is more than one.
        if (houseImages.size() > 1) {
            houseDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 显示当前页码
                    tvPage.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, houseImages.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Inner, not static, because its tap handler reads and sets the activity's galleryDialog and
     * houseImages fields.
     */
    class BannerFragmentViewHolder implements BannerViewHolder<String> {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_common, null);
            // Stored in a field by createView for onBind, which receives only the position and
            // URL.
            imageView = view.findViewById(R.id.iv_banner);
            view.setOnClickListener(v -> {
                // The dialog gets its URL list only when it is first created; later taps reuse it
                // without setting the list again.
                if (galleryDialog == null) {
                    galleryDialog = new GalleryDialog(FindHouseDetailActivity.this, R.style.GalleryDialog);
                    galleryDialog.setImageUrls(houseImages);
                }
                galleryDialog.show();
            });
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // The extra argument is passed through to ImgUtils.loadPic along with the page URL and
            // target view.
            ImgUtils.loadPic(data, imageView, 600);
        }
    }

    @OnClick({R.id.tv_more_layout_type, R.id.tv_book_by_phone, R.id.tv_house_config_more, R.id.tv_apartment_desc_more})
    public void onClick(View v) {
        // Built before the switch and used only by the two "more" branches that open the shared
        // full-content screen; the other branches ignore it.
        Intent intent = new Intent(this, CheckMoreActivity.class);
        switch (v.getId()) {
            case R.id.tv_more_layout_type:
                // Carries the same extras as a layout-type item tap, minus the chosen type name.
                Intent intent1 = new Intent(this, LayoutTypeListActivity.class);
                intent1.putExtra("zoneId", unitId);
                intent1.putExtra("zone", unitName);
                intent1.putExtra("phone", unitPhone);
                intent1.putExtra("address", address);
                intent1.putExtra("propertyType", unitType);
                startActivity(intent1);
                break;
            case R.id.tv_book_by_phone:
                // The dialog only appears once CALL_PHONE is granted; a denial does nothing, since
                // callPhone's ACTION_CALL needs that permission.
                new RxPermissions(this)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                UniversalDialog universalDialog = new UniversalDialog(FindHouseDetailActivity.this, R.style.BramevikDialog);
                                universalDialog.setTitle(getString(R.string.call));
                                // Shows the number that will be dialled, taken from the detail
                                // response, so it is null if the detail has not loaded yet.
                                universalDialog.setMessage(unitPhone);
                                universalDialog.setConfirmText(getString(R.string.call));
                                universalDialog.setOnConfirmListener(() -> FindHouseDetailActivity.this.callPhone(unitPhone));
                                universalDialog.show();
                            }
                        });
                break;
            case R.id.tv_house_config_more:
                intent.putExtra("from", "houseConfig");
                // Passes the complete facility list, not the first ten shown inline.
                intent.putParcelableArrayListExtra("houseConfigList", facilitiesTypesBeans);
                startActivityDirectionUp(intent);
                break;
            case R.id.tv_apartment_desc_more:
                intent.putExtra("from", "intro");
                intent.putParcelableArrayListExtra("unitNoteList", resUnitNoteBeanListBeans);
                // Reuses the section heading, which onCreate changes for "D" units, so the next
                // screen's title matches this page.
                intent.putExtra("title", tvIntro.getText());
                startActivityDirectionUp(intent);
                break;
            default:
                break;
        }
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials at once instead of opening the dialer, which is why onClick obtains
        // CALL_PHONE and a confirmation first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}

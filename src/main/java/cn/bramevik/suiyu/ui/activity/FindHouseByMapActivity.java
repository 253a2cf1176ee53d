/*
 * Shows the city's rental listings on a map at two zoom levels. At the district level there is one
 * bitmap marker per area with its listing count, and at the block level there is one text marker
 * per block with its lowest price. onCreate starts two requests: getMapHouse fills the district
 * list, the per-area block map and the full block list, and getMapFilterData fills the side-drawer
 * filter options. onMapStatusChangeFinish and the marker-click listener switch between the two
 * levels by clearing the map and redrawing from these shared lists, tracked by curLevel and
 * lastLevel. Confirming filters fetches a filtered block set, and tapping a block fetches its
 * listings into MapHouseDialog.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.MapDistrict;
import cn.bramevik.suiyu.bean.MapFilter;
import cn.bramevik.suiyu.bean.MapHouse;
import cn.bramevik.suiyu.bean.MapHouseBlock;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.ScreenTitle;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.MapFilterAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.MapFilterDialog;
import cn.bramevik.suiyu.ui.dialog.MapHouseDialog;
import cn.bramevik.suiyu.utils.BdLocationUtil;
import cn.bramevik.suiyu.utils.ScreenUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindHouseByMapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_map_filter)
    RecyclerView recyclerView;

    private BaiduMap baiduMap;
    private double locLatitude;
    private double locLongitude;
    private LatLng locPoint;
    /**
     * The two zoom values curLevel can hold: 13 draws district markers and 14.2 draws block
     * markers.
     */
    private final float DISTRICT_LEVEL = 13f;
    private final float BLOCK_LEVEL = 14.2f;
    private float curLevel;
    /**
     * Starts at the district level so that the first map-status callback at zoom 13 sees no level
     * change and does not clear the markers that getMapHouse draws.
     */
    private float lastLevel = DISTRICT_LEVEL;
    /**
     * Average of all area coordinates from the first getMapHouse response; showDistrictMarker
     * centres on it each time it redraws.
     */
    private LatLng districtCenterPoint;
    private MapFilterDialog mapFilterDialog;
    /**
     * Every block marker tapped so far, so their icons can be reset to the unselected background
     * before another is highlighted or when the dialog closes.
     */
    private List<Marker> selectMarkerList = new ArrayList<>();
    private List<ScreenTitle> screenTitles = new ArrayList<>();
    private List<MapFilter> mapFilterList = new ArrayList<>();
    private List<MapDistrict> mapDistrictList = new ArrayList<>();
    private List<MapHouse.AreaBean.BlockBean> mapBlockList = new ArrayList<>();
    /**
     * Keyed by area name, which is the "name" extra stored on each district marker, so a tap on a
     * district can look up only that area's blocks; insertion order follows the server's area
     * order.
     */
    private LinkedHashMap<String, List<MapHouse.AreaBean.BlockBean>> districtBlockMap = new LinkedHashMap<>();
    /**
     * Rebuilt on each successful filter response and drawn in place of the full mapBlockList.
     */
    private List<MapHouse.AreaBean.BlockBean> filteredMapBlockList = new ArrayList<>();
    private MapHouseDialog mapHouseDialog;
    private MapFilterAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_house_by_map);
        // Must run before setToolbar and initView, which use the bound views.
        ButterKnife.bind(this);
        setToolbar();
        initView();
        initMapView();
        // Both requests are asynchronous; Retrofit delivers their callbacks on the main thread
        // after onCreate returns, so filterAdapter, created later in initDrawerLayout, exists by
        // the time getMapFilterData's callback uses it.
        getMapHouse();
        getMapFilterData();
        initDrawerLayout();
    }

    private void initDrawerLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        filterAdapter = new MapFilterAdapter(this, mapFilterList);
        // The adapter reports the chosen titles here; they replace screenTitles and are sent as
        // the "screenTitles" parameter of the filtered request.
        filterAdapter.setOnFilterSelectedListener(selectedTitles -> {
            screenTitles.clear();
            if (selectedTitles.size() > 0) screenTitles.addAll(selectedTitles);
            getFilteredHouseData();
        });

        recyclerView.setAdapter(filterAdapter);
    }

    private void getMapFilterData() {
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<MapFilter>>> call = apiService.getMapFilter(userCityId);
        call.enqueue(new Callback<Result<List<MapFilter>>>() {
            @Override
            public void onResponse(Call<Result<List<MapFilter>>> call, Response<Result<List<MapFilter>>> response) {
                Result<List<MapFilter>> result = response.body();
                if (result != null && result.getCode() == 200) {
                    List<MapFilter> mapFilterList = result.getData();
                    if (mapFilterList != null && mapFilterList.size() > 0) {
                        // Inserts after whatever is already in the shared list the adapter was
                        // built with. For example, with 0 existing and 4 received it notifies the
                        // range 0 to 4 instead of redrawing the whole list.
                        int start = FindHouseByMapActivity.this.mapFilterList.size();
                        FindHouseByMapActivity.this.mapFilterList.addAll(mapFilterList);
                        filterAdapter.notifyItemRangeInserted(start, mapFilterList.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<MapFilter>>> call, Throwable t) {

            }
        });
    }

    private void initView() {
        //设置 toolbar 的起始 y 偏移
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        // Gives the toolbar and the filter button a 46dp height and pushes them down by the
        // status-bar height, so they sit below the status bar over the full-screen map.
        FrameLayout.LayoutParams mapFilterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp2px(46f));
        mapFilterParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(mapFilterParams);
        //筛选控件 start
        FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp2px(46f));
        customParams.setMargins(0, statusBarHeight, 0, 0);
        customParams.gravity = Gravity.END;
        tvFilter.setLayoutParams(customParams);
        //筛选侧边栏
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                //关闭侧边筛选栏之后要归零所有已选标签
                filterAdapter.restoreCheckStatus();
                //更改地图焦点
                mapView.requestFocus();
            }
        });
    }

    /**
     * Sets the starting level, turns off the zoom buttons and tilt, and installs the zoom,
     * marker-tap and map-tap listeners that drive the level switching.
     */
    private void initMapView() {
        curLevel = DISTRICT_LEVEL;
        //隐藏地图的缩放按钮
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        //开启显示定位图层
        baiduMap.setMyLocationEnabled(true);
        //不允许 3D 地图
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //状态变化之后（地图视角缩放时）监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Maps the zoom to a level. For example, zoom 12 or 14 gives DISTRICT_LEVEL (below
                // 14.2), and zoom 15 gives BLOCK_LEVEL. Between 13 and 14.2 the first branch wins,
                // so 14.2 is the real switch point.
                float zoom = mapStatus.zoom;
                if (zoom < BLOCK_LEVEL) {
                    curLevel = DISTRICT_LEVEL;
                } else if (zoom > DISTRICT_LEVEL) {
                    curLevel = BLOCK_LEVEL;
                }
                //二级状态
                if (curLevel != DISTRICT_LEVEL && curLevel != lastLevel) {
                    baiduMap.clear();
                    showLocPoint();
                    //show block markers
                    showBlockMarker(mapBlockList);
                }
                //一级状态
                if (curLevel != BLOCK_LEVEL && curLevel != lastLevel) {
                    baiduMap.clear();
                    showLocPoint();
                    showDistrictMarker();
                    //级别变化后，重置筛选选项
                    filterAdapter.wipeChoices();
                }
                //保存上一个级别
                lastLevel = curLevel;
            }
        });
        //设置标注点击监听
        baiduMap.setOnMarkerClickListener(marker -> {
            if (curLevel == DISTRICT_LEVEL) {
                //商圈标注
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    baiduMap.clear();
                    LatLng blockCenterPoint = bundle.getParcelable("blockCenterPoint");
                    //缩放视图
                    setMapZoomLevel(blockCenterPoint, BLOCK_LEVEL);
                    // Setting curLevel here, together with lastLevel at the end of the listener,
                    // makes the zoom-finish callback see no level change. Without this it would
                    // replace this area's blocks with every block in the city.
                    curLevel = BLOCK_LEVEL;
                    //标注
                    String name = bundle.getString("name");
                    List<MapHouse.AreaBean.BlockBean> blockBeanList = districtBlockMap.get(name);
                    if (blockBeanList != null && blockBeanList.size() > 0) {
                        showBlockMarker(blockBeanList);
                        //定位点
                        showLocPoint();
                    }
                }
            } else {
                //社区标注
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    // Resets every earlier selection to the plain background before highlighting
                    // the tapped one; the list keeps growing, so already-reset markers are reset
                    // again on later taps.
                    for (Marker selectedMarker : selectMarkerList) {
                        TextView selectedMarkerView = getIconView(selectedMarker.getTitle(), R.drawable.icon_marker);
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromView(selectedMarkerView));
                    }
                    //更改标注背景（已点击的背景）
                    TextView clickMarker = getIconView(marker.getTitle(), R.drawable.icon_marker_selected);
                    marker.setIcon(BitmapDescriptorFactory.fromView(clickMarker));
                    selectMarkerList.add(marker);
                    // Pans to the tapped block without changing zoom, so the level stays the same.
                    LatLng locationPoint = marker.getPosition();
                    MapStatusUpdate newMapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(locationPoint).build());
                    baiduMap.setMapStatus(newMapStatus);
                    //弹出消息框
                    String unitId = bundle.getString("unitId");
                    String unitType = bundle.getString("unitType");
                    showMapHouseListDialog(unitId, unitType);
                }
            }
            lastLevel = curLevel;
            return true;
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the listing dialog if it is open.
                if (mapHouseDialog != null && mapHouseDialog.isShowing())
                    mapHouseDialog.dismiss();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * The dialog is created once and reused. It is shown only after getMapHouseDialogData receives
     * data, and its dismiss listener returns all tapped markers to the unselected icon.
     */
    private void showMapHouseListDialog(String unitId, String unitType) {
        if (mapHouseDialog == null)
            mapHouseDialog = new MapHouseDialog(this, R.style.TransBgDialog);
        getMapHouseDialogData(unitId, unitType);
        mapHouseDialog.setUnitIdType(unitId, unitType);
        mapHouseDialog.setOnDismissListener(dialog -> {
            for (Marker selectedMarker : selectMarkerList) {
                TextView selectedMarkerView = getIconView(selectedMarker.getTitle(), R.drawable.icon_marker);
                selectedMarker.setIcon(BitmapDescriptorFactory.fromView(selectedMarkerView));
            }
        });
    }

    /**
     * Shows the dialog only on a 200 result with data; any other result or a failure just hides
     * the loading indicator, and the marker stays highlighted.
     */
    private void getMapHouseDialogData(String unitId, String unitType) {
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<MapHouseBlock>> call = apiService.getMapHouseBlock(unitId, unitType);
        call.enqueue(new Callback<Result<MapHouseBlock>>() {
            @Override
            public void onResponse(Call<Result<MapHouseBlock>> call, Response<Result<MapHouseBlock>> response) {
                hideLoading();
                Result<MapHouseBlock> result = response.body();
                if (result != null && result.getCode() == 200) {
                    MapHouseBlock mapHouseBlock = result.getData();
                    if (mapHouseBlock != null) {
                        mapHouseDialog.setBlockData(mapHouseBlock);
                        if (!mapHouseDialog.isShowing()) mapHouseDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<MapHouseBlock>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Builds the marker body as a TextView with white 12sp text on the given background;
     * BitmapDescriptorFactory.fromView then renders it into a marker icon.
     */
    private TextView getIconView(String text, int selectedBg) {
        TextView clickMarker = new TextView(this);
        clickMarker.setBackgroundResource(selectedBg);
        clickMarker.setText(text);
        clickMarker.setTextColor(Color.WHITE);
        clickMarker.setTextSize(12f);
        return clickMarker;
    }

    /**
     * 显示定位点
     */
    private void showLocPoint() {
        // Requests a new fix on every call and adds the marker asynchronously, after the caller's
        // markers. Fixes of types other than network location are ignored, so no location marker
        // appears for them.
        BdLocationUtil.getInstance().requestLocation(bdLocation -> {
            if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                //获取定位的经纬度
                locLatitude = bdLocation.getLatitude();
                locLongitude = bdLocation.getLongitude();
                // locPoint stays unset until the first network fix arrives; the relocate button
                // centres on it, and does nothing before.
                locPoint = new LatLng(locLatitude, locLongitude);
                //定位点标注
                BitmapDescriptor locateMarker = BitmapDescriptorFactory.fromResource(R.drawable.position_point);
                MarkerOptions markerOptions = new MarkerOptions().icon(locateMarker).position(locPoint);
                baiduMap.addOverlay(markerOptions);
            }
        });
    }

    private void setMapZoomLevel(LatLng circlePoint, float zoomLevel) {
        MapStatusUpdate updateZoomTo = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(circlePoint).zoom(zoomLevel).build());
        baiduMap.setMapStatus(updateZoomTo);
    }

    /**
     * 把绘制文本变成 Bitmap
     */
    public static Bitmap drawTextToBitmap(Context context, String text) {
        // Expects "name count" with a space, which showDistrictMarker always builds. For example,
        // "Downtown 12个" gives the name "Downtown" on the first line and "12个" on the second.
        String regionName = text.split(" ")[0];//区域名
        String houseCount = text.split(" ")[1];//房源个数
        Resources resources = context.getResources();
        // Converts 12dp to pixels. For example, with a density of 3 the text size is 36px.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_district_marker);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialiased Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (12 * scale));

        // draw text to the Canvas center
        Rect bounds = new Rect();
        // Font metrics are read once and used for both lines; only the text bounds are measured
        // again for the second string.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        paint.getTextBounds(regionName, 0, regionName.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // Vertical baseline of the name, placed half a text size above centre. For example, with a
        // height of 100, a bounds height of 30, bottom 8, top -34 and size 36, the result is
        // (100+30+8-34-36)/2 = 34.
        int y1 = (bitmap.getHeight() + bounds.height() + fm.bottom + fm.top - (int) paint.getTextSize()) / 2;
        canvas.drawText(regionName, x, y1, paint);

        paint.getTextBounds(houseCount, 0, houseCount.length(), bounds);
        x = (bitmap.getWidth() - bounds.width()) / 2;
        // Same formula with the text size added instead of subtracted, so the count goes below
        // centre, then 12 more pixels down. With the same numbers this gives (100+30+8-34+36)/2 =
        // 70, drawn at 82.
        int y2 = (bitmap.getHeight() + bounds.height() + fm.bottom + fm.top + (int) paint.getTextSize()) / 2;
        canvas.drawText(houseCount, x, y2 + 12, paint);

        return bitmap;
    }

    /**
     * Loads the whole city once. The lists are appended to without being cleared, and screenTitles
     * is still empty at this point, so the request is unfiltered.
     */
    private void getMapHouse() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", userCityId);
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        if (screenTitles.size() > 0) map.put("screenTitles", screenTitles);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<MapHouse>> call = apiService.getMapHouse(getRequestBody(map));
        call.enqueue(new Callback<Result<MapHouse>>() {
            @Override
            public void onResponse(Call<Result<MapHouse>> call, Response<Result<MapHouse>> response) {
                hideLoading();
                Result<MapHouse> result = response.body();
                if (result != null && result.getCode() == 200) {
                    MapHouse mapHouse = result.getData();
                    if (mapHouse != null) {
                        //获取城市区域集合
                        List<MapHouse.AreaBean> areaList = mapHouse.getAreaBeanList();
                        // For each area, this stores one district record, keys its block list by
                        // area name for district taps, and adds its blocks to the city-wide list
                        // used when the user zooms in.
                        for (MapHouse.AreaBean ab : areaList) {
                            MapDistrict mapDistrict = new MapDistrict(ab.getAreaId(), ab.getArea(), ab.getCount(), ab.getLongitude(), ab.getLatitude(), ab.getBlockLongitudeAvg(), ab.getBlockLatitudeAvg());
                            mapDistrictList.add(mapDistrict);
                            //保存商圈社区封装集合
                            districtBlockMap.put(ab.getArea(), ab.getBlockBeanList());
                            //保存地图所有的社区信息
                            mapBlockList.addAll(ab.getBlockBeanList());
                        }

                        //保存中心点经纬度
                        String latitude = mapHouse.getAreaLatitudeAvg();
                        String longitude = mapHouse.getAreaLongitudeAvg();
                        // districtCenterPoint is set only when both averages are present;
                        // showDistrictMarker is called after this, so it centres on the new value.
                        if (latitude != null && longitude != null) {
                            double avgLatitude = Double.parseDouble(latitude);
                            double avgLongitude = Double.parseDouble(longitude);
                            districtCenterPoint = new LatLng(avgLatitude, avgLongitude);
                        }
                        //show district markers
                        showDistrictMarker();
                        //定位点
                        showLocPoint();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<MapHouse>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 获取筛选过后的房源数据
     */
    private void getFilteredHouseData() {
        // Sends the same request as getMapHouse but with the current screenTitles. A 200 result
        // draws only the matching blocks, and code 10000 shows a "none found" notice and empties
        // the map.
        showLoading();
        //封装查询参数（获取城市房源地图数据）
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", userCityId);
        if (!TextUtils.isEmpty(userId)) map.put("userId", userId);
        if (screenTitles.size() > 0) map.put("screenTitles", screenTitles);

        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<MapHouse>> call = apiService.getMapHouse(getRequestBody(map));
        call.enqueue(new Callback<Result<MapHouse>>() {
            @Override
            public void onResponse(Call<Result<MapHouse>> call, Response<Result<MapHouse>> response) {
                hideLoading();
                Result<MapHouse> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        // Cleared before the data check, so a 200 result without data leaves an
                        // empty filtered list.
                        filteredMapBlockList.clear();
                        MapHouse mapHouse = result.getData();
                        if (mapHouse != null) {
                            //获取城市区域集合
                            List<MapHouse.AreaBean> areaList = mapHouse.getAreaBeanList();
                            for (MapHouse.AreaBean ab : areaList) {
                                filteredMapBlockList.addAll(ab.getBlockBeanList());
                            }
                            // Clears the map before drawing filtered blocks, so district markers
                            // and unfiltered blocks do not remain.
                            baiduMap.clear();
                            //获取中心点经纬度
                            String latitude = mapHouse.getAreaLatitudeAvg();
                            String longitude = mapHouse.getAreaLongitudeAvg();
                            if (latitude != null && longitude != null) {
                                LatLng filterCenterPoint = null;
                                // With several areas matched, the city-wide average is the centre.
                                // With exactly one area, that area's block average is used, which
                                // keeps the view on the matching blocks.
                                if (areaList.size() > 1) {
                                    double avgLatitude = Double.parseDouble(latitude);
                                    double avgLongitude = Double.parseDouble(longitude);
                                    filterCenterPoint = new LatLng(avgLatitude, avgLongitude);
                                } else if (areaList.size() == 1) {
                                    //过滤后的社区都属于一个区域
                                    MapHouse.AreaBean ab = areaList.get(0);
                                    String blockLatitudeAvg = ab.getBlockLatitudeAvg();
                                    String blockLongitudeAvg = ab.getBlockLongitudeAvg();
                                    if (blockLatitudeAvg != null && blockLongitudeAvg != null)
                                        filterCenterPoint = new LatLng(Double.parseDouble(blockLatitudeAvg), Double.parseDouble(blockLongitudeAvg));
                                }
                                setMapZoomLevel(filterCenterPoint, BLOCK_LEVEL);
                                curLevel = BLOCK_LEVEL;
                                // Setting both levels to block makes the following zoom-finish
                                // callback see no change, so it does not redraw the full
                                // mapBlockList over the filtered markers.
                                lastLevel = BLOCK_LEVEL;
                            }
                            //show block markers
                            showBlockMarker(filteredMapBlockList);
                            showMapFilterDialog("为您筛选到" + filteredMapBlockList.size() + "个社区");
                        }
                    }else if (code == 10000){
                        showMapFilterDialog("未筛选到房源");
                        baiduMap.clear();
                    }
                    // Runs for any non-null result, including codes other than 200 and 10000,
                    // because each branch that clears the map also removes the location marker.
                    showLocPoint();
                }
            }

            @Override
            public void onFailure(Call<Result<MapHouse>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 显示筛选结果弹窗
     */
    private void showMapFilterDialog(String content) {
        // One notice dialog is reused; each call posts its own dismiss 1500 ms later, so a quick
        // second call can be closed early by the first call's timer.
        if (mapFilterDialog == null)
            mapFilterDialog = new MapFilterDialog(this, R.style.TransBgDialog);
        mapFilterDialog.setContent(content);
        mapFilterDialog.show();

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mapFilterDialog != null) mapFilterDialog.dismiss();
        }, 1500);
    }

    @OnClick({R.id.tv_filter, R.id.iv_reloc, R.id.tv_reset, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Re-centres on the last network fix and keeps the current level's zoom, so the level
            // does not change.
            case R.id.iv_reloc:
                if (locPoint != null) setMapZoomLevel(locPoint, curLevel);
                break;
            // Closes any open listing dialog, which also resets marker icons through its dismiss
            // listener.
            case R.id.tv_filter:
                drawerLayout.openDrawer(llFilter);
                if (mapHouseDialog != null && mapHouseDialog.isShowing())
                    mapHouseDialog.dismiss();
                break;
            case R.id.tv_reset:
                filterAdapter.clear();
                break;
            // filtersSelected is called before closeDrawer because closing runs onDrawerClosed,
            // which calls restoreCheckStatus on the same adapter.
            case R.id.tv_confirm:
                //触发筛选操作
                filterAdapter.filtersSelected();
                //关闭侧边栏
                drawerLayout.closeDrawer(llFilter);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one marker per area from mapDistrictList and then moves the camera to
     * districtCenterPoint at the current level's zoom.
     */
    private void showDistrictMarker() {
        for (MapDistrict district : mapDistrictList) {
            //区域坐标
            String latitude = district.getLatitude();
            String longitude = district.getLongitude();
            //商圈坐标
            String blockLatitudeAvg = district.getBlockLatitudeAvg();
            String blockLongitudeAvg = district.getBlockLongitudeAvg();

            // An area is skipped unless all four coordinates are present, because the block centre
            // it stores is needed when the marker is tapped.
            if (latitude != null && longitude != null && blockLatitudeAvg != null && blockLongitudeAvg != null) {
                double latitudeDouble = Double.parseDouble(latitude);
                double longitudeDouble = Double.parseDouble(longitude);
                //社区中心点坐标
                double blockLatitudeDouble = Double.parseDouble(blockLatitudeAvg);
                double blockLongitudeDouble = Double.parseDouble(blockLongitudeAvg);

                // Formatted as "name count个" with a single space, which is the layout
                // drawTextToBitmap splits on.
                String markerText = String.format(Locale.getDefault(), "%s %d个", district.getArea(), district.getCount());
                Bitmap bitmap = drawTextToBitmap(this, markerText);
                //区域标记点
                Bundle bundle = new Bundle();
                //封装当前区域的社区中心坐标
                bundle.putParcelable("blockCenterPoint", new LatLng(blockLatitudeDouble, blockLongitudeDouble));
                // The marker-tap listener reads "blockCenterPoint" and "name" back out to zoom in
                // and look up the area's blocks in districtBlockMap.
                bundle.putString("name", district.getArea());
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(latitudeDouble, longitudeDouble))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .draggable(false)
                        .title(markerText)
                        .flat(false)
                        .extraInfo(bundle)
                        .animateType(MarkerOptions.MarkerAnimateType.grow);
                baiduMap.addOverlay(markerOptions);
            }
        }
        // When the level changes to district this zooms to 13. The resulting status callback sees
        // the same level and does not redraw.
        setMapZoomLevel(districtCenterPoint, curLevel);
    }

    /**
     * Draws one centred text marker per block with coordinates in the given list; blocks without
     * coordinates are left out.
     */
    private void showBlockMarker(List<MapHouse.AreaBean.BlockBean> blockBeanList) {
        for (MapHouse.AreaBean.BlockBean block : blockBeanList) {
            String latitude = block.getLatitude();
            String longitude = block.getLongitude();
            if (latitude != null && longitude != null) {
                double latitudeDouble = Double.parseDouble(latitude);
                double longitudeDouble = Double.parseDouble(longitude);
                // For example, a block named "Riverside" with a minimum price of 1200 shows
                // "Riverside 1200元/起". The title keeps this text so getIconView can rebuild the
                // icon when the selection changes.
                String markerText = String.format(Locale.getDefault(), "%s %d元/起", block.getBlockName(), block.getMinPrice());
                TextView markerView = getIconView(markerText, R.drawable.icon_marker);
                // The block id and property type stored here are the "unitId" and "unitType" the
                // tap handler passes to the listing request.
                Bundle bundle = new Bundle();
                //某个社区的信息
                bundle.putString("unitId", block.getBlockId());
                bundle.putString("unitType", block.getPropertyType());
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(latitudeDouble, longitudeDouble))
                        .icon(BitmapDescriptorFactory.fromView(markerView))
                        .draggable(false)
                        .title(markerText)
                        .flat(false)//是否平贴地图
                        .animateType(MarkerOptions.MarkerAnimateType.grow)
                        .anchor(0.5f, 0.5f)//封装锚点，图标覆盖到经纬度点上
                        .extraInfo(bundle);
                baiduMap.addOverlay(markerOptions);
            }
        }
    }

    /**
     * The map view must get the activity's pause, resume and destroy calls to manage its own
     * rendering and resources.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void finish() {
        // When the listing dialog is showing, the first back press or finish call only closes the
        // dialog and leaves the activity running.
        if (mapHouseDialog != null && mapHouseDialog.isShowing())
            mapHouseDialog.dismiss();
        else super.finish();
    }

}

/*
 * Shows one property location on a Baidu MapView and hands driving navigation off to an installed
 * external map app. onCreate reads the point and address from the launching Intent into fields,
 * then centers the map on the point and drops a text marker there. The toolbar's right button
 * checks for three map apps, then launches the only one found, offers a dialog when several are
 * found, or shows a toast when none are. The launch methods read the same point and mapAddress
 * fields that onCreate fills.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.SelectNaviDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HouseLocationActivity extends BaseActivity{
    /**
     * Filled by ButterKnife.bind in onCreate, and it receives this Activity's pause, resume and
     * destroy calls below.
     */
    @BindView(R.id.mapView) MapView mapView;
    private SelectNaviDialog dialog;           //地图导航选择框
    /**
     * Labels of the installed map apps, in the order Baidu, Amap, Tencent; rebuilt on each toolbar
     * click.
     */
    private List<String> naviList=new ArrayList<>();
    /**
     * Used unchanged for this map and for the Baidu URI, but passed through BD2GCJ before building
     * the Amap and Tencent URIs.
     */
    private LatLng point;
    private String mapAddress;//房源位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_location);
        // Binding has to come before showMapView, which reads mapView.
        ButterKnife.bind(this);

        setToolbar(R.string.map);
        Intent mintent = getIntent();
        // The launching Activity must supply the extras under the keys "point" and "mapAddress".
        point=mintent.getParcelableExtra("point");
        mapAddress= mintent.getStringExtra("mapAddress");
        showMapView(point,mapAddress);
    }

    private void showMapView(LatLng point, String mapAddress) {
        // Centers the map on the point at zoom 16 before adding a marker overlay at that same
        // position.
        BaiduMap mBaiduMap = mapView.getMap();
        //设定中心点坐标
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(16)
                .build());
        //改变地图状态
        mBaiduMap.setMapStatus(msu);
        // The marker icon is a TextView with white text over the marker drawable, turned into a
        // bitmap by fromView; the anchor of 0.5, 0.5 puts the middle of that image on the point.
        TextView markerView = getIconView(mapAddress);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        mBaiduMap.addOverlay(new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .draggable(false)
                .flat(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .anchor(0.5f, 0.5f));

    }
    private TextView getIconView(String mapAddress) {
        TextView markerView = new TextView(this);
        markerView.setBackgroundResource(R.drawable.icon_marker);
        markerView.setText(mapAddress);
        markerView.setTextColor(Color.WHITE);
        markerView.setTextSize(12);
        return markerView;
    }
    @OnClick(R.id.toolbar_right)
    public void onClick(){
        // Cleared first so that repeated clicks do not add the same labels again.
        naviList.clear();
        if(isInstalled("com.baidu.BaiduMap")){
            naviList.add(getString(R.string.baidu_map));
        }
        if(isInstalled("com.autonavi.minimap")){
            naviList.add(getString(R.string.amap));
        }
        if(isInstalled("com.tencent.map")){
            naviList.add(getString(R.string.tencent_map));
        }

        // For example, when only the Amap package is installed the list holds one label and
        // chooseMap launches it directly, with no dialog.
        if(naviList.size()>1){
            //选择地图弹出框
            if(dialog==null){
                // The dialog is built once and holds the naviList reference, which later clicks
                // clear and refill in place.
                initCustomOptionPicker();
            }
            dialog.show();
        }else if(naviList.size()==1){
            chooseMap(naviList.get(0));
        }else{
            showCenterToast(getString(R.string.no_map_client));
        }
    }


    //地图选择对话框
    private void initCustomOptionPicker() {
        dialog=new SelectNaviDialog(this,naviList,R.style.TransDimBgDialog);
        dialog.setOnItemClickListener((item)-> chooseMap(item.toString()));
    }
    //打开所选地图导航
    private void chooseMap(String char_map) {
        // Matching is done on the label strings, so onClick and this method must use the same
        // string resources; a label that matches none of them does nothing.
        if(TextUtils.equals(char_map,getString(R.string.baidu_map))){
            goToBaiduMap();
        }else if(TextUtils.equals(char_map,getString(R.string.amap))){
            goToGaodeMap();
        }else if(TextUtils.equals(char_map,getString(R.string.tencent_map))){
            goToTencentMap();
        }
    }

    //判断应用是否安装
    private boolean isInstalled(String packageName) {
        // Fetches and scans the whole installed-package list on every call, so a single click does
        // three full scans.
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                String name = packageInfo.packageName;
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    private void goToBaiduMap() {
        Intent intent = new Intent();
        // No package is set, so the system picks the target activity from the baidumap scheme; the
        // address is URI-encoded and this app's package name is sent as src.
        intent.setData(Uri.parse(String.format("baidumap://map/direction?destination=latlng:%s,%s|name:%s"+
                        "&mode=driving&src=%s", point.latitude,point.longitude,
                Uri.encode(mapAddress),getPackageName())));
        startActivity(intent);
    }
    private void goToGaodeMap() {
        // The converted coordinate is used here and for Tencent, while the Baidu route sends the
        // point unchanged.
        LatLng latLng_gaode=BD2GCJ(point);
        String amapURI = String.format(Locale.getDefault(), "androidamap://navi?sourceApplication=amap&lat=%s&lon=%s&keywords=%s&dev=%d&style=%d",
                latLng_gaode.latitude,latLng_gaode.longitude, Uri.encode(mapAddress), 0, 2);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amapURI));
        // Setting the package limits the intent to the Amap app; dev=0 and style=2 are fixed query
        // values.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }
    private void goToTencentMap() {
        LatLng latLng_tencent=BD2GCJ(point);
        String tencentURI = String.format("qqmap://map/routeplan?type=drive&tocoord=%s,%s&to=%s",
                latLng_tencent.latitude,latLng_tencent.longitude, Uri.encode(mapAddress));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tencentURI));
        startActivity(intent);
    }

    private LatLng BD2GCJ(LatLng pt) {
        // Subtracts fixed offsets from longitude and latitude, adjusts the radius and angle with
        // small sine and cosine terms, then rebuilds latitude and longitude from them; no range
        // checks are made.
        double x =pt.longitude - 0.0065, y = pt.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat,gg_lng);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The MapView gets pause, resume and destroy from these overrides, each one after the
        // superclass call.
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
}

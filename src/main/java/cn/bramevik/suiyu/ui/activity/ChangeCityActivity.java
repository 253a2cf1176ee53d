/*
 * Shows a list of cities to pick from and the city found by the current location, and hands the
 * picked city back to the caller. onCreate binds the views and builds the list with an adapter
 * over the shared cities list. It then fetches the city data and requests the location, both
 * asynchronously; the adapter must already exist when the fetch callback calls
 * notifyDataSetChanged on it. Tapping a row puts that city's name and id into a result intent with
 * code 101 and closes the screen.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.City;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.ChangeCityAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.view.ChrysanthemumLoadingView;
import cn.bramevik.suiyu.utils.BdLocationUtil;
import cn.bramevik.suiyu.utils.SPUtils;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//切换城市页面
public class ChangeCityActivity extends BaseActivity {

    @BindView(R.id.rv_city)
    RecyclerView recyclerView;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.loading)
    ChrysanthemumLoadingView loadingView;

    private ChangeCityAdapter adapter;

    /**
     * Backing list shared with the adapter: the fetch callback replaces its contents in place and
     * the click handler reads from it by position, so it must stay the same list object.
     */
    private List<City> cities;

    {
      cities = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        ButterKnife.bind(this);
        setToolbar();
        setViewPager();
        getCityData();
        getLocation();
    }

    //获取当前定位城市
    private void getLocation(){
        // A stored flag, true when never set, decides whether the system permission prompt is
        // shown at all; when it is false the permission-failure toast appears at once.
        boolean enableToRequest = SPUtils.getBoolean("enable_request_location_permission", true);
        if (enableToRequest){
            RxPermissions rxPermissions = new RxPermissions(ChangeCityActivity.this);
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            BdLocationUtil.getInstance().requestLocation(bdLocation -> {
                                if (bdLocation != null) {
                                    // Only a network-based fix fills in the city label and hides
                                    // the loading view; a null result or any other location type
                                    // leaves the loading view showing.
                                    if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                                        String locationCity = bdLocation.getCity();
                                        tvLocation.setText(locationCity);
                                        loadingView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            showCenterToast(getString(R.string.fail_granting_locate_permission));
                        }
                    });
        }else {
            showCenterToast(getString(R.string.fail_granting_locate_permission));
        }
    }

    //设置城市数据展示（rv）
    private void setViewPager(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChangeCityAdapter(cities);
        adapter.setOnItemClickListener(position -> {
            City city = cities.get(position);
            if (city != null){
                String cityName = city.getCityName();
                String cityId = city.getCityId();
                Intent intent = new Intent();
                intent.putExtra("cityName",cityName);
                intent.putExtra("cityId",cityId);
                // The caller has to match result code 101 and read the extras under the keys
                // cityName and cityId.
                setResult(101,intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //请求城市数据
    private void getCityData() {

        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<City>>> call = apiService.getCityData();
        call.enqueue(new Callback<Result<List<City>>>() {
            @Override public void onResponse(Call<Result<List<City>>> call, Response<Result<List<City>>> response) {
                Result<List<City>> result = response.body();
                if (result != null){
                    // Only a non-null body with code 200 and a non-empty city list replaces the
                    // current items; an empty or failed reply keeps whatever was shown before.
                    if (result.getCode() == 200) {
                        List<City> cityList = result.getData();
                        if (cityList != null && cityList.size() > 0){
                            cities.clear();
                            cities.addAll(cityList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override public void onFailure(Call<Result<List<City>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void finish() {
        // Every finish call here, including the one after a city is picked, goes to the base
        // class's finishDown instead of the standard finish.
        super.finishDown();
    }
}

/*
 * Shows a paged, filterable list of houses for one city. The filter state lives in fields: area,
 * business circle, keyword, property type, price order and distance order. Every filter change
 * goes through refreshSearchByCondition, which empties the list and asks for page 1, while
 * loadMoreData asks for the pages after it. searchByCondition builds a query map, records it as
 * currentQuery, may add coordinates after a location permission request, and then getData posts
 * it. Responses for any map other than currentQuery are ignored, so an older request cannot
 * overwrite newer results. refreshUI appends each page to both the adapter and houseListBeans, and
 * item clicks index into houseListBeans.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.BusinessCircle;
import cn.bramevik.suiyu.bean.FindHouseListBean;
import cn.bramevik.suiyu.bean.HouseListBean;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.HouseListAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;
import cn.bramevik.suiyu.ui.popupwindow.DoubleColumnListPopupWindow;
import cn.bramevik.suiyu.ui.popupwindow.SingleColumnListPopupWindow;
import cn.bramevik.suiyu.ui.view.FilterView;
import cn.bramevik.suiyu.utils.BdLocationUtil;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;
import cn.bramevik.suiyu.utils.StringFormatUtils;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to HouseListAdapter as the LoadMoreListener, which is how loadMoreData gets
 * called.
 */
public class FindHouseActivity extends BaseActivity implements HouseListAdapter.LoadMoreListener {
    @BindView(R.id.ll_search2)
    LinearLayout llSearch;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fv_district)
    FilterView fvDistrict;
    @BindView(R.id.fv_type)
    FilterView fvType;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.cb_distance)
    CheckBox cbDistance;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private SingleColumnListPopupWindow typePopup;
    private DoubleColumnListPopupWindow districtPopup;

    /**
     * Price taps cycle this value DEFAULT, then high-to-low, then low-to-high, then back to
     * DEFAULT. Any change of the distance checkbox resets it to DEFAULT, and it is sent in the
     * query unchanged.
     */
    private String orderType = "DEFAULT";//PRICE_HIGHT_TO_LOW/PRICE_LOW_TO_HIGHT
    /**
     * Becomes "1" only when the box is checked and location permission is granted. Every other
     * path sets it back to "0".
     */
    private String orderByDistance = "0";//根据距离排序  0：否；1：是
    private String keyword;
    private String areaId;
    private String businessCircle;
    private String cityId;
    private String propertyType;
    /**
     * Page numbers start at 1. Each refresh resets this to 1, loadMoreData raises it, and a failed
     * request for a later page lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Updated from every successful page. loadMoreData uses it to work out how many pages exist.
     */
    private int totalCount;
    private HouseListAdapter adapter;
    /**
     * Stays true until the first response to a current query arrives. While it is true,
     * searchByCondition shows the loading view itself.
     */
    private boolean isFirst = true;

    private List<BusinessCircle> businessCircleList = new ArrayList<>();
    /**
     * The adapter is built with this list. The rows shown afterwards are added through addList.
     */
    private List<HouseListBean> emptyList = new ArrayList<>();
    /**
     * Rows are appended here in the same order as adapter.addList, so a clicked position picks the
     * matching bean. refreshSearchByCondition clears both lists together.
     */
    private List<HouseListBean> houseListBeans = new ArrayList<>();

    private Drawable dPriceUp, dPriceDown, dPriceDefault;

    /**
     * Set by a price tap before it unchecks the distance box. This stops the checkbox listener
     * from running its own refresh, so one tap sends one search.
     */
    private boolean isPriceSelect;

    /**
     * The map of the latest search, compared by identity in getData so that late responses are
     * ignored.
     */
    private HashMap<String, Object> currentQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_house_2);
        ButterKnife.bind(this);

        dPriceUp = getResources().getDrawable(R.drawable.ic_order_up);
        dPriceDown = getResources().getDrawable(R.drawable.ic_order_down);
        dPriceDefault = getResources().getDrawable(R.drawable.ic_order);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        etSearch.setText(keyword);

        // Only a fallback: getBusinessCircle, called below, replaces cityId with the stored
        // preference before the first search is built.
        cityId = userCityId != null ? userCityId : "330100";
        // Pushes the search bar below the status bar, with an extra 8dp gap.
        llSearch.setPadding(0, ScreenUtils.getStatusBarHeight() + dp2px(8), 0, 0);

        initEvent();
        // setRecyclerView creates the adapter that the refresh paths and responses use, so it runs
        // before any search starts.
        setRecyclerView();
        setPtr();

        // getBusinessCircle reassigns cityId, so calling it first means the first search uses the
        // stored city.
        getBusinessCircle();
        searchByCondition(currentPage);
    }

    private void initEvent() {
        //切换是否开启门店距离
        cbDistance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Price order and distance order exclude each other, so any toggle of the box resets
            // the price state and its arrow.
            showLoading();

            orderType = "DEFAULT";
            tvPrice.setTextColor(getResources().getColor(R.color.color_666));
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dPriceDefault, null);

            if (isChecked) {
                isPriceSelect = false;
                // The preference defaults to true. When it is false, distance order is refused by
                // unchecking the box again.
                boolean enableRequestLocationPermission = SPUtils.getBoolean("enable_request_location_permission", true);
                if (enableRequestLocationPermission) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) {
                                    orderByDistance = "1";
                                    refreshSearchByCondition();
                                } else {
                                    orderByDistance = "0";
                                    // Unchecking here runs this listener again with isChecked
                                    // false. That pass sets "0" and refreshes, so a denied
                                    // permission still ends in a search without distance order.
                                    cbDistance.setChecked(false);
                                }
                            });
                } else {
                    orderByDistance = "0";
                    cbDistance.setChecked(false);
                }
                // The checked branch never refreshes directly. The search comes from the
                // permission callback or from the re-entry after unchecking.
                return;
            } else {
                orderByDistance = "0";
            }

            // Skipped when a price tap caused the uncheck, because the price handler refreshes by
            // itself.
            if (!isPriceSelect) {
                refreshSearchByCondition();
            }
        });
    }

    private void setPtr() {
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull animation is ended by ptr.refreshComplete in the getData callbacks.
                adapter.setLoadingStatus();
                refreshSearchByCondition();
            }
        });
    }

    private void setRecyclerView() {
        adapter = new HouseListAdapter(this, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            // Relies on houseListBeans holding the same rows, in the same order, as the adapter.
            HouseListBean houseListBean = houseListBeans.get(position);
            String unitId = houseListBean.getTitleId();
            String unitName = houseListBean.getTitle();
            Intent intent = new Intent(this, FindHouseDetailActivity.class);
            intent.putExtra("unitId", unitId);
            intent.putExtra("unitName", unitName);
            intent.putExtra("unitType",houseListBean.getProperty());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.ll_back, R.id.et_search, R.id.tv_map, R.id.tv_price, R.id.fv_district, R.id.fv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.et_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // onActivityResult acts on this request only when it comes back with request code
                // 100 and result code 1001.
                intent.putExtra("from", 1);
                intent.putExtra("keyword", etSearch.getEditableText().toString().trim());
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_map://去地图模式
                startActivity(new Intent(this, FindHouseByMapActivity.class));
                break;
            case R.id.tv_price://价格排序  3个状态切换
                // Set before setChecked(false), so the checkbox listener this call may trigger
                // does not start a second search.
                isPriceSelect = true;
                cbDistance.setChecked(false);

                showLoading();

                // Example: DEFAULT becomes PRICE_HIGHT_TO_LOW with the down arrow, the next tap
                // gives PRICE_LOW_TO_HIGHT with the up arrow, and a third tap returns to DEFAULT
                // with the neutral icon.
                if (TextUtils.equals(orderType, "DEFAULT")) {
                    orderType = "PRICE_HIGHT_TO_LOW";
                    tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dPriceDown, null);
                } else if (TextUtils.equals(orderType, "PRICE_HIGHT_TO_LOW")) {
                    orderType = "PRICE_LOW_TO_HIGHT";
                    tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dPriceUp, null);
                } else if (TextUtils.equals(orderType, "PRICE_LOW_TO_HIGHT")) {
                    orderType = "DEFAULT";
                    tvPrice.setTextColor(getResources().getColor(R.color.color_666));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dPriceDefault, null);
                }

                tvPrice.setCompoundDrawablePadding(dp2px(7));
                refreshSearchByCondition();
                break;
            case R.id.fv_district:
                showDistrictPopup();
                break;
            case R.id.fv_type:
                showOrderPopup();
                break;
            default:
                break;
        }
    }

    /**
     * The popup object is reused, but its list and both listeners are set again on every open.
     */
    private void showOrderPopup() {
        fvType.setOpen(true);
        fvType.setFilterOpen(true);
        if (typePopup == null) {
            typePopup = new SingleColumnListPopupWindow(this);
        }
        typePopup.setList(getTypeList());
        typePopup.setOnSelectedListener(selected -> {
            // The first list entry clears the label and its highlight. Any other choice is shown
            // as the label.
            if (!TextUtils.equals(selected, "不限")) {
                fvType.setText(selected);
                fvType.setFilterSelected(true);
            } else {
                fvType.setText(null);
                fvType.setFilterSelected(false);
            }

            // propertyType is derived from every choice, including the first entry, by
            // StringFormatUtils.getRentType.
            propertyType = StringFormatUtils.getRentType(selected);
            refreshSearchByCondition();
        });
        // Closing the popup by any means resets the filter view's open state.
        typePopup.setOnDismissListener(() -> {
            fvType.setOpen(false);
            fvType.setFilterOpen(false);
        });
        typePopup.showAsDropDown(fvType, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The first entry is the no-filter choice; showOrderPopup matches it by its text.
     */
    private List<String> getTypeList() {
        List<String> typeList = new ArrayList<>();
        typeList.add("不限");
        typeList.add("整租");
        typeList.add("合租");
        return typeList;
    }

    private void showDistrictPopup() {
        fvDistrict.setOpen(true);
        fvDistrict.setFilterOpen(true);
        if (districtPopup == null) {
            districtPopup = new DoubleColumnListPopupWindow(this);
        }

        // The list may still be empty if getBusinessCircle has not yet succeeded.
        districtPopup.setBusinessCircleList(businessCircleList);
        districtPopup.setOnSelectedListener((areaName, areaId, businessCircleName, businessCircleId) -> {
            // Empty areaId means no district filter. Without businessCircleId only the area is used.
            // businessCircle is only ever set together with an areaId.
            if (TextUtils.isEmpty(areaId)) {
                fvDistrict.setText(null);
                fvDistrict.setFilterSelected(false);
                this.areaId = null;
                this.businessCircle = null;
            } else {
                if (TextUtils.isEmpty(businessCircleId)) {
                    fvDistrict.setText(areaName);
                    fvDistrict.setFilterSelected(true);
                    this.areaId = areaId;
                    this.businessCircle = null;
                } else {
                    fvDistrict.setText(businessCircleName);
                    fvDistrict.setFilterSelected(true);
                    this.areaId = areaId;
                    // The query sends the business circle's name, not its id.
                    this.businessCircle = businessCircleName;
                }
            }

            refreshSearchByCondition();
        });
        districtPopup.setOnDismissListener(() -> {
            fvDistrict.setOpen(false);
            fvDistrict.setFilterOpen(false);
        });
        districtPopup.showAsDropDown(fvDistrict, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    private void getBusinessCircle() {
        // Overwrites the cityId chosen in onCreate. Both the business circles and later searches
        // then use the stored city, which defaults to the same code.
        cityId = SPUtils.getString("city_id", "330100");
        retrofit.create(ApiService.class).getBusinessCircle(cityId).enqueue(new Callback<Result<List<BusinessCircle>>>() {
            @Override
            public void onResponse(Call<Result<List<BusinessCircle>>> call, Response<Result<List<BusinessCircle>>> response) {
                Result<List<BusinessCircle>> result = response.body();
                // The list is replaced only for code 200 with non-empty data. Otherwise the
                // previous contents stay, and those are empty at start.
                if (result != null && result.getCode() == 200) {
                    List<BusinessCircle> list = result.getData();
                    if (list != null && list.size() > 0) {
                        // The same list object is refilled, so the reference already given to the
                        // district popup stays the same.
                        businessCircleList.clear();
                        businessCircleList.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<BusinessCircle>>> call, Throwable t) {

            }
        });
    }

    /**
     * The adapter and its mirror list are cleared together, and paging restarts at 1, before page
     * 1 is requested.
     */
    private void refreshSearchByCondition(){
        adapter.clear();
        houseListBeans.clear();

        currentPage = 1;
        searchByCondition(currentPage);
    }

    /**
     * The parameter hides the field of the same name. The value sent is the argument.
     */
    private void searchByCondition(int currentPage) {
        // The loading view is shown here only before the first response arrives. Later callers
        // show it themselves.
        if (isFirst) {
            showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        // Recorded before the permission and location steps run. A search started in the meantime
        // replaces it, and this map's reply is then ignored.
        currentQuery = map;
        if (areaId != null) {
            map.put("areaId", areaId);
        }
        if (businessCircle != null) {
            map.put("businessCircle", businessCircle);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        if (propertyType != null) {
            map.put("propertyType", propertyType);
        }
        map.put("cityId", cityId);
        // Stored as an Integer; the failure callback casts it back to read the page number.
        map.put("pageNo", currentPage);
        map.put("pageSize", pageSize);
        map.put("orderType", orderType);
        map.put("userId", userId);
        map.put("orderByDistance", orderByDistance);

        // When the preference is true, permission is requested on every search. Only a
        // network-type location fix adds latitude and longitude as strings. Every other outcome
        // still searches, just without coordinates.
        boolean enableRequestLocationPermission = SPUtils.getBoolean("enable_request_location_permission", true);
        if (!enableRequestLocationPermission) {
            getData(map);
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            BdLocationUtil.getInstance().requestLocation(bdLocation -> {
                                if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                                    double latitude = bdLocation.getLatitude();
                                    double longitude = bdLocation.getLongitude();
                                    map.put("latitude", String.valueOf(latitude));
                                    map.put("longitude", String.valueOf(longitude));
                                    getData(map);
                                } else {
                                    // no usable location: search without coordinates
                                    getData(map);
                                }
                            });
                        } else {
                            getData(map);
                        }
                    });
        }
    }

    private void getData(HashMap<String, Object> map) {
        retrofit.create(ApiService.class).getHouseList(getRequestBody(map)).enqueue(new Callback<Result<FindHouseListBean>>() {
            @Override
            public void onResponse(Call<Result<FindHouseListBean>> call, Response<Result<FindHouseListBean>> response) {
                // Example: two fast price taps build maps A and B. A's reply comes back after B
                // became currentQuery, so it is dropped and cannot add rows to B's list.
                if (map != currentQuery) return;
                // Ends the pull-refresh animation and loading on every reply to the current
                // query, including non-200 codes.
                ptr.refreshComplete();
                isFirst = false;
                hideLoading();
                Result<FindHouseListBean> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        FindHouseListBean resultData = result.getData();
                        // Null data or a total of zero adds nothing and leaves the placeholder as
                        // it was.
                        if (resultData != null && resultData.getTotalCount() > 0) {
                            hidePlaceHolder();
                            refreshUI(resultData);
                        }
                    } else if (code == 10012) {
                        showPlaceHolder(R.string.no_house, R.drawable.empty_house_new);
                    } else if (code == 10000) {
                        showPlaceHolder(R.string.no_data, R.drawable.empty);
                    }

                }
            }

            @Override
            public void onFailure(Call<Result<FindHouseListBean>> call, Throwable t) {
                // Runs for every failure, even a stale one. Only a current query for a page after
                // the first is rolled back: the page number is lowered so the next scroll retries
                // that page, and the adapter's loading flag is released.
                ptr.refreshComplete();
                hideLoading();
                if (map == currentQuery && (Integer) map.get("pageNo") > 1) {
                    currentPage--;
                    adapter.setLoading(false);
                }
            }
        });
    }

    private void refreshUI(FindHouseListBean resultData) {
        // Refreshed on every page, so the page count follows the server's latest total.
        totalCount = resultData.getTotalCount();
        List<HouseListBean> list = resultData.getList();
        if (list != null && list.size() > 0) {
            adapter.addList(list);
            houseListBeans.addAll(list);
            // A short page marks the end. Example: with pageSize 10, a page of 7 rows sets the
            // last status.
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Ignores the call while a page is loading. The flag is set below, before the request is
        // sent.
        if (adapter.isLoading()) return;
        // Rounds up. Example: totalCount 25 and pageSize 10 give 25 / 10 + 1 = 3 pages. Any total
        // of 10 or less, including 0, counts as 1 page.
        int pages = (totalCount <= pageSize) ? 1 : ((totalCount % pageSize == 0) ? (totalCount / pageSize) : (totalCount / pageSize + 1));
        // Raised before the check. Example: with 3 pages, currentPage 3 becomes 4, which is more
        // than 3, so the end status is shown and the value stays at 4 until the next refresh.
        currentPage++;
        if (currentPage > pages) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            searchByCondition(currentPage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 1001) {
            // Reads the keyword from the returned Intent.
            keyword = data.getStringExtra("keyword");
            etSearch.setText(keyword);
            // An empty keyword becomes null, so the keyword key is left out of the query map.
            if (TextUtils.isEmpty(keyword)) {
                keyword = null;
            }
            showLoading();
            refreshSearchByCondition();
        }
    }
}

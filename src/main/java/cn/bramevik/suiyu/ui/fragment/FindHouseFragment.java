/*
 * Shows a paged, filterable house list and reloads it whenever a filter changes. Each filter lives
 * in a field: district or business circle, property type, keyword from the search screen, the
 * distance checkbox and the price sort toggle. Every change calls refreshSearchByCondition, which
 * empties the list and asks for page 1. searchByCondition builds a fresh parameter map, records it
 * as currentQuery, adds coordinates when location permission allows, and hands the map to getData.
 * Scrolling to the end calls loadMoreData for the next page, and a city change event resets the
 * area filters and reloads the list and the business circles.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.FindHouseByMapActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.SearchActivity;
import cn.bramevik.suiyu.ui.adapter.HouseListAdapter;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;
import cn.bramevik.suiyu.ui.popupwindow.DoubleColumnListPopupWindow;
import cn.bramevik.suiyu.ui.popupwindow.SingleColumnListPopupWindow;
import cn.bramevik.suiyu.ui.view.FilterView;
import cn.bramevik.suiyu.utils.BdLocationUtil;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;
import cn.bramevik.suiyu.utils.StringFormatUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls back into loadMoreData through the implemented LoadMoreListener when the list
 * nears its end.
 */
public class FindHouseFragment extends BaseFragment implements HouseListAdapter.LoadMoreListener {
    @BindView(R.id.ll_search)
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
    @BindView(R.id.iv_find_house_by_map)
    ImageView ivMap;

    /**
     * Sent as "orderType". Price clicks cycle it through "DEFAULT", "PRICE_HIGHT_TO_LOW" and
     * "PRICE_LOW_TO_HIGHT", and any change of the distance checkbox puts it back to "DEFAULT".
     */
    private String orderType = "DEFAULT";

    /**
     * 是否按照距离排序, 1是, 0否, 默认为0
     */
    private int orderByDistance = 0;

    /**
     * 当前页码
     */
    private int currentPage = 1;

    /**
     * 每页大小
     */
    private int pageSize = 10;

    /**
     * 首次加载时显示加载框
     */
    private boolean isFirst = true;
    /**
     * First taken from the inherited userSelectCityId, then replaced in getBusinessCircle by the
     * stored "city_id", and replaced again on a city change event.
     */
    private String cityId;

    /**
     * Shared with the district popup. It is replaced only when a fetch returns a non-empty list,
     * so a failed fetch keeps the previous contents.
     */
    private List<BusinessCircle> businessCircleList = new ArrayList<>();
    private Drawable dPriceUp;
    private Drawable dPriceDown;
    private Drawable dPriceDefault;

    /**
     * 当前是否为价格排序
     */
    private boolean isPriceSelect;
    /**
     * The adapter is built over emptyList, while houseListBeans is appended in the same order as
     * the adapter's rows, so an item click position indexes into it. Both must be cleared and
     * filled together.
     */
    private List<HouseListBean> emptyList = new ArrayList<>();
    private List<HouseListBean> houseListBeans = new ArrayList<>();
    private HouseListAdapter adapter;
    private DoubleColumnListPopupWindow districtPopup;
    private SingleColumnListPopupWindow typePopup;
    /**
     * Total from the last successful response; loadMoreData derives the page count from it.
     */
    private int totalCount;
    /**
     * Null when the search returned an empty keyword, so it is left out of the query.
     */
    private String keyword;

    /**
     * 区域ID
     */
    private String areaId;
    /**
     * Holds the business circle's name, not its id.
     */
    private String businessCircle;

    /**
     * 户型参数
     */
    private String propertyType;

    /**
     * Identity of the map sent by the latest request. Responses whose map is a different object
     * belong to a superseded query.
     */
    private HashMap<String, Object> currentQuery;

    /**
     * Root view, also passed to the placeholder show and hide calls.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_apartment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded once so the price toggle can swap icons without reloading resources.
        dPriceUp = getResources().getDrawable(R.drawable.ic_order_up);
        dPriceDown = getResources().getDrawable(R.drawable.ic_order_down);
        dPriceDefault = getResources().getDrawable(R.drawable.ic_order);
        cityId = userSelectCityId != null ? userSelectCityId : "330100";

        // The search box takes the remaining width at 32dp high, with its top margin pushed below
        // the status bar by 8dp. The map icon sits 4dp above that line.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                (0, dp2px(32), 1);
        llParams.setMargins(dp2px(16), ScreenUtils.getStatusBarHeight() +
                dp2px(8), 0, 0);
        llSearch.setLayoutParams(llParams);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivParams.setMargins(0, ScreenUtils.getStatusBarHeight() -
                dp2px(4), 0, 0);
        ivMap.setLayoutParams(ivParams);
        // setRecyclerView must run before setPtr, because the refresh handler that autoRefresh
        // starts uses the adapter.
        initEvent();
        setRecyclerView();
        setPtr();
        getBusinessCircle();
    }

    private void initEvent() {
        // Any change of the box resets the price sort to its default look. Checking it asks for
        // coarse location, or unchecks the box at once if prompting is turned off in the stored
        // flag. Unchecking through setChecked re-enters this listener with isChecked false.
        cbDistance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showLoading();
            orderType = "DEFAULT";
            tvPrice.setTextColor(getResources().getColor(R.color.color_666));
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    dPriceDefault, null);
            if (isChecked) {
                // Cleared here so that, if permission is refused, the later uncheck reaches the
                // refresh below.
                isPriceSelect = false;
                boolean enable_request_location_permission = SPUtils.getBoolean
                        ("enable_request_location_permission", true);
                if (enable_request_location_permission) {
                    new RxPermissions(this).request(android.Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                        if (granted) {
                            orderByDistance = 1;
                            refreshSearchByCondition();
                        } else {
                            orderByDistance = 0;
                            cbDistance.setChecked(false);
                        }
                    });
                } else {
                    orderByDistance = 0;
                    cbDistance.setChecked(false);
                }
                // While checked, the list is only refreshed from the permission-granted path.
                return;
            } else {
                orderByDistance = 0;
            }
            /*由价格排序触发时不在此刷新*/
            if (!isPriceSelect) {
                refreshSearchByCondition();
            }
        });
    }

    private void setPtr() {
        // Pull is allowed only when the content is scrolled to the top. A pull marks the adapter
        // as loading and reloads from page 1.
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.setLoadingStatus();
                refreshSearchByCondition();
            }
        });
        // Starts the first load without a user pull.
        ptr.autoRefresh();
    }

    private void setRecyclerView() {
        adapter = new HouseListAdapter(context, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            // Position indexes houseListBeans, which refreshUI fills in the same order as the
            // adapter.
            HouseListBean houseListBean = houseListBeans.get(position);
            String unitId = houseListBean.getTitleId();
            String unitName = houseListBean.getTitle();
            Intent intent = new Intent(context, FindHouseDetailActivity.class);
            intent.putExtra("unitId", unitId);
            intent.putExtra("unitName", unitName);
            intent.putExtra("unitType", houseListBean.getProperty());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.et_search, R.id.fv_district, R.id.fv_type, R.id.iv_find_house_by_map, R.id.tv_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("keyword", etSearch.getEditableText().toString().trim());
                // Request code 100 is matched with result code 1001 in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.fv_district:
                showDistrictPopup();
                break;
            case R.id.fv_type:
                showOrderPopup();
                break;
            case R.id.iv_find_house_by_map:
                startActivity(new Intent(context, FindHouseByMapActivity.class));
                break;
            case R.id.tv_price:
                // Set before unchecking, so the checkbox listener, if it fires, does not refresh
                // and the refresh happens once below. The listener also resets orderType to
                // "DEFAULT" first, so with distance on, one price click goes straight to
                // high-to-low. The flag stays true until the distance box is checked again.
                isPriceSelect = true;
                cbDistance.setChecked(false);
                showLoading();
                // Cycle: DEFAULT to high-to-low (yellow, down icon), to low-to-high (yellow, up
                // icon), and back to DEFAULT (grey, plain icon).
                if (TextUtils.equals(orderType, "DEFAULT")) {
                    orderType = "PRICE_HIGHT_TO_LOW";
                    tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            dPriceDown, null);
                } else if (TextUtils.equals(orderType, "PRICE_HIGHT_TO_LOW")) {
                    orderType = "PRICE_LOW_TO_HIGHT";
                    tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            dPriceUp, null);
                } else if (TextUtils.equals(orderType, "PRICE_LOW_TO_HIGHT")) {
                    orderType = "DEFAULT";
                    tvPrice.setTextColor(getResources().getColor(R.color.color_666));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            dPriceDefault, null);
                }
                tvPrice.setCompoundDrawablePadding(dp2px(7));
                refreshSearchByCondition();
                break;
        }
    }

    private void showOrderPopup() {
        fvType.setOpen(true);
        fvType.setFilterOpen(true);
        // The popup is created once, but its list and listeners are set again on every open.
        if (typePopup == null) {
            typePopup = new SingleColumnListPopupWindow(context);
        }
        typePopup.setList(getTypeList());
        typePopup.setOnSelectedListener((String type) -> {
            // Choosing the R.string.buxian entry clears the label and the selected state. Any
            // other entry shows its text.
            if (!TextUtils.equals(type, getString(R.string.buxian))) {
                fvType.setText(type);
                fvType.setFilterSelected(true);
            } else {
                fvType.setText(null);
                fvType.setFilterSelected(false);
            }
            // Runs for every choice, including the clearing entry, and is followed by a refresh.
            this.propertyType = StringFormatUtils.getRentType(type);
            refreshSearchByCondition();
        });
        typePopup.setOnDismissListener(() -> {
            fvType.setOpen(false);
            fvType.setFilterOpen(false);
        });
        typePopup.showAsDropDown(fvType, 0, 0, 1);
    }

    /**
     * The first entry is the one showOrderPopup treats as clearing the type filter.
     */
    private List<String> getTypeList() {
        List<String> typeList = new ArrayList<>();
        typeList.add(getString(R.string.buxian));
        typeList.add(getString(R.string.studio));
        typeList.add(getString(R.string.house));
        return typeList;
    }

    private void showDistrictPopup() {
        fvDistrict.setOpen(true);
        fvDistrict.setFilterOpen(true);
        if (districtPopup == null) {
            districtPopup = new DoubleColumnListPopupWindow(context);
        }
        districtPopup.setBusinessCircleList(businessCircleList);
        districtPopup.setOnSelectedListener((String districtName, String districtId,
                                             String businessCircleName, String businessCircleId) -> {
            // Three cases. An empty district id clears both filters. A district without a circle
            // sets only areaId. A circle sets areaId, and the label and businessCircle take the
            // circle's name.
            if (TextUtils.isEmpty(districtId)) {
                fvDistrict.setText(null);
                fvDistrict.setFilterSelected(false);
                areaId = null;
                businessCircle = null;
            } else {
                if (TextUtils.isEmpty(businessCircleId)) {
                    fvDistrict.setText(districtName);
                    fvDistrict.setFilterSelected(true);
                    areaId = districtId;
                    businessCircle = null;
                } else {
                    fvDistrict.setText(businessCircleName);
                    fvDistrict.setFilterSelected(true);
                    areaId = districtId;
                    businessCircle = businessCircleName;
                }
            }
            refreshSearchByCondition();
        });
        districtPopup.setOnDismissListener(() -> {
            fvDistrict.setOpen(false);
            fvDistrict.setFilterOpen(false);
        });
        districtPopup.showAsDropDown(fvDistrict, 0, 0, 1);
    }

    private void getBusinessCircle() {
        // Replaces the cityId chosen in onActivityCreated with the stored one, falling back to the
        // same default.
        cityId = SPUtils.getString("city_id", "330100");
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<BusinessCircle>>> call = apiService.getBusinessCircle(cityId);
        call.enqueue(new Callback<Result<List<BusinessCircle>>>() {
            @Override
            public void onResponse(Call<Result<List<BusinessCircle>>> call,
                                   Response<Result<List<BusinessCircle>>> response) {
                Result<List<BusinessCircle>> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    // Only code 200 with a non-empty list replaces the cached circles; other codes
                    // and failures leave them as they were.
                    if (code == 200) {
                        List<BusinessCircle> list = result.getData();
                        if (list != null && list.size() > 0) {
                            businessCircleList.clear();
                            businessCircleList.addAll(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<BusinessCircle>>> call,
                                  Throwable t) {
            }
        });
    }

    /**
     * Resets paging to page 1 and empties both row lists before requesting, so results from a new
     * filter are never appended to old ones.
     */
    private void refreshSearchByCondition() {
        adapter.clear();
        houseListBeans.clear();
        currentPage = 1;
        searchByCondition(1);
    }

    private void searchByCondition(int pageNo) {
        // isFirst is cleared by the first response, so later loads rely on the callers that call
        // showLoading themselves.
        if (isFirst) {
            showLoading();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Recorded before any asynchronous step, so a later call supersedes this one even while
        // the location lookup is pending. Coordinates are added to this same object, which keeps
        // the identity check valid.
        currentQuery = paramsMap;
        // Optional filters are sent only when set; the paging, ordering, city and inherited userId
        // entries are always present.
        if (areaId != null) {
            paramsMap.put("areaId", areaId);
        }
        if (businessCircle != null) {
            paramsMap.put("businessCircle", businessCircle);
        }
        if (keyword != null) {
            paramsMap.put("keyword", keyword);
        }
        if (propertyType != null) {
            paramsMap.put("propertyType", propertyType);
        }
        paramsMap.put("cityId", cityId);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("orderType", orderType);
        paramsMap.put("userId", userId);
        paramsMap.put("orderByDistance", orderByDistance);
        boolean enable_request_location_permission = SPUtils.getBoolean
                ("enable_request_location_permission", true);
        /*需要定位权限*/
        if (enable_request_location_permission) {
            new RxPermissions(this).request(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            // With permission granted, the request is sent from the location
                            // callback and carries the coordinates, if any, as strings. Without
                            // permission, or with prompting disabled, it goes out without them.
                            BdLocationUtil.getInstance().requestLocation(location -> {
                                if (location != null) {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    paramsMap.put("latitude", String.valueOf(latitude));
                                    paramsMap.put("longitude", String.valueOf(longitude));
                                }
                                getData(paramsMap);
                            });
                        } else {
                            getData(paramsMap);
                        }
                    });
        } else {
            getData(paramsMap);
        }
    }

    private void getData(HashMap<String, Object> paramsMap) {
        // The map becomes the body through the inherited getRequestBody.
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<FindHouseListBean>> call = apiService.getHouseList(getRequestBody(paramsMap));
        call.enqueue(new Callback<Result<FindHouseListBean>>() {
            @Override
            public void onResponse(Call<Result<FindHouseListBean>> call,
                                   Response<Result<FindHouseListBean>> response) {
                // Drops responses to a superseded query, so a late page from an old filter cannot
                // be appended to the new list.
                if (paramsMap != currentQuery) return;
                // Both the response to the current query and the failure path end pull-to-refresh
                // and hide the loading dialog.
                ptr.refreshComplete();
                isFirst = false;
                hideLoading();
                Result<FindHouseListBean> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        FindHouseListBean data = result.getData();
                        // Code 200 with a zero total leaves the view unchanged. Codes 10012 and
                        // 10000 show different placeholders.
                        if (data != null && data.getTotalCount() > 0) {
                            hidePlaceHolder(contentView);
                            refreshUI(data);
                        }
                    } else if (code == 10012) {
                        showPlaceHolder(contentView, R.string.no_house, R.drawable.empty_house_new);
                    } else if (code == 10000) {
                        showPlaceHolder(contentView, R.string.no_data, R.drawable.empty);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<FindHouseListBean>> call,
                                  Throwable t) {
                ptr.refreshComplete();
                hideLoading();
                // For a later page of the current query, currentPage is stepped back so the next
                // scroll retries the same page, and the adapter's loading flag is released. A
                // failed first page needs no rollback. pageNo is stored boxed, so the cast unboxes
                // it.
                if (paramsMap == currentQuery && (Integer) paramsMap.get("pageNo") > 1) {
                    currentPage--;
                    adapter.setLoading(false);
                }
            }
        });
    }

    /**
     * Appends one page to both row lists. A page shorter than pageSize marks the end: with
     * totalCount 23 and pageSize 10, the pages hold 10, 10 and 3 rows, and the third marks the
     * adapter as last.
     */
    private void refreshUI(FindHouseListBean data) {
        totalCount = data.getTotalCount();
        List<HouseListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            adapter.addList(list);
            houseListBeans.addAll(list);
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    public void loadMoreData() {
        /*判断是否正在加载, 正在加载的话, 直接不做操作*/
        if (adapter.isLoading()) {
            return;
        }
        int totalPage;
        // Page count is the ceiling of totalCount / pageSize. For 23 rows, 23 % 10 is 3, so
        // totalPage is 2 + 1 = 3. For 20 rows it is 2, and any count up to 10, including 0, gives
        // 1.
        if (totalCount <= pageSize) {
            totalPage = 1;
        } else {
            if ((totalCount % pageSize) == 0) {
                totalPage = totalCount / pageSize;
            } else {
                totalPage = totalCount / pageSize + 1;
            }
        }
        // Incremented before the check. Once past totalPage it only marks the adapter as last;
        // otherwise it sets the loading flag that the guard above reads, then requests that page.
        currentPage++;
        if (currentPage > totalPage) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            searchByCondition(currentPage);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        /*收到城市切换通知要刷新数据*/
        if (TextUtils.equals(messageEvent.message, "city_changed")) {
            // Reloads the list for the new city and refetches its business circles. The chosen
            // area and circle filters belong to the old city, so they are cleared.
            cityId = SPUtils.getString("city_id", "");
            fvDistrict.setText(null);
            fvDistrict.setFilterSelected(false);
            areaId = null;
            businessCircle = null;
            refreshSearchByCondition();
            getBusinessCircle();
        }
    }

    /**
     * Registration in onCreate is paired with unregistration in onDestroy, so events stop reaching
     * the fragment once it is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 1001) {
            // The box shows whatever came back, but an empty keyword is turned into null so it is
            // left out of the query.
            keyword = data.getStringExtra("keyword");
            etSearch.setText(keyword);
            if (TextUtils.isEmpty(keyword)) {
                keyword = null;
            }
            // Called here because isFirst is already false after the first load, so
            // searchByCondition no longer shows loading on its own.
            showLoading();
            refreshSearchByCondition();
        }
    }
}

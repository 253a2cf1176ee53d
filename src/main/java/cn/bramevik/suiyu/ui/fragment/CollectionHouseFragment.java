/*
 * Lists the saved items of property type "D" for userId page by page, with pull-to-refresh,
 * swipe-to-delete and loading of more pages. onActivityCreated installs the refresh handler and
 * builds the RecyclerView and adapter. Each onResume then starts over from page 1. All loads pass
 * through getCollectionData; a successful response goes to refreshUI, which adds the rows to the
 * adapter and to collectionList together so adapter positions index that list. currentPage and
 * totalPage are shared state between loadMoreData, the callbacks and the reset paths, and the
 * adapter has to exist before onResume runs.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.ApartmentCollection;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.LayoutTypeDetailActivity;
import cn.bramevik.suiyu.ui.adapter.ApartmentCollectionAdapter;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;
import cn.bramevik.suiyu.ui.view.HorizontalRecyclerView;
import cn.bramevik.suiyu.ui.view.SwipeItemLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's LoadMoreListener, so the adapter can request the next page through
 * loadMoreData.
 */
public class CollectionHouseFragment extends BaseFragment implements ApartmentCollectionAdapter.LoadMoreListener {

    @BindView(R.id.tv_total_collection)
    TextView tvTotalCollection;
    @BindView(R.id.rv_collection)
    HorizontalRecyclerView recyclerView;
    @BindView(R.id.ptr_collection)
    PtrFrameLayout ptrCollection;

    /**
     * 1-based page last requested; loadMoreData raises it first, and a failed request that was not
     * cancelled lowers it by one.
     */
    private int currentPage = 1;
    /**
     * Page count from the most recent successful response; it is 0 until then and bounds
     * loadMoreData.
     */
    private int totalPage;
    /**
     * Sent as pageSize; a page with fewer rows than this is treated by refreshUI as the last one.
     */
    private int pageSize = 10;

    private ApartmentCollectionAdapter adapter;

    /**
     * Initial list given to the adapter; rows are added later through addList.
     */
    private List<ApartmentCollection.ListBean> emptyList = new ArrayList<>();
    /**
     * Same rows and order as the adapter, so click and delete positions can be resolved here;
     * every reset clears it together with the adapter.
     */
    private List<ApartmentCollection.ListBean> collectionList = new ArrayList<>();

    /**
     * The list request most recently sent. A newer request or pausing the screen cancels it.
     */
    private Call<Result<ApartmentCollection>> collectionCall;

    //获取布局View
    private View contentView;

    //首次加载时显示加载等待页面，加载完成后赋值为false
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_collection_apartment, container, false);
        // Assigns the three @BindView fields from the inflated layout; they are null before this
        // call.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps need the bound views, and setRecyclerView creates the adapter used by
        // onResume, so they run here.
        setPtr();
        setRecyclerView();
    }

    /**
     * 设置刷新
     */
    private void setPtr() {
        ptrCollection.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the content is at its top and can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets the page counter and both row lists, then asks for page 1.
                adapter.setLoadingStatus();
                currentPage = 1;
                adapter.clear();
                collectionList.clear();
                getCollectionData(currentPage);
            }
        });
    }

    /**
     * 每次界面可见时刷新收藏列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared before reloading so they stay aligned; otherwise page 1 would be
        // appended after the rows already shown.
        adapter.clear();
        currentPage = 1;
        collectionList.clear();
        getCollectionData(currentPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume reloads from page 1, so the pending request is not needed any more.
        if (collectionCall != null) {
            collectionCall.cancel();
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView() {
        // This fragment is given as the load-more listener, and the page size tells the adapter
        // the paging unit.
        adapter = new ApartmentCollectionAdapter(context, emptyList,this, ptrCollection);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            // The adapter position indexes collectionList only because both lists are filled and
            // cleared together.
            ApartmentCollection.ListBean item = collectionList.get(position);
            String zoneId = item.getUnitId();
            String zone = item.getUnitName();
            String houseTypeName = item.getHouseType();
            String address = item.getAddress();
            String phone = item.getUnitPhone();

            // 跳转到户型详情
            Intent intent = new Intent(context, LayoutTypeDetailActivity.class);
            intent.putExtra("zoneId", zoneId);
            intent.putExtra("zone", zone);
            intent.putExtra("houseTypeName", houseTypeName);
            intent.putExtra("phone", phone);
            intent.putExtra("address", address);
            // "D" is the property type every request from this screen carries.
            intent.putExtra("propertyType", "D");
            startActivity(intent);
        });
        adapter.setOnItemDeleteListener(position -> {
            ApartmentCollection.ListBean item = collectionList.get(position);
            String houseSpaceId = item.getUnitId();
            String houseType = item.getHouseType();
            cancelCollect(adapter, position, houseSpaceId, houseType);
        });
        recyclerView.bindPtr(ptrCollection);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.shape_divider_8dp);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 删除收藏
     */
    private void cancelCollect(ApartmentCollectionAdapter adapter, int position, String houseSpaceId, String houseType) {
        // The row's unit id is sent as houseSpaceId with property type "D", the row's house type
        // and userId.
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("houseSpaceId", houseSpaceId);
        map.put("propertyType", "D");
        map.put("houseType", houseType);
        map.put("userId", userId);

        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result> resultCall = apiService.cancelCollect(getRequestBody(map));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    // After a successful delete the list reloads from page 1 instead of dropping a
                    // single row, so the total and the paging are fetched again.
                    if (result.getCode() == 200) {
                        currentPage = 1;
                        adapter.clear();
                        collectionList.clear();
                        getCollectionData(currentPage);
                    } else {
                        String message = result.getMessage();
                        showCenterToast(message);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
                hideLoading();
            }
        });
    }


    /**
     * 获取收藏的房源列表
     */
    private void getCollectionData(int currentPage) {
        // The blocking loading view appears only before the first response.
        if (isFirst) {
            showLoading();
        }

        Map<String, Object> map = new HashMap<>();
        // The parameter hides the field, so the page passed in is the one sent.
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);
        map.put("propertyType", "D");
        map.put("userId", userId);

        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<ApartmentCollection>> call = apiService.getApartmentCollectionData(getRequestBody(map));
        // The earlier request is cancelled first, so only the newest one can deliver rows; a late
        // page could otherwise be appended after a reset.
        if (collectionCall != null) {
            collectionCall.cancel();
        }
        collectionCall = call;
        call.enqueue(new Callback<Result<ApartmentCollection>>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<Result<ApartmentCollection>> call, @NonNull Response<Result<ApartmentCollection>> response) {
                // Done before the isAdded check so the refresh header, the loading flag and the
                // loading view are reset even after the fragment was detached.
                ptrCollection.refreshComplete();
                adapter.setLoading(false);
                hideLoading();
                isFirst = false;
                // getString and the view updates below need the fragment to be attached.
                if (!isAdded()) {
                    return;
                }
                Result<ApartmentCollection> result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        ApartmentCollection data = result.getData();
                        // A 200 with null data changes nothing on screen.
                        if (data != null) {
                            tvTotalCollection.setVisibility(View.VISIBLE);
                            hidePlaceHolder(contentView);
                            refreshUI(data);
                        }
                    } else {
                        // Any code other than 200 shows the empty placeholder and hides the total
                        // line.
                        tvTotalCollection.setVisibility(View.GONE);
                        showPlaceHolder(contentView, getString(R.string.no_collection), R.drawable.empty);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<ApartmentCollection>> call, @NonNull Throwable t) {
                // A cancelled call was superseded or paused; the newer request or onResume owns
                // the state, so nothing is reset.
                if (call.isCanceled()) {
                    return;
                }
                ptrCollection.refreshComplete();
                adapter.setLoading(false);
                hideLoading();
                // Takes back loadMoreData's increment so the page can be retried; if page 4 fails
                // the field returns to 3. The test reads the parameter, not the field.
                if (currentPage > 1) {
                    CollectionHouseFragment.this.currentPage = currentPage - 1;
                }
            }
        });
    }

    /**
     * 刷新数据列表
     */
    @SuppressLint("DefaultLocale")
    private void refreshUI(ApartmentCollection data) {
        // Kept for loadMoreData, which stops once currentPage passes it.
        totalPage = data.getTotalPage();
        int totalCount = data.getTotalCount();
        // Header text is an orange asterisk followed by grey total_collect, the count and
        // kinds_of_layouts.
        tvTotalCollection.setText(Html.fromHtml("<font color='#FBB13F'>*</font><font color='#666666'>"
                + getString(R.string.total_collect) + totalCount + getString(R.string.kinds_of_layouts) + "</font>"));
        List<ApartmentCollection.ListBean> list = data.getList();
        // A null or empty page adds nothing and leaves the last-page status unset.
        if (list != null && list.size() > 0) {
            adapter.addList(list);
            collectionList.addAll(list);
            // With pageSize 10, a page of 4 rows marks the end even when totalPage is larger.
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // Ignored while a page is loading, so the same page is not requested twice.
        if (adapter.isLoading()) {
            return;
        }
        currentPage++;
        // Example: totalPage 3 and currentPage 3 makes currentPage 4, so no request is sent and
        // the adapter shows its end state; currentPage stays 4 until a reset.
        if (currentPage > totalPage) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            getCollectionData(currentPage);
        }
    }
}

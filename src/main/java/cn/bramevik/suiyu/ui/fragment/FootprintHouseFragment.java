/*
 * Shows a paged list of footprint records for propertyType "D", loaded with Retrofit, refreshed by
 * pulling the PtrFrameLayout and extended when the adapter calls loadMoreData. Setup in
 * onActivityCreated builds the refresh handler and the RecyclerView before the first request for
 * page 1. Every response adds its rows to the adapter and to footprintList in step, and a tap
 * reads footprintList to start LayoutTypeDetailActivity. Refresh, load-more and both network
 * callbacks share currentPage, totalPage and the adapter's loading flag.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.ApartmentFootprint;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.LayoutTypeDetailActivity;
import cn.bramevik.suiyu.ui.adapter.ApartmentFootprintAdapter;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;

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

public class FootprintHouseFragment extends BaseFragment implements ApartmentFootprintAdapter.LoadMoreListener {

    @BindView(R.id.tv_total_footprint)
    TextView tvTotalFootprint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrFrameLayout ptrFootprint;

    private View contentView;
    /**
     * One-based page of the latest request; refresh sets it to 1 and loadMoreData moves it
     * forward.
     */
    private int currentPage = 1;
    /**
     * Used both as the requested page size and as the threshold below which a returned page counts
     * as the last one.
     */
    private int pageSize = 10;
    /**
     * Page total from the most recent successful response; it is 0 until then, so an early
     * load-more only sets the last status.
     */
    private int totalPage;
    /**
     * Keeps the full-screen loader to requests made before any response has arrived; failures do
     * not clear it.
     */
    private boolean isFirst = true;
    private List<ApartmentFootprint.ListBean> emptyList = new ArrayList<>();
    /**
     * Kept in the same order as the adapter's rows so a clicked position maps directly to its
     * record; refresh empties both.
     */
    private List<ApartmentFootprint.ListBean> footprintList = new ArrayList<>();
    private ApartmentFootprintAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_footprint_apartment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setup calls must run first, since the request callbacks touch adapter and
        // ptrFootprint.
        setPtr();
        setRecyclerView();
        getFootprintData(currentPage);
    }

    private void setPtr() {
        ptrFootprint.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.setLoadingStatus();
                // Page 1 is requested only after both lists are emptied, so the refreshed data is
                // not appended after the old rows.
                currentPage = 1;
                adapter.clear();
                footprintList.clear();
                getFootprintData(currentPage);
            }
        });
    }

    private void setRecyclerView() {
        adapter = new ApartmentFootprintAdapter(context, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            ApartmentFootprint.ListBean listBean = footprintList.get(position);

            String unitId = listBean.getUnitId();
            String unitName = listBean.getUnitName();
            String houseType = listBean.getHouseType();
            String unitAddress = listBean.getAddress();
            String unitPhone = listBean.getUnitPhone();

            Intent intent = new Intent(context, LayoutTypeDetailActivity.class);
            intent.putExtra("zoneId", unitId);
            intent.putExtra("zone", unitName);
            intent.putExtra("houseTypeName", houseType);
            intent.putExtra("phone", unitPhone);
            intent.putExtra("address", unitAddress);
            intent.putExtra("propertyType", "D");
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayout.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_divider_8dp);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void getFootprintData(int pn) {
        if (isFirst) {
            showLoading();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pn);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("propertyType", "D");
        // getRequestBody turns the page number, page size, fixed propertyType "D" and user id into
        // the request body.
        paramsMap.put("userId", userId);
        retrofit.create(ApiService.class)
                .getApartmentFootprintData(getRequestBody(paramsMap))
                .enqueue(new Callback<Result<ApartmentFootprint>>() {
                    @Override
                    public void onResponse(Call<Result<ApartmentFootprint>> call, Response<Result<ApartmentFootprint>> response) {
                        // These resets happen before the isAdded check, so loading state and the
                        // pull header are cleared even when the fragment is detached.
                        adapter.setLoading(false);
                        ptrFootprint.refreshComplete();
                        hideLoading();
                        isFirst = false;
                        if (!isAdded()) {
                            return;
                        }
                        Result<ApartmentFootprint> bean = response.body();
                        // With a null body nothing changes on screen and no placeholder is shown.
                        if (bean != null) {
                            int code = bean.getCode();
                            if (code == 200) {
                                ApartmentFootprint footprint = bean.getData();
                                if (footprint != null) {
                                    hidePlaceHolder(contentView);
                                    refreshUI(footprint);
                                } else {
                                    showPlaceHolder(contentView, getString(R.string.no_footprint), R.drawable.empty);
                                }
                            } else {
                                showPlaceHolder(contentView, getString(R.string.no_footprint), R.drawable.empty);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<ApartmentFootprint>> call, Throwable t) {
                        // Rolls back a failed load-more so the same page is tried again: load-more
                        // raises currentPage from 4 to 5, the call fails, and it becomes 4 again.
                        // A failed page 1 is left alone, and if a refresh has since changed
                        // currentPage the value is not touched.
                        if (pn > 1 && currentPage == pn) {
                            currentPage = pn - 1;
                        }
                        adapter.setLoading(false);
                        ptrFootprint.refreshComplete();
                        hideLoading();
                    }
                });
    }

    private void refreshUI(ApartmentFootprint footprint) {
        totalPage = footprint.getTotalPage();
        int totalCount = footprint.getTotalCount();
        // Builds the header: an asterisk in one color, then grey text with the total record count
        // placed between two string resources.
        tvTotalFootprint.setText(Html.fromHtml("<font color='#FBB13F'>*</font>" +
                "<font color='#666666'>" + getString(R.string.total_view) + totalCount + getString(R.string.kinds_of_layouts) + "</font>"));
        List<ApartmentFootprint.ListBean> list = footprint.getList();
        if (list != null && list.size() > 0) {
            footprintList.addAll(list);
            adapter.addList(list);
            // Fewer rows than pageSize marks the end: a page of 3 with pageSize 10 sets the last
            // status at once.
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Skips the call while a request is still outstanding.
        if (adapter.isLoading()) return;
        currentPage++;
        // When totalPage is 2 and currentPage was 2, it becomes 3, which is past the total, so the
        // last status is shown and nothing is fetched.
        if (currentPage > totalPage) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            getFootprintData(currentPage);
        }
    }
}

/*
 * Shows a paged list of footprint records fetched with Retrofit, with pull-to-refresh on a
 * PtrFrameLayout and load-more through the adapter's LoadMoreListener callback. onActivityCreated
 * sets up the refresh handler and the RecyclerView, then requests page 1. Each response appends
 * rows to both the adapter and footprintList, and a tap reads footprintList to open
 * LayoutTypeDetailActivity. currentPage, totalPage and the adapter's loading flag are shared by
 * refresh, load-more and the network callbacks.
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

public class FootprintApartmentFragment extends BaseFragment implements ApartmentFootprintAdapter.LoadMoreListener {

    @BindView(R.id.tv_total_footprint)
    TextView tvTotalFootprint;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ptr)
    PtrFrameLayout ptrFootprint;

    private View contentView;
    /**
     * One-based page number of the latest request; refresh resets it to 1 and loadMoreData
     * advances it.
     */
    private int currentPage = 1;
    /**
     * Sent as the request's pageSize and compared with each returned page's size to detect the end
     * of the list.
     */
    private int pageSize = 10;
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives, so a
     * load-more before then goes straight to the last status.
     */
    private int totalPage;
    /**
     * Limits the full-screen loading indicator to requests made before the first response; a
     * failure leaves it true.
     */
    private boolean isFirst = true;
    private List<ApartmentFootprint.ListBean> emptyList = new ArrayList<>();
    /**
     * Holds the same rows as the adapter in the same order, so an adapter position indexes
     * straight into it on click; refresh clears both together.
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
        // The handler and adapter must exist before the first request, because its callbacks call
        // adapter and ptrFootprint.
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
                // Paging is reset and both lists emptied before page 1 is requested, so refreshed
                // rows replace the old ones rather than append to them.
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
            intent.putExtra("address", unitAddress);
            intent.putExtra("propertyType", "C");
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
        paramsMap.put("propertyType", "C");
        paramsMap.put("userId", userId);
        // The body is built by getRequestBody from the page number, page size, a fixed
        // propertyType "C" and the user id.
        retrofit.create(ApiService.class)
                .getApartmentFootprintData(getRequestBody(paramsMap))
                .enqueue(new Callback<Result<ApartmentFootprint>>() {
                    @Override
                    public void onResponse(Call<Result<ApartmentFootprint>> call, Response<Result<ApartmentFootprint>> response) {
                        // Loading states are cleared before the isAdded check, so the adapter flag
                        // and the pull header reset even after the fragment has left its activity.
                        adapter.setLoading(false);
                        ptrFootprint.refreshComplete();
                        hideLoading();
                        isFirst = false;
                        if (!isAdded()) {
                            return;
                        }
                        Result<ApartmentFootprint> bean = response.body();
                        // A null body leaves the list unchanged and shows no placeholder.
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
                        // Undoes loadMoreData's increment so the next scroll retries the same
                        // page: from currentPage 2, load-more moves to 3, the call fails and
                        // currentPage returns to 2. Page 1 is never rolled back, and the equality
                        // check skips the step once a refresh has reset the page.
                        if (pn > 1 && currentPage == pn) {
                            currentPage--;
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
        // Header line: an asterisk in one color, then grey text with the total record count
        // between two string resources.
        tvTotalFootprint.setText(Html.fromHtml("<font color='#FBB13F'>*</font>" +
                "<font color='#666666'>" + getString(R.string.total_view) + totalCount + getString(R.string.kinds_of_layouts) + "</font>"));
        List<ApartmentFootprint.ListBean> list = footprint.getList();
        if (list != null && list.size() > 0) {
            footprintList.addAll(list);
            adapter.addList(list);
            // A short page ends the list: with pageSize 10, a page of 7 rows sets the last status
            // without another request.
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Ignores repeated scroll triggers while a page is in flight.
        if (adapter.isLoading()) return;
        currentPage++;
        // With totalPage 3 and currentPage 3, the increment gives 4, which exceeds 3, so no
        // request is sent.
        if (currentPage > totalPage) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            getFootprintData(currentPage);
        }
    }
}

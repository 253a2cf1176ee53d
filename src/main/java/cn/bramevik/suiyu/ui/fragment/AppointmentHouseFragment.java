/*
 * Shows the user's appointment list for property type "D" as a paged list with pull-to-refresh.
 * onActivityCreated sets up the pull-to-refresh handler and the RecyclerView, then requests page
 * 1. Each successful page is added both to the adapter and to reservationList, and the click
 * handler looks items up in reservationList by position to open the detail screen. When the list
 * scrolls to its end, the adapter's listener calls loadMoreData, which advances currentPage and
 * fetches the next page until totalPage is passed. Pull-to-refresh resets to page 1 and clears
 * both lists before fetching again.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.ApartmentAppointment;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.LayoutTypeDetailActivity;
import cn.bramevik.suiyu.ui.adapter.ApartmentAppointmentAdapter;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentHouseFragment extends BaseFragment implements ApartmentAppointmentAdapter.LoadMoreListener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.ptr) PtrFrameLayout ptrReservation;

    /**
     * 1-based number of the last requested page. loadMoreData increments it before fetching, and a
     * failed fetch of a later page moves it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the server, updated on each successful page. It is zero until then,
     * so a loadMoreData call before the first response finds 2 > 0 and marks the list as finished.
     */
    private int totalPage;
    /**
     * True until a response arrives, and the loading indicator is shown only while it is true. A
     * failed first fetch leaves it true, so the next fetch shows the indicator again.
     */
    private boolean isFirst = true;
    /**
     * Empty starting list handed to the adapter; rows arrive later through addList.
     */
    private List<ApartmentAppointment.ListBean> emptyList = new ArrayList<>();
    private ApartmentAppointmentAdapter adapter;
    /**
     * Copy of the adapter's rows in the same order, used to map a clicked position to its item.
     * refreshUI appends to both lists and the refresh handler clears both.
     */
    private List<ApartmentAppointment.ListBean> reservationList = new ArrayList<>();
    /**
     * Kept so the network callback can show or hide the placeholder on the root view.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_appointment_apartment, container, false);
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setPtr();
        setRecyclerView();
        getReservationData(currentPage);
    }

    private void setPtr() {
        ptrReservation.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the footer state, then starts again from page 1 with both lists cleared,
                // so old rows are not kept next to the refetched first page.
                adapter.setLoadingStatus();
                currentPage = 1;
                adapter.clear();
                reservationList.clear();
                getReservationData(currentPage);
            }
        });
    }

    private void setRecyclerView() {
        adapter = new ApartmentAppointmentAdapter(context, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            // The position indexes reservationList, which holds the same items in the same order
            // as the adapter.
            ApartmentAppointment.ListBean bean = reservationList.get(position);
            String zoneId = bean.getUnitId();
            String zone = bean.getUnitName();
            String houseTypeName = bean.getHouseType();
            String address = bean.getAddress();
            String phone = bean.getUnitPhone();

            Intent intent = new Intent(context, LayoutTypeDetailActivity.class);
            intent.putExtra("zoneId", zoneId);
            intent.putExtra("zone", zone);
            intent.putExtra("houseTypeName", houseTypeName);
            intent.putExtra("phone", phone);
            intent.putExtra("address", address);
            // Same property type as the one sent in the list request.
            intent.putExtra("propertyType", "D");
            startActivity(intent);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_divider_8dp));
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field; the failure callback compares the two to tell whether the
     * failed page is still the current one.
     */
    private void getReservationData(int currentPage) {
        if (isFirst) {
            showLoading();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        params.put("propertyType", "D");
        params.put("userId", userId);

        ApiService apiService = retrofit.create(ApiService.class);
        RequestBody requestBody = getRequestBody(params);
        Call<Result<ApartmentAppointment>> call = apiService.getApartmentReservationData(requestBody);
        call.enqueue(new Callback<Result<ApartmentAppointment>>() {
            @Override
            public void onResponse(@NonNull Call<Result<ApartmentAppointment>> call, @NonNull Response<Result<ApartmentAppointment>> response) {
                // The refresh header and loading indicator close before the isAdded check, so they
                // close even after the fragment is detached.
                ptrReservation.refreshComplete();
                hideLoading();
                isFirst = false;
                if (!isAdded()) {
                    return;
                }
                Result<ApartmentAppointment> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    // Only code 200 with data updates the list. A non-200 code or null data shows
                    // the empty placeholder, and a null body changes nothing.
                    if (code == 200) {
                        ApartmentAppointment data = result.getData();
                        if (data != null) {
                            hidePlaceHolder(contentView);
                            refreshUI(data);
                        } else {
                            showPlaceHolder(contentView, getString(R.string.no_appointment), R.drawable.empty);
                        }
                    } else {
                        showPlaceHolder(contentView, getString(R.string.no_appointment), R.drawable.empty);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<ApartmentAppointment>> call, @NonNull Throwable t) {
                ptrReservation.refreshComplete();
                hideLoading();
                adapter.setLoading(false);
                // Undoes loadMoreData's page advance only for pages after the first, and only if
                // currentPage has not changed since. For example, if page 3 fails while
                // currentPage is still 3, it goes back to 2 and the next scroll asks for page 3
                // again.
                if (currentPage > 1 && AppointmentHouseFragment.this.currentPage == currentPage) {
                    AppointmentHouseFragment.this.currentPage--;
                }
            }
        });
    }

    private void refreshUI(ApartmentAppointment data) {
        totalPage = data.getTotalPage();

        List<ApartmentAppointment.ListBean> hotZoneList = data.getList();
        // A null or empty page adds nothing and leaves the footer as it is.
        if (hotZoneList != null && hotZoneList.size() > 0) {
            adapter.addList(hotZoneList);
            reservationList.addAll(hotZoneList);

            // A short page means there is no more data. With pageSize 10, a page of 7 items sets
            // the last status without waiting for totalPage.
            if (hotZoneList.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Does nothing while a page request is already running.
        if (adapter.isLoading()) return;

        currentPage++;
        // Past the last page the counter stays advanced and only the footer changes. For example,
        // totalPage 3 and currentPage 3 give 4 > 3, so no request is sent.
        if (currentPage > totalPage) {
            adapter.setLastStatus();
            adapter.setLoading(false);
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            getReservationData(currentPage);
        }
    }
}

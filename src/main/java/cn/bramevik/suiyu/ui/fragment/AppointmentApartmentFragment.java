/*
 * Shows the user's apartment appointments as a paged list with pull-to-refresh and load-more at
 * the end. onActivityCreated sets up the refresh handler and the list, then requests page 1. Each
 * successful response appends its items to the adapter and to reservationList, and item clicks
 * read from that list to open the detail screen. A refresh resets the page to 1 and clears both
 * lists. loadMoreData moves to the next page until totalPage from the server is passed, and a
 * failed page request rolls currentPage back.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentApartmentFragment extends BaseFragment implements ApartmentAppointmentAdapter.LoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrFrameLayout ptrReservation;

    /**
     * Pages are 1-based; totalPage stays 0 until the first successful response sets it.
     */
    private int currentPage = 1;
    private int totalPage;
    private int pageSize = 10;
    private boolean isFirst = true;
    private View contentView;
    private ApartmentAppointmentAdapter adapter;

    private List<ApartmentAppointment.ListBean> emptyList = new ArrayList<>();
    /**
     * Kept in step with the adapter's items so that click positions index the right entry; refresh
     * clears both, and refreshUI appends to both together.
     */
    private List<ApartmentAppointment.ListBean> reservationList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_appointment_apartment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
                // Order matters: the page resets to 1 and both lists are emptied before page 1 is
                // requested again, so the new results are not appended after the old ones.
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
            ApartmentAppointment.ListBean unit = reservationList.get(position);
            String zoneId = unit.getUnitId();
            String zone = unit.getUnitName();
            String houseType = unit.getHouseType();
            String address = unit.getAddress();
            String phone = unit.getUnitPhone();
            Intent intent = new Intent(context, LayoutTypeDetailActivity.class);
            intent.putExtra("zoneId", zoneId);
            intent.putExtra("zone", zone);
            intent.putExtra("houseTypeName", houseType);
            intent.putExtra("phone", phone);
            intent.putExtra("address", address);
            // "C" matches the propertyType filter sent in getReservationData.
            intent.putExtra("propertyType", "C");
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_divider_8dp));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    // 网络请求预约的公寓信息
    private void getReservationData(int pageNum) {
        // The loading overlay is shown only until some response arrives; onFailure leaves isFirst
        // set, so retrying a failed first load shows the overlay again.
        if (isFirst) {
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("propertyType", "C");
        params.put("userId", userId);

        ApiService service = retrofit.create(ApiService.class);
        Call<Result<ApartmentAppointment>> listCall = service.getApartmentReservationData(getRequestBody(params));
        listCall.enqueue(new Callback<Result<ApartmentAppointment>>() {
            @Override
            public void onResponse(Call<Result<ApartmentAppointment>> call,
                                   Response<Result<ApartmentAppointment>> response) {
                // The refresh spinner and overlay are ended before the isAdded check, so they stop
                // even when the fragment has been detached; the check then keeps getString and
                // placeholder calls away from a detached fragment.
                ptrReservation.refreshComplete();
                hideLoading();
                isFirst = false;
                if (!isAdded()) {
                    return;
                }
                Result<ApartmentAppointment> result = response.body();
                // A null body, for example from an HTTP error status, changes nothing on screen; a
                // non-200 code or null data shows the empty placeholder.
                if (result != null) {
                    if (result.getCode() == 200) {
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
            public void onFailure(Call<Result<ApartmentAppointment>> call, Throwable t) {
                ptrReservation.refreshComplete();
                hideLoading();
                adapter.setLoading(false);
                // Undoes the increment made in loadMoreData. For example, currentPage goes to 3,
                // the request fails, and it drops back to 2 so the next scroll asks for 3 again.
                // Page-1 failures and requests overtaken by a refresh are left alone.
                if (pageNum > 1 && currentPage == pageNum) {
                    currentPage--;
                }
            }
        });
    }

    // 刷新加载UI
    private void refreshUI(ApartmentAppointment appointment) {
        this.totalPage = appointment.getTotalPage();
        List<ApartmentAppointment.ListBean> list = appointment.getList();
        // A null or empty list adds nothing and does not mark the end.
        if (list != null && list.size() > 0) {
            adapter.addList(list);
            reservationList.addAll(list);
            // A short page, for example 7 items with pageSize 10, marks the end at once, without
            // waiting for currentPage to pass totalPage.
            if (list.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    // 上拉加载时的回调的接口方法
    @Override
    public void loadMoreData() {
        // Stops a second scroll callback from starting a request while one is still in flight.
        if (adapter.isLoading()) {
            return;
        }
        currentPage++;
        // For example, with totalPage 3 and currentPage 3, the increment gives 4 and the end is
        // shown. currentPage stays past totalPage until a refresh resets it to 1.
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

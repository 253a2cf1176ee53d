/*
 * Lists the signed-in user's reservations in a RecyclerView under a pull-to-refresh frame.
 * onCreate sets up the refresh handler and adapter, then loads. getReservationList fetches the
 * whole list for userId in one call and appends it both to reservationList and to the adapter. A
 * pull clears both lists before reloading, and a tap routes to one of three screens by reservation
 * status and sign type.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserReservation;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.ReservationAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.listener.LoadMoreScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationActivity extends BaseActivity implements ReservationAdapter.LoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    ReservationAdapter adapter;

    private int currentPage;      //默认页索引
    private int pageSize;         //每页数量
    private int totalPage;        //总页数
    private boolean isFirst;      //第一次加载提示框
    List<UserReservation> emptyList;
    /**
     * Mirrors the adapter's items in the same order, since both are appended and cleared together;
     * the click handler indexes it by adapter position.
     */
    List<UserReservation> reservationList;

    {
        currentPage = 1;
        // 1000 is given to the adapter and compared with the response size: a reply shorter than
        // it, e.g. 12 items, marks the list as fully loaded.
        pageSize = 1000;
        isFirst = true;
        emptyList = new ArrayList<>();
        reservationList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
        setToolbar(R.string.my_reservation);

        setPtr();
        setRecyclerView();
        getReservationList();
    }

    private void setRecyclerView() {
        // The adapter starts from emptyList; its rows arrive only through addList in the response
        // handler.
        adapter = new ReservationAdapter(this, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            UserReservation item = reservationList.get(position);
            String reservationId = item.getReservationId();
            String status = item.getReservationStatus();
            String signType = item.getReservationSignType();//签署方式
            Intent intent = new Intent();
            // WSIGN with ONLINE opens the agreement screen, and WSIGN with any other sign type
            // opens the offline detail. Every other status, including null, opens the detail
            // screen; TextUtils.equals compares nulls without throwing.
            if (TextUtils.equals(status, "WSIGN")) {
                if (TextUtils.equals(signType, "ONLINE")) {
                    intent.setClass(ReservationActivity.this, ReservationAgreementActivity.class);
                } else {
                    intent.setClass(ReservationActivity.this, ReservationOfflineDetailActivity.class);
                }
            } else {
                intent.setClass(ReservationActivity.this, ReservationDetailActivity.class);
            }
            intent.putExtra("reservationId", reservationId);
            intent.putExtra("reservationStatus", status);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        recyclerView.setAdapter(adapter);
    }

    private void setPtr() {
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up, so a pull in
                // the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both lists are cleared before the request, so the reloaded items are not
                // appended after the old ones.
                adapter.setLoadingStatus();
                currentPage = 1;
                adapter.clear();
                reservationList.clear();
                getReservationList();
            }
        });
    }

    @Override
    public void loadMoreData() {
    }

    /**
     * 获取预约列表
     */
    private void getReservationList() {
        // Only the first load shows the full loading dialog; later loads are refreshes whose
        // progress the pull-to-refresh header shows.
        if (isFirst) {
            showLoading();
        }
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getReservationList(userId).enqueue(new Callback<Result<List<UserReservation>>>() {
            @Override
            public void onResponse(Call<Result<List<UserReservation>>> call, Response<Result<List<UserReservation>>> response) {
                hideLoading();
                // Both onResponse and onFailure call this, so the pull-to-refresh header retracts
                // whatever the outcome.
                ptr.refreshComplete();
                isFirst = false;
                Result<List<UserReservation>> result = response.body();
                // A null body, as Retrofit gives for non-2xx replies, shows neither items nor
                // placeholder.
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<UserReservation> list = result.getData();
                        // An empty list or a non-200 code shows the placeholder.
                        if (list != null && list.size() > 0) {
                            hidePlaceHolder();
                            reservationList.addAll(list);
                            adapter.addList(list);
                            if (list.size() < pageSize) {
                                adapter.setLastStatus();//加载完毕
                            }
                        } else {
                            adapter.setLastStatus();//加载完毕
                            showPlaceHolder(getString(R.string.no_reservation), R.drawable.empty);
                        }
                    } else {
                        showPlaceHolder(getString(R.string.no_reservation), R.drawable.empty);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<UserReservation>>> call, Throwable t) {
                // A network failure only hides the indicators; no message or placeholder appears,
                // and after a pull the cleared list stays empty.
                ptr.refreshComplete();
                hideLoading();
                isFirst = false;
            }
        });
    }
}

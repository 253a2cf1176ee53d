/*
 * Shows the user's bills as a paged list with pull-to-refresh and scroll-to-load-more, and opens
 * BillDetailActivity for a tapped bill. getBillList requests each page with pageNo, pageSize and
 * userId. refreshUI appends the returned rows to both billList and the adapter and records
 * totalPage. A full reload from page 1 runs in onResume, each time the screen returns, and in the
 * pull-to-refresh handler; loadMoreData advances currentPage until it passes totalPage. isFirst
 * decides whether the blocking loader shows: onResume sets it and any response clears it.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Bill;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.BillAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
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

/**
 * 我的账单
 */
public class MyBillActivity extends BaseActivity implements BillAdapter.LoadMoreListener {
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * A 1-based page counter. It is incremented before the request, and onFailure rolls it back
     * when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response, so a loadMoreData before then marks the list as
     * ended.
     */
    private int totalPage;
    private int pageSize = 10;
    private boolean isFirst = true;

    BillAdapter adapter;
    /**
     * Only seeds the adapter; rows are added afterwards through adapter.addList.
     */
    List<Bill.BillBeanResListBean> emptyList = new ArrayList<>();
    /**
     * A parallel copy of the shown rows, used to turn a clicked position into a billId. It must be
     * cleared and appended in step with the adapter, or the click lookup hits the wrong bill or
     * goes out of range.
     */
    List<Bill.BillBeanResListBean> billList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        setToolbar(R.string.bills);
        setPtr();
        setRecyclerView();
    }

    private void setRecyclerView() {
        adapter = new BillAdapter(this, emptyList, this);
        adapter.setPageSize(pageSize);
        adapter.setOnItemClickListener(position -> {
            String billId = billList.get(position).getBillId();
            Intent intent = new Intent(this, BillDetailActivity.class);
            intent.putExtra("billId", billId);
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging to page 1 and empties both lists before the request, so the new
                // page 1 is not appended after the old rows. isFirst is not set here, so the pull
                // header shows progress instead of the blocking loader.
                adapter.setLoadingStatus();
                currentPage = 1;
                adapter.clear();
                billList.clear();
                getBillList(currentPage);
            }
        });
    }

    @Override
    public void loadMoreData() {
        // A request already in flight blocks a second one; either callback clears the flag.
        if (adapter.isLoading())
            return;
        currentPage++;
        // Example: with totalPage 3 and currentPage 3, currentPage becomes 4, no request is made,
        // the footer shows the end state, and currentPage stays 4.
        if (currentPage > totalPage) {
            adapter.setLastStatus();
        } else {
            adapter.setLoading(true);
            adapter.setLoadingStatus();
            getBillList(currentPage);
        }
    }

    private void getBillList(int pageNum) {
        if (isFirst) {
            showLoading();
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageNo", pageNum);
        bodyMap.put("pageSize", pageSize);
        bodyMap.put("userId", userId);
        retrofit.create(ApiService.class)
                .getBillList(getRequestBody(bodyMap))
                .enqueue(new Callback<Result<Bill>>() {
                    @Override
                    public void onResponse(Call<Result<Bill>> call, Response<Result<Bill>> response) {
                        // The loading flag, refresh header and loader are all reset before the
                        // body is checked, so they end even for a null body or an unknown code.
                        adapter.setLoading(false);
                        ptr.refreshComplete();
                        hideLoading();
                        isFirst = false;
                        Result<Bill> result = response.body();
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 200) {
                                Bill bill = result.getData();
                                if (bill != null) {
                                    hidePlaceHolder();
                                    refreshUI(bill);
                                }
                            } else if (code == 10000) {
                                showPlaceHolder(getString(R.string.no_bill), R.drawable.empty);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Bill>> call, Throwable t) {
                        adapter.setLoading(false);
                        // Rolls the counter back only for a failed later page that is still the
                        // current one, so the next scroll retries it. If page 2 fails, currentPage
                        // returns to 1 and the next loadMoreData asks for page 2 again. Page 1
                        // needs no rollback because every reload resets it.
                        if (pageNum > 1 && currentPage == pageNum) {
                            currentPage--;
                        }
                        ptr.refreshComplete();
                        hideLoading();
                        isFirst = false;
                    }
                });
    }

    private void refreshUI(Bill bill) {
        totalPage = bill.getTotalPage();
        List<Bill.BillBeanResListBean> billBeanResList = bill.getBillBeanResList();
        if (billBeanResList != null && billBeanResList.size() > 0) {
            billList.addAll(billBeanResList);
            adapter.addList(billBeanResList);
            // A page shorter than pageSize also marks the end, for example 7 rows with pageSize
            // 10, even if totalPage says more pages remain.
            if (billBeanResList.size() < pageSize) {
                adapter.setLastStatus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well; it relies on
        // the adapter built in onCreate.
        isFirst = true;
        currentPage = 1;
        adapter.clear();
        billList.clear();
        getBillList(currentPage);
    }
}

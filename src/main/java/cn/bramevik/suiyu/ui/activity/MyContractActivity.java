/*
 * Shows the user's contracts in a single unpaged list fetched by user id, with pull-to-refresh,
 * and opens ContractDetailActivity for a tapped contract. The adapter is built over
 * userContractList itself, so each change to that list is followed by notifyDataSetChanged to keep
 * the view in step. Every onResume clears the list and reloads with the blocking loader;
 * pull-to-refresh reloads showing only the pull header. An empty result and code 10000 both show a
 * no-contract placeholder.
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
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserContract;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.UserContractAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的合同
 */
public class MyContractActivity extends BaseActivity {
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private UserContractAdapter adapter;
    /**
     * Shared with the adapter and indexed by click position to find the contractId. It holds only
     * the rows of the last successful response, or nothing if a cleared reload fails.
     */
    private List<UserContract> userContractList = new ArrayList<>();
    /**
     * True only for loads started from onResume; the callbacks set it to false so a later
     * pull-to-refresh shows no blocking loader.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        ButterKnife.bind(this);
        setToolbar(R.string.my_contract);
        setPtr();
        setRecyclerView();
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserContractAdapter(this, userContractList);
        adapter.setOnItemClickListener(position -> {
            String contractId = userContractList.get(position).getContractId();
            Intent intent = new Intent(this, ContractDetailActivity.class);
            intent.putExtra("contractId", contractId);
            startActivity(intent);
        });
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
                // The list is emptied and the adapter notified before the request, so the old rows
                // disappear while the reload runs.
                userContractList.clear();
                adapter.notifyDataSetChanged();
                getUserContract();
            }
        });
    }

    private void getUserContract() {
        if (isFirst) {
            showLoading();
        }
        retrofit.create(ApiService.class)
                .getUserContrtact(userId)
                .enqueue(new Callback<Result<List<UserContract>>>() {
                    @Override
                    public void onResponse(Call<Result<List<UserContract>>> call, Response<Result<List<UserContract>>> response) {
                        // The loader and refresh header are ended first, in every response case
                        // including a null body.
                        hideLoading();
                        ptr.refreshComplete();
                        isFirst = false;
                        Result<List<UserContract>> result = response.body();
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 200) {
                                List<UserContract> list = result.getData();
                                // Code 200 with a null or empty list shows the placeholder.
                                if (list != null && list.size() > 0) {
                                    hidePlaceHolder();
                                    // Cleared again before adding, so rows are not duplicated when
                                    // two loads overlap, such as onResume and a pull refresh both
                                    // in flight.
                                    userContractList.clear();
                                    userContractList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showPlaceHolder(getString(R.string.no_contract2), R.drawable.empty);
                                }
                            } else if (code == 10000) {
                                showPlaceHolder(getString(R.string.no_contract2), R.drawable.empty);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<UserContract>>> call, Throwable t) {
                        // On failure the list stays as it was cleared at the start of the reload,
                        // and no placeholder is shown.
                        hideLoading();
                        ptr.refreshComplete();
                        isFirst = false;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the initial load too; the adapter from
        // setRecyclerView must already exist.
        isFirst = true;
        userContractList.clear();
        adapter.notifyDataSetChanged();
        getUserContract();
    }
}

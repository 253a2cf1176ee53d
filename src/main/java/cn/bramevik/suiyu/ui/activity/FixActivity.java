/*
 * Shows the user's repair request history in a pull-to-refresh list and opens either a request's
 * detail or a new-request form. Each onResume first asks the server for the houses the user may
 * report repairs for, and only when that list is non-empty does it go on to fetch the repair
 * records, so the record request depends on the house request finishing. Pull-to-refresh fetches
 * the records directly. The fetched houses are kept in repairHouseList and handed to the submit
 * form from either button. repairList is shared with FixAdapter, so clearing and refilling it and
 * then calling notifyDataSetChanged redraws the list.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Repair;
import cn.bramevik.suiyu.bean.RepairHouse;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.FixAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 维修申请记录
 */
public class FixActivity extends BaseActivity {

    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_fix_bottom_btn)
    TextView btnBottom;
    @BindView(R.id.tv_fix_empty_btn)
    TextView btnEmpty;
    @BindView(R.id.tv_empty_text)
    TextView tvEmpty;

    private FixAdapter adapter;
    /**
     * Passed to FixAdapter by reference and mutated in place rather than replaced, so the adapter
     * keeps seeing the current records.
     */
    private List<Repair> repairList = new ArrayList<>();
    /**
     * True until the first record response or failure arrives, so only that first fetch shows the
     * loading indicator; later refreshes rely on the pull header.
     */
    private boolean isFirst = true;

    /**
     * Declared as ArrayList because putParcelableArrayListExtra requires one.
     */
    private ArrayList<RepairHouse> repairHouseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix);
        // Must run before setPtr and setRecyclerView, which use the bound ptr and recyclerView
        // fields.
        ButterKnife.bind(this);

        setToolbar(R.string.maintenance);

        setPtr();
        setRecyclerView();

    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FixAdapter(this, repairList);
        recyclerView.setAdapter(adapter);
        // The position is looked up in repairList, the same list the adapter was given, and the
        // record's two process ids go to the detail screen as extras.
        adapter.setOnItemClickListener(position -> {
            Repair repair = repairList.get(position);
            Intent intent = new Intent(FixActivity.this, FixDetailActivity.class);
            intent.putExtra("processInstanceId", repair.getProcessInstanceId());
            intent.putExtra("processDefinitionId", repair.getProcessDefinitionId());
            startActivity(intent);
        });
    }

    private void setPtr() {
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a refresh start only when the content is scrolled to its top, so a pull
                // does not fight normal scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A manual refresh reloads only the records and skips the house check.
                getRepairList();
            }
        });
    }

    @OnClick({R.id.tv_fix_bottom_btn, R.id.tv_fix_empty_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons share this branch; the extra holds whatever the latest successful house
            // request left, which is empty before the first one.
            case R.id.tv_fix_bottom_btn:
            case R.id.tv_fix_empty_btn:
                Intent intent = new Intent(this, FixSubmitActivity.class);
                intent.putParcelableArrayListExtra("house", repairHouseList);
                startActivity(intent);
                break;
        }
    }

    private void getRepairList() {
        if (isFirst) {
            showLoading();
        }
        retrofit.create(ApiService.class).getRepairList(userId).enqueue(new Callback<Result<List<Repair>>>() {
            @Override
            public void onResponse(Call<Result<List<Repair>>> call, Response<Result<List<Repair>>> response) {
                // Every response, including a null body or a non-200 code, ends the refresh and
                // hides the loader.
                isFirst = false;
                ptr.refreshComplete();
                hideLoading();
                Result<List<Repair>> result = response.body();
                // With a null body the list and the empty view are left as they were.
                if (result != null) {
                    int code = result.getCode();
                    // Cleared before the code is checked, so a non-200 reply or empty data shows
                    // the empty state rather than stale records.
                    repairList.clear();
                    if (code == 200) {
                        List<Repair> list = result.getData();
                        if (list != null && list.size() > 0) {
                            repairList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty panel and the bottom button are shown in turn: records present
                    // hide the panel, none shows it with the no-record text.
                    if (repairList.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        btnBottom.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                        btnBottom.setVisibility(View.GONE);
                        tvEmpty.setText(getString(R.string.no_fix_record));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<Repair>>> call, Throwable t) {
                // On failure the previous records and visibility stay unchanged.
                isFirst = false;
                ptr.refreshComplete();
                hideLoading();
            }
        });
    }

    private void getRepairableHouse() {
        // Unlike the record fetch, this always shows the loading indicator.
        showLoading();
        retrofit.create(ApiService.class).getRepairHouse(userId).enqueue(new Callback<Result<List<RepairHouse>>>() {
            @Override
            public void onResponse(Call<Result<List<RepairHouse>>> call, Response<Result<List<RepairHouse>>> response) {
                hideLoading();
                Result<List<RepairHouse>> result = response.body();
                if (result != null) {
                    // A null body or non-200 code stops here, so the records are not fetched at
                    // all.
                    if (result.getCode() == 200) {
                        // success
                        List<RepairHouse> list = result.getData();
                        repairHouseList.clear();
                        if (list != null && list.size() > 0) {
                            repairHouseList.clear();
                            repairHouseList.addAll(list);
                            // Records are requested only after the user is known to have houses,
                            // chaining the two requests.
                            getRepairList();
                        } else {
                            // With no houses, the empty panel shows the no-contract text and both
                            // buttons are hidden, leaving no way to open the submit form.
                            btnBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            btnEmpty.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText(getString(R.string.no_contract));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<RepairHouse>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, such as coming back from the submit form, so houses
        // and records are both reloaded.
        getRepairableHouse();
    }
}

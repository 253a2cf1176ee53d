/*
 * Shows one repair request and its progress steps. onCreate wires the views, the progress list and
 * the comment button. onResume reloads the detail from the server, using the two process ids from
 * the launching intent, so coming back from the comment screen refreshes the status. refreshUI
 * fills the text views and stores the task id that the comment button passes on. It also refills
 * the shared flows list in place, so the adapter built on it sees the new rows.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.RepairDetail;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.FixProgressAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报修详情：报修信息与处理进度；已完成的报修可以去评价
 */
public class FixDetailActivity extends BaseActivity {

    private TextView tvStatus;
    private TextView tvHouse;
    private TextView tvThing;
    private TextView tvTime;
    private TextView tvMemo;
    private TextView tvComment;
    /**
     * Owned here and handed to the adapter once. It is cleared and refilled but never replaced, so
     * the adapter keeps reading the same list.
     */
    private final List<RepairDetail.RepairRenterFlowInfosBean> flows = new ArrayList<>();
    private FixProgressAdapter adapter;
    /**
     * Set from each loaded detail; it stays null until a load succeeds.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_detail);
        setToolbar(R.string.fix_detail);
        tvStatus = findViewById(R.id.tv_status);
        tvHouse = findViewById(R.id.tv_house);
        tvThing = findViewById(R.id.tv_thing);
        tvTime = findViewById(R.id.tv_time);
        tvMemo = findViewById(R.id.tv_memo);
        tvComment = findViewById(R.id.tv_comment);
        RecyclerView rvProgress = findViewById(R.id.rv_progress);
        rvProgress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FixProgressAdapter(this, flows);
        rvProgress.setAdapter(adapter);
        // taskId is read at click time, so it carries whatever the latest loaded detail held.
        tvComment.setOnClickListener(v -> {
            Intent intent = new Intent(this, FixCheckCommentActivity.class);
            intent.putExtra("taskId", taskId);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the detail each time the screen comes
        // back to the front.
        getRepairDetail();
    }

    private void getRepairDetail() {
        showLoading();
        retrofit.create(ApiService.class)
                .getRepairDetail(getIntent().getStringExtra("processInstanceId"), getIntent().getStringExtra("processDefinitionId"))
                .enqueue(new Callback<Result<RepairDetail>>() {
                    @Override
                    public void onResponse(Call<Result<RepairDetail>> call, Response<Result<RepairDetail>> response) {
                        hideLoading();
                        Result<RepairDetail> result = response.body();
                        // Only code 200 with data updates the screen. A body with any other code
                        // shows its message. A null body, as Retrofit gives for HTTP errors, only
                        // hides the loader.
                        if (result != null && result.getCode() == 200 && result.getData() != null) {
                            refreshUI(result.getData());
                        } else if (result != null) {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<RepairDetail>> call, Throwable t) {
                        hideLoading();
                        // Network and parse failures end here with a generic message.
                        showToast(getString(R.string.load_failed));
                    }
                });
    }

    private void refreshUI(RepairDetail detail) {
        taskId = detail.getTaskId();
        tvStatus.setText(detail.getRepairStatus());
        tvHouse.setText(detail.getHouseName());
        tvThing.setText(detail.getRepairThing());
        // The service date is a timestamp formatted as a day; the repair time text follows after
        // one space.
        tvTime.setText(String.format("%s %s", DateUtils.timeStampToDate(detail.getServiceDate(), "yyyy-MM-dd"),
                detail.getRepairTime()));
        tvMemo.setText(detail.getMemo());
        // 已完成且有待评价的任务时才能评价
        boolean canComment = TextUtils.equals(detail.getEnumRepairStatus(), "ALREADY_COM") && !TextUtils.isEmpty(taskId);
        tvComment.setVisibility(canComment ? View.VISIBLE : View.GONE);
        // Clearing first makes a reload replace the steps rather than append to them. A null step
        // list from the server leaves the list empty.
        flows.clear();
        if (detail.getRepairRenterFlowInfos() != null) {
            flows.addAll(detail.getRepairRenterFlowInfos());
        }
        // A full refresh, because every row may have changed.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a refreshable list of recommended topics fetched for the user's city, and opens a tapped
 * topic's URL in WebViewActivity. onCreate binds the views, sets up the list and pull-to-refresh,
 * then sends the first request; each pull sends the same request again. The activity and its
 * adapter share one topicList instance, so a response refills that list in place and notifies the
 * adapter.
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
import cn.bramevik.suiyu.bean.Banner;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.HomeRecommendTopicMoreAdapter;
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
 * 推荐主题列表页
 */
public class TopicListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    private HomeRecommendTopicMoreAdapter adapter;

    /**
     * The adapter and the click handler both read this list, so it must be changed in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<Banner> topicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        // Falls back to a fixed city id when the inherited userCityId is unset, so every request
        // carries a city.
        userCityId = userCityId != null ? userCityId : "330100";
        setToolbar(R.string.recommend_topic);
        setRecyclerView();
        setPtr();
        // The request callbacks touch adapter and ptr, so both are set up before this first load.
        getRecommendTopic();
    }

    private void setPtr() {
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View
                    content, View header) {
                return PtrDefaultHandler.
                        checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getRecommendTopic();
            }
        });
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeRecommendTopicMoreAdapter(this, topicList);
        // i indexes topicList directly, because the adapter and the activity hold the same list.
        adapter.setOnItemClickListener(i -> {
            Banner item = topicList.get(i);
            Intent intent = new Intent(TopicListActivity
                    .this, WebViewActivity.class);
            // No "title" extra is sent, so WebViewActivity keeps its default toolbar title.
            intent.putExtra("contentUrl", item.getActionUrl());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    private void getRecommendTopic() {
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<Banner>>> recommendTopic = apiService
                .getHomeRecommendTopic(userCityId);
        recommendTopic.enqueue(new Callback<Result<List<Banner>>>() {
            @Override
            public void onResponse(Call<Result<List<Banner>>> call, Response<Result<List<Banner>>> response) {
                hideLoading();
                // Ends the pull animation on every response, including error and empty ones;
                // without it the refresh header stays open.
                ptr.refreshComplete();
                Result<List<Banner>> body = response.body();
                // 200 is the code inside the body, checked apart from the HTTP result; a null body
                // skips the update.
                if (body != null && body.getCode() == 200) {
                    List<Banner> list = body.getData();
                    // A null or empty list leaves the current items on screen.
                    if (list != null && list.size() > 0) {
                        topicList.clear();
                        topicList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<Banner>>> call, Throwable t) {
                hideLoading();
                ptr.refreshComplete();
            }
        });
    }
}

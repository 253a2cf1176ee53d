/*
 * Shows the articles of a contract and routes the user to a signing screen. onCreate stores the
 * ids and types passed by the caller and fetches the article list, which refreshUI puts into the
 * recycler view. The contract link opens the PDF. The next button requires the agreement box and
 * then picks a route by contract sign type and sign type: to ContractResarchActivity, to a web
 * signing page whose address comes from a server request, or to the electronic signature screen.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Article;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.ArticleAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleListActivity extends BaseActivity {
    /**
     * Read once from the launching intent in onCreate and later forwarded to the next screen or
     * request; any of them is null if the caller left it out.
     */
    private String contractId;
    private String pdfUrl;
    private String enumContractSignType;
    private String signType;
    private String leaseId;

    @BindView(R.id.rv_article)
    NoScrollRecyclerView rvArticle;
    @BindView(R.id.cb_contract)
    CheckBox cbContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        setToolbar(R.string.articles_list);
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        pdfUrl = intent.getStringExtra("pdfUrl");
        leaseId = intent.getStringExtra("leaseId");
        enumContractSignType = intent.getStringExtra("enumContractSignType");
        //签署类型，如爱签
        signType = intent.getStringExtra("signType");
        getArticleList(contractId);
    }

    private void getArticleList(String contractId) {
        // Both callbacks hide the loading indicator, so it does not stay up after the request
        // ends.
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<Article>>> getArticleList = apiService.getArticleList(contractId);
        getArticleList.enqueue(new Callback<Result<List<Article>>>() {
            @Override
            public void onResponse(Call<Result<List<Article>>> call, Response<Result<List<Article>>> response) {
                hideLoading();
                Result<List<Article>> result = response.body();
                // A missing body, as on an HTTP error status, or a code other than 200 leaves the
                // list empty with no message shown.
                if (result == null || result.getCode() != 200) return;
                List<Article> articles = result.getData();
                refreshUI(articles);
            }

            @Override
            public void onFailure(Call<Result<List<Article>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void refreshUI(List<Article> articles) {
        // The layout manager and adapter are set only after data arrives, so the recycler shows
        // nothing until then, and each call installs a fresh adapter.
        rvArticle.setLayoutManager(new LinearLayoutManager(this));
        ArticleAdapter articleAdapter = new ArticleAdapter(this, articles);
        rvArticle.setAdapter(articleAdapter);
    }

    @OnClick({R.id.tv_contract, R.id.tv_next})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_contract:
                intent.setClass(this, PdfViewActivity.class);
                intent.putExtra("title", getString(R.string.htxq));
                intent.putExtra("pdfUrl", pdfUrl);
                startActivity(intent);
                break;
            case R.id.tv_next:
                // Nothing proceeds until the agreement checkbox is ticked; otherwise a centered
                // toast asks the user to read and agree.
                if (!cbContract.isChecked()) {
                    showCenterToast(getString(R.string.plz_read_agree_contract));
                    return;
                }
                // Renewal and change contracts go to ContractResarchActivity, carrying the lease
                // and contract ids and both type values.
                if (enumContractSignType.equals("RENEWAL") || enumContractSignType.equals("CHANGE")) {
                    intent.setClass(this, ContractResarchActivity.class);
                    intent.putExtra("leaseId", leaseId);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("enumContractSignType", enumContractSignType);
                    intent.putExtra("signType", signType);
                    startActivity(intent);
                } else {
                    //爱签逻辑
                    if (TextUtils.equals("爱签", signType)) {
                        // The spinner shown here is hidden by skipAiQianPage, which both callbacks
                        // call.
                        showLoading();
                        Map<String, Object> params = new HashMap<>();
                        params.put("contractId", contractId);
                        ApiService apiService = retrofit.create(ApiService.class);
                        Call<Result<String>> getAqContractUrl = apiService.getAqContractUrl(getRequestBody(params));
                        getAqContractUrl.enqueue(new Callback<Result<String>>() {
                            @Override
                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                // Starts empty, so an unsuccessful result still opens
                                // AiQianActivity with an empty address; a failed request does the
                                // same.
                                String contentUrl = "";
                                Result<String> result = response.body();
                                if (result != null && result.isSuccess()) {
                                    contentUrl = result.getData();
                                }
                                skipAiQianPage(contentUrl);
                            }

                            @Override
                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                skipAiQianPage("");
                            }
                        });
                    } else {
                        // All other sign types go to ElecSignActivity with the extra from set to
                        // contract.
                        intent.setClass(this, ElecSignActivity.class);
                        intent.putExtra("contractId", contractId);
                        intent.putExtra("from", "contract");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void skipAiQianPage(String contentUrl) {
        // Hides the spinner started before the address request, then opens AiQianActivity with the
        // given address and a fixed toolbar title.
        hideLoading();
        Intent intent = new Intent(ArticleListActivity.this, AiQianActivity.class);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", "随寓青年社区");
        startActivity(intent);
    }
}

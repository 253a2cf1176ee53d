/*
 * Runs an experience survey before contract signing: the user picks a star rating, which is turned
 * into an option code, and may add free-text advice. Submit is refused until a non-zero rating
 * exists; otherwise the rating, the advice and ids from the launching Intent are posted through
 * completeQuestion. On a 200 response gotoSign opens a signing screen, either fetching a contract
 * URL first and handing it to AiQianActivity, or going straight to ElecSignActivity, and this
 * screen then finishes.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractResarchActivity extends BaseActivity {

  @BindView(R.id.ratingBar)
  RatingBar ratingBar;

  @BindView(R.id.tv_rating)
  TextView tvRating;

  @BindView(R.id.experience_top)
  TextView experienceTop;

  @BindView(R.id.tv_submit)
  TextView submit;

  @BindView(R.id.et_advise)
  EditText etAdvise;

  /**
   * Answer code for question2, numbered in reverse of the star count; only the rating listener
   * sets it.
   */
  private String ratingId;

  /**
   * Last rating reported; 0 means nothing is chosen and blocks submission.
   */
  private float ratingVal;

  private String leaseId;
  private String contractId;

  /**
   * Read from the Intent in onCreate and compared with equals directly, so the caller must supply
   * it.
   */
  private String enumContractSignType;

  private String signType;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contract_research);
    ButterKnife.bind(this);
    setToolbar(R.string.experience_survey);

    leaseId = getIntent().getStringExtra("leaseId");
    contractId = getIntent().getStringExtra("contractId");
    enumContractSignType = getIntent().getStringExtra("enumContractSignType");
    signType = getIntent().getStringExtra("signType");
    // Only RENEWAL and CHANGE swap the heading; any other value keeps the layout's text.
    if (enumContractSignType.equals("RENEWAL")) {
      experienceTop.setText(R.string.relet_research);
    } else if (enumContractSignType.equals("CHANGE")) {
      experienceTop.setText(R.string.change_research);
    }

    initEvent();
  }

  private void initEvent() {

    // 评价
    ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      ratingVal = rating;
      // Exact float comparisons, so only whole stars map: 5 gives option_2_1, 4 gives option_2_2,
      // down to 1 giving option_2_5; any other value leaves the previous text and code in place.
      if (rating == 0) {
        tvRating.setText("");
        ratingId = "";
      } else if (rating == 1.0) {
        tvRating.setText(R.string.ol_very_disappointed);
        ratingId = "option_2_5";
      } else if (rating == 2.0) {
        tvRating.setText(R.string.ol_disappointed);
        ratingId = "option_2_4";
      } else if (rating == 3.0) {
        tvRating.setText(R.string.ol_just_so_so);
        ratingId = "option_2_3";
      } else if (rating == 4.0) {
        tvRating.setText(R.string.ol_satisfied);
        ratingId = "option_2_2";
      } else if (rating == 5.0) {
        tvRating.setText(R.string.ol_very_satidfied);
        ratingId = "option_2_1";
      }
    });

    submit.setOnClickListener(view -> {
      if (ratingVal == 0) {
        showCenterToast(getString(R.string.plz_comment));
      } else {
        experienceSubmit();
      }
    });
  }

  // 合同评价提交
  private void experienceSubmit() {
    showLoading();
    // Trimmed so advice of only spaces counts as empty and question4 is left out.
    String feedback = etAdvise.getEditableText().toString().trim();
    Map<String, Object> params = new HashMap<>();
    params.put("userId", userId);
    params.put("leaseId", leaseId);
    params.put("question2", ratingId);
    if (!TextUtils.isEmpty(feedback)) {
      params.put("question4", feedback);
    }
    // Renewals and changes are tagged notThrow; other sign types send no type.
    if (enumContractSignType.equals("RENEWAL") || enumContractSignType.equals("CHANGE")) {
      params.put("type", "notThrow");
    }

    ApiService service = retrofit.create(ApiService.class);

     service.completeQuestion(getRequestBody(params)).enqueue(new Callback<Result>() {
      @Override
      public void onResponse(Call<Result> call, Response<Result> response) {
        hideLoading();
        Result body = response.body();
        // A null body or any code other than 200 only hides the loader; the user stays on the
        // survey with no message.
        if (body != null) {
          if (body.getCode() == 200) {
            // 跳转签约
            gotoSign();
            // For this literal, gotoSign finishes in skipAiQianPage once its own request returns,
            // so finishing here is left to that path.
            if (!TextUtils.equals("爱签", signType)) {
              finish();
            }
          }
        }
      }

      @Override
      public void onFailure(Call<Result> call, Throwable t) {
        hideLoading();

      }
    });

  }

  // 跳转签约
  private void gotoSign() {
    if (TextUtils.equals("爱签",signType)) {
      showLoading();
      Map<String, Object> params = new HashMap<>();
      params.put("contractId", contractId);
      ApiService service = retrofit.create(ApiService.class);
      service.getAqContractUrl(getRequestBody(params)).enqueue(new Callback<Result<String>>() {
        @Override
        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
          Result<String> body = response.body();
          // Stays empty when the body is missing or not successful, and onFailure also passes an
          // empty string, so AiQianActivity opens in every outcome.
          String content = "";
          if (body != null && body.isSuccess()) {
            String contentUrl = body.getData();
            content = contentUrl;
          }
          skipAiQianPage(content);
        }

        @Override
        public void onFailure(Call<Result<String>> call, Throwable t) {
          skipAiQianPage("");
        }
      });
    } else {
      Intent intent = new Intent();
      intent = intent.setClass(this,  ElecSignActivity.class);
      intent.putExtra("contractId", contractId);
      intent.putExtra("from", "contract");
      startActivity(intent);
    }
  }

  private void skipAiQianPage(String content) {
    hideLoading();
    Intent intent = new Intent(this, AiQianActivity.class);
    intent.putExtra("contentUrl", content);
    intent.putExtra("title", "示例住房平台");
    startActivity(intent);
    finish();
  }
}

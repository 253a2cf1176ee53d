/*
 * Collects a three-question satisfaction survey for a finished repair task and posts it to the
 * server. Listeners on a radio group and two rating bars keep three RepairQuestionaire answers
 * current, each holding an id and a display text. The submit tap checks that every answer has an
 * id before sending them in one map together with the remark, task id and user id. Success closes
 * the screen; a server error code or a network failure shows a toast and keeps it open.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.RepairQuestionaire;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixCheckCommentActivity extends BaseActivity {

    @BindView(R.id.rg_solve)
    RadioGroup rgSolve;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ratingBar_q2)
    RatingBar rbrTime;
    @BindView(R.id.tv_q2)
    TextView tvTime;
    @BindView(R.id.ratingBar_q3)
    RatingBar rbrAttitude;
    @BindView(R.id.tv_q3)
    TextView tvAttitude;

    /**
     * Read from the "taskId" extra; null if the launching intent did not carry it, and sent as is.
     */
    private String taskId;
    private RepairQuestionaire qSolve = new RepairQuestionaire();
    private RepairQuestionaire qTime = new RepairQuestionaire();
    private RepairQuestionaire qAttitude = new RepairQuestionaire();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_check_comment);
        ButterKnife.bind(this);

        setToolbar(R.string.check_comment);

        taskId = getIntent().getStringExtra("taskId");

        // Preset to yes so the solved question counts as answered even if the user never touches
        // the radio group, whose listener fires only on a change.
        qSolve.setIdAndName("Y", getString(R.string.yes));

        initEvent();
    }

    private void initEvent() {
        rgSolve.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_yes:
                    qSolve.setIdAndName("Y", getString(R.string.yes));
                    break;
                case R.id.rb_no:
                    qSolve.setIdAndName("N", getString(R.string.no));
                    break;
            }
        });
        rbrTime.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // The cast drops any fraction, so 3.5 maps to case 3, while 0 or any value outside 1
            // to 5 clears the answer and so blocks submission.
            switch ((int) rating) {
                case 1:
                    qTime.setIdAndName("1", getString(R.string.very_not_punctual));
                    break;
                case 2:
                    qTime.setIdAndName("2", getString(R.string.not_punctual));
                    break;
                case 3:
                    qTime.setIdAndName("3", getString(R.string.just_in_time));
                    break;
                case 4:
                    qTime.setIdAndName("4", getString(R.string.punctual));
                    break;
                case 5:
                    qTime.setIdAndName("5", getString(R.string.perfectly_on_time));
                    break;
                default:
                    qTime.setIdAndName(null, null);
                    break;
            }
            // The label under the bar shows the text for the chosen rating.
            tvTime.setText(qTime.getName());
        });
        rbrAttitude.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            switch ((int) rating) {
                case 1:
                    qAttitude.setIdAndName("1", getString(R.string.very_disappointed));
                    break;
                case 2:
                    qAttitude.setIdAndName("2", getString(R.string.disappointed));
                    break;
                case 3:
                    qAttitude.setIdAndName("3", getString(R.string.just_so_so));
                    break;
                case 4:
                    qAttitude.setIdAndName("4", getString(R.string.satisfied));
                    break;
                case 5:
                    qAttitude.setIdAndName("5", getString(R.string.very_satisfied));
                    break;
                default:
                    qAttitude.setIdAndName(null, null);
                    break;
            }
            tvAttitude.setText(qAttitude.getName());
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        // The remark is optional and sent trimmed, even when empty; only the three answers are
        // checked.
        String remark = etRemark.getEditableText().toString().trim();
        // For example, attitude rated 4 but time left at zero keeps qTime's id null, so the
        // grading toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(qSolve.getId()) && !TextUtils.isEmpty(qTime.getId()) && !TextUtils.isEmpty(qAttitude.getId())) {
            //all q has answer
            showLoading();
            // Whole answer objects go into the map, so each question is sent with both its id and
            // its display text.
            HashMap<String, Object> map = new HashMap<>();
            map.put("isSolve", qSolve);
            map.put("memo", remark);
            map.put("service", qAttitude);
            map.put("taskId", taskId);
            map.put("upTime", qTime);
            map.put("userId", userId);
            retrofit.create(ApiService.class).submitQuestionnaire(getRequestBody(map)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    // A null body only hides the loader and keeps the screen open.
                    if (result != null) {
                        if (result.getCode() == 200) {
                            finish();
                        } else {
                            showCenterToast(result.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    hideLoading();
                    // Falls back to toString when the throwable has no localized message, so the
                    // toast never receives null.
                    showCenterToast(t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString());
                }
            });
        } else {
            showCenterToast(getString(R.string.plz_grade_comment));
        }
    }
}

/*
 * Shows the details of one reservation. It reads a reservation ID from the launching intent,
 * fetches that record with Retrofit and fills six text views from the result. onCreate binds the
 * views with ButterKnife before the asynchronous request starts, because the callback writes into
 * those bound fields. The loading indicator shown before the request is hidden in both the
 * response callback and the failure callback.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserReservation;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReservationOfflineDetailActivity extends BaseActivity {

    @BindView(R.id.tv_house_name)
    TextView tvHouseName;//房源名称
    @BindView(R.id.tv_renter_name)
    TextView tvRenterName;//租客姓名
    @BindView(R.id.tv_renter_phone)
    TextView tvRenterPhone;//租客手机号
    @BindView(R.id.tv_money)
    TextView tvDeposit;//定金
    @BindView(R.id.tv_sale_name)
    TextView tvSaleName;//销售姓名
    @BindView(R.id.tv_sale_phone)
    TextView tvSalePhone;//销售手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_offline_detail);

        ButterKnife.bind(this);
        setToolbar(R.string.reservation_detail);

        Intent intent = getIntent();
        // If the extra is absent this is null, and the request is still sent with it.
        String reservationId = intent.getStringExtra("reservationId");
        getReservationDetail(reservationId);
    }

    private void getReservationDetail(String reservationId) {
        showLoading();
        // The Retrofit instance comes from BaseActivity, and a new ApiService proxy is created on
        // every call.
        Retrofit retrofit = super.retrofit;
        ApiService api = retrofit.create(ApiService.class);
        api.getReservationDetail(reservationId).enqueue(new Callback<Result<UserReservation>>() {
            @Override
            public void onResponse(Call<Result<UserReservation>> call, Response<Result<UserReservation>> response) {
                hideLoading();
                Result<UserReservation> result = response.body();
                // Retrofit gives a null body for a non-2xx status, so such a response leaves the
                // screen blank with no message.
                if (result == null) return;
                // Only code 200 counts as success; any other code shows the server's message
                // instead.
                if (result.getCode() == 200) {
                    UserReservation reservation = result.getData();
                    if (reservation != null) {
                        refreshUi(reservation);
                    }
                } else {
                    showCenterToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Result<UserReservation>> call, Throwable t) {
                // A transport failure only hides the loading indicator; nothing tells the user.
                hideLoading();
            }
        });
    }

    private void refreshUi(UserReservation rs) {
        tvHouseName.setText(rs.getHouseSpaceName());

        tvRenterName.setText(rs.getUserName());
        tvRenterPhone.setText(userPhone);
        // The earnest is divided by 1000 and printed with %d, so it must be an integral value:
        // 2500 becomes 2, then the yuan string is appended.
        tvDeposit.setText(String.format(Locale.getDefault(), "%d%s", rs.getEarnest() / 1000, getString(R.string.yuan)));

        tvSaleName.setText(rs.getSaleName());
        tvSalePhone.setText(rs.getSalePhone());
    }

}

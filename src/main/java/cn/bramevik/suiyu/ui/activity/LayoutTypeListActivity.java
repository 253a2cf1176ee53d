/*
 * Shows a vertical list of layout types for one zone or block, fetched once from the server when
 * the screen is created. onCreate reads zone, id, phone, address and property type from the
 * launching intent and builds the list. It then picks the request: 'C' asks by zone and 'D' by
 * block, both with the same two intent values. A successful, non-empty reply is appended and the
 * adapter refreshed; tapping a row opens LayoutTypeDetailActivity with the same intent values plus
 * that row's house type name.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.HouseType;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.LayoutTypeAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 户型列表
 */
public class LayoutTypeListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through LayoutTypeListActivity_ViewBinding.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LayoutTypeAdapter adapter;
    /**
     * Backing data for the adapter; rows are only appended to it, and item-click positions index
     * into it.
     */
    private List<HouseType> houseTypeList = new ArrayList<>();

    /**
     * Intent extras, each null if absent; they are reused as request parameters and forwarded
     * unchanged to the detail screen.
     */
    private String zone;
    private String zoneId;
    private String phone;
    private String address;
    private String propertyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_type_list);
        // Binding must come before setRecyclerView, which dereferences recyclerView.
        ButterKnife.bind(this);
        setToolbar(R.string.layout_type_list);

        Intent intent = getIntent();
        zone = intent.getStringExtra("zone");
        zoneId = intent.getStringExtra("zoneId");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        propertyType = intent.getStringExtra("propertyType");

        // The adapter is created here before any request is sent, so the response callbacks can
        // always refresh it.
        setRecyclerView();
        // TextUtils.equals accepts null, so a missing or unknown propertyType sends no request and
        // the list stays empty.
        if (TextUtils.equals(propertyType,"C")){
            getHouseType();
        }else if (TextUtils.equals(propertyType,"D")){
            getHouseTypeD();
        }

    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LayoutTypeAdapter(houseTypeList,"vertical");
        // The detail screen gets the five extras plus the name at the clicked position; e.g.
        // tapping row 2 sends houseTypeList.get(2).getHouseTypeName().
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this,LayoutTypeDetailActivity.class);
            intent.putExtra("zone",zone);
            intent.putExtra("zoneId",zoneId);
            intent.putExtra("phone",phone);
            intent.putExtra("address",address);
            intent.putExtra("propertyType",propertyType);
            intent.putExtra("houseTypeName",houseTypeList.get(position).getHouseTypeName());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按区域获取户型列表
     */
    private void getHouseType(){
        // Sends zone, zoneId and the inherited userId; retrofit and getRequestBody also come from
        // BaseActivity.
        HashMap<String,Object> params = new HashMap<>();
        params.put("zone",zone);
        params.put("zoneId",zoneId);
        params.put("userId",userId);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<HouseType>>> call = apiService.getHouseType(getRequestBody(params));
        call.enqueue(new Callback<Result<List<HouseType>>>() {
            @Override
            public void onResponse(Call<Result<List<HouseType>>> call, Response<Result<List<HouseType>>> response) {
                Result<List<HouseType>> body = response.body();
                // A missing body, any code other than 200, or a null or empty data list leaves the
                // list untouched with no message to the user.
                if (body != null && body.getCode() == 200){
                    List<HouseType> data = body.getData();
                    if (data != null && data.size() > 0){
                        // addAll appends rather than replaces; each screen instance sends at most
                        // one request.
                        houseTypeList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<HouseType>>> call, Throwable t) {
                // Only transport-level failures reach here; server error codes arrive in
                // onResponse.
                Toast.makeText(LayoutTypeListActivity.this, "获取户型列表失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按楼幢获取户型列表
     */
    private void getHouseTypeD() {
        HashMap<String,Object> params = new HashMap<>();
        // The block request reuses the zone extras under the blockName and blockId keys; otherwise
        // the flow matches getHouseType.
        params.put("blockName",zone);
        params.put("blockId",zoneId);
        params.put("userId",userId);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result<List<HouseType>>> call = apiService.getHouseTypeD(getRequestBody(params));
        call.enqueue(new Callback<Result<List<HouseType>>>() {
            @Override
            public void onResponse(Call<Result<List<HouseType>>> call, Response<Result<List<HouseType>>> response) {
                Result<List<HouseType>> body = response.body();
                if (body != null && body.getCode() == 200){
                    List<HouseType> data = body.getData();
                    if (data != null && data.size() > 0){
                        houseTypeList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<HouseType>>> call, Throwable t) {
                Toast.makeText(LayoutTypeListActivity.this, "获取户型列表失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

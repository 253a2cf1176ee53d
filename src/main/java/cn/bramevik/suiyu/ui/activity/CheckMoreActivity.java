/*
 * Shows one of four detail views, chosen by the intent's from extra: an apartment facility grid,
 * an apartment description list, a room-type facility grid, or a room-type description text.
 * onCreate reads every possible extra. setLayout then hides all sections, makes only the matching
 * one visible, sets the toolbar title and fills that section with its data. A missing or unmatched
 * from value leaves all four sections hidden. The close button and the back key both leave through
 * the base class's finishDown.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.ApartmentDetail;
import cn.bramevik.suiyu.bean.HouseTypeDetail;
import cn.bramevik.suiyu.ui.adapter.ApartmentDescAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

//查看更多页面（公寓配套、公寓介绍、房型服务、房型介绍）
public class CheckMoreActivity extends BaseActivity {

    @BindView(R.id.rv_apartment_desc)
    RecyclerView recyclerView;

    @BindView(R.id.fbl_house_config)
    FlexboxLayout fblHouseConfig;

    @BindView(R.id.fbl_house_type_config)
    FlexboxLayout fblHouseTypeConfig;

    @BindView(R.id.sv_house_type_intro)
    ScrollView scrollView;

    @BindView(R.id.tv_house_type_intro)
    TextView tvHouseTypeIntro;

    /**
     * Expected values are houseConfig, intro, houseTypeConfig and houseTypeIntro; any other value
     * shows nothing.
     */
    private String from;//从哪个页面跳入的标志

    private String title;//标题（公寓介绍页使用）

    private ApartmentDescAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_more);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        title = intent.getStringExtra("title");
        // Each list extra is present only for its own case, so the lists that do not match from
        // may be null; only the list used by the chosen branch is iterated.
        ArrayList<ApartmentDetail.FacilitiesTypesBean> houseConfigList = intent.getParcelableArrayListExtra("houseConfigList");
        ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> resUnitNoteBeans = intent.getParcelableArrayListExtra("unitNoteList");
        ArrayList<HouseTypeDetail.RoomItemsBean> roomItemsBeans = intent.getParcelableArrayListExtra("roomItemBeans");
        String houseTypeIntro = intent.getStringExtra("houseTypeDesc");
        setLayout(houseConfigList,resUnitNoteBeans,roomItemsBeans,houseTypeIntro);
    }

    private void setLayout(ArrayList<ApartmentDetail.FacilitiesTypesBean> houseConfigList,
                           ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> resUnitNoteBeans,
                           ArrayList<HouseTypeDetail.RoomItemsBean> roomItemsBeans,
                           String houseTypeDesc){
        hideAll();
        if(TextUtils.equals(from, "houseConfig")){//公寓配套
            fblHouseConfig.setVisibility(View.VISIBLE);
            setToolbar(R.string.supporting_facilities);
            //配置FlexboxLayout
            setFlexboxLayout(houseConfigList);
        }else if(TextUtils.equals(from, "intro")){//公寓介绍
            recyclerView.setVisibility(View.VISIBLE);
            // The intro case takes its title from the title extra, while the other cases use fixed
            // string resources.
            setToolbar(title);
            setRecyclerView(resUnitNoteBeans);
        }else if(TextUtils.equals(from, "houseTypeConfig")){ //房型服务
            fblHouseTypeConfig.setVisibility(View.VISIBLE);
            setToolbar(R.string.layout_type_facilities);
            //配置FlexboxLayout
            setFlexboxLayout2(roomItemsBeans);
        }else if(TextUtils.equals(from, "houseTypeIntro")){//房型介绍
            scrollView.setVisibility(View.VISIBLE);
            setToolbar(R.string.layout_type_intro);
            tvHouseTypeIntro.setText(houseTypeDesc);
        }
    }

    private void hideAll(){
        recyclerView.setVisibility(View.GONE);
        fblHouseConfig.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        fblHouseTypeConfig.setVisibility(View.GONE);
    }

    //设置公寓介绍列表
    private void setRecyclerView(ArrayList<ApartmentDetail.ResUnitNoteBeanListBean> resUnitNoteBeans){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApartmentDescAdapter(resUnitNoteBeans);
        recyclerView.setAdapter(adapter);
    }

    //设置配套服务
    private void setFlexboxLayout(ArrayList<ApartmentDetail.FacilitiesTypesBean> houseConfigList) {
        fblHouseConfig.removeAllViews();
        // The loop needs a non-null houseConfigList; an empty list just leaves the grid empty.
        for (ApartmentDetail.FacilitiesTypesBean bean : houseConfigList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_house_config, null);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Each cell is a quarter of the full screen width, not of the grid's own width: on a
            // 1080-pixel screen that is 270 pixels, so four cells fit a row only when the grid
            // spans the screen without padding.
            int screenWidth = dm.widthPixels;
            //一行显示4个配套，宽度均分；高度设置为包裹内容。
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(screenWidth / 4, -2);
            // The bottom margin of dp2px(24f) spaces the rows of cells apart.
            params.setMargins(0, 0, 0, dp2px(24f));
            view.setLayoutParams(params);
            TextView tvConfig = view.findViewById(R.id.tv_house_config);
            ImageView ivConfig = view.findViewById(R.id.iv_house_config);
            tvConfig.setText(bean.getName());
            ImgUtils.loadPic(bean.getImgUrl(), ivConfig);
            fblHouseConfig.addView(view);
        }
    }

    //设置房型配套服务
    private void setFlexboxLayout2(ArrayList<HouseTypeDetail.RoomItemsBean> roomItemsBeans) {
        fblHouseConfig.removeAllViews();
        // Builds the same cells as setFlexboxLayout, from room items instead of apartment
        // facilities, and adds them to fblHouseTypeConfig; roomItemsBeans must be non-null.
        for (HouseTypeDetail.RoomItemsBean bean : roomItemsBeans) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_house_config, null);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            //一行显示4个配套，宽度均分；高度设置为包裹内容。
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(screenWidth / 4, -2);
            params.setMargins(0, 0, 0, dp2px(24f));
            view.setLayoutParams(params);
            TextView tvConfig = view.findViewById(R.id.tv_house_config);
            ImageView ivConfig = view.findViewById(R.id.iv_house_config);
            tvConfig.setText(bean.getName());
            ImgUtils.loadPic(bean.getImgUrl(), ivConfig);
            fblHouseTypeConfig.addView(view);
        }
    }
    /**
     * Bound to the close button through the view binding, which also debounces the click.
     */
    @OnClick({R.id.rl_close})
    public void onClick() {
        finishDown();
    }

    /**
     * Back uses the same finishDown exit as the close button instead of the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        finishDown();
    }
}

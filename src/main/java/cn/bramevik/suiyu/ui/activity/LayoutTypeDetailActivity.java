/*
 * Shows one apartment layout type and lets the user book it, call about it or mark it as a
 * favourite. onCreate reads the zone, zone id, layout name, phone, address and property type from
 * the starting intent. Each onResume reloads the detail from one of two endpoints, chosen by a
 * property type of "C" or "D". refreshUi then fills the title, area, price, image banner,
 * description, facility grid, other-layouts list and favourite checkbox. Favourite toggles are
 * debounced through a Handler before an add or cancel request is sent. Booking, calling, the
 * favourites list and favouriting all require a logged-in user.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.HouseType;
import cn.bramevik.suiyu.bean.HouseTypeDetail;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.LayoutTypeAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.GalleryDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in the fields below. Each network response overwrites the parts it carries,
 * so the screen can be refreshed on every resume without being rebuilt.
 */
public class LayoutTypeDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner_house_detail)
    Banner houseDetailBanner;
    @BindView(R.id.rv_layout_type)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_collection_list)
    ImageView ivCollectionList;
    @BindView(R.id.sv_house_detail)
    TranslucentScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.fbl_house_config)
    FlexboxLayout fblHouseConfig;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.tv_house_config_more)
    TextView tvHouseConfigMore;
    @BindView(R.id.ll_layout_desc)
    LinearLayout llLayoutDesc;
    @BindView(R.id.tv_apartment_desc)
    TextView tvApartmentDesc;
    @BindView(R.id.ll_house_config)
    LinearLayout llHouseConfig;

    /**
     * The horizontal adapter is built on this same list instance. refreshUi clears and refills it
     * in place rather than replacing it, so notifyDataSetChanged shows the new items.
     */
    private List<HouseType> houseTypeList = new ArrayList<>();
    private LayoutTypeAdapter adapter;
    /**
     * These come unchanged from the intent extras and are forwarded to the screens this one opens.
     * zone and zoneId are sent as zone/zoneId for type C and as blockName/blockId for type D.
     */
    private String zone, zoneId, houseTypeName, phone, address,propertyType;
    /**
     * The banner pages and the gallery dialog read this one list. It is only replaced when a
     * response has a non-empty fileUrl, so earlier images stay otherwise.
     */
    private List<String> houseImages = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra needs that type when the full
     * facility list is passed to CheckMoreActivity.
     */
    private ArrayList<HouseTypeDetail.RoomItemsBean> roomItemsBeans = new ArrayList<>();
    private String houseTypeDesc;
    /**
     * Stays null until the first successful detail response. The booking screen receives whatever
     * is held here when it is tapped.
     */
    private HouseTypeDetail houseTypeDetail;
    /**
     * The loading indicator shows only while this is true. Any response sets it false, so later
     * resume refreshes run silently, and a failure sets it true again.
     */
    private boolean isFirstTime = true;
    /**
     * Created lazily on the first banner tap and reused afterwards.
     */
    private GalleryDialog galleryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_type_detail);
        ButterKnife.bind(this);
        initEvent();
        Intent intent = getIntent();
        zone = intent.getStringExtra("zone");
        zoneId = intent.getStringExtra("zoneId");
        houseTypeName = intent.getStringExtra("houseTypeName");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        propertyType = intent.getStringExtra("propertyType");
        // The adapter must exist before onResume starts a request, because refreshUi calls
        // adapter.notifyDataSetChanged.
        setRecyclerView();
    }

    private void initEvent() {
        // The toolbar fades in with the scroll alpha. From 0.3 upward the back and favourites-list
        // icons switch to their black variants so they stay visible on the lighter toolbar.
        scrollView.setTranslucentListener(alpha -> {
            toolbar.setAlpha((float) alpha);
            if (alpha >= 0.3) {
                ivBack.setImageResource(R.drawable.arrow_left_black);
                ivCollectionList.setImageResource(R.drawable.collect_list_black);
            } else {
                ivBack.setImageResource(R.drawable.arrow_left);
                ivCollectionList.setImageResource(R.drawable.collect_list);
            }
        });
        ivBack.setOnClickListener(v -> finish());
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new LayoutTypeAdapter(houseTypeList, "horizontal");
        // Tapping another layout stacks a new instance of this same activity. It carries the same
        // zone, phone, address and property type extras, and only the layout name differs.
        adapter.setOnItemClickListener(position -> {
            String houseTypeName = houseTypeList.get(position).getHouseTypeName();
            Intent intent = new Intent(this, LayoutTypeDetailActivity.class);
            intent.putExtra("zone", zone);
            intent.putExtra("zoneId", zoneId);
            intent.putExtra("houseTypeName", houseTypeName);
            intent.putExtra("phone", phone);
            intent.putExtra("address", address);
            intent.putExtra("propertyType", propertyType);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * These "more" links need no login. The first two open CheckMoreActivity with a "from" key
     * telling it which content to show.
     */
    @OnClick({R.id.tv_layout_desc_more, R.id.tv_house_config_more, R.id.tv_more_layout_type})
    public void onClick(View view) {
        Intent intent = new Intent(this, CheckMoreActivity.class);
        switch (view.getId()) {
            case R.id.tv_layout_desc_more:
                intent.putExtra("from", "houseTypeIntro");
                intent.putExtra("houseTypeDesc", houseTypeDesc);
                startActivityDirectionUp(intent);
                break;
            case R.id.tv_house_config_more:
                intent.putExtra("from", "houseTypeConfig");
                // The full facility list is passed here, not just the first ten shown in the grid.
                intent.putParcelableArrayListExtra("roomItemBeans", roomItemsBeans);
                startActivityDirectionUp(intent);
                break;
            case R.id.tv_more_layout_type:
                Intent intent1 = new Intent(this, LayoutTypeListActivity.class);
                intent1.putExtra("zoneId", zoneId);
                intent1.putExtra("zone", zone);
                intent1.putExtra("propertyType", propertyType);
                startActivity(intent1);
                break;
        }
    }

    /**
     * All three actions are gated on login. A logged-out tap only opens the login flow and
     * performs no action.
     */
    @OnClick({R.id.tv_book_online, R.id.tv_book_by_phone, R.id.iv_collection_list})
    public void OnClick(View view) {
        if (!isLogin()) {
            gotoLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_book_online:
                Intent intent = new Intent(this, BookOnlineActivity.class);
                intent.putExtra("from", "layoutType");
                intent.putExtra("houseTypeDetail", houseTypeDetail);
                intent.putExtra("apartmentName", zone);
                intent.putExtra("address", address);
                intent.putExtra("zoneId", zoneId);
                intent.putExtra("propertyType", propertyType);
                startActivity(intent);
                break;
            case R.id.tv_book_by_phone:
                // The confirm dialog appears only after CALL_PHONE is granted. If it is refused,
                // nothing happens.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
                                dialog.setTitle(getString(R.string.call));
                                dialog.setMessage(phone);
                                dialog.setConfirmText(getString(R.string.call));
                                // The number dialled is the phone extra from the starting intent,
                                // not a value from the detail response.
                                dialog.setOnConfirmListener(() -> callPhone(phone));
                                dialog.show();
                            }
                        });

                break;
            case R.id.iv_collection_list:
                Intent intent1 = new Intent(this, CollectionListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * ACTION_CALL dials immediately rather than opening the dialer. The permission request in
     * OnClick therefore has to come first.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Reloading on every resume picks up changes made on other screens, such as the favourite
     * state after logging in. Any property type other than "C" or "D" loads nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(propertyType, "C")){
            getHouseTypeDetail(houseTypeName);
        } else if (TextUtils.equals(propertyType, "D")){
            getHouseTypeDetailD(houseTypeName);
        }
    }

    /**
     * Fetches the type C detail, sending zone and zoneId under their own keys plus the current
     * userId.
     */
    private void getHouseTypeDetail(String houseTypeName) {
        if (isFirstTime) {
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseTypeName", houseTypeName);
        params.put("userId", userId);
        params.put("zone", zone);
        params.put("zoneId", zoneId);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getHouseTypeDetail(getRequestBody(params)).enqueue(new Callback<Result<HouseTypeDetail>>() {
            @Override
            public void onResponse(Call<Result<HouseTypeDetail>> call, Response<Result<HouseTypeDetail>> response) {
                // This is cleared on any response, even a non-200 code. Later resumes then skip
                // the loading indicator.
                isFirstTime = false;
                hideLoading();
                Result<HouseTypeDetail> result = response.body();
                // A missing body, a code other than 200 or null data leaves the screen and
                // houseTypeDetail unchanged, with no message shown.
                if (result != null && result.getCode() == 200) {
                    HouseTypeDetail data = result.getData();
                    if (data != null) {
                        houseTypeDetail = data;
                        refreshUi(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<HouseTypeDetail>> call, Throwable t) {
                // Resetting the flag lets the next resume show the loading indicator again.
                hideLoading();
                isFirstTime = true;
            }
        });
    }

    /**
     * 获取户型详情（D类）
     */
    private void getHouseTypeDetailD(String houseTypeName) {
        // Same flow as getHouseTypeDetail except for the endpoint and the blockName/blockId
        // parameter keys.
        if (isFirstTime) {
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseTypeName", houseTypeName);
        params.put("userId", userId);
        params.put("blockName", zone);
        params.put("blockId", zoneId);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getHouseTypeDetailD(getRequestBody(params)).enqueue(new Callback<Result<HouseTypeDetail>>() {
            @Override
            public void onResponse(Call<Result<HouseTypeDetail>> call, Response<Result<HouseTypeDetail>> response) {
                isFirstTime = false;
                hideLoading();
                Result<HouseTypeDetail> result = response.body();
                if (result != null && result.getCode() == 200) {
                    HouseTypeDetail data = result.getData();
                    if (data != null){
                        houseTypeDetail = data;
                        refreshUi(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<HouseTypeDetail>> call, Throwable t) {
                hideLoading();
                isFirstTime = true;
            }
        });
    }

    /**
     * Applies a detail response to every section. It runs on each successful reload, so every list
     * is cleared or conditionally replaced rather than appended to.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUi(HouseTypeDetail data) {
        tvTitle.setText(data.getHouseTypeName());
        // For example, a minimum of 30 and a maximum of 45 gives "30-45m²".
        tvArea.setText(String.format(Locale.getDefault(), "%d-%dm²",
                data.getMinHouseSpaceArea(), data.getMaxHouseSpaceArea()));
        int minRentalPrice = data.getMinRentalPrice();
        if (MyApplication.isEnglish()) {
            // "From ¥" takes indices 0 to 5, with ¥ at 5. The span [5, digits+6) covers the yen
            // sign and the number; for 2500 that is [5,10), "¥2500", enlarged and coloured.
            String str = "From ¥" + minRentalPrice + getString(R.string.start_at_yuan_per_month);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 5, String.valueOf(minRentalPrice).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5, String.valueOf(minRentalPrice).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        } else {
            // Here the number leads the string, so only the digits are styled. For 2500 the span
            // is [0,4).
            String str = minRentalPrice + getString(R.string.start_at_yuan_per_month);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, String.valueOf(minRentalPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0, String.valueOf(minRentalPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }
        List<String> fileUrl = data.getFileUrl();
        // An empty or null list keeps the previous images, and setBanner still rebuilds the banner
        // from them.
        if (fileUrl != null && fileUrl.size() > 0) {
            houseImages.clear();
            houseImages.addAll(fileUrl);
        }
        setBanner();
        houseTypeDesc = data.getHouseTypeInfo();
        // An empty description hides the whole description block.
        if (!TextUtils.isEmpty(houseTypeDesc)){
            tvApartmentDesc.setText(houseTypeDesc);
        } else {
            llLayoutDesc.setVisibility(View.GONE);
        }
        // Clearing first stops repeated resumes from piling up duplicate facilities.
        roomItemsBeans.clear();
        if (data.getRoomItems() != null) {
            roomItemsBeans.addAll(data.getRoomItems());
        }
        if (roomItemsBeans != null && roomItemsBeans.size() > 0){
            llHouseConfig.setVisibility(View.VISIBLE);
            // At most ten facilities go in the grid. For example, 14 items show the first 10 plus
            // the "more" link, which opens all 14.
            if (roomItemsBeans.size() > 10){
                houseConfig(roomItemsBeans.subList(0, 10));
                tvHouseConfigMore.setVisibility(View.VISIBLE);
            } else {
                houseConfig(roomItemsBeans);
                tvHouseConfigMore.setVisibility(View.GONE);
            }
        } else {
            llHouseConfig.setVisibility(View.GONE);
        }
        List<HouseType> otherHouseTypeList = data.getOtherHouseTypeList();
        // A null or empty list keeps the previously shown other layouts.
        if (otherHouseTypeList != null && otherHouseTypeList.size() > 0) {
            houseTypeList.clear();
            houseTypeList.addAll(otherHouseTypeList);
            adapter.notifyDataSetChanged();
        }
        // Set last, through setCollect, so the server value does not trigger a favourite request.
        setCollect(data.getIsCollect());
    }

    private void setCollect(int isCollect) {
        // The listener is detached first, so setting the server's collect state here sends no
        // request.
        cbCollect.setOnCheckedChangeListener(null);
        cbCollect.setChecked(isCollect == 1);
        cbCollect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A logged-out tap is reverted by setCollect(0), which also re-attaches this listener,
            // before login opens.
            if (!isLogin()){
                setCollect(0);
                gotoLogin();
                return;
            }
            // Rapid toggles collapse into one request for the final state. For example, checking
            // and then unchecking within 300 ms sends only cancelCollect.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 300);
        });
    }

    /**
     * Constructed during activity creation on the main thread, so the debounced runnable runs
     * there and can read the checkbox.
     */
    private Handler handler = new Handler();

    /**
     * Reads the checkbox when it fires, not when it was tapped, so only the last state within the
     * debounce window is sent.
     */
    private Runnable runnable = () -> {
        if (cbCollect.isChecked()) {
            addCollect();
        } else {
            cancelCollect();
        }
    };

    /**
     * Identifies the favourite by zoneId, property type, layout name and userId. The server's
     * message is toasted whatever its code, and a network failure is silent.
     */
    private void addCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseSpaceId", zoneId);
        params.put("propertyType", propertyType);
        params.put("houseType", houseTypeName);
        params.put("userId", userId);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.addCollect(getRequestBody(params)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    String message = result.getMessage();
                    showCenterToast(message);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Mirrors addCollect against the cancel endpoint. The checkbox is not rolled back if the
     * request fails.
     */
    private void cancelCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseSpaceId", zoneId);
        params.put("propertyType", propertyType);
        params.put("houseType", houseTypeName);
        params.put("userId", userId);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.cancelCollect(getRequestBody(params)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    String message = result.getMessage();
                    showCenterToast(message);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the facility grid from scratch on each call. Each cell is one fifth of the screen
     * wide, so five fit per row; on a 1080 px screen each is 216 px, with a 16 dp top margin.
     */
    private void houseConfig(List<HouseTypeDetail.RoomItemsBean> configs) {
        fblHouseConfig.removeAllViews();
        for (HouseTypeDetail.RoomItemsBean config : configs) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_house_config, null);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dp2px(16);
            view.setLayoutParams(layoutParams);
            TextView tvHouseConfig = view.findViewById(R.id.tv_house_config);
            ImageView ivHouseConfig = view.findViewById(R.id.iv_house_config);
            tvHouseConfig.setText(config.getName());
            ImgUtils.loadPic(config.getImgUrl(), ivHouseConfig);
            fblHouseConfig.addView(view);
        }
    }

    private void setBanner() {
        // Starts at "1/N". With zero or one image the label is hidden below, so "1/0" is never
        // visible.
        tvPage.setText(String.format(Locale.getDefault(), "1/%d", houseImages.size()));
        houseDetailBanner.setAutoPlay(false)
                .setPages(houseImages, () -> new BannerFragmentViewHolder())
                .setIndicatorRes(R.color.transparent, R.color.transparent)
                .start();
        // The page counter and its listener are only used when there is more than one image to
        // page through.
        if (houseImages.size() > 1) {
            tvPage.setVisibility(View.VISIBLE);
            houseDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int position) {
                    // ViewPager positions start at 0, so the third page of five reads "3/5".
                    tvPage.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, houseImages.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tvPage.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the ImageView from createView so onBind can load the page's URL into it.
     */
    class BannerFragmentViewHolder implements BannerViewHolder<String> {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_common, null);
            imageView = view.findViewById(R.id.iv_banner);
            view.setOnClickListener(v -> {
                // Built once with a reference to houseImages, so later taps reuse the same dialog
                // and list.
                if (galleryDialog == null) {
                    galleryDialog = new GalleryDialog(LayoutTypeDetailActivity.this, R.style.GalleryDialog);
                    galleryDialog.setImageUrls(houseImages);
                }
                galleryDialog.show();
            });
            return view;
        }

        @Override
        public void onBind(Context context, int i, String s) {
            ImgUtils.loadPic(s, imageView, 600);
        }
    }
}

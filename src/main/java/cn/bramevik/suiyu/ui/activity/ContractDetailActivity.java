/*
 * Shows one rental contract, fetched by its id, and lets the tenant act on it: open its PDF, sign
 * it, give notice, follow a pending request and manage the people living with them. Each onResume
 * reloads the contract, and refreshUI turns it into text, visibility and status styling. For a
 * renting contract, getContractCohabitantDetail then requests the cohabitant list, and the loading
 * indicator ends there. A cohabitant is added through a form shown as the list header, whose
 * certificate photos come from the camera or album via onActivityResult and go to the front or
 * back side according to isSelectPositive. Deleting a cohabitant posts that record marked OUT and
 * updates its row in place.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.CohabitantBean;
import cn.bramevik.suiyu.bean.ContractCohabitantDetailBean;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserContractDetail;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.CohabitantAdapter;
import cn.bramevik.suiyu.ui.adapter.OtherFeeAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.GalleryDialog;
import cn.bramevik.suiyu.ui.view.AddCohabitantView;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;
import cn.bramevik.suiyu.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pridavio.common.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 合约详情
 */
public class ContractDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Authority passed to FileProvider.getUriForFile; it has to equal the authority of a
     * FileProvider declared for this app, otherwise getUriForFile throws and no camera Uri can be
     * made.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "cn.bramevik.suiyu.fileProvider";
    @BindView(R.id.ll_contract_sign_success)
    LinearLayout llContractSignSuccess;
    @BindView(R.id.ll_other_fee)
    LinearLayout llOtherFee;
    @BindView(R.id.rv_other_fee)
    NoScrollRecyclerView rvOtherFee;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_cohabitant)
    LinearLayout llCohabitant;
    @BindView(R.id.recycler_cohabitant)
    RecyclerView recyclerCohabitant;
    /**
     * PDF address from the last loaded detail; the contract row opens it only when it is not
     * empty, and tv_next forwards it to each follow-up screen.
     */
    private String pdfUrl;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pay_cycle)
    TextView tvPayCycle;
    @BindView(R.id.tv_rental)
    TextView tvRental;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_storage_type)
    TextView tvStorageType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_first_credit_amount)
    RelativeLayout rlFirstCreditAmount;
    @BindView(R.id.tv_first_credit)
    TextView tvFirstCredit;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.iv_house)
    ImageView ivHouse;
    /**
     * Status code from the last load, such as WAISIGN, RENTING, HANDLET, HANDLES or HOLD; it picks
     * the label and target of tv_next and the status icon, while tvStatus shows the readable
     * status text instead.
     */
    private String enumContractStatus;

    /**
     * Lease id from the last load, forwarded only to the signing flow.
     */
    private String leaseId;
    /**
     * Origin tag read in onNewIntent; the value "contractSmsVerify" keeps tv_next hidden in
     * refreshUI whatever the status. It stays null when the screen was started only through
     * onCreate.
     */
    private String from;
    /**
     * Id of the contract shown; both the detail request and the cohabitant request use it, and
     * onNewIntent may replace it.
     */
    private String contractId;
    private boolean isRenting;//是否是在租的合约
    private CohabitantAdapter cohabitantAdapter;
    /**
     * Add form currently or last used as the adapter header, or null before the first tap on add;
     * photo results are dropped while it is null.
     */
    private AddCohabitantView header;
    private GalleryDialog galleryDialog;
    /**
     * Uri handed to the camera app: a FileProvider content Uri on API 24 and above, a file Uri
     * below; the captured image is read back from it.
     */
    private Uri mImageUri;
    /**
     * File Uri of the same image file, used only for the media-scan broadcast.
     */
    private Uri mImageUriFromFile;
    /**
     * Last loaded detail, null until the first successful load; the add form and the signing flow
     * read from it.
     */
    private UserContractDetail mContractDetail;
    private String enumContractSignType;
    /**
     * Which certificate side the next photo fills: true for the front (setPositive), false for the
     * back (setNegative). The header's select callbacks set it before a picker opens.
     */
    private boolean isSelectPositive = true;
    /**
     * Request codes that let onActivityResult tell an album pick (1) from a camera shot (2).
     */
    private final int RESULT_LOAD_IMAGE = 1;
    private final int RESULT_CAMERA = 2;

    /**
     * Binds the views, prepares the cohabitant list and gallery dialog and takes contractId; the
     * first load is left to onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        ButterKnife.bind(this);
        setToolbar(R.string.contract_details);
        initCohabitantRecycler();
        galleryDialog = new GalleryDialog(this, R.style.GalleryDialog);
        contractId = getIntent().getStringExtra("contractId");
    }

    /**
     * A contractId carried by the intent replaces the one read in onCreate. onResume runs right
     * after this method, so the detail is requested again there as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        from = intent.getStringExtra("from");
        if (intent.hasExtra("contractId")) {
            contractId = intent.getStringExtra("contractId");
        }
        // After SMS verification the status card is swapped for a success panel with tv_next
        // hidden, and the scroll returns to the top so the panel is in view.
        if (TextUtils.equals(from, "contractSmsVerify")) {
            rlStatus.setVisibility(View.GONE);
            llContractSignSuccess.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.GONE);
            scrollView.scrollTo(0, 0);
            getContractDetail();
        }
    }

    /**
     * 初始化同住人列表
     */
    private void initCohabitantRecycler() {
        recyclerCohabitant.setLayoutManager(new LinearLayoutManager(this));
        cohabitantAdapter = new CohabitantAdapter();
        cohabitantAdapter.setOnItemChildClickListener(this);
        recyclerCohabitant.setAdapter(cohabitantAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getContractDetail();
    }

    /**
     * 获取合约详情
     */
    private void getContractDetail() {
        showLoading();
        // The loading indicator shown above is hidden by getContractCohabitantDetail on both of
        // its paths, or here when no detail arrives, so that method must run after every successful load.
        retrofit.create(ApiService.class).getUserContractDetail(contractId).enqueue(new Callback<Result<UserContractDetail>>() {
            @Override
            public void onResponse(Call<Result<UserContractDetail>> call, Response<Result<UserContractDetail>> response) {
                Result<UserContractDetail> result = response.body();
                // Only code 200 with non-null data counts as loaded; a null body, another code or
                // null data falls through to hideLoading and leaves the content of the previous
                // load on screen.
                if (result != null && result.getCode() == 200) {
                    mContractDetail = result.getData();
                    if (mContractDetail != null) {
                        leaseId = mContractDetail.getLeaseId();
                        enumContractSignType = mContractDetail.getEnumContractSignType();
                        refreshUI(mContractDetail);
                        getContractCohabitantDetail();
                        return;
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<Result<UserContractDetail>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Writes the detail into the views and derives the screen state: isRenting, the first-credit
     * row, the contract row, tv_next and the status styling. It has to run before
     * getContractCohabitantDetail, which reads isRenting.
     */
    private void refreshUI(UserContractDetail detail) {
        pdfUrl = detail.getContractPdf();
        tvDate.setText(String.format("%s%s%s", detail.getStartTime(), getString(R.string.to), detail.getEndTime()));
        tvPayCycle.setText(detail.getPayCycle());
        // Amounts are shown as the server returns them with the yuan string appended, e.g. "2000"
        // becomes 2000 followed by the yuan text.
        tvRental.setText(String.format("%s%s", detail.getRental(), getString(R.string.yuan)));
        tvDeposit.setText(String.format("%s%s", detail.getDeposit(), getString(R.string.yuan)));
        tvAddr.setText(detail.getHouseSpaceName());
        tvNumber.setText(detail.getContractNumber());
        tvType.setText(detail.getContractSignType());
        tvStorageType.setText(detail.getStorageType());
        String contractStatus = detail.getContractStatus();
        enumContractStatus = detail.getEnumContractStatus();
        tvStatus.setText(contractStatus);

        // isRenting is reset on every load and set only when the readable status text equals the
        // renting label, not from enumContractStatus; it gates both the cohabitant section and the
        // cohabitant request.
        isRenting = false;
        if ("在租中".equals(contractStatus)) isRenting = true;
        String firstCreditAmount = detail.getFirstCreditAmount();
        // The first-credit row is hidden for an empty value or exactly "0.0"; e.g. "1500.0" is
        // shown as 1500.0 followed by the yuan text.
        if (TextUtils.equals(firstCreditAmount, "0.0") || TextUtils.isEmpty(firstCreditAmount)) {
            rlFirstCreditAmount.setVisibility(View.GONE);
        } else {
            rlFirstCreditAmount.setVisibility(View.VISIBLE);
            tvFirstCredit.setText(String.format("%s%s", firstCreditAmount, getString(R.string.yuan)));
        }

        // The contract row, which opens the PDF, appears only for the electronic storage type
        // "ELE".
        if (TextUtils.equals(detail.getEnumStorageType(), "ELE")) {
            rlContract.setVisibility(View.VISIBLE);
        } else {
            rlContract.setVisibility(View.GONE);
        }

        if (TextUtils.equals(from, "contractSmsVerify")) {
            tvNext.setVisibility(View.GONE);
        } else {//手动在页面进来
            // WAISIGN shows next, RENTING shows off-lease, HANDLET or HANDLES show check-progress,
            // and any other status hides the button; onClick routes tv_next for these statuses.
            if (TextUtils.equals(enumContractStatus, "WAISIGN")) {
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText(getString(R.string.next));
            } else if (TextUtils.equals(enumContractStatus, "RENTING")) {
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText(getString(R.string.off_lease));
            } else if (TextUtils.equals(enumContractStatus, "HANDLET") || TextUtils.equals(enumContractStatus, "HANDLES")) {
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText(getString(R.string.check_progress));
            } else {
                tvNext.setVisibility(View.GONE);
            }
        }

        // HOLD gets the red card and error icon; WAISIGN, NOEFFECT, HANDLET, HANDLEC and HANDLES
        // get the yellow card with the pending icon; any other status, RENTING included, gets the
        // yellow card with the complete icon. Each branch sets the same 8dp icon padding.
        if (TextUtils.equals(enumContractStatus, "HOLD")) {
            rlStatus.setBackgroundResource(R.drawable.shape_contract_red);
            ivHouse.setImageResource(R.drawable.red_house);
            Drawable drawable = getResources().getDrawable(R.drawable.contract_error);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setCompoundDrawablePadding(dp2px(8));
        } else {
            rlStatus.setBackgroundResource(R.drawable.shape_contract_yellow);
            ivHouse.setImageResource(R.drawable.yellow_house);
            if (
                    TextUtils.equals(enumContractStatus, "WAISIGN") || TextUtils.equals(enumContractStatus, "NOEFFECT") ||
                    TextUtils.equals(enumContractStatus, "HANDLET") || TextUtils.equals(enumContractStatus, "HANDLEC") || TextUtils.equals(enumContractStatus, "HANDLES")) {
                Drawable drawable = getResources().getDrawable(R.drawable.contract_pending);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvStatus.setCompoundDrawablePadding(dp2px(8));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.contract_complete);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvStatus.setCompoundDrawablePadding(dp2px(8));
            }
        }
        tvStatus.setGravity(Gravity.CENTER);
        showOtherFee(detail);
        //是否显示添加同住人
        llCohabitant.setVisibility(isRenting ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the other-fee section only when the detail carries at least one charge log; a new
     * layout manager and OtherFeeAdapter are set on each call, so a reload replaces the rows
     * instead of adding to them.
     */
    private void showOtherFee(UserContractDetail detail) {
        List<UserContractDetail.ChargLogBeanListBean> chargLogBeanList = detail.getChargLogBeanList();
        if (chargLogBeanList != null && chargLogBeanList.size() > 0) {
            llOtherFee.setVisibility(View.VISIBLE);
            rvOtherFee.setLayoutManager(new LinearLayoutManager(this));
            OtherFeeAdapter adapter = new OtherFeeAdapter(this,chargLogBeanList);
            rvOtherFee.setAdapter(adapter);
        } else {
            llOtherFee.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading indicator on every path. For a contract that is not renting it does only
     * that and leaves the list as it is. A reply without success or without data empties the list,
     * while a network failure keeps the current rows.
     */
    private void getContractCohabitantDetail() {
        if (isRenting) {
            retrofit.create(ApiService.class).getContractCohabitantDetail(contractId).enqueue(new Callback<Result<ContractCohabitantDetailBean>>() {
                @Override
                public void onResponse(Call<Result<ContractCohabitantDetailBean>> call, Response<Result<ContractCohabitantDetailBean>> response) {
                    hideLoading();
                    Result<ContractCohabitantDetailBean> result = response.body();
                    if (result != null && result.isSuccess()) {
                        ContractCohabitantDetailBean data = result.getData();
                        if (data != null) {
                            List<CohabitantBean> followUserList = data.getFollowUserList();
                            cohabitantAdapter.replaceData(followUserList);
                        } else {
                            cohabitantAdapter.replaceData(new ArrayList<>());
                        }
                    } else {
                        cohabitantAdapter.replaceData(new ArrayList<>());
                    }
                }

                @Override
                public void onFailure(Call<Result<ContractCohabitantDetailBean>> call, Throwable t) {
                    hideLoading();
                }
            });
        } else {
            hideLoading();
        }
    }

    /**
     * One Intent is created up front and each case fills and starts it as it needs; the add and
     * back-to-home cases leave it unused.
     */
    @OnClick({R.id.rl_contract, R.id.tv_next, R.id.iv_add_cohabitant, R.id.tv_back_to_home, R.id.tv_pay_rent})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_add_cohabitant:
                // At most one add form exists at a time: a tap while the header is present does
                // nothing. The form gets the shared Retrofit instance and the current detail, and
                // reports back through the listener below.
                if (cohabitantAdapter.getHeaderLayoutCount() == 0) {
                    header = new AddCohabitantView(this);
                    header.setRetrofit(retrofit);
                    header.setContractDetail(mContractDetail);
                    header.setOperateListener(new AddCohabitantView.OperateListener() {
                        @Override
                        public void onAddStart() {
                            showLoading();
                        }

                        @Override
                        public void onAddComplete() {
                            hideLoading();
                            cohabitantAdapter.removeAllHeaderView();
                            // the list shows whom the server now holds, the added person included
                            getContractCohabitantDetail();
                        }

                        @Override
                        public void onDelete() {
                            // onDelete only removes the form, so the next tap on add builds a
                            // fresh one.
                            cohabitantAdapter.removeAllHeaderView();
                        }

                        @Override
                        public void onSelectPositive() {
                            // The side is stored before the picker opens because the image arrives
                            // later in onActivityResult, which reads it.
                            isSelectPositive = true;
                            selectCertPhoto();
                        }

                        @Override
                        public void onSelectNegative() {
                            isSelectPositive = false;
                            selectCertPhoto();
                        }
                    });
                    cohabitantAdapter.addHeaderView(header);
                    // getItemCount includes the header, so subtracting the header count tests for
                    // no other items; posting the scroll defers it until the new header is laid
                    // out, so fullScroll reaches its real bottom.
                    if (cohabitantAdapter.getItemCount() - cohabitantAdapter.getHeaderLayoutCount() == 0) {
                        //滚动到底部显示新增同住人
                        scrollView.post(()->scrollView.fullScroll(NestedScrollView.FOCUS_DOWN));
                    }
                }
                break;
            case R.id.rl_contract:
                // Without a PDF address the tap does nothing.
                if (!TextUtils.isEmpty(pdfUrl)) {
                    intent.setClass(this, PdfViewActivity.class);
                    intent.putExtra("title", getString(R.string.htxq));
                    intent.putExtra("pdfUrl", pdfUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_next:
                // 未签约
                if (TextUtils.equals(enumContractStatus, "WAISIGN")) {
                    // The signing flow gets the contract, lease and sign-type data; signType falls
                    // back to an empty string while no detail has loaded.
                    intent.setClass(this, ArticleListActivity.class);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("pdfUrl", pdfUrl);
                    intent.putExtra("leaseId", leaseId);
                    intent.putExtra("enumContractSignType", enumContractSignType);
                    intent.putExtra("signType", mContractDetail != null ? mContractDetail.getSignType() : "");
                } else if (TextUtils.equals(enumContractStatus, "RENTING") || TextUtils.equals(enumContractStatus, "REND")) {
                    intent.setClass(this, ThrowLeaseActivity.class);
                    intent.putExtra("addr", tvAddr.getText());
                    intent.putExtra("date", tvDate.getText());
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("pdfUrl", pdfUrl);
                } else if (TextUtils.equals(enumContractStatus, "HANDLET")) {
                    intent.setClass(this, ThrowLeaseDetailActivity.class);
                    intent.putExtra("addr", tvAddr.getText());
                    intent.putExtra("date", tvDate.getText());
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("pdfUrl", pdfUrl);
                } else if (TextUtils.equals(enumContractStatus, "HANDLES")) {
                    intent.setClass(this, SubletDetailActivity.class);
                    intent.putExtra("addr", tvAddr.getText());
                    intent.putExtra("date", tvDate.getText());
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("pdfUrl", pdfUrl);
                }
                startActivity(intent);
                break;
            case R.id.tv_back_to_home:
                finish();
                break;
            case R.id.tv_pay_rent://跳转到我的账单界面
                intent.setClass(this, MyBillActivity.class);
                startActivity(intent);
                // Finishing here means going back from the bill list skips this screen.
                finish();
                break;
        }
    }


    /**
     * Opens a bottom sheet with camera, album and cancel choices; every choice dismisses it, and a
     * touch outside cancels it too. The side to fill is already set in isSelectPositive.
     */
    private void selectCertPhoto() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_fix_add_pic, null);
        view.findViewById(R.id.take_photo).setOnClickListener(v -> {
            takePhoto();
            dialog.dismiss();
        });
        view.findViewById(R.id.select_from_album).setOnClickListener(v -> {
            selectFromAlbum();
            dialog.dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * RxPermissions emits true only when storage and camera permission are both granted; otherwise
     * nothing happens. On grant an empty image file is created and a camera app is asked to write
     * into it, and the result comes back under RESULT_CAMERA.
     */
    private void takePhoto() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        File file = createImageFile();
                        if (file != null) {
                            mImageUriFromFile = Uri.fromFile(file);
                            // From API 24 a file Uri handed to another app raises
                            // FileUriExposedException, so a content Uri from FileProvider is used
                            // there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mImageUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
                            } else {
                                mImageUri = Uri.fromFile(file);
                            }
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            startActivityForResult(takePictureIntent, RESULT_CAMERA);
                        }
                    }
                });
    }

    /**
     * Creates a .jpg in the app's external Pictures directory, named from IMG plus the current
     * time; createTempFile appends its own random digits, so two shots in the same second still
     * get different files. Returns null when creation fails, and takePhoto then stops.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Needs only storage permission; the picker lists the external image store and returns the
     * chosen image's Uri under RESULT_LOAD_IMAGE.
     */
    private void selectFromAlbum() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                });
    }

    /**
     * Both branches turn the chosen image into a Bitmap and give it to the add form's front or
     * back slot according to isSelectPositive; a cancelled result, a null header or a null Bitmap
     * leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectImage = data.getData();
                if (selectImage != null) {
                    // The album Uri is resolved to a file path through the DATA column; path is
                    // null when the cursor has no row or lacks the column, and the Bitmap from
                    // FixSubmitActivity.rotate is used only when non-null.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        // The cursor is closed as soon as the path is read, before any image work.
                        cursor.close();
                        Bitmap bitmap = FixSubmitActivity.rotate(path);
                        if (bitmap != null && header != null) {
                            if (isSelectPositive) {
                                header.setPositive(bitmap);
                            } else {
                                header.setNegative(bitmap);
                            }
                        }
                    }
                }
            }
        }
        if (requestCode == RESULT_CAMERA && resultCode == RESULT_OK) {
            // The camera wrote into the file behind mImageUri, so it is reopened through the
            // content resolver, which accepts content and file Uris alike; try-with-resources
            // closes the stream on every exit.
            try (InputStream in = getContentResolver().openInputStream(mImageUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The scan broadcast uses the file Uri so the new photo shows up in gallery apps.
                galleryAddPic(mImageUriFromFile);
                if (bitmap != null && header != null) {
                    if (isSelectPositive) {
                        header.setPositive(bitmap);
                    } else {
                        header.setNegative(bitmap);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void galleryAddPic(Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Taps inside a cohabitant row: either certificate image opens the gallery dialog with the
     * row's whole address list, and the delete control starts deleteCohabitant with the row's data
     * position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CohabitantBean item = (CohabitantBean) adapter.getItem(position);
        if (item != null) {
            List<String> addressList = item.getAddressList();
            switch (view.getId()) {
                case R.id.iv_positive:
                    if (addressList != null && !addressList.isEmpty()) {
                        galleryDialog.setImageUrls(addressList);
                        galleryDialog.show();
                    }
                    break;
                case R.id.iv_negative:
                    // The back image needs at least two addresses; e.g. with a list of one, only
                    // the front image opens the gallery.
                    if (addressList != null && !addressList.isEmpty() && addressList.size() > 1) {
                        galleryDialog.setImageUrls(addressList);
                        galleryDialog.show();
                    }
                    break;
                case R.id.tv_delete:
                    deleteCohabitant(item, position);
                    break;
            }
        }
    }

    /**
     * 删除同住人
     */
    private void deleteCohabitant(CohabitantBean cohabitantBean, final int position) {
        if (cohabitantBean == null) return;
        showLoading();
        // The request copies the row's identity and move-in data and marks it OUT with type
        // FOLLOW; outTime is the current epoch milliseconds, and loginId and renterContact come
        // from saved preferences under user_id and user_phone, null when absent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("certType", cohabitantBean.getCertType());
        map.put("certificateNumber", cohabitantBean.getCertificateNumber());
        map.put("contractId", cohabitantBean.getContractId());
        map.put("inPersonStatus", "OUT");
        map.put("inPersonType", "FOLLOW");
        map.put("loginId", SPUtils.getString("user_id", null));
        map.put("outTime", System.currentTimeMillis());
        map.put("renterContact", SPUtils.getString("user_phone", null));
        map.put("startInTime", cohabitantBean.getStartInTime());
        map.put("userId", cohabitantBean.getUserId());
        map.put("userName", cohabitantBean.getUserName());
        map.put("userPhone", cohabitantBean.getUserPhone());
        retrofit.create(ApiService.class).delCohabitant(getRequestBody(map)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        // On success the row is updated locally instead of reloaded: the item at
                        // the position captured on tap is marked OUT and rebound with the payload
                        // shown. The header count is added because the add form, when present,
                        // sits above data row 0; e.g. row 2 with a header is adapter position 3.
                        CohabitantBean item = (CohabitantBean) cohabitantAdapter.getItem(position);
                        if (item != null) {
                            item.setInPersonStatus("OUT");
                            cohabitantAdapter.notifyItemChanged(position + cohabitantAdapter.getHeaderLayoutCount(), 666);
                        }
                    }
                    // The server's message is shown whether or not the deletion succeeded; a
                    // network failure only hides the loading indicator.
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }
}

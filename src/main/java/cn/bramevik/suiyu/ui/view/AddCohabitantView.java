/*
 * A form for adding a cohabitant to a rental contract. It collects a name, a certificate type
 * chosen from a picker, a certificate number, a phone number and front and back certificate
 * photos; the host supplies the photos through setPositive and setNegative after the
 * OperateListener select callbacks. Submitting validates the fields, uploads both bitmaps through
 * OssUtil on a background thread, then posts back to the UI thread to send a JSON request through
 * ApiService.addCohabitant. setRetrofit and setContractDetail must be called before submitting;
 * otherwise onAddComplete fires and no request is sent. onAddStart and onAddComplete bracket every
 * submission that passes validation.
 */
package cn.bramevik.suiyu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserContractDetail;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.utils.CertTypeUtils;
import cn.bramevik.suiyu.utils.ImgUtils;
import cn.bramevik.suiyu.utils.KeyboardUtils;
import cn.bramevik.suiyu.utils.OssUtil;
import cn.bramevik.suiyu.utils.SPUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.pridavio.common.util.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 添加同住人
 */
public class AddCohabitantView extends FrameLayout {

    private Context mContext;
    private ImageView ivPositive;
    private ImageView ivNegative;
    private TextView tvCertType;
    private EditText etName;
    private EditText etCertNum;
    private EditText etPhoneNum;

    /**
     * Written on the upload thread in startSubmit and read on the UI thread in addCohabitant,
     * after the post hands control back.
     */
    private String positiveImgUrl;
    private String negativeImgUrl;
    /**
     * Set only by the picker's select callback; it stays null until a type has been picked.
     */
    private String certTypeCode;
    /**
     * Both bitmaps must be non-null for enableSubmit to pass, and they are the images uploaded in
     * startSubmit.
     */
    private Bitmap positiveBitmap;
    private Bitmap negativeBitmap;
    private Retrofit mRetrofit;
    private OperateListener mListener;
    private OptionsPickerView<String> certTypePicker;
    private UserContractDetail contractDetail;

    /**
     * A null bitmap is ignored, so the previously chosen photo and preview stay in place.
     */
    public void setPositive(Bitmap src) {
        if (src == null) {
            return;
        }
        positiveBitmap = src;
        ImgUtils.loadPic(src, 0.0f, ivPositive);
    }

    public void setNegative(Bitmap src) {
        if (src == null) {
            return;
        }
        negativeBitmap = src;
        ImgUtils.loadPic(src, 0.0f, ivNegative);
    }

    public void setOperateListener(OperateListener listener) {
        mListener = listener;
    }

    public void setRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * A null detail is ignored and the earlier one is kept; without any detail, addCohabitant
     * skips the request.
     */
    public void setContractDetail(UserContractDetail detail) {
        if (detail == null) {
            return;
        }
        contractDetail = detail;
    }

    /**
     * 操作监听接口
     */
    public interface OperateListener {
        /**
         * 删除
         */
        void onDelete();

        /**
         * 选择正面
         */
        void onSelectPositive();

        /**
         * 选择反面
         */
        void onSelectNegative();

        /**
         * 操作开始
         */
        void onAddStart();

        /**
         * 操作完成
         */
        void onAddComplete();

    }

    public AddCohabitantView(Context context) {
        this(context, null);
    }

    public AddCohabitantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCohabitantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout to this FrameLayout, so root is
        // this view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_add_cohabitant, this);
        etName = root.findViewById(R.id.et_name);
        etCertNum = root.findViewById(R.id.et_cert_num);
        etPhoneNum = root.findViewById(R.id.et_phone_num);

        tvCertType = root.findViewById(R.id.tv_cert_type);
        ivPositive = root.findViewById(R.id.iv_positive);
        ivNegative = root.findViewById(R.id.iv_negative);

        tvCertType.setOnClickListener(v -> {
            initCertTypePicker();
        });
        ivPositive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectPositive();
            }
        });
        ivNegative.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectNegative();
            }
        });
        // Validation runs first, so onAddStart and the uploads happen only for a complete form.
        root.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (!enableSubmit()) {
                return;
            }
            startSubmit();
        });
        root.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDelete();
            }
        });
    }

    /**
     * 初始化证件种类选择器
     */
    private void initCertTypePicker() {
        // The cast needs the view to have been created with an Activity context.
        KeyboardUtils.hideSoftInput((Activity) mContext);
        // The picker is built on the first tap and reused afterwards, keeping the last selection.
        if (certTypePicker == null) {
            final List<String> optionsItems = Arrays.asList("身份证", "护照", "驾驶执照", "台湾通行证", "港澳通行证", "工商营业执照");
            certTypePicker = new OptionsPickerBuilder(mContext, (options1, option2, option3, v) -> {
                // options1 is the index of the chosen row; for example index 1 shows the second
                // label, and CertTypeUtils maps that label to the code sent as certType.
                String result = optionsItems.get(options1);
                tvCertType.setText(result);
                certTypeCode = CertTypeUtils.getCertTypeCode(result);
            }).setContentTextSize(17)
                    .setLineSpacingMultiplier(2.5f)
                    .setDividerColor(0xffe0e0e0)
                    .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText(mContext.getString(R.string.select_cert_type));
                        tvFinish.setOnClickListener(v1 -> {
                            // returnData runs the select callback above, so pressing finish both
                            // fills tvCertType and sets certTypeCode.
                            certTypePicker.returnData();
                            certTypePicker.dismiss();
                        });
                        tvCancel.setOnClickListener(v12 -> certTypePicker.dismiss());
                    }).build();
            certTypePicker.setPicker(optionsItems);
        }
        certTypePicker.show();
    }

    /**
     * 是否可以提交
     */
    private boolean enableSubmit() {
        // Checks run in display order, and the first failure shows its message and stops, so only
        // one problem is reported per tap.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.qsrxm);
            return false;
        }
        String certType = tvCertType.getText().toString().trim();
        if (TextUtils.isEmpty(certType)) {
            ToastUtils.showShort(R.string.please_select_cert_type);
            return false;
        }
        String certNum = etCertNum.getText().toString().trim();
        if (TextUtils.isEmpty(certNum)) {
            ToastUtils.showShort(R.string.please_input_cert_num);
            return false;
        }
        // Only the type whose code is "ID" gets a length rule: a 17-character number is rejected,
        // while other types only need to be non-empty.
        if ("ID".equals(certTypeCode) && certNum.length() != 18) {
            ToastUtils.showShort(R.string.please_input_current_cert_num);
            return false;
        }
        if (positiveBitmap == null) {
            ToastUtils.showShort(R.string.please_upload_positive_photo);
            return false;
        }
        if (negativeBitmap == null) {
            ToastUtils.showShort(R.string.please_upload_negative_photo);
            return false;
        }
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort(R.string.please_input_phone_num);
            return false;
        }
        // The phone must be exactly 11 characters starting with 1; a number starting with 2, or
        // one 10 characters long, is rejected.
        if (!phoneNum.startsWith("1") || phoneNum.length() != 11) {
            ToastUtils.showShort(R.string.please_input_current_phone_num);
            return false;
        }
        return true;
    }

    /**
     * 开始执行添加同住人逻辑
     */
    private void startSubmit() {
        if (mListener != null) {
            mListener.onAddStart();
        }
        // Uploads run on a background thread, after this click returns. The URLs they
        // set must exist before addCohabitant builds the body.
        new Thread(() -> {
            OssUtil ossUtil = OssUtil.getInstance();
            // Each photo gets its own random UUID name so that the two uploads never overwrite
            // each other.
            String img = UUID.randomUUID().toString() + ".jpg";
            positiveImgUrl = ossUtil.putImage(img, positiveBitmap);
            img = UUID.randomUUID().toString() + ".jpg";
            negativeImgUrl = ossUtil.putImage(img, negativeBitmap);
            // post runs addCohabitant on the UI thread, where the EditText values and the listener
            // callbacks are read.
            post(this::addCohabitant);
        }).start();
    }

    /**
     * 发起添加同住人请求
     */
    private void addCohabitant() {
        // Still calls onAddComplete so that whatever the host started in onAddStart is ended even
        // when no request can be made.
        if (contractDetail == null || mRetrofit == null) {
            if (mListener != null) {
                mListener.onAddComplete();
            }
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        // The same two URLs are sent twice, once as separate fields and once as this list.
        List<String> addressList = Arrays.asList(positiveImgUrl, negativeImgUrl);
        body.put("startUserType", "HOUSE_TENANT");
        body.put("contractId", contractDetail.getContractId());
        body.put("renterContact", SPUtils.getString("user_phone", null));
        body.put("userName", etName.getText().toString().trim());
        body.put("userPhone", etPhoneNum.getText().toString().trim());
        body.put("certType", certTypeCode);
        body.put("certificateNumber", etCertNum.getText().toString().trim());
        body.put("cohabitantIdCardPositiveImagesUrl", positiveImgUrl);
        body.put("cohabitantIdCardNegativeImagesUrl", negativeImgUrl);
        body.put("address", contractDetail.getHouseSpaceName());
        body.put("addressList", addressList);
        // The move-in time is the moment of submission, in epoch milliseconds.
        body.put("startInTime", System.currentTimeMillis());
        body.put("inPersonStatus", "IN");
        body.put("inPersonType", "FOLLOW");
        body.put("loginId", SPUtils.getString("user_id", null));
        if (mRetrofit != null) {
            mRetrofit.create(ApiService.class).addCohabitant(getRequestBody(body)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (mListener != null) {
                        mListener.onAddComplete();
                    }
                    final Result result = response.body();
                    if (result != null) {
                        ToastUtils.showShort(result.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (mListener != null) {
                        mListener.onAddComplete();
                    }
                }
            });
        }
    }

    private RequestBody getRequestBody(HashMap<String, Object> map) {
        // The map is serialized with Gson and sent as a UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
    }

}

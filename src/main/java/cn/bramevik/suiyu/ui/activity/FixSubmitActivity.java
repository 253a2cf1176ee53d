/*
 * Collects a repair request and posts it to the server. The form is filled through four option
 * pickers (house, a three-level repair item tree fetched on start, date and time slot), three text
 * fields, an area radio group and a horizontal strip of photos taken with the camera or picked
 * from the gallery. Picker callbacks write the chosen values into activity fields, and
 * checkRepairInfo reads them back; the time picker needs the date picker to have set
 * selectRepairDateTimestamp and isTodaySelect first. On confirm the fields are validated, any
 * photos are uploaded on a background thread and their paths turned into JSON, then addRepairReq
 * sends one map of every field and closes the screen on code 200.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.RepairHouse;
import cn.bramevik.suiyu.bean.RepairTree;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.FixLoadAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.DateUtils;
import cn.bramevik.suiyu.utils.OssUtil;
import cn.bramevik.suiyu.utils.StringFormatUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixSubmitActivity extends BaseActivity {

    /**
     * Authority passed to FileProvider.getUriForFile on Android N and later; it must match a
     * provider declared for the app, or that call throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "cn.bramevik.suiyu.fileProvider";

    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.rv_pic) RecyclerView recyclerView;
    @BindView(R.id.tv_house) TextView tvHouse;
    @BindView(R.id.tv_project) TextView tvProject;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_time) TextView tvTime;

    @BindView(R.id.rg_area) RadioGroup rgArea;

    @BindView(R.id.et_remark) EditText etRemark;

    /**
     * Photo strip data, shared by reference with FixLoadAdapter. setRecyclerView seeds it with one
     * null entry, and new photos are inserted at size()-1 so that entry stays last.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private FixLoadAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private int RESULT_LOAD_IMAGE = 1;
    private int RESULT_CAMERA = 2;

    private Uri mImageUri;
    private Uri mImageUriFromFile;
    /**
     * Sent as mtAreaBelong; it starts as "PRIVATE" and the radio listener only ever sets "PRIVATE"
     * or "PUBLIC".
     */
    private String area = "PRIVATE";

    private OptionsPickerView<RepairHouse> repairHouseOptionsPickerView;
    private OptionsPickerView<RepairTree> repairTreePickerView;
    private OptionsPickerView<String> repairDatePickerView;
    private OptionsPickerView<String> repairTimePickerView;

    /**
     * Set only by the house picker callback. The prefill in onCreate changes the text alone, so
     * validation fails until the user confirms a house in the picker.
     */
    private RepairHouse selectRepairHouse;
    /**
     * "label1/label2/label3" path shown on tvProject and sent as mtThing; null until the item
     * picker confirms, and validation checks for that.
     */
    private String selectRepairItems;
    /**
     * Value of the chosen third-level node, or an empty string when that level has no entries.
     */
    private String selectRepairItemsId;
    /**
     * Timestamp of the chosen day from DateUtils.date2TimeStamp. 0 means no date yet; that blocks
     * the time picker and fails validation.
     */
    private long selectRepairDateTimestamp;
    /**
     * Code from StringFormatUtils.getRepairStatus. It is reset to null whenever a new date is
     * picked, so a slot chosen for an earlier day has to be picked again.
     */
    private String selectRepairTime;
    /**
     * isMessage flag of the chosen third-level node; false when that level is empty.
     */
    private boolean isMessage;
    /**
     * True when the chosen date has today's day of month; the time picker uses it to narrow the
     * slot list.
     */
    boolean isTodaySelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_submit);
        ButterKnife.bind(this);
        this.setToolbar(R.string.fix_submit);
        setRecyclerView();

        // May be null when the "house" extra is absent.
        List<RepairHouse> repairHouseList = getIntent().getParcelableArrayListExtra("house");
        // Built before the prefill, so the picker already exists when tv_house is tapped.
        initHousePicker(repairHouseList);

        // Prefills the address text and tenant name from the first house only.
        if (repairHouseList != null && repairHouseList.size() > 0) {
            RepairHouse repairHouse = repairHouseList.get(0);
            tvHouse.setText(repairHouse.getKeywordAddress());
            tvHouse.setTextColor(getResources().getColor(R.color.color_333));
            etName.setText(repairHouse.getTenantName());
        }

        // super is needed because this class declares its own userPhone field, which hides the
        // BaseActivity field of the same name.
        etPhone.setText(super.userPhone);

        rgArea.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_private:
                    area = "PRIVATE";
                    break;
                case R.id.rb_public:
                    area = "PUBLIC";
                    break;
                default:
                    break;
            }
        });

        // Asynchronous call; repairTreePickerView stays null until it succeeds, so tapping
        // tv_project does nothing before then.
        getRepairTreeData();

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires this watcher again. On that second pass the text already
                // equals its filtered form, so the rewrite happens only once.
                String str = etRemark.getText().toString();
                String newStr = stringFilter(str); // stringFilter()方法在后面会有
                if (!str.equals(newStr)) {
                    etRemark.setText(newStr);
                    // setText moves the caret to the start, so it is put back at the end.
                    etRemark.setSelection(newStr.length());// 设置光标在最后
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Removes every character outside the allowed class (ASCII letters and digits, CJK ideographs,
     * the full-width comma and full stop, and the listed ASCII punctuation), then trims. Example:
     * "Leak!! at #3 $" loses both spaces and "$" and becomes "Leak!!at#3". The pattern is
     * recompiled on every call.
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        /*
         *  只允许汉字、英文字母、中文符号及数字
         */
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\uFF0C\u3002,.~!/@#%&*()\\-_;:'\"?]";
        Pattern p = Pattern.compile(regEx);
        // 去除不允许的字符，再去除首尾空白
        return p.matcher(str).replaceAll("").trim();
    }

    private void setRecyclerView() {
        // The null entry is the slot that new photos are inserted before.
        bitmapList.add(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new FixLoadAdapter(this, bitmapList);
        adapter.setOnItemClickListener(new FixLoadAdapter.OnItemClickListener() {
            @Override
            public void deletePic(int position) {
                // Removes from the same list the adapter renders, then notifies only that
                // position.
                bitmapList.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void addPic() {
                handleAddPic();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bottom sheet offering camera, album or cancel; each action dismisses the sheet.
     */
    private void handleAddPic() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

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
     * Launches the system picker only if storage permission is granted; if it is denied, nothing
     * happens.
     */
    private void selectFromAlbum() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                });
    }

    /**
     * RxPermissions emits true only when both permissions are granted; otherwise no capture
     * starts.
     */
    private void takePhoto() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        File file = createImageFile();
                        // createImageFile returns null on IOException, and the capture is then
                        // silently skipped.
                        if (file == null) {
                            return;
                        }
                        //  存文件的时候加上file://
                        mImageUriFromFile = Uri.fromFile(file);
                        //  拍照的处理
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mImageUri = FileProvider.getUriForFile(
                                    this,
                                    FILE_PROVIDER_AUTHORITY,
                                    file);
                        } else {
                            mImageUri = Uri.fromFile(file);
                        }
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                        startActivityForResult(takePictureIntent, RESULT_CAMERA);
                    }
                });
    }

    /**
     * Creates a uniquely named temp JPEG with an "IMG" plus timestamp prefix in the app-specific
     * Pictures directory. File.createTempFile appends its own random digits, so two calls in the
     * same second do not collide. Returns null on failure.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = null;
        try {
            file = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery branch: turns the returned Uri into a file path through the DATA column, then
        // decodes and rotates it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // picturePath is null when the cursor is empty or the column is missing.
                    String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();

                    Bitmap photoBitmap = rotate(picturePath);
                    if (photoBitmap != null) {
                        // Inserting at size()-1 keeps the null entry last. With one photo plus the
                        // null entry (size 2), the new bitmap goes to index 1.
                        bitmapList.add(bitmapList.size() - 1, photoBitmap);
                        adapter.notifyItemInserted(bitmapList.size() - 1);
                    }
                }
            }
        }

        // Camera branch: no data Intent is checked because the image was written to mImageUri; the
        // full-size file is decoded from that Uri.
        if (requestCode == RESULT_CAMERA && resultCode == RESULT_OK) {
            Bitmap thumbnail;
            try (InputStream in = getContentResolver().openInputStream(mImageUri)) {
                thumbnail = BitmapFactory.decodeStream(in);
                // Broadcast so the media scanner indexes the new file and it shows up in the
                // gallery.
                galleryAddPic(mImageUriFromFile);
                if (thumbnail != null) {
                    bitmapList.add(bitmapList.size() - 1, thumbnail);
                    adapter.notifyItemInserted(bitmapList.size() - 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void galleryAddPic(Uri contentUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes the file and rotates it upright from its EXIF orientation. It returns null if
     * decoding fails or EXIF reading throws, and returns the unrotated bitmap when the tag is
     * absent (-1) or is not one of the three rotation values, such as a flip. Example: a 4000x3000
     * image tagged ROTATE_90 comes back as 3000x4000.
     */
    public static Bitmap rotate(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation == -1) {
                return bitmap;
            }
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Builds a new rotated bitmap; true enables filtering for smoother output.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The selected index options1 maps straight back into repairHouseList.
     */
    private void initHousePicker(final List<RepairHouse> repairHouseList) {
        repairHouseOptionsPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            selectRepairHouse = repairHouseList.get(options1);
            tvHouse.setText(selectRepairHouse.getKeywordAddress());
            tvHouse.setTextColor(getResources().getColor(R.color.color_333));
        }).setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(R.string.fix_house);
                    tvFinish.setOnClickListener(v1 -> {
                        // returnData calls the select listener above with the current wheel
                        // positions; dismiss then hides the picker.
                        repairHouseOptionsPickerView.returnData();
                        repairHouseOptionsPickerView.dismiss();
                    });

                    tvCancel.setOnClickListener(v12 -> repairHouseOptionsPickerView.dismiss());
                })
                .build();
        repairHouseOptionsPickerView.setPicker(repairHouseList);
    }

    /**
     * Only the children of the root's first child become the first picker level: root →
     * children[0] → children.
     */
    private void getRepairTreeData() {
        showLoading();
        retrofit.create(ApiService.class).getRepairTree()
                .enqueue(new Callback<Result<RepairTree>>() {
                    @Override
                    public void onResponse(Call<Result<RepairTree>> call, Response<Result<RepairTree>> response) {
                        hideLoading();
                        Result<RepairTree> result = response.body();
                        if (result == null) return;
                        // On a non-200 code, or on an empty tree, the project picker is never
                        // built.
                        if (result.getCode() == 200) {
                            RepairTree repairTree = result.getData();
                            if (repairTree != null) {
                                List<RepairTree> repairTrees = repairTree.getChildren();
                                if (repairTrees != null && repairTrees.size() > 0) {
                                    RepairTree result1 = repairTrees.get(0);
                                    if (result1 != null) {
                                        List<RepairTree> resultList = result1.getChildren();
                                        initRepairTreePicker(resultList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<RepairTree>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the parallel lists the three-wheel picker expects: options2Items[i] holds the
     * children of level-one node i, and options3Items[i][j] holds the children of that child.
     * Example: [A with child A1 with children x, y] gives level one [A], options2Items [[A1]] and
     * options3Items [[[x, y]]].
     */
    private void initRepairTreePicker(final List<RepairTree> repairTreeList) {
        List<List<RepairTree>> options2Items = new ArrayList<>();
        List<List<List<RepairTree>>> options3Items = new ArrayList<>();
        for (int i = 0; i < repairTreeList.size(); i++) {
            List<RepairTree> options2ItemsList0 = new ArrayList<>();
            List<List<RepairTree>> options3ItemsItem0 = new ArrayList<>();
            for (int j = 0, sizej = repairTreeList.get(i).getChildren().size(); j < sizej; j++) {
                options2ItemsList0.add(repairTreeList.get(i).getChildren().get(j));
                options3ItemsItem0.add(repairTreeList.get(i).getChildren().get(j).getChildren());
            }
            options2Items.add(options2ItemsList0);
            options3Items.add(options3ItemsItem0);
        }
        repairTreePickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx1 = repairTreeList.size() > 0 ? repairTreeList.get(options1).getLabel() : "";
            // The size checks yield "" for empty levels, so with no third level the text becomes
            // "A/A1/".
            String tx2 = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    ? options2Items.get(options1).get(option2).getLabel() : "";
            String tx3 = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    ? options3Items.get(options1).get(option2).get(options3).getLabel() : "";

            // false, and an empty id below, whenever the third level is empty.
            isMessage = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    && options3Items.get(options1).get(option2).get(options3).isMessage();

            selectRepairItemsId = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    ? options3Items.get(options1).get(option2).get(options3).getValue() : "";

            selectRepairItems = String.format("%s/%s/%s", tx1, tx2, tx3);
            tvProject.setText(selectRepairItems);
            tvProject.setTextColor(getResources().getColor(R.color.color_333));
        }).setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(R.string.fix_project);
                    tvFinish.setOnClickListener(v1 -> {
                        repairTreePickerView.returnData();
                        repairTreePickerView.dismiss();
                    });

                    tvCancel.setOnClickListener(v12 -> repairTreePickerView.dismiss());
                })
                .build();
        repairTreePickerView.setPicker(repairTreeList, options2Items, options3Items);
    }

    @OnClick({R.id.tv_house, R.id.tv_project, R.id.tv_date, R.id.tv_time, R.id.tv_fix_confirm})
    public void onClick(View view) {
        // Routes bound clicks; house and project do nothing until their pickers exist.
        switch (view.getId()) {
            case R.id.tv_house:
                if (repairHouseOptionsPickerView != null) {
                    repairHouseOptionsPickerView.show();
                }
                break;
            case R.id.tv_project:
                if (repairTreePickerView != null) {
                    repairTreePickerView.show();
                }
                break;
            case R.id.tv_date:
                // Rebuilt on every tap so the list reflects the current time.
                repairDatePickerView = null;
                List<String> dateList = new ArrayList<>();
                dateList.add(getString(R.string.today));
                dateList.add(getString(R.string.tomorrow));
                dateList.add(getString(R.string.the_day_after_tomorrow));
                // Adds 13 dated entries, from 3 to 15 days ahead, for 16 entries in all.
                for (int i = 3; i <= 15; i++) {
                    dateList.add(getTimeString(i));
                }
                //   获取当前时间，过了12点不能选今天
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 12) {
                    dateList.remove(0);
                } else {
                    dateList.remove(dateList.size() - 1);
                }

                initRepairDatePicker(dateList);
                repairDatePickerView.show();
                break;
            case R.id.tv_time:
                // A date must be chosen first, because the slot list depends on isTodaySelect.
                if (selectRepairDateTimestamp == 0) {
                    showCenterToast(getString(R.string.plz_select_time));
                    break;
                }
                List<String> timeList = new ArrayList<>();

                // All three slots are offered unless today is selected before 13:00, in which case
                // only afternoon is offered.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 12 || !isTodaySelect) {
                    timeList.add(getString(R.string.all_day));
                    timeList.add(getString(R.string.fix_morning));
                    timeList.add(getString(R.string.fix_afternoon));
                } else {
                    timeList.add(getString(R.string.fix_afternoon));
                }

                initRepairTimePicker(timeList);
                repairTimePickerView.show();
                break;
            case R.id.tv_fix_confirm:
                // Loading is shown here; checkRepairInfo hides it when validation fails, otherwise
                // the request callbacks hide it.
                showLoading();
                checkRepairInfo();
                break;
        }
    }

    /**
     * The relative labels today, tomorrow and the day after are turned into yyyy-MM-dd by offsets
     * 0, 1 and 2; the dated entries are already in that format.
     */
    private void initRepairDatePicker(final List<String> repairDateList) {
        repairDatePickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvDate.setTextColor(Color.parseColor("#333333"));
            String pickerDate = repairDateList.get(options1);
            tvDate.setText(pickerDate);
            if (TextUtils.equals(pickerDate, getString(R.string.today))) {
                pickerDate = getTimeString(0);
            } else if (TextUtils.equals(pickerDate, getString(R.string.tomorrow))) {
                pickerDate = getTimeString(1);
            } else if (TextUtils.equals(pickerDate, getString(R.string.the_day_after_tomorrow))) {
                pickerDate = getTimeString(2);
            }
            selectRepairDateTimestamp = DateUtils.date2TimeStamp(pickerDate, "yyyy-MM-dd");
            String day = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
            // Compares only the day of month. Entries reach at most 15 days ahead, so a match can
            // only mean today.
            String seletday = pickerDate.split("-")[2];
            isTodaySelect = seletday.equals(day);
            // Clears the previous slot so validation forces a new choice for the new date.
            selectRepairTime = null;
            tvTime.setText(getText(R.string.please_choose));
            tvTime.setTextColor(getResources().getColor(R.color.color_ccc));
        }).setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(R.string.fix_date);
                    tvFinish.setOnClickListener(v1 -> {
                        repairDatePickerView.returnData();
                        repairDatePickerView.dismiss();
                    });

                    tvCancel.setOnClickListener(v12 -> repairDatePickerView.dismiss());
                })
                .build();
        repairDatePickerView.setPicker(repairDateList);
    }

    private void initRepairTimePicker(List<String> repairTimeList) {
        repairTimePickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvTime.setText(repairTimeList.get(options1));
            // Converts the shown label into the code sent as mtServiceTime.
            selectRepairTime = StringFormatUtils.getRepairStatus(repairTimeList.get(options1));
            tvTime.setTextColor(getResources().getColor(R.color.color_333));
        }).setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(R.string.fix_time);
                    tvFinish.setOnClickListener(v1 -> {
                        repairTimePickerView.returnData();
                        repairTimePickerView.dismiss();
                    });

                    tvCancel.setOnClickListener(v12 -> repairTimePickerView.dismiss());
                })
                .build();
        repairTimePickerView.setPicker(repairTimeList);
    }

    /**
     * Today plus the given number of days, as yyyy-MM-dd; Calendar.add rolls over month and year
     * ends, so 1 day after the 31st gives the 1st of the next month.
     */
    private String getTimeString(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }

    /**
     * Form values captured by checkRepairInfo and read later by addRepairReq, possibly after the
     * photo upload thread has finished.
     */
    String userName;
    String userPhone;
    String remark;

    private void checkRepairInfo() {
        userName = etName.getEditableText().toString().trim();
        userPhone = etPhone.getEditableText().toString().trim();
        remark = etRemark.getEditableText().toString().trim();

        // Every field is required: a house chosen in the picker, a name, a phone of at least 11
        // characters, an item, a date, a slot and a non-empty remark.
        if (selectRepairHouse == null
                || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(userPhone) || userPhone.length() < 11
                || selectRepairItems == null
                || selectRepairDateTimestamp == 0
                || selectRepairTime == null
                || TextUtils.isEmpty(remark)) {
            showCenterToast(getString(R.string.plz_complete_repair_info));
            hideLoading();
            return;
        }
        addRepair();
    }

    private void addRepair() {
        // Index 0 is non-null only when at least one photo comes before the trailing null entry.
        if (bitmapList.size() > 0 && bitmapList.get(0) != null) {
            //   进行上传
            new Thread(runnable).start();
        } else {
            //   直接上传
            addRepairReq();
        }
    }

    /**
     * Runs the upload on a plain background thread, because putImage is called synchronously in a
     * loop.
     */
    Runnable runnable = this::uploadPicsToOss;
    /**
     * JSON array of uploaded paths; it stays null when there are no photos and is sent as
     * mtImages.
     */
    private String images;

    /**
     * Only non-empty returned paths are kept, so a photo whose upload yields no path is dropped
     * rather than stopping the request.
     */
    private void uploadPicsToOss() {
        OssUtil ossUtil = OssUtil.getInstance();
        List<String> imagesList = new ArrayList<>();
        for (Bitmap bitmap : bitmapList) {
            String path = ossUtil.putImage(UUID.randomUUID().toString() + ".jpg", bitmap);
            if (!TextUtils.isEmpty(path)) {
                imagesList.add(path);
            }
        }

        images = new Gson().toJson(imagesList);
        // Back to the main thread, since addRepairReq and its callbacks touch views and finish the
        // activity.
        runOnUiThread(this::addRepairReq);
    }

    private void addRepairReq() {
        // Keys are server field names. mtIsMessage goes as the string "true" or "false", while
        // mtServiceDate goes as a long.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mtAreaBelong", area);
        map.put("mtContactWay", userPhone);
        map.put("mtContacts", userName);
        map.put("mtHouseId", selectRepairHouse.getHouseSpaceId());
        map.put("mtHouseKeeperId", selectRepairHouse.getHousekeeperId());
        map.put("mtHouseName", selectRepairHouse.getKeywordAddress());
        map.put("mtImages", images);
        map.put("mtIsMessage", String.valueOf(isMessage));
        // userId and getRequestBody come from BaseActivity.
        map.put("mtLoginId", userId);
        map.put("mtRemark", remark);
        map.put("mtServiceDate", selectRepairDateTimestamp);
        map.put("mtServiceTime", selectRepairTime);
        map.put("mtThing", selectRepairItems);
        map.put("mtThingId", selectRepairItemsId);
        map.put("mtZoneId", selectRepairHouse.getZoneId());
        map.put("mtZoneName", selectRepairHouse.getZone());

        retrofit.create(ApiService.class).addRepair(getRequestBody(map))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        hideLoading();
                        Result result = response.body();
                        // A null body, as on an HTTP error status, just stops the spinner. A
                        // non-200 code shows the server message, and 200 closes the screen.
                        if (result == null) return;
                        if (result.getCode() == 200) {
                            finish();
                        } else {
                            showCenterToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        hideLoading();
                    }
                });
    }
}

/*
 * Collects a handwritten signature in landscape and passes it on for SMS verification. onCreate
 * stores the contract id, reservation id and source from the launching intent. Confirm refuses an
 * empty drawing. Otherwise it encodes the drawn bitmap as Base64 PNG and starts
 * ElecSignSmsVerifyActivity with it, the source and the id matching that source. Reset clears the
 * drawing.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.view.ElecSignView;

import java.io.ByteArrayOutputStream;

public class ElecSignActivity extends BaseActivity {

    @BindView(R.id.esv) ElecSignView elecSignView;

    private String contractId;
    private String reservationId;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_sign);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setToolbar(R.string.signature);
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        reservationId = intent.getStringExtra("reservationId");
        from = intent.getStringExtra("from");
    }

    @OnClick({R.id.tv_confirm, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (elecSignView.getPath().isEmpty()) {
                    showCenterToast(getString(R.string.not_signed));
                } else {
                    String signBase64 = bitmapToBase64(elecSignView.getPaintBitmap());
                    Intent i = new Intent(this, ElecSignSmsVerifyActivity.class);
                    i.putExtra("signBase64", signBase64);
                    // Only "contract" or "reservation" adds an id; any other source, including
                    // null, passes just the signature and the source.
                    if (TextUtils.equals(from, "contract")) {
                        i.putExtra("contractId", contractId);
                    } else if (TextUtils.equals(from, "reservation")) {
                        i.putExtra("reservationId", reservationId);
                    }
                    i.putExtra("from", from);
                    startActivity(i);
                }
                break;
            case R.id.tv_reset:
                elecSignView.clear();
                break;
        }
    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the
        // encoded text with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
}

/*
 * Shows cohabitant records: name, certificate type and number, phone, up to two certificate
 * photos, and a check-in status with a delete action. A full bind runs convert, which fills every
 * field and ends with convertStatus. A partial bind whose payloads include PAY_LOAD_STATUS reruns
 * only convertStatus, so a caller can refresh the status without reloading the photos. Taps on the
 * delete button and on the photos are registered as child clicks for the caller to handle.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.CohabitantBean;
import cn.bramevik.suiyu.utils.CertTypeUtils;
import cn.bramevik.suiyu.utils.ImgUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CohabitantAdapter extends BaseQuickAdapter<CohabitantBean, BaseViewHolder> {

    /**
     * Pass this value as the payload of notifyItemChanged to refresh only the status text and the
     * delete button.
     */
    public static final int PAY_LOAD_STATUS = 666;

    public CohabitantAdapter() {
        super(R.layout.item_cohabitant);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, CohabitantBean item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        // Several payloads can arrive merged in one list, so each entry is checked; entries that
        // are not this Integer are ignored.
        for (Object payload : payloads) {
            if (payload instanceof Integer && PAY_LOAD_STATUS == (int) payload) {
                convertStatus(helper, item);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CohabitantBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_cert_type, CertTypeUtils.getCertType(item.getCertType()));
        helper.setText(R.id.tv_cert_num, item.getCertificateNumber());
        helper.setText(R.id.tv_phone_num, item.getUserPhone());
        // Both photo views are emptied before loading so a recycled row never shows an earlier
        // person's photos; the first entry goes to iv_positive, the second (if any) to
        // iv_negative, and any further entries are ignored.
        List<String> photoList = item.getAddressList();
        ((ImageView) helper.getView(R.id.iv_positive)).setImageDrawable(null);
        ((ImageView) helper.getView(R.id.iv_negative)).setImageDrawable(null);
        if (photoList != null && !photoList.isEmpty()) {
            ImgUtils.loadCertPhoto(photoList.get(0), (ImageView) helper.getView(R.id.iv_positive));
            if (photoList.size() > 1) {
                ImgUtils.loadCertPhoto(photoList.get(1), (ImageView) helper.getView(R.id.iv_negative));
            }
        }
        convertStatus(helper, item);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_positive);
        helper.addOnClickListener(R.id.iv_negative);
    }

    private void convertStatus(@NonNull BaseViewHolder helper, CohabitantBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        String inPersonStatus = item.getInPersonStatus();
        // Only the exact strings IN and OUT set a status text; null, empty or any other value
        // blanks it, and the delete button is shown only for IN.
        if (TextUtils.isEmpty(inPersonStatus)) {
            tvStatus.setText("");
            tvDelete.setVisibility(View.GONE);
        } else if ("IN".equals(inPersonStatus)) {
            tvStatus.setText(R.string.status_check_in);
            tvDelete.setVisibility(View.VISIBLE);
        } else if ("OUT".equals(inPersonStatus)) {
            tvStatus.setText(R.string.status_move_put);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvStatus.setText("");
            tvDelete.setVisibility(View.GONE);
        }
    }
}

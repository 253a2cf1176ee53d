/*
 * A confirmation screen shared by the lease-ending and sublet flows. The "from" extra picks both
 * the toolbar title and which detail screen the detail button opens. Contract id, address, period
 * and PDF link are carried through unchanged to that detail screen.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

public class ThrowLeaseSubletSuccessActivity extends BaseActivity {

    private String from, contractId, addr, date, pdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throw_lease_success);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        addr = intent.getStringExtra("addr");
        date = intent.getStringExtra("date");
        pdfUrl = intent.getStringExtra("pdfUrl");
        from = intent.getStringExtra("from");

        // TextUtils.equals accepts null, so a missing "from" leaves the toolbar title unset
        // instead of throwing.
        if (TextUtils.equals(from, "throwLease")) {
            setToolbar(R.string.tuizucg);
        } else if (TextUtils.equals(from, "sublet")) {
            setToolbar(R.string.zhuanzucg);
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_detail})
    public void onClick(View view) {
        // Back opens MyContractActivity without extras. Detail opens the detail activity chosen by
        // from and forwards the four extras.
        switch (view.getId()) {
            case R.id.tv_back:
                Intent intent = new Intent(this, MyContractActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_detail:
                Intent detailIntent = new Intent();
                if (TextUtils.equals(from, "throwLease")) {
                    detailIntent.setClass(this, ThrowLeaseDetailActivity.class);
                } else if (TextUtils.equals(from, "sublet")) {
                    detailIntent.setClass(this, SubletDetailActivity.class);
                }
                detailIntent.putExtra("contractId", contractId);
                detailIntent.putExtra("addr", addr);
                detailIntent.putExtra("date", date);
                detailIntent.putExtra("pdfUrl", pdfUrl);
                startActivity(detailIntent);
                break;
        }
        // Both buttons finish this screen, so it does not remain beneath the screen just opened.
        finish();
    }

}

/*
 * Shows a temporary lock password taken from the "pwd" intent extra, with its font size and
 * spacing chosen by the password's length.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

public class TempLockPwdActivity extends BaseActivity {

    @BindView(R.id.tv_pwd)
    TextView tvPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_lock_pwd);
        // Binding has to follow setContentView so that tv_pwd exists in the inflated layout.
        ButterKnife.bind(this);
        setToolbar(R.string.temporary_password);

        Intent intent = getIntent();
        // The extra is required: getStringExtra returns null when it is absent, and pwd.length()
        // then throws.
        String pwd = intent.getStringExtra("pwd");
        // Longer passwords get a smaller font and tighter spacing
        if (pwd.length() > 6) {
            // For example, a 6-character password stays at 32sp and a 7-character one drops to
            // 24sp.
            tvPwd.setTextSize(24);
            tvPwd.setLetterSpacing(0.5833333f);
        } else {
            tvPwd.setTextSize(32);
            tvPwd.setLetterSpacing(0.8333333f);
        }
        tvPwd.setText(pwd);
    }

}

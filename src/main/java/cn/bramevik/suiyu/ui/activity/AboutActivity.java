/*
 * Shows the about screen with the installed app version. After ButterKnife binds the version view,
 * the version name is read from the package manager and formatted into a string resource.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must happen before tvVersion is used, or the field is still null.
        ButterKnife.bind(this);
        setToolbar(R.string.about_us);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.version_name, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be looked up, the version label is left blank.
            tvVersion.setText("");
        }
    }
}

/*
 * Shows the message screen layout, binds its views and calls BaseActivity's setToolbar, with no
 * further behavior of its own.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setToolbar();
    }
}

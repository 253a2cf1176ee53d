/*
 * Hosts three tabs in one container and switches between them by showing one fragment and hiding
 * the others, without replacing them. onCheckedChanged creates a tab's fragment on first use and
 * adds it through addFragment, which also records it in fragmentList. showFragment then hides
 * every other listed fragment. The fragment references and the current tab are written to the
 * saved state and read back in onCreate, so that restored fragments rejoin fragmentList. EventBus
 * events can switch tabs or discard the FindHouseFragment, and a version check at start may offer
 * an APK download through AppDownloadManager.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.AppVersion;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.VersionUpdateDialog;
import cn.bramevik.suiyu.ui.fragment.FindHouseFragment;
import cn.bramevik.suiyu.ui.fragment.HomeFragment;
import cn.bramevik.suiyu.ui.fragment.MineFragment;
import cn.bramevik.suiyu.utils.AppDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private static final String HOME_FRAG_KEY = "homeFragment";
    private static final String FIND_HOUSE_FRAG_KEY = "findHouseFragment";
    private static final String MINE_FRAG_KEY = "mineFragment";
    @BindView(R.id.rg_main)
    RadioGroup radioGroup;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rb_find_house)
    RadioButton rbFindHouse;
    private FragmentManager fm;
    private Fragment homeFragment;
    private Fragment findHouseFragment;
    private Fragment mineFragment;
    /**
     * Every fragment added to the container, in the order added. showFragment hides all of them
     * except the target, so a fragment missing from this list would stay visible over the others.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always takes the toast branch.
     */
    private long exitTime = 0;
    private AppDownloadManager appDownloadManager;
    /**
     * One of the three *_FRAG_KEY constants, or null before any tab is checked. onClick compares
     * against it to recognise a re-tap of the open tab.
     */
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The subscriber is sticky, so registering here also delivers the most recent sticky
        // MessageEvent, if one was posted earlier.
        EventBus.getDefault().register(this);
        fm = getSupportFragmentManager();
        // After recreation the manager already holds the old fragments. getFragment returns them,
        // or null for tabs never opened, and addToList puts them back into fragmentList without
        // adding them to the container a second time.
        if (savedInstanceState != null) {
            homeFragment = fm.getFragment(savedInstanceState, HOME_FRAG_KEY);
            findHouseFragment = fm.getFragment(savedInstanceState, FIND_HOUSE_FRAG_KEY);
            mineFragment = fm.getFragment(savedInstanceState, MINE_FRAG_KEY);
            addToList(homeFragment);
            addToList(findHouseFragment);
            addToList(mineFragment);
            currentTab = savedInstanceState.getString("currentTab");
        }
        // The listener is set before the home button is checked, so that the check runs
        // onCheckedChanged and shows the home fragment.
        radioGroup.setOnCheckedChangeListener(this);
        rbIndex.setChecked(true);
        // Called before appDownloadManager is assigned. The reply is delivered later on the main
        // thread, after onCreate returns, so the field is set by the time a dialog can use it.
        getUpdateInfo();
        appDownloadManager = new AppDownloadManager(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_index:
                currentTab = HOME_FRAG_KEY;
                // The click listener is attached only after 300 ms. A RadioButton calls its click
                // listener right after toggling, so without the delay the tap that selected this
                // tab would reach onClick and post a scroll-to-top event at once.
                rbIndex.postDelayed(() -> rbIndex.setOnClickListener(this), 300L);
                // Only the open tab's button keeps a click listener, so onClick sees only taps on
                // the tab that is already showing.
                rbFindHouse.setOnClickListener(null);
                rbIndex.setChecked(true);
                // Each fragment is built once and kept, so switching back reuses the same instance
                // and its state.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                addFragment(homeFragment);
                showFragment(homeFragment);
                break;
            case R.id.rb_find_house:
                currentTab = FIND_HOUSE_FRAG_KEY;
                rbIndex.setOnClickListener(null);
                rbFindHouse.postDelayed(() -> rbFindHouse.setOnClickListener(this),300L);
                rbFindHouse.setChecked(true);
                if (findHouseFragment == null) {
                    findHouseFragment = new FindHouseFragment();
                }
                addFragment(findHouseFragment);
                showFragment(findHouseFragment);
                break;
            case R.id.rb_mine:
                currentTab = MINE_FRAG_KEY;
                // rbMine never gets a click listener, so re-tapping it triggers nothing beyond the
                // check.
                rbIndex.setOnClickListener(null);
                rbFindHouse.setOnClickListener(null);
                rbMine.setChecked(true);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                addFragment(mineFragment);
                showFragment(mineFragment);
                break;
        }
    }

    /**
     * Each hide and the final show are committed as separate transactions. Committing the show
     * last leaves the target as the only listed fragment shown, even when it was just added.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment fragment1 : fragmentList) {
            if (fragment1 != fragment) {
                fm.beginTransaction().hide(fragment1).commit();
            }
        }
        fm.beginTransaction().show(fragment).commit();
    }

    /**
     * isAdded prevents a second add of the same instance, which would also put a duplicate into
     * fragmentList. Restored fragments are already added and are skipped here.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            fm.beginTransaction().add(R.id.frag_container, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Null values come from tabs that were never opened before the state was saved.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only existing fragments are stored, so onCreate gets null back for the others.
        if (homeFragment != null) {
            fm.putFragment(outState, HOME_FRAG_KEY, homeFragment);
        }
        if (findHouseFragment != null) {
            fm.putFragment(outState, FIND_HOUSE_FRAG_KEY, findHouseFragment);
        }
        if (mineFragment != null) {
            fm.putFragment(outState, MINE_FRAG_KEY, mineFragment);
        }
        outState.putString("currentTab", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        // Checking the button runs onCheckedChanged, which builds and shows the tab just as a tap
        // would.
        if (TextUtils.equals(event.message, "switch_to_find_house")) {
            rbFindHouse.setChecked(true);
        }
        if (TextUtils.equals(event.message, "city_changed")) {
            // Dropping the reference makes the next switch to that tab build a new
            // FindHouseFragment; the old one is removed.
            if (findHouseFragment != null) {
                fm.beginTransaction().remove(findHouseFragment).commit();
                // Taking it out of fragmentList stops showFragment from hiding a fragment that is
                // no longer in the manager.
                fragmentList.remove(findHouseFragment);
            }
            findHouseFragment = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getUpdateInfo() {
        ApiService apiService = retrofit.create(ApiService.class);
        // A failed call, a missing body, a code other than 200 or a reply after the screen has
        // closed is ignored and no dialog appears.
        apiService.getVersionInfo("ANDROID").enqueue(new Callback<Result<AppVersion>>() {
            @Override
            public void onResponse(Call<Result<AppVersion>> call, Response<Result<AppVersion>> response) {
                Result<AppVersion> result = response.body();
                if (result != null && result.getCode() == 200 && isValidContext()) {
                    AppVersion appVersion = result.getData();
                    checkUpdate(appVersion);
                }
            }

            @Override
            public void onFailure(Call<Result<AppVersion>> call, Throwable t) {

            }
        });
    }

    private void checkUpdate(AppVersion appVersion) {
        // The dialog appears only when the server's code is strictly greater than this fixed
        // value: 20807 shows it, while 20806 or lower does not.
        int localVersionCode = 20806;
        int remoteVersion = appVersion.getVersionCode();
        if (remoteVersion > localVersionCode) {
            showVersionUpdateDialog(appVersion.getUrl(), appVersion.getUpdateMsg());
        }
    }

    private void showVersionUpdateDialog(String url, List<String> updateMsg) {
        VersionUpdateDialog dialog = new VersionUpdateDialog(this, R.style.BramevikDialog, updateMsg);
        // On confirm the dialog closes first, then the APK download starts from the given url.
        dialog.setOnUpdateListener(() -> {
            dialog.dismiss();
            appDownloadManager.downloadApk(url, "随寓", "版本更新");
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume and pause lifecycle calls to the download manager that was created
        // in onCreate.
        if (appDownloadManager != null) {
            appDownloadManager.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appDownloadManager != null) {
            appDownloadManager.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds sends the user to the home screen
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showCenterToast("再按一次返回桌面");
            // With the previous press at time t, a press at t+1500 ms goes to the home screen,
            // while one at t+2500 ms shows the toast again and restarts the window.
            exitTime = System.currentTimeMillis();
        } else {
            // Opening the home screen leaves this activity in place instead of finishing it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks arrive only from the open tab's button. The event is posted only if currentTab
        // still matches, and the scrolling itself is left to whichever subscriber handles it.
        switch (view.getId()) {
            case R.id.rb_index:
                if (TextUtils.equals(currentTab, HOME_FRAG_KEY)) {
                    EventBus.getDefault().post(new MessageEvent("hone_scroll_to_top"));
                }
                break;
            case R.id.rb_find_house:
                if (TextUtils.equals(currentTab, FIND_HOUSE_FRAG_KEY)) {
                    EventBus.getDefault().post(new MessageEvent("find_scroll_to_top"));
                }
                break;
        }
    }
}

/*
 * Runs the app's bottom-tab screen. On creation it shows the home list fragment in the frg_view
 * container, registers a receiver for the "jingyuefaxian" broadcast, wires the tab clicks, then
 * requests storage and audio permissions before asking UpdateAppManager for update information. A
 * tab click goes through one listener: setColor highlights the tab, and showFragment swaps the
 * visible fragment by hiding the current one and adding or showing the target. A matching
 * broadcast is passed to the handler, which highlights tab 4. Back presses go through exit, which
 * finishes the activity only on a second press within two seconds.
 */
package com.galbetor.anquanshenji;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.galbetor.anquanshenji.fragment.HomeFragment;
import com.galbetor.anquanshenji.fragment.HomeListFragment;
import com.galbetor.anquanshenji.util.UpdateAppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Tab host. The fields below hold the tab views, the two tab fragments and the update manager
 * shared by the init methods.
 */
public class MainActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. It starts at 0, so
     * the first press always counts as more than 2000 ms since the last one and only shows the
     * toast.
     */
    private long         mExitTime;
    FragmentManager      fragmentManager;
    LinearLayout         ll_tab1;
    LinearLayout         ll_tab2;
    LinearLayout         ll_tab3;
    LinearLayout         ll_tab4;
    LinearLayout         ll_tab5;
    TextView             tv_tab1;
    TextView             tv_tab2;
    TextView             tv_tab3;
    TextView             tv_tab4;
    TextView             tv_tab5;
    CheckBox             check_cai;
    CheckBox             check_jie;
    CheckBox             check_about;

    CheckBox             check_game;
    CheckBox             check_my;
    private List<Fragment> fragmentList       = new ArrayList<>();
    /**
     * showFragment compares fragments by identity, so these two instances must be created once and
     * reused for the activity's lifetime.
     */
    HomeListFragment     homeFragment   = new HomeListFragment();
    HomeFragment myfragment    = new HomeFragment();

    /**
     * Placeholder that is never added, so the first showFragment call always differs from it and
     * has something to hide.
     */
    private Fragment currentFragment = new Fragment();


    @Override
    protected int getLayoutResId() {
        // Layout id handed to the base class.
        return R.layout.activity_maintab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // the tabs are built anew: fragments kept from an earlier instance would show twice
        ButterKnife.bind(this);
        // manager must exist before initDatas runs, because the permission paths reach
        // checkIsAndroidO, which calls it.
        manager = new UpdateAppManager(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        cApplication.removeALLActivity1();
        fragmentManager = getSupportFragmentManager();
        showFragment(homeFragment);
        cApplication.setISJG1(false);

        // Registered here and unregistered in onDestroy. Android throws IllegalArgumentException
        // when unregistering a receiver that was never registered, so the two calls must stay
        // paired.
        chatMsgListener = new ReceiveBroadCast();
        IntentFilter intentFilter     = new IntentFilter();
        intentFilter.addAction("jingyuefaxian");
        registerReceiver(chatMsgListener, intentFilter);
    }

    ReceiveBroadCast chatMsgListener;

    @Override
    protected void onDestroy() {
        unregisterReceiver(chatMsgListener);
        super.onDestroy();
    }

    /**
     * Any non-null intent with the registered action posts an empty message 0. The handler ignores
     * the message code and highlights tab 4.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Requested with request code 111, the same code onRequestPermissionsResult checks.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};


    @Override
    public void initEvent() {
        // The tab views must already be non-null here, or setOnClickListener throws a
        // NullPointerException.
        ll_tab1.setOnClickListener(listener);
        ll_tab2.setOnClickListener(listener);
        ll_tab3.setOnClickListener(listener);
        ll_tab4.setOnClickListener(listener);
        ll_tab5.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // The first request is always made. On API 22 and above, a granted write permission starts
        // the update check at once; otherwise the check waits for onRequestPermissionsResult. So
        // on API 21 and below, the check only starts from the result callback.
        ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE, 111);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE, 111);
            } else {
                checkIsAndroidO();
            }
        }

        companyStatus();
    }

    public void companyStatus(){

    }


    public void getBanner(String title) {
    }

    /**
     * Monday as the first day and at least 4 days in week 1 give ISO 8601 week numbers. For
     * example, if January 1 is a Friday, that day belongs to the previous year's last week. Near
     * year ends the printed YEAR can differ from the year the week belongs to: a Tuesday, December
     * 31 is week 1 of the next year. The week number is returned as a decimal string.
     */
    public String get_Week() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        System.out.println("第几年：" + year);
        System.out.println("第几周：" + week);
        return week + "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Individual grants are not inspected, so a non-empty result for code 111 starts the
        // update check whether permissions were granted or denied.
        if (requestCode == 111 && grantResults.length > 0) {//请求被打断（如重复请求）时结果为空
            checkIsAndroidO();

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setSign(){

    }
    /**
     * Starts the update check through manager. On API 26 and above it first reads whether the app
     * may request package installs.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                manager.getUpdateMsg();
            } else {
                manager.getUpdateMsg();
            }
        } else {
            manager.getUpdateMsg();
        }
    }

    UpdateAppManager manager;
    /**
     * Only ll_tab1, ll_tab4 and ll_tab5 are handled. Tab 4 changes the highlight but keeps the
     * current fragment.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_tab1:
                    setColor(1);
                    showFragment(homeFragment);
                    break;
                case R.id.ll_tab4:
                    setColor(4);
                    break;
                case R.id.ll_tab5:
                    setColor(5);
                    showFragment(myfragment);
                    break;
            }
        }
    };

    /**
     * type 1 to 5 selects a tab. That tab's text gets mainco and the other four get BDC3CD, and
     * exactly one checkbox is checked. The status bar changes only for 1 (mainco) and 5 (white);
     * other values leave it as it was. Any value outside 1 to 5 changes nothing. For example,
     * setColor(4) colors tv_tab4 and checks check_game.
     */
    public void setColor(int type) {
        if (type == 1) {
            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.mainco), 0);
            tv_tab1.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(true);
            check_jie.setChecked(false);
            check_about.setChecked(false);

            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (type == 2) {
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(true);
            check_about.setChecked(false);
            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (type == 3) {
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(true);
            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (type == 4) {
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(false);
            check_game.setChecked(true);
            check_my.setChecked(false);
        } else if (type == 5) {
            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.white), 0);
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.mainco));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(false);
            check_game.setChecked(false);
            check_my.setChecked(true);
        }
    }

    /**
     * Every message, whatever its code, highlights tab 4. This is the path the broadcast receiver
     * uses.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setColor(4);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 keeps a held back key from counting as several presses.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: with mExitTime 0, a press at t=10000 shows the toast and stores 10000. A press
        // at 11500 is 1500 ms later, within 2000, so the activity finishes. A press at 12500
        // instead would be 2500 ms later, so it shows the toast again and stores 12500.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showTextToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    //切换fragment，防止fragment重复加载
    private void showFragment(Fragment fragment) {
        // The current fragment is hidden in the same transaction that adds or shows the target. A
        // fragment is added to frg_view only once, and later switches only show it.
        // commitAllowingStateLoss lets the switch go through after the state has been saved, at
        // the cost of possibly losing that change on restore.
        if (currentFragment != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.frg_view, fragment).show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void showDialogNotice(String content,  String xq, final String title,  final String contentid, final String codes, final String substation_id) {

    }
}

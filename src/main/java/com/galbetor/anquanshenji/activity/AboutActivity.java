/*
 * Shows an about screen with a fixed title, the installed app's version name, a back control and
 * two text links that both open XieYiActivity with a different type extra. onCreate sets the
 * order: ButterKnife injects the views, initView fills the text, initEvent attaches one shared
 * click listener, and initDatas, which does nothing here, runs last.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;

public class AboutActivity extends BaseActivity {

    LinearLayout ll_back;
    TextView tv_title;
    TextView tv_clear;
    TextView tv_banben;
    TextView tv_xieyi;
    TextView tv_zhengce;
    CApplication cApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication= (CApplication) getApplication();
        // Must run before initView and initEvent, since tv_title, tv_banben, ll_back and the links
        // stay null until the binder assigns them.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("关于我们");
        tv_banben.setText("当前版本：("+getCurrentVersion()+")");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_xieyi.setOnClickListener(listener);
        tv_zhengce.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

    }
    /**
     * Routes by view id; an id with no case does nothing.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_xieyi:
                    // The type extra is the string "1" here and "2" below, so the receiving screen
                    // has to read it as a string.
                    startActivity(new Intent(AboutActivity.this,XieYiActivity.class).putExtra("type","1"));
                    break;
                case R.id.tv_zhengce:
                    startActivity(new Intent(AboutActivity.this,XieYiActivity.class).putExtra("type","2"));
                    break;
            }
        }
    };
    private String getCurrentVersion() {
        // Kept when the package lookup throws, so the label then reads 当前版本：(1.0).
        String verName = "1.0";

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            verName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verName;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }
}

/*
 * Shows a splash image for 1.5 seconds, then opens MainActivity if CApplication reports a login
 * and LoginActivity otherwise. Meanwhile, a logged-in user whose stored date string differs from
 * today's gets a token refresh in the background. Navigation does not wait for that refresh, and a
 * failed refresh is ignored. onDestroy removes the pending message so no screen is launched after
 * this activity is gone.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.MainActivity;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.LoginBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.util.Util;

import java.util.HashMap;

public class QidongActivity extends BaseActivity {
    @BindView(R.id.img_bg)ImageView img_bg;
    CApplication cApplication;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qidong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initDatas() {
        if (cApplication.isLogin()){
            setToken();
        }
    }

    @Override
    public void initView() {
        // onDestroy removes message code 0, so both places must use the same code.
        handler.sendEmptyMessageDelayed(0, 1500);

    }

    // Leaves the splash screen for the main or login screen.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (cApplication.isLogin()){
                startActivity(new Intent(QidongActivity.this,MainActivity.class));
            }else {
                startActivity(new Intent(QidongActivity.this,LoginActivity.class));
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, leaving during the 1.5-second wait would still launch the next screen
        // afterwards.
        handler.removeMessages(0);
    }

    // Refreshes the token at most once per day.
    public void setToken(){
        // Equal strings mean a refresh already succeeded on this date, so no request is sent.
        if (!Util.getDateTimeToString2().equals(cApplication.getData())){
            refreshToken();
        }
    }
    /**
     * Sends the same request as LoginActivity.refreshToken, but success only updates CApplication
     * without navigating, and errors are dropped because the handler navigates either way.
     */
    public void refreshToken() {
        HashMap<String, String> map = new HashMap<>();
        map.put("refresh_token", cApplication.getRefresh_Token());
        map.put("grant_type", "refresh_token");
        map.put("scope", "server");
        OkHttp.post(Config.token)
                .add(map)
                .add(Config.key)
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String response) {
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        cApplication.setAuthorization("Bearer " + loginBean.getAccess_token());
                        cApplication.setRefresh_Token(loginBean.getRefresh_token());
                        cApplication.setName("" + loginBean.getName());
                        // Saving the date makes later launches on the same date skip the refresh.
                        cApplication.setData(Util.getDateTimeToString2());
                    }
                    @Override
                    public void error(String msg) {
                    }
                });
    }
    @Override
    public void initEvent() {
    }
}

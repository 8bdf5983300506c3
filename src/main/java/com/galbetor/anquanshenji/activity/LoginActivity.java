/*
 * Runs the phone-and-SMS-code sign-in screen. On creation it binds views, prefills the saved phone
 * and, if CApplication already holds a login, either refreshes the token (when the stored date
 * string differs from today's) or opens MainActivity straight away. One click listener handles the
 * send-code, login, agreement-checkbox and agreement-page taps. Sending a code checks the phone
 * and starts a 60-second countdown; logging in needs the ticked box, a phone and a code. Both
 * network paths write the returned tokens into the shared CApplication, then open MainActivity and
 * finish this screen.
 */
package com.galbetor.anquanshenji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class LoginActivity extends BaseActivity {
    /**
     * Points at the most recently created LoginActivity; it is set in onCreate and not cleared
     * anywhere in this class.
     */
    public static LoginActivity instance = null;

    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;


    CountDownTimer timer;
    /**
     * Whether the agreement box is ticked. It starts false, only taps on tv_check flip it, and
     * login stops early while it is false.
     */
    boolean checked = false;
    /**
     * Fetched in initView, so hideKeyboard must not run before initView.
     */
    InputMethodManager imm;
    CApplication cApplication;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // cApplication must be set before initView, which reads the saved phone and login flag
        // from it. ButterKnife.bind must also run first, because initView writes to the bound
        // views.
        cApplication = (CApplication) getApplication();
        cApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    /**
     * Passes the string extra named code to wxlogin. A null intent is ignored, and a missing extra
     * is passed on as null.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String code = intent.getStringExtra("code");
                wxlogin(code);
            }
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        // Prefills the phone saved by the last successful SMS login.
        if (cApplication.getPhone() != null) {
            et_phone.setText(cApplication.getPhone());

        }
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With an existing login the form is skipped, since setToken either refreshes the token or
        // opens MainActivity directly. Otherwise tv_pass is hidden.
        if (cApplication.isLogin()){
            setToken();
        }else {
            tv_pass.setVisibility(View.GONE);
        }
        // Countdown for the resend button: 60000 ms in total with a tick every 1000 ms, so a tick
        // with 42500 ms left shows 42 seconds. The button stays unclickable until onFinish enables
        // it again and shows the resend label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send.setText("倒计时" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                tv_send.setClickable(true);
                tv_send.setText("重新发送");
            }
        };
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    public void hideKeyboard(){
        // Any view attached to this window gives a usable token; tv_send is used here.
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown forced.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(tv_send.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    // Refreshes the token at most once per day; otherwise goes straight to the main screen.
    public void setToken(){

        // Compares today's string from Util.getDateTimeToString2 with the date saved by the last
        // successful refresh. Equal strings mean a refresh already happened for this date, so the
        // screen goes straight to MainActivity.
        if (!Util.getDateTimeToString2().equals(cApplication.getData())){
            refreshToken();
        }else {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }
    /**
     * On success, the new access token is saved with a Bearer prefix, the returned refresh token
     * and name replace the old ones, and today's date string is saved so that setToken skips
     * refreshing for the rest of that date. On error, only a toast appears and the user stays on
     * this screen.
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
                        // String concatenation turns a null name into the text null instead of
                        // storing null.
                        cApplication.setName("" + loginBean.getName());
                        cApplication.setData(Util.getDateTimeToString2());
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        finish();
                    }
                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                    }
                });
    }
    @Override
    public void initEvent() {
        tv_pass.setOnClickListener(listener);
        tv_send.setOnClickListener(listener);
        tv_login.setOnClickListener(listener);
        tv_xieyi.setOnClickListener(listener);
        tv_yinsi.setOnClickListener(listener);
        img_wx.setOnClickListener(listener);
        tv_check.setOnClickListener(listener);
    }

    /**
     * One listener serves all seven clickable views and picks the action by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_send:
                    String send_phone = et_phone.getText().toString().trim();
                    if (send_phone.length() <= 0){
                        showTextToast("请输入手机号");
                        return;
                    }
                    if (!isPhone(send_phone)){
                        showTextToast("手机号格式错误");
                        return;
                    }
                    // Disabled before the request so repeated taps cannot send several codes.
                    // sendSms enables it again on failure; after a successful send the timer's
                    // onFinish does so.
                    tv_send.setClickable(false);
                    sendSms(send_phone);
                    break;
                case R.id.tv_login:
                    hideKeyboard();
                    // The agreement check comes first, so an unticked box is reported even when
                    // the fields are empty. The phone here is only checked for being non-empty,
                    // not against isPhone.
                    if (!checked){
                        showTextToast("请同意并勾选使用协议");
                        return;
                    }
                    String phone = et_phone.getText().toString().trim();
                    if (phone.length() <= 0){
                        showTextToast("请输入手机号");
                        return;
                    }
                    String pass = et_pass.getText().toString().trim();
                    if (pass.length() <= 0){
                        showTextToast("请输入验证码");
                        return;
                    }
                    // Blocks duplicate submissions; both callbacks in login make the button
                    // clickable again.
                    tv_login.setClickable(false);
                    login(phone,pass);
                    break;
                case R.id.tv_xieyi:
                    // Both agreement links open XieYiActivity and differ only in the type extra: 1
                    // here, 2 for tv_yinsi.
                    startActivity(new Intent(LoginActivity.this, XieYiActivity.class).putExtra("type","1"));
                    break;
                case R.id.tv_yinsi:
                    startActivity(new Intent(LoginActivity.this, XieYiActivity.class).putExtra("type","2"));
                    break;
                case R.id.tv_check:
                    if (checked){
                        checked = false;
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.brn_check);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // each drawable gets bounds of its minimum size before it is attached on
                        // the left.
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tv_check.setCompoundDrawables(drawable1, null, null, null);
                    }else {
                        checked = true;
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.btn_checked);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tv_check.setCompoundDrawables(drawable1, null, null, null);
                    }

                    break;
            }
        }
    };

    public void login(String phone, String smsCode) {
        HashMap<String, String> map = new HashMap<>();
        // The login identifier is the phone with an APPSMS@ prefix, for example
        // APPSMS@10000000000, sent together with the SMS code.
        map.put("app", "APPSMS@" + phone);
        map.put("code", smsCode);
        OkHttp.post(Config.logincode)
                .add(map)
                .add(Config.key)
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String response) {
                        tv_login.setClickable(true);
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        cApplication.setAuthorization("Bearer " + loginBean.getAccess_token());
                        cApplication.setRefresh_Token(loginBean.getRefresh_token());
                        cApplication.setName("" + loginBean.getName());
                        // Unlike refreshToken, this success path saves the phone and sets the
                        // login flag, which initView and QidongActivity read on later launches.
                        cApplication.setPhone("" + phone);
                        cApplication.setLogin(true);
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                        tv_login.setClickable(true);
                    }
                });
    }

    public void sendSms(String send_phone) {
        HashMap<String, String> map = new HashMap<>();
        // randomStr carries the current date-time string from Util.getDateTimeToString, while the
        // phone goes into the URL path.
        map.put("randomStr", Util.getDateTimeToString());
        OkHttp.get(Config.autoRegLoginMsg+"/"+send_phone)
                .add(map)
                .add(Config.key)
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String response) {
                        // Only a body exactly equal to true counts as sent and starts the
                        // countdown. Any other body makes the button clickable again without
                        // showing a message.
                        if (response.equals("true")){
                            tv_send.setClickable(false);
                            timer.start();
                        }else {
                            tv_send.setClickable(true);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                        tv_send.setClickable(true);
                    }
                });
    }

    public void wxlogin(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app", "APPMWX@" + code);
    }

    public boolean isPhone(String strPhone) {
        // Exactly eleven digits starting with 1: 10000000000 matches, while 1000000000 (ten
        // digits) and 20000000000 do not. matches requires the whole string to fit the pattern,
        // and callers trim the input first.
        String phoneRegex = "^(1)\\d{10}$";
        return strPhone.matches(phoneRegex);
    }
}

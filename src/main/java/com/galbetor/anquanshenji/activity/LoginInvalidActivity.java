/*
 * Shows a login-expired notice whose only way out is the confirm button. Tapping it clears the
 * login flag, profile fields, authorization and cached data in CApplication, and calls
 * removeALLActivity_ on CApplication. It then opens LoginActivity and finishes. The back key is
 * consumed, so it cannot dismiss the notice.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;

public class LoginInvalidActivity extends BaseActivity implements View.OnClickListener{
    CApplication cApplication;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initEvent() {
    }

    public void logout(){
    }
    @Override
    public void initDatas() {
        logout();
    }

    @Override
    public void onClick(View view) {
        // The phone and refresh token are left as they are, so LoginActivity prefills the phone
        // again.
        cApplication.setLogin(false);
        cApplication.setHead("");
        cApplication.setName("");
        cApplication.setSex("");
        cApplication.setData1("");
        cApplication.setHomeNew("");
        cApplication.setHomeNew1("");
        cApplication.setHomeNew2("");
        cApplication.setAuthorization("");
        cApplication.setFabu(null);
        cApplication.removeALLActivity_();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
    // Swallows the back key so the user has to confirm the re-login.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is consumed; auto-repeat events with a nonzero count go to
        // the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initView() {
        // The notice text is set in code here, and this activity itself is the confirm button's
        // click listener.
        TextView textView = findViewById(R.id.content);
        textView.setText("登录过期，请重新登录");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }
}

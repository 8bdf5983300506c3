/*
 * Shows a loading dialog on a screen that closes itself after five seconds and ignores a plain
 * back press. onCreate registers the activity with the application and shows the dialog, and
 * initView then schedules a delayed message whose handling finishes the activity.
 */
package com.galbetor.anquanshenji.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.dialog.DialogUitl;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

    CApplication cApplication;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cApplication=(CApplication)getApplication();
        cApplication.addActivityLoading(this);

        dialog = DialogUitl.loadingDialog(this);
        dialog.show();

        initView();

        initEvent();

        initDatas();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loading;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // The delay is 5000 ms; the handler ignores the message code, so any message it receives
        // finishes the screen.
        handler.sendEmptyMessageDelayed(0,5000);
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public void initEvent() {

    }

    @Override
    public void initDatas() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window.
        dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press has repeat count 0 and is consumed, so it does not close the screen;
        // repeats from a held key, with count 1 or more, go to the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

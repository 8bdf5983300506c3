/*
 * Shows one interview record and sends edits of it back to the server. onCreate binds the views,
 * then initView reads the id and groupId extras, initEvent attaches one shared click listener to
 * five views, and initDatas loads the record through getInterview only when an id was passed.
 * getInterview fills the text fields from the parsed JSON reply. A tap on the confirm view checks
 * that every field is non-empty and hands the values to saveOrUpdate, which sends them with id and
 * groupId and closes the screen when the server answers true.
 */
package com.galbetor.anquanshenji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.FangTanBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.HashMap;

/**
 *访谈详情
 */

public class FangtanDetailActivity extends BaseActivity {
    /**标题*/
    TextView tv_title;
    /**返回*/
    LinearLayout ll_back;

    TextView btn_confirm;
    TextView tv_add;


    TextView tv_time;


    /**
     * Declared as TextView to match the class the binder asks for, so only getText and setText are
     * used on it.
     */
    TextView et_content;
    LinearLayout ll_right;
    TextView tv_step;

    CApplication cApplication;

    RelativeLayout rl_view;

    TextView et_num;


    TextView et_name;

    TextView et_danwei;


    TextView et_gangwei;

    /**
     * Both come from the launching intent in initView and are null when the extra is absent; a
     * null id skips loading in initDatas, and saveOrUpdate still puts the id into its parameters.
     */
    String groupId,id;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fangtandetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is needed because getAuthorization, added to every request here, is defined on
        // the app's own application class.
        cApplication=(CApplication)getApplication();

        // Binding must precede initView, which writes to tv_title; until this call every view
        // field is null.
        ButterKnife.bind(this);

        initView();

        initEvent();

        // Runs last because it depends on the id that initView reads from the intent.
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("详情");
        // getStringExtra returns null when the caller did not pass the extra, and initDatas takes
        // that as no record to load.
        id=getIntent().getStringExtra("id");
        groupId=getIntent().getStringExtra("groupId");

    }
    /**
     * 保存访谈
     */
    public void saveOrUpdate(String num,String time,String name,String danwei,String job,String content) {
        // Keys are the server's field names and all values are strings; for example, a count typed
        // as 3 goes out as the string "3" under viewUserNum.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id",id);
        params.put("groupId",groupId);
        params.put("viewUserNum",num);

        params.put("viewTime",time);

        params.put("viewUsers",name);
        params.put("userUnit",danwei);

        params.put("userJob",job);

        params.put("content",content);
        // buildByJson issues the request with these parameters plus the application's
        // authorization, and the callback receives the reply as a String.
        OkHttp.post(Config.interview).add(params).add(cApplication.getAuthorization()).buildByJson(new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                // Only the exact text true counts as success and closes the screen; any other
                // reply leaves it open without a message.
                if(data.equals("true")){
                    showTextToast("修改成功");
                    finish();
                }

            }
            @Override
            public void error(String msg) {
                // On failure only the message is shown; the entered values stay on screen, so the
                // user can submit again.
                showTextToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_right.setOnClickListener(listener);
        tv_time.setOnClickListener(listener);
        tv_add.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // Without an id there is nothing to fetch, and the fields keep their layout defaults.
        if(id!=null){//查看或修改
            getInterview();
        }
    }

    /**
     * 获取访谈详情
     */
    public void getInterview() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The record id is appended as a path segment, so id 42 requests Config.interview followed
        // by /42. The params map is empty, so the authorization is the only thing added.
        OkHttp.get(Config.interview+"/"+id).add(params).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                Gson gson=new Gson();
                // Gson returns null for an empty reply, which the check below covers.
                FangTanBean bean=gson.fromJson(data,FangTanBean.class);
                if(bean!=null){
                    // Optional text fields are set only when present, so a missing value leaves
                    // what the layout already shows instead of printing null.
                    if(bean.getViewTimes()!=null){
                        tv_time.setText(bean.getViewTimes());
                    }
                    // Appending an empty string turns the count into text for setText, so a count
                    // of 5 becomes "5".
                    et_num.setText(bean.getViewUserNum()+"");
                    if(bean.getViewUsers()!=null){
                        et_name.setText(bean.getViewUsers());
                    }
                    if(bean.getUserUnit()!=null){
                        et_danwei.setText(bean.getUserUnit());
                    }
                    if(bean.getUserJob()!=null){
                        et_gangwei.setText(bean.getUserJob());
                    }
                    if(bean.getContent()!=null){
                        et_content.setText(bean.getContent());
                    }

                }

            }

            @Override
            public void error(String msg) {
                showTextToast(msg);
            }
        });
    }
    View.OnClickListener listener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                // Checks the fields in screen order and stops at the first empty one with its own
                // prompt, so one tap shows at most one message. For example, with the time filled
                // and the count empty, the user sees the count prompt and nothing is sent.
                case R.id.btn_confirm:
                    //提交
                    String time=tv_time.getText().toString();
                    if(time.length()<=0){
                        showTextToast("请选择时间");
                        return;
                    }
                    String num=et_num.getText().toString();
                    if(num.length()<=0){
                        showTextToast("请输入人数");
                        return;
                    }
                    String name=et_name.getText().toString();
                    if(name.length()<=0){
                        showTextToast("请输入姓名");
                        return;
                    }
                    String danwei=et_danwei.getText().toString();
                    if(danwei.length()<=0){
                        showTextToast("请输入单位名称");
                        return;
                    }
                    String job=et_gangwei.getText().toString();
                    if(job.length()<=0){
                        showTextToast("请输入岗位");
                        return;
                    }
                    String content=et_content.getText().toString();
                    if(content.length()<=0){
                        showTextToast("请输入访谈内容");
                        return;
                    }
                    // Reached only when all six values are non-empty. The argument order here must
                    // match saveOrUpdate's parameters, which differs from the order of the checks
                    // above.
                    saveOrUpdate(num,time,name,danwei,job,content);

                    break;
            }
        }
    };


    public void onLoad() {

    }
}

/*
 * Shows a form for creating or editing an interview record and sends it to the server. The intent
 * extra "id" picks the mode. When it is absent, the title reads 新建访谈 and confirming POSTs a new
 * record. When it is present, the title reads 修改访谈, initDatas fetches the record by id to prefill
 * the form, and confirming PUTs the edits with that id. onCreate binds views before initView reads
 * the extras and before initEvent and initDatas use the fields, so that order must stay.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.FangTanBean;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.HashMap;
import java.util.Map;

public class AddFangtanActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_step)
    TextView tv_step;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_danwei)
    EditText et_danwei;
    @BindView(R.id.et_gangwei)
    EditText et_gangwei;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    /**
     * Used here only to supply the authorization attached to each request.
     */
    CApplication cApplication;
    /**
     * Both are read from the launching intent in initView. id stays null in create mode, and
     * groupId is copied into every save request.
     */
    String id, groupId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        // Must run before initView, initEvent and initDatas, because the @BindView fields are null
        // until bind.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // The title and id come from the same extra, so the title shown always matches the save
        // mode.
        tv_title.setText(getIntent().getStringExtra("id") == null ? "新建访谈" : "修改访谈");
        id = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("groupId");
    }


    /**
     * Builds the request map from already checked form text and picks the verb from id. With an
     * id, the map also carries it and the request is a PUT to Config.interview; without one, the
     * same fields go in a POST. For example, id "12" yields a PUT whose map holds id 12, groupId
     * and the six form values.
     */
    public void saveOrUpdate(String num, String time, String name, String danwei, String gangwei, String content) {

        Map<String, String> map = new HashMap<String, String>();
        if (id != null)
            map.put("id", id);
        map.put("groupId", groupId);
        map.put("viewUserNum", num);
        map.put("viewTime", time);
        map.put("viewUsers", name);
        map.put("userUnit", danwei);
        map.put("userJob", gangwei);
        map.put("content", content);
        if (id != null)
            OkHttp.put(Config.interview).add(map).add(cApplication.getAuthorization()).buildByJson(new HttpCallBack<String>() {
                @Override
                public void success(String response) {
                    // Only a body exactly equal to "true" closes the screen; any other body leaves
                    // the form open with no message.
                    if (response.equals("true")) {
                        showTextToast("修改成功");
                        finish();
                    }
                }

                @Override
                public void error(String error) {
                    // Errors appear as a toast and the form stays filled in, so the user can tap
                    // confirm again.
                    showTextToast(error);
                }
            });
        else
            OkHttp.post(Config.interview).add(map).add(cApplication.getAuthorization()).buildByJson(new HttpCallBack<String>() {
                @Override
                public void success(String response) {
                    if (response.equals("true")) {
                        showTextToast("新增成功");
                        finish();
                    }
                }

                @Override
                public void error(String error) {
                    showTextToast(error);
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

    /**
     * One listener serves every clickable view and dispatches on the view id; an id with no case
     * below does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_time:
                    // The picked date string goes straight into tv_time, which the confirm check
                    // and the saved viewTime read back.
                    DialogUitl.showDatePickerDialog(AddFangtanActivity.this, new DialogUitl.DatePickerCallback() {
                        @Override
                        public void onConfirmClick(String date) {
                            tv_time.setText(date);
                        }
                    });
                    break;
                case R.id.btn_confirm:
                    // Fields are checked in a fixed order: time, num, name, danwei, gangwei, then
                    // content. The first empty one shows its prompt and returns, so each tap shows
                    // at most one prompt. Only length is checked, so text of just spaces passes
                    // and is sent as typed.
                    String time = tv_time.getText().toString();
                    if (time.length() <= 0) {
                        showTextToast("请选择时间");
                        return;
                    }
                    String num = et_num.getText().toString();
                    if (num.length() <= 0) {
                        showTextToast("请输入人数");
                        return;
                    }
                    String name = et_name.getText().toString();
                    if (name.length() <= 0) {
                        showTextToast("请输入姓名");
                        return;
                    }
                    String danwei = et_danwei.getText().toString();
                    if (danwei.length() <= 0) {
                        showTextToast("请输入单位名称");
                        return;
                    }
                    String gangwei = et_gangwei.getText().toString();
                    if (gangwei.length() <= 0) {
                        showTextToast("请输入岗位");
                        return;
                    }

                    String content = et_content.getText().toString();
                    if (content.length() <= 0) {
                        showTextToast("请输入访谈内容");
                        return;
                    }
                    // Reached only when all six values are non-empty.
                    saveOrUpdate(num, time, name, danwei, gangwei, content);

                    break;
                case R.id.tv_add:

                    // Returns result code 1 with the extra "for" and closes without saving; what
                    // that result means is up to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("for", "for");
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initDatas() {

        // The form is prefilled only in edit mode; in create mode it starts empty.
        if (id != null)
            getInterview();
    }

    public void getInterview() {
        Map<String, String> map = new HashMap<String, String>();
        // The record id goes in the path and the empty map adds nothing, so only the authorization
        // travels with the request.
        OkHttp.get(Config.interview + "/" + id).add(map).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String response) {
                // Gson returns null for an empty body, and the check below turns that case into a
                // no-op.
                FangTanBean detailBean = new Gson().fromJson(response, FangTanBean.class);
                if (detailBean != null) {
                    // String fields are copied only when non-null, so a missing field keeps the
                    // view's current text. The count is always written, turned into text by
                    // concatenation with "".
                    if (detailBean.getViewTimes() != null)
                        tv_time.setText(detailBean.getViewTimes());
                    et_num.setText("" + detailBean.getViewUserNum());
                    if (detailBean.getViewUsers() != null)
                        et_name.setText(detailBean.getViewUsers());
                    if (detailBean.getUserUnit() != null)
                        et_danwei.setText(detailBean.getUserUnit());
                    if (detailBean.getUserJob() != null)
                        et_gangwei.setText(detailBean.getUserJob());
                    if (detailBean.getContent() != null)
                        et_content.setText(detailBean.getContent());

                }
            }

            @Override
            public void error(String error) {
                showTextToast(error);
            }
        });
    }

    public void onLoad() {
    }

    public void getTeamList() {
        Map<String, String> map = new HashMap<String, String>();
        OkHttp.get(Config.teamlists + "/2").add(map).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String response) {

            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addfangtan;
    }
}

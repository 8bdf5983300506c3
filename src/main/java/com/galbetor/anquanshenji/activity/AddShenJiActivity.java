/*
 * Creates or edits one audit summary record for a group. The launching intent's "id" extra picks
 * the mode. With an id, initDatas loads the record through getSummary and confirm sends a PUT;
 * without one, confirm sends a POST. The shared majorId field is filled either from the loaded
 * record or from the major picker that getMajorList opens. The confirm click validates all four
 * inputs before calling saveOrUpdate, which closes the screen only when the request succeeds.
 */
package com.galbetor.anquanshenji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.SJBean;
import com.galbetor.anquanshenji.bean.ZYBean;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddShenJiActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_zy)
    TextView tv_zy;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.et_sj)
    EditText et_sj;
    @BindView(R.id.et_yq)
    EditText et_yq;
    /**
     * Sent with every save and used as the path segment when fetching the major list.
     */
    String groupId;
    /**
     * Null means create mode; non-null switches the title, the loading step and the HTTP method to
     * edit behaviour.
     */
    String id;
    /**
     * Stays null until a record is loaded or a major is picked, and confirm refuses to submit
     * while it is null.
     */
    String majorId;
    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addshenji;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        // Binding has to come before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // The title depends only on whether the "id" extra is present; the same extra is stored in
        // id two lines below.
        tv_title.setText(getIntent().getStringExtra("id") == null ? "新建审计" : "编辑审计");
        groupId = getIntent().getStringExtra("groupId");
        id = getIntent().getStringExtra("id");
        // Pre-fills the current date-time so the time check on confirm passes by default; in edit
        // mode getSummary overwrites it if the record has a date.
        tv_time.setText(Util.getDateTimeToString4());

    }

    /**
     * Builds one flat parameter map and sends it as a JSON body to the same Config.summary
     * endpoint, using PUT with the id in edit mode and POST without it. On success it shows a
     * toast and finishes; on error it only shows the message, so the form stays filled for another
     * try.
     */
    public void saveOrUpdate(String date,String sum,String yaoqiu) {
        Map<String, String> params = new HashMap();
        if (id != null) {
            params.put("id", id);
        }
        params.put("groupId",groupId );
        params.put("dateNumberStr",date);
        params.put("auditSummary",sum);
        params.put("majorId",majorId);
        params.put("rectSuggest",yaoqiu);
        if (id != null) {
            OkHttp.put(Config.summary).add(params)
                    .add(cApplication.getAuthorization())
                    .buildByJson(new HttpCallBack<String>() {
                        @Override
                        public void success(String result) {
                            showTextToast("修改成功");
                            finish();
                        }

                        @Override
                        public void error(final String error) {
                            showTextToast(error);
                        }


                    });

        } else {
            OkHttp.post(Config.summary).add(params)
                    .add(cApplication.getAuthorization())
                    .buildByJson(new HttpCallBack<String>() {
                        @Override
                        public void success(String result) {
                            showTextToast("新增成功");
                            finish();
                        }

                        @Override
                        public void error(final String error) {
                            showTextToast(error);
                        }


                    });

        }
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_right.setOnClickListener(listener);
        tv_time.setOnClickListener(listener);
        tv_add.setOnClickListener(listener);
        tv_zy.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);


    }

    @Override
    public void initDatas() {
        if (id != null) {
          getSummary();
        }
    }

    public void onLoad() {

    }
    /**
     * Fetches the record at Config.summary/id with no query parameters and parses it with Gson.
     * Only non-null fields overwrite the views, so the pre-filled time and the empty text fields
     * stay as they are when the record lacks those values.
     */
    public void getSummary() {
        Map<String, String> params = new HashMap();
        OkHttp.get(Config.summary+"/"+id).add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        Gson gson = new Gson();
                        SJBean bean = gson.fromJson(result, SJBean.class);
                        if (bean.getDateNumberStr()!=null) {
                            tv_time.setText(bean.getDateNumberStr());
                        }
                        // String concatenation always produces a non-null string, so after a
                        // successful load confirm's major check passes even if the record carried
                        // no major.
                        majorId=bean.getMajorId()+"";
                        if (bean.getMajorName()!=null) {
                            tv_zy.setText(bean.getMajorName());
                        }
                        if (bean.getRectSuggest()!=null) {
                            et_yq.setText(bean.getRectSuggest());
                        }
                        if (bean.getAuditSummary()!=null) {
                            et_sj.setText(bean.getAuditSummary());
                        }

                    }

                    @Override
                    public void error(final String error) {
                        showTextToast(error);
                    }


                });

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                // The checks run in order: time, major, summary, then requirement. The first one
                // that fails shows a toast and returns, and only text of length zero counts as
                // empty, so whitespace passes.
                case R.id.btn_confirm:
                    String time=tv_time.getText().toString();
                    if (time.length()<=0) {
                        showTextToast("请选择时间");
                        return;
                    }
                    if (majorId==null) {
                        showTextToast("请选择专业");
                        return;
                    }

                    String sj=et_sj.getText().toString();
                    if (sj.length()<=0) {
                        showTextToast("请输入审计情况");
                        return;
                    }
                    String yq=et_yq.getText().toString();
                    if (yq.length()<=0) {
                        showTextToast("请输入整改要求");
                        return;
                    }
                    saveOrUpdate(time,sj,yq);

                    break;
                case R.id.tv_time:
                    // The chosen date is written into tv_time, which is the text confirm later
                    // reads and sends as dateNumberStr.
                    DialogUitl.showDatePickerDialog(AddShenJiActivity.this, new DialogUitl.DatePickerCallback() {
                        @Override
                        public void onConfirmClick(String date) {
                            tv_time.setText(date);
                        }
                    });
                    break;
                case R.id.tv_zy:
                    getMajorList();
                    break;
            }
        }
    };

    /**
     * Every tap refetches the majors for groupId. A body of four characters or fewer is treated as
     * empty before parsing; for example "[]" has length 2, so it shows the no-content toast.
     */
    public void getMajorList() {
        Map<String, String> params = new HashMap();
        OkHttp.get(Config.majorlist+"/"+groupId).add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        if (result==null||result.length()<=4) {
                            showTextToast("暂无内容");
                            return;
                        }
                        List<ZYBean> majors = JSON.parseArray(result, ZYBean.class);
                        if (majors==null||majors.size()<=0) {
                            showTextToast("暂无内容");

                            return;
                        }

                        // Only the picked name and numeric id are used: the name is shown and the
                        // id becomes majorId as a string, while the group values passed to the
                        // callback are ignored.
                        DialogUitl.showTypeDialog(mContext, majors, new DialogUitl.StringArrayDialogCallback4() {
                            @Override
                            public void onItemClick(String name, int id, String groupId, String idStr, String groupIdStr) {
                                tv_zy.setText(name);
                                majorId=id+"";
                            }
                        });
                    }

                    @Override
                    public void error(final String error) {
                        showTextToast(error);
                    }


                });

    }
}

/*
 * Views, creates or edits one audit summary of a group. initView reads the "groupId" and "id"
 * extras. When id is present, initDatas loads that record by GET and fills the time, major,
 * suggestion and summary views, and sets majorId. Confirm checks time, major, summary and
 * suggestion in that order. saveOrUpdate then sends them as JSON, using PUT when id exists and
 * POST otherwise, and closes the screen on success. getMajorList fetches the group's majors and
 * shows a dialog whose choice sets both majorId and the major label.
 */
package com.galbetor.anquanshenji.activity;

import android.os.Bundle;
import android.view.View;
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

import java.util.HashMap;
import java.util.List;

public class ShenJiDetailActivity extends BaseActivity {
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
    TextView et_sj;
    @BindView(R.id.et_yq)
    TextView et_yq;
    CApplication cApplication;
    String groupId;
    /**
     * Major sent on save. It is set from a loaded record or the major dialog, and confirm refuses
     * to save while it is null.
     */
    String majorId;
    /**
     * Record id from the intent. Null means a new record.
     */
    String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shenjidetail;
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
    public void initView() {
        tv_title.setText("详情");
        groupId = getIntent().getStringExtra("groupId");
        id = getIntent().getStringExtra("id");
    }

    /**
     * The same param map serves both branches. It only carries "id" when editing, and both
     * branches add the app's authorization to it.
     */
    public void saveOrUpdate(String dateNumberStr, String auditSummary, String rectSuggest) {
        HashMap<String, String> param = new HashMap<>();
        if (id != null) {
            param.put("id", id);
        }
        param.put("groupId", groupId);
        param.put("dateNumberStr", dateNumberStr);
        param.put("auditSummary", auditSummary);
        param.put("majorId", majorId);
        param.put("rectSuggest", rectSuggest);
        // an existing id means an update, otherwise a new summary is created
        if (id != null) {
            OkHttp.put(Config.summary)
                    .add(param)
                    .add(cApplication.getAuthorization())
                    .buildByJson(new HttpCallBack<String>() {
                        @Override
                        public void success(String results) {
                            showTextToast("修改成功");
                            finish();
                        }

                        @Override
                        public void error(String response) {
                            showTextToast(response);
                        }
                    });
        } else {
            OkHttp.post(Config.summary)
                    .add(param)
                    .add(cApplication.getAuthorization())
                    .buildByJson(new HttpCallBack<String>() {
                        @Override
                        public void success(String results) {
                            showTextToast("新增成功");
                            finish();
                        }

                        @Override
                        public void error(String response) {
                            showTextToast(response);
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
        // Without an id nothing is loaded and the form starts empty.
        if (id != null) {
            getSummary();
        }

    }

    public void getSummary() {
        HashMap<String, String> param = new HashMap<>();
        // The id is a path segment, and the param map stays empty.
        OkHttp.get(Config.summary + "/" + id)
                .add(param)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String results) {
                        SJBean bean = new Gson().fromJson(results, SJBean.class);
                        // Each view is only overwritten when its value is non-null. Otherwise it
                        // keeps what the layout set.
                        if (bean.getDateNumberStr() != null) {
                            tv_time.setText(bean.getDateNumberStr());
                        }
                        // Joining with "" turns the value into a string. After any load majorId is
                        // non-null, so confirm's major check passes.
                        majorId = bean.getMajorId() + "";
                        if (bean.getMajorName() != null) {
                            tv_zy.setText(bean.getMajorName());
                        }
                        if (bean.getRectSuggest() != null) {
                            et_yq.setText(bean.getRectSuggest());
                        }
                        if (bean.getAuditSummary() != null) {
                            et_sj.setText(bean.getAuditSummary());
                        }
                    }

                    @Override
                    public void error(String response) {
                        showTextToast(response);
                    }
                });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                // The checks run in order and only the first failure is toasted. For example, with
                // both time and summary empty, only the time prompt appears.
                case R.id.btn_confirm:
                    String t = tv_time.getText().toString();
                    if (t.length() <= 0) {
                        showTextToast("请选择时间");
                    } else if (majorId == null) {
                        showTextToast("请选择专业");
                    } else {
                        String sj = et_sj.getText().toString();
                        if (sj.length() <= 0) {
                            showTextToast("请输入审计情况");
                        } else {
                            String yq = et_yq.getText().toString();
                            if (yq.length() <= 0) {
                                showTextToast("请输入整改要求");
                            } else {
                                saveOrUpdate(t, sj, yq);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void getMajorList() {
        HashMap<String, String> param = new HashMap<>();
        OkHttp.get(Config.majorlist + "/" + groupId)
                .add(param)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String results) {
                        // Bodies of four characters or fewer, such as "[]", are treated as no
                        // majors without parsing.
                        if (results != null && results.length() > 4) {
                            List<ZYBean> majors = JSON.parseArray(results, ZYBean.class);
                            if (majors != null && majors.size() > 0) {
                                DialogUitl.showTypeDialog(mContext, majors, new DialogUitl.StringArrayDialogCallback4() {
                                    @Override
                                    public void onItemClick(String name, int id, String groupId, String idStr, String groupIdStr) {
                                        tv_zy.setText(name);
                                        majorId = id + "";
                                    }
                                });
                            } else {
                                showTextToast("暂无内容");
                            }
                        } else {
                            showTextToast("暂无内容");
                        }
                    }

                    @Override
                    public void error(String response) {
                        showTextToast(response);
                    }
                });
    }

    public void onLoad() {

    }
}

/*
 * Selection screen for clauses grouped under basis entries, fetched for the "type" extra. The user
 * checks clauses and gets back their comma-joined ids and descriptions with result code 1.
 * beansall holds the full fetch and beans holds what the adapter shows; search rebuilds beans from
 * beansall locally, without a request. Ids chosen earlier arrive in an extra and are pre-checked
 * after loading. Both lists hold the same clause objects, so checked flags survive filtering.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.listView2_Adapter;
import com.galbetor.anquanshenji.bean.Bfh2Bean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BfhList2Activity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_search)
    RelativeLayout ll_search;
    /**
     * Backed by beans, so every change to beans must be followed by notifyDataSetChanged.
     */
    listView2_Adapter adapter;

    CApplication cApplication;

    String type;
    String typicalLevelBasisIds;
    String majorDangerBasisIds;
    List<Bfh2Bean> beans = new ArrayList<>();
    /**
     * Full result of the last fetch; it is the source for both local search and the final
     * collection of checked clauses.
     */
    List<Bfh2Bean> beansall = new ArrayList<>();
    /**
     * Sent as the "keyword" query parameter on the initial load and later holds the local search
     * text.
     */
    String keyWords = "";
    /**
     * Starts empty so that the pre-check loop does nothing when neither ids extra is given.
     */
    String[] ids = new String[]{};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_renyuanlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        cApplication.addActivity1(this);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        ll_right.setVisibility(View.VISIBLE);
        tv_step.setText("确定");
        tv_title.setText("请选择");
        if (intent != null) {
            type = intent.getStringExtra("type");
            // typicalLevelBasisIds wins when both extras are present; for example "4,9" splits
            // into two ids to pre-check.
            typicalLevelBasisIds = getIntent().getStringExtra("typicalLevelBasisIds");
            majorDangerBasisIds = getIntent().getStringExtra("majorDangerBasisIds");
            if (typicalLevelBasisIds != null) {
                ids = typicalLevelBasisIds.split(",");
            } else {
                if (majorDangerBasisIds != null) {
                    ids = majorDangerBasisIds.split(",");
                }
            }
        }
        adapter = new listView2_Adapter(this, beans);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The keyboard's search action runs the same local filter as tv_search; returning true
        // consumes only that action, and other actions return false to the system.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = et_search.getText().toString();
                    getData(keyWords);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_right.setOnClickListener(listener);
        tv_search.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getBasisList();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_search:
                    keyWords = et_search.getText().toString();
                    getData(keyWords);

                    break;
                // Walks beansall rather than beans, so clauses checked under an earlier filter
                // still count. Each checked clause appends its id and description followed by a
                // comma; for example, checked ids 3 and 7 give "3,7,", which becomes "3,7" below.
                case R.id.ll_right:
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer buffer2 = new StringBuffer();
                    for (int i = 0; i < beansall.size(); i++) {
                        if (beansall.get(i).getJlibClause() != null) {
                            for (int j = 0; j < beansall.get(i).getJlibClause().size(); j++) {
                                if (beansall.get(i).getJlibClause().get(j).isChecked() == true) {
                                    buffer2.append(beansall.get(i).getJlibClause().get(j).getId() + ",");
                                    buffer.append(beansall.get(i).getJlibClause().get(j).getClauseDesc() + ",");
                                }
                            }
                        }
                    }

                    // At least one clause must be checked, which also keeps the substring calls
                    // below from getting an end index of -1.
                    if (buffer2.length() <= 0) {
                        showTextToast("请至少选择一条");
                        return;
                    }

                    String jg = buffer.substring(0, buffer.length() - 1);
                    String ids = buffer2.substring(0, buffer2.length() - 1);

                    Intent intent = new Intent();
                    intent.putExtra("content", jg);
                    intent.putExtra("ids", ids);
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Rebuilds beans from beansall, keeping each basis that has at least one clause whose
     * description contains name. The break adds each basis only once, an empty name keeps every
     * basis that has a clause list, and bases with a null clause list never appear after a search.
     */
    public void getData(String name) {
        beans.clear();
        for (int i = 0; i < beansall.size(); i++) {
            if (beansall.get(i).getJlibClause() != null) {
                for (int j = 0; j < beansall.get(i).getJlibClause().size(); j++) {
                    if (beansall.get(i).getJlibClause().get(j).getClauseDesc().contains(name)) {
                        beans.add(beansall.get(i));
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Fetches appList/type with the keyword. A body under five characters triggers a toast but is
     * still parsed, and both lists are then replaced with the parsed entries, so they may end up
     * empty.
     */
    public void getBasisList() {
        Map<String, String> params = new HashMap();
        if (keyWords != null) {
            params.put("keyword", keyWords);
        }
        OkHttp.get(Config.appList + "/" + type).add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        if (result != null && result.length() < 5) {
                            showTextToast("暂无相关数据");
                        }
                        List<Bfh2Bean> basisList = JSON.parseArray(result, Bfh2Bean.class);
                        beans.clear();
                        beansall.clear();
                        if (basisList != null) {
                            beans.addAll(basisList);
                            beansall.addAll(basisList);
                        }

                        // Marks every clause whose id string equals one of the passed ids,
                        // checking each clause against every id.
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getJlibClause() != null) {
                                for (int j = 0; j < beans.get(i).getJlibClause().size(); j++) {
                                    for (int k = 0; k < ids.length; k++) {
                                        if (beans.get(i).getJlibClause().get(j).getId().equals(ids[k])) {
                                            beans.get(i).getJlibClause().get(j).setChecked(true);
                                        }
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(final String error) {
                        showTextToast(error);
                    }


                });
    }
}

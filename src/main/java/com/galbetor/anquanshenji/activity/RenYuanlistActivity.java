/*
 * Lets the user pick people from a group's user list, with any earlier picks already checked, and
 * returns the picks as JSON. initView reads the "json" and "groupId" extras, loads the earlier
 * picks into checkbeans and attaches the adapter to beans. initDatas then fetches the users into
 * both beansall (the full set) and beans (the rows shown). A search refilters beans locally from
 * beansall by name. A tap flips the checked flag on a bean object that both lists share, so a
 * check survives refiltering. Confirm gathers every checked bean from beansall and returns it,
 * encoded with Gson, under "beans" with result code 1.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.RenYuanlistView_Adapter;
import com.galbetor.anquanshenji.bean.RenYuanBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenYuanlistActivity extends BaseActivity {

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
    CApplication cApplication;
    RenYuanlistView_Adapter adapter;
    String json;
    String groupId;
    /**
     * Rows the adapter shows. They are the same objects as in beansall, only a filtered subset of
     * them.
     */
    List<RenYuanBean> beans = new ArrayList<>();
    /**
     * Every user from the last fetch, and the source list for searches and for confirm.
     */
    List<RenYuanBean> beansall = new ArrayList<>();
    /**
     * First holds the picks passed in, which are used to pre-check rows. On confirm it is rebuilt
     * as the result.
     */
    List<RenYuanBean> checkbeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_renyuanlist1;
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
        tv_title.setText("选择人员");
        if (intent != null) {
            json = intent.getStringExtra("json");
            groupId = intent.getStringExtra("groupId");
            // Requiring more than one character skips null and one-character extras. A string such
            // as "[]" still parses, to no picks.
            if (json != null && json.length() > 1) {
                checkbeans.addAll(JSON.parseArray(json, RenYuanBean.class));
            }
        }
        // The adapter keeps this list reference, so beans must only be changed in place and then
        // followed by notifyDataSetChanged, never reassigned.
        adapter = new RenYuanlistView_Adapter(this, beans);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in the filtered beans list. The flag is flipped on the shared
                // object, so beansall sees the change too.
                beans.get(i).setChecked(!beans.get(i).isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. Any other action returns false so
                // the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = et_search.getText().toString();
                    getData(keyWords);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds beans from beansall, keeping each user whose name contains name as a case-sensitive
     * substring. An empty string matches everyone and restores the full list. For example, a
     * search for "李" keeps only names containing that character.
     */
    public void getData(String name) {
        beans.clear();
        for (int i = 0; i < beansall.size(); i++) {
            if (beansall.get(i).getName().contains(name)) {
                beans.add(beansall.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_right:
                    // Collects from beansall rather than beans, so checked users hidden by the
                    // current filter are still returned.
                    checkbeans.clear();
                    for (int i = 0; i < beansall.size(); i++) {
                        if (beansall.get(i).isChecked()) {
                            checkbeans.add(beansall.get(i));
                        }
                    }
                    // An empty selection is refused with a toast and the screen stays open.
                    if (checkbeans.size() > 0) {
                        Intent intent = new Intent();
                        String result = new Gson().toJson(checkbeans);
                        intent.putExtra("beans", result);
                        setResult(1, intent);
                        finish();
                    } else {
                        showTextToast("请至少选择一位");
                    }
                    break;
                case R.id.tv_search:
                    keyWords = et_search.getText().toString();
                    getData(keyWords);
                    break;
            }
        }
    };

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_right.setOnClickListener(listener);
        tv_search.setOnClickListener(listener);
    }

    /**
     * Last search text. It starts as "", so the first fetch sends an empty keyword.
     */
    String keyWords = "";

    @Override
    public void initDatas() {
        getScopeUsers();
    }

    /**
     * Sends a GET to Config.scopeUsers with groupId, keyword and the app's authorization, then
     * replaces both user lists with the response.
     */
    public void getScopeUsers() {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        if (keyWords != null) {
            param.put("keyword", keyWords);
        }
        OkHttp.get(Config.scopeUsers)
                .add(param)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String results) {
                        // Bodies shorter than five characters, such as "[]", count as no people.
                        // Parsing still goes on, so the lists below are cleared.
                        if (results != null && results.length() < 5) {
                            showTextToast("暂无相关人员");
                        }
                        List<RenYuanBean> users = JSON.parseArray(results, RenYuanBean.class);
                        // Both lists are cleared before refilling, so a reload replaces the old
                        // rows instead of appending to them.
                        beans.clear();
                        beansall.clear();
                        if (users != null && users.size() > 0) {
                            beans.addAll(users);
                            beansall.addAll(users);
                            // pre-check the users that were passed in as already selected
                            for (int i = 0; i < beans.size(); i++) {
                                if (checkbeans != null) {
                                    for (int j = 0; j < checkbeans.size(); j++) {
                                        // Earlier picks are separate objects parsed from the
                                        // extra, so rows are matched by getUserId, not by
                                        // reference.
                                        if (checkbeans.get(j).getUserId() == beans.get(i).getUserId()) {
                                            beans.get(i).setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String response) {
                        showTextToast(response);
                    }
                });

    }

}

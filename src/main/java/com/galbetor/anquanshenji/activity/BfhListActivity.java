/*
 * Shows a list of problem entries fetched from the server for the item ids passed in, lets the
 * user pick one and returns it to the caller. onCreate runs initView, which reads the extras and
 * wires the adapter and list listeners, then initEvent for button clicks, then initDatas, which
 * sends the request. That order matters because the request reads relDlibItems, which initView
 * sets. beansall keeps the full result and beans holds what the adapter shows; both hold the same
 * objects, so checking an entry through one list is seen through the other.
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
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.ListView_Adapter;
import com.galbetor.anquanshenji.bean.BFHListBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BfhListActivity extends BaseActivity {
    CApplication cApplication;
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

    String json;
    String id;
    String relProblemId;
    String relDlibItems;
    /**
     * Backing list of the adapter; getData refills it with the entries of beansall that match the
     * search text.
     */
    List<BFHListBean> beans = new ArrayList<>();
    /**
     * Full server result, used as the source for filtering and for finding the checked entry on
     * confirm.
     */
    List<BFHListBean> beansall = new ArrayList<>();
    ListView_Adapter adapter;
    /**
     * Starts empty, so the first request sends an empty keyword.
     */
    String keyWords="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_renyuanlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) this.getApplication();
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
            json = intent.getStringExtra("json");
            id = intent.getStringExtra("id");
            relProblemId = getIntent().getStringExtra("relProblemId");
            relDlibItems = intent.getStringExtra("relDlibItems");

        }
        adapter = new ListView_Adapter(this, beans);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every entry, including ones hidden by the current filter, is
                // unchecked before the tapped one is checked. position indexes the filtered beans
                // list, but that object is shared with beansall, so the confirm loop over beansall
                // still finds it.
                for (int i = 0; i < beansall.size(); i++) {
                    beansall.get(i).setChecked(false);
                }
                beans.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the filter; returning true consumes it,
                // while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = et_search.getText().toString();
                    getData(keyWords);
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Filters locally without a new request: beans is rebuilt from beansall, keeping entries whose
     * description contains key as a case-sensitive substring. An empty key matches every entry, so
     * clearing the box and searching restores the full list. For example, with descriptions "fire
     * exit" and "exit sign", key "fire" leaves one row and key "exit" leaves both.
     */
    public void getData(String key)
    {
        beans.clear();
        for (int i = 0; i < beansall.size(); i++) {
            if(beansall.get(i).getProblemDesc().contains(key))
            {
                beans.add(beansall.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_right.setOnClickListener(listener);
        tv_search.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getProblemList();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_search:
                    keyWords = et_search.getText().toString();
                    getData(keyWords);
                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_right:
                    // Scans the full list, not the filtered one, so a checked entry hidden by the
                    // search still counts. If several are checked, the last one found supplies the
                    // returned values.
                    int iscounter = 0;
                    String description = "";
                    String suggestion = "";
                    String idstr = "";
                    for (int i = 0; i < beansall.size(); i++) {
                        if (beansall.get(i).isChecked()) {
                            description = beansall.get(i).getProblemDesc();
                            suggestion = beansall.get(i).getRectSuggest();
                            idstr = beansall.get(i).getId() + "";
                            iscounter++;
                        }
                    }
                    // iscounter stays zero when nothing is checked, so the screen stays open and
                    // asks the user to choose one.
                    if (iscounter <= 0) {
                        showTextToast("请选择一条");

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("id", idstr);
                        intent.putExtra("content", suggestion);
                        intent.putExtra("desc", description);
                        // Result code 1 and the extras id, content (the suggestion) and desc are
                        // what the calling screen reads back.
                        setResult(1, intent);
                        finish();
                    }
                    break;

            }
        }
    };
    public void getProblemList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("itemIds", relDlibItems);
        // Without item ids there is nothing to query, so the screen closes at once and no request
        // is sent.
        if (relDlibItems ==null) {
            showTextToast("尚未关联隐患库,请联系管理员！");
            finish();
            return;
        }
        if(keyWords!=null)
        {
            maps.put("keyword", keyWords);
        }
        OkHttp.get(Config.dlibProblemappList)
                .add(maps)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        // A response shorter than five characters is taken to mean there is no
                        // data, and the screen is closed.
                        if (result != null && result.length()<5) {
                            showTextToast("暂无相关数据");
                            finish();
                        }
                        List<BFHListBean> list = JSON.parseArray(result, BFHListBean.class);
                        beans.clear();
                        beansall.clear();
                        // Both lists were cleared just before, so a null or empty parse result
                        // leaves an empty list instead of stale rows.
                        if (list != null && list.size() > 0) {
                            beans.addAll(list);
                            beansall.addAll(list);

                            // relProblemId, passed in by the caller, pre-checks a previously
                            // chosen entry by comparing it with each entry's id.
                            if(relProblemId!=null)
                            {
                                for (int i = 0; i < beans.size(); i++) {
                                    if(relProblemId.equals(beans.get(i).getId()))
                                    {
                                        beans.get(i).setChecked(true);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String ex) {
                        showTextToast(ex);
                    }
                });
    }
}

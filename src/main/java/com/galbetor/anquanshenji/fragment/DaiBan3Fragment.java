/*
 * Lists the group's summary records. A tapped row opens ShenJiDetailActivity with the group and
 * record ids, and a row's edit action opens AddShenJiActivity. After binding, initView wires the
 * adapter to list, and initDatas checks connectivity before calling getSummaryList. Its success
 * callback refills list, switches between the list and the no-data view, and notifies the adapter.
 * onResume refetches on every return, which is how edits made in AddShenJiActivity reach this
 * list.
 */
package com.galbetor.anquanshenji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galbetor.anquanshenji.BaseFragment;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.AddShenJiActivity;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.activity.ShenJiDetailActivity;
import com.galbetor.anquanshenji.adapter.Tab3ListView_Adapter;
import com.galbetor.anquanshenji.bean.SJBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.view.XListView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiBan3Fragment extends BaseFragment implements XListView1.IXListViewListener {
    int page = 1;
    @BindView(R.id.xListView)
    XListView1 xListView;
    @BindView(R.id.view_nodata)
    View view_nodata;

    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    Tab3ListView_Adapter tab3ListView_adapter;
    /**
     * Backing data for the adapter; the row callbacks and onItemClick read record ids from it by
     * position.
     */
    List<SJBean> list = new ArrayList<>();
    CApplication cApplication;
    String groupId;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    break;
                case R.id.tv_clear:
                    clear();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_daibanlist1, container, false);
        cApplication = (CApplication) getActivity().getApplication();
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        initDatas();
        return view;
    }

    public  void initView(){
        // The cast requires DaiBanActivity as host, otherwise ClassCastException.
        groupId = ((DaiBanActivity)getActivity()).getGroupId();
        tab3ListView_adapter = new Tab3ListView_Adapter(getActivity(), list);
        tab3ListView_adapter.setType("2");
        xListView.setAdapter(tab3ListView_adapter);
        tab3ListView_adapter.setClickListener(new Tab3ListView_Adapter.setClick() {
            @Override
            public void onClick(int p, String flag) {
                // Resets the adapter's static item state before acting, whatever the flag.
                Tab3ListView_Adapter.ItemDeleteReset();
                String id = list.get(p).getId()+"";
                // Only the edit label acts; no result is requested, so the refresh comes from
                // onResume.
                if (flag.equals("编辑")){
                    startActivity(new Intent(getActivity(), AddShenJiActivity.class)
                    .putExtra("groupId",groupId)
                    .putExtra("id",id));
                }
            }
        });
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        // Both pull gestures are off, and getSummaryList only ever disables load-more again.
        xListView.setPullRefreshEnable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        initDatas(); //刷新一次
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initDatas() {
        if (CheckNet.isNetworkConnected(getActivity())) {
            getSummaryList();
        }
    }

    public void getSummaryList(){
        Map<String, String> parm = new HashMap<>();
        // GET to summarylist/groupId with an empty parameter map and the authorization.
        OkHttp.get(Config.summarylist+"/"+groupId).add(parm).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                List<SJBean> list1 = JSON.parseArray(result,SJBean.class);
                list.clear();
                if (list1.size() > 0) {
                    list.addAll(list1);
                } else {
                    // An empty response also disables load-more.
                    xListView.setPullLoadEnable(false);
                }
                // Zero records shows view_nodata and hides xListView; one or more does the
                // reverse.
                if (list.size() > 0) {
                    view_nodata.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                } else {
                    view_nodata.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);
                }
                tab3ListView_adapter.notifyDataSetChanged();
            }
            @Override
            public void error(String msg) {
                // On failure only a toast appears; list and visibility keep their previous state.
                showTextToast(msg);
            }
        });
    }

    public void clear(){
        Map<String ,String> params = new HashMap<>();

    }

    // 加载完数据的OK方法
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }



    @Override
    public void onItemClick(int position) {
        // position indexes list directly; the id is concatenated into a string for the extra.
        String summaryId = list.get(position).getId() + "";
        startActivity(new Intent(getActivity(), ShenJiDetailActivity.class)
                .putExtra("groupId",groupId)
                .putExtra("id",summaryId));
    }

    @Override
    public void onRefresh() {
        page = 1;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        page++;
        // Fetches directly, skipping the connectivity check in initDatas.
        getSummaryList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
}

/*
 * Lists the group's interview records: a tapped row opens FangtanDetailActivity, and a row's
 * action either edits the record in AddFangtanActivity or deletes it. After binding, initView
 * wires the adapter to list, and initDatas checks connectivity before calling getInterviewList.
 * That call refills list, switches between the list and the no-data view, and notifies the
 * adapter. onResume reloads on every return, and delete reloads after its DELETE call. A returned
 * edit result is passed on to DaiBanActivity through setFor.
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
import com.galbetor.anquanshenji.activity.AddFangtanActivity;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.activity.FangtanDetailActivity;
import com.galbetor.anquanshenji.adapter.Tab2ListView_Adapter;
import com.galbetor.anquanshenji.bean.FangTanBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.view.XListView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiBan2Fragment extends BaseFragment implements XListView1.IXListViewListener {
    int page = 1;
    @BindView(R.id.xListView)
    XListView1 xListView;
    @BindView(R.id.view_nodata)
    View view_nodata;

    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    Tab2ListView_Adapter tab2ListView_adapter;
    /**
     * Backing data for the adapter; the row callbacks and onItemClick read record ids from it by
     * position.
     */
    List<FangTanBean> list = new ArrayList<>();
    CApplication cApplication;
    String groupId;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
        // Requires DaiBanActivity as host, as does the setFor call in onActivityResult.
        groupId = ((DaiBanActivity)getActivity()).getGroupId();
        tab2ListView_adapter = new Tab2ListView_Adapter(getActivity(), list);
        tab2ListView_adapter.setType("2");
        xListView.setAdapter(tab2ListView_adapter);
        tab2ListView_adapter.setClickListener(new Tab2ListView_Adapter.setClick() {
            @Override
            public void onClick(int p,String flag) {
                // The id is read first because both the edit and delete branches need it.
                String fantanId  = list.get(p).getId()+"";
                // ItemDeleteReset is static, so it resets state held by the adapter class rather
                // than by this instance.
                Tab2ListView_Adapter.ItemDeleteReset();
                // flag is the label of the tapped action; only the edit and delete labels act, and
                // any other value is ignored.
                if (flag.equals("修改")){
                    // Request code 12 ties the edit screen's result to the case in
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), AddFangtanActivity.class)
                            .putExtra("groupId",groupId)
                            .putExtra("id",fantanId),12);
                }else if(flag.equals("删除")){
                    delete(fantanId);
                }
            }
        });
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        // Both pull gestures are turned off here, and getInterviewList only ever disables
        // load-more again.
        xListView.setPullRefreshEnable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment returns to the foreground, which also picks up changes
        // saved in AddFangtanActivity.
        page = 1;
        initDatas(); //刷新一次
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12 is handled; a non-null data Intent counts as a saved edit, and
        // resultCode is not checked.
        switch (requestCode){
            case 12:
                if (data!=null){
                    ((DaiBanActivity)getActivity()).setFor();
                }
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initDatas() {
        if (CheckNet.isNetworkConnected(getActivity())) {
            getInterviewList();
        }
    }

    public void getInterviewList(){
        Map<String, String> parm = new HashMap<>();
        // GET to interviewlist/groupId with an empty parameter map and the authorization.
        OkHttp.get(Config.interviewlist+"/"+groupId).add(parm).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                List<FangTanBean> list1 = JSON.parseArray(result,FangTanBean.class);
                list.clear();
                if (list1.size() > 0) {
                    list.addAll(list1);
                } else {
                    // An empty response also disables load-more.
                    xListView.setPullLoadEnable(false);
                }
                // Visibility follows the size of list: zero records shows view_nodata and hides
                // xListView, and one or more does the reverse.
                if (list.size() > 0) {
                    view_nodata.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                } else {
                    view_nodata.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);
                }
                tab2ListView_adapter.notifyDataSetChanged();
            }
            @Override
            public void error(String msg) {
                // On failure only a toast appears; list and the visibility state stay as they
                // were.
                showTextToast(msg);
            }
        });
    }

    public void delete(String interviewId){
        Map<String ,String> params = new HashMap<>();
        // DELETE to interview/interviewId with an empty parameter map and the authorization.
        OkHttp.del(Config.interview+"/"+interviewId).add(params).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // Putting the literal first means a null result gives no exception. The list is
                // refetched after any success, whether or not the body is "true".
                if ("true".equals(result)){
                    showTextToast("删除成功");
                }
                getInterviewList();
            }
            @Override
            public void error(String msg) {
                showTextToast(msg);
            }
        });
    }

    // 加载完数据的OK方法
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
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
    public void onItemClick(int position) {
     // position indexes list directly, so it has to match the adapter's data position.
     String fantanId  = list.get(position).getId()+"";
     startActivity(new Intent(getActivity(),FangtanDetailActivity.class)
     .putExtra("id",fantanId));
    }

    @Override
    public void onLoadMore() {
        page++;
        // Fetches directly, skipping the connectivity check in initDatas.
        getInterviewList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
}

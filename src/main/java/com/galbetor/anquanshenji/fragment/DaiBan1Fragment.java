/*
 * Loads the group's pending tasks from the server into a list and lets the user mark one as
 * finished. onCreateView binds the views, then initView wires the adapter and both click paths,
 * then initDatas fetches the data. getTipList clears and refills the shared list with the server
 * response, pushes its size to the hosting DaiBanActivity and notifies the adapter. setFinish
 * sends a PUT for one task id and then reloads through initDatas. onResume reloads the list, and
 * so does pull-to-refresh.
 */
package com.galbetor.anquanshenji.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galbetor.anquanshenji.BaseFragment;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.adapter.Tab1ListView_Adapter;
import com.galbetor.anquanshenji.bean.DaiBanBean;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiBan1Fragment extends BaseFragment implements XListView.IXListViewListener {
    int page = 1;
    @BindView(R.id.xListView)
    XListView xListView;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    Tab1ListView_Adapter tab1ListView_adapter;
    /**
     * Backing data for the adapter and the source of the item ids used by the adapter's click
     * callback; getTipList clears and refills it on each successful load.
     */
    List<DaiBanBean> list = new ArrayList<>();
    CApplication cApplication;
    /**
     * Read from the hosting DaiBanActivity in initView and appended as the last path segment of
     * the list URL.
     */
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
        View view = inflater.inflate(R.layout.activity_daibanlist, container, false);
        // cApplication supplies the authorization header data added to both requests made in this
        // class.
        cApplication = (CApplication) getActivity().getApplication();
        // Binding has to come before initView, which dereferences xListView.
        ButterKnife.bind(this, view);
        // initView must run before initDatas, because the success callback uses the adapter it
        // creates and the URL needs the groupId it reads.
        initView();
        initEvent();
        initDatas();
        return view;
    }

    public  void initView(){
        // The cast assumes DaiBanActivity is the host; any other activity makes this throw
        // ClassCastException.
        groupId = ((DaiBanActivity)getActivity()).getGroupId();
        tab1ListView_adapter = new Tab1ListView_Adapter(getActivity(), list);
        tab1ListView_adapter.setType("2");
        tab1ListView_adapter.setClickListener(new Tab1ListView_Adapter.setClick() {
            @Override
            public void onClick(int p) {
                // p indexes list directly, and the id is turned into a string by concatenation (an
                // id of 42 becomes "42") so it can be appended to the finish URL.
                String taskId = list.get(p).getId()+"";
                DialogUitl.showSimpleDialog(getActivity(), "", "待办完成后将不再展示，确认完成吗？","完成待办", true, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // Only the confirm result finishes the task; any other content from the
                        // dialog leaves it untouched.
                        if (content.equals("确定")){
                            setFinish(taskId);
                        }
                    }
                });
            }
        });
        xListView.setAdapter(tab1ListView_adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DaiBanBean daiBanBean = (DaiBanBean) parent.getItemAtPosition(position);
                String content = daiBanBean.getTipDesc();
                String name = daiBanBean.getCreaterName();
                String taskId = daiBanBean.getId()+"";
                // Tapping a row opens a detail dialog, and choosing any item in that dialog
                // finishes the task with no second confirmation.
                DialogUitl.showDialogDaibanDetail(getActivity(), content, name, position, new DialogUitl.StringArrayDialogCallback1() {
                    @Override
                    public void onItemClick(String text, String name, int position) {
                        setFinish(taskId);
                    }
                });
            }
        });
        // Only pull-to-refresh is enabled here, so onLoadMore runs only if something later turns
        // load-more on.
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets page and refetches each time the fragment comes back to the foreground.
        page = 1;
        initDatas(); //刷新一次
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initDatas() {
        // With no connection, no request is sent and no message is shown, so the list keeps its
        // previous contents.
        if (CheckNet.isNetworkConnected(getActivity())) {
            getTipList();
        }
    }

    public void getTipList(){
        Map<String, String> parm = new HashMap<>();
        // GET with groupId as the final path segment (groupId 7 gives Config.tiplist + "/7"), an
        // empty parameter map and the authorization.
        OkHttp.get(Config.tiplist+"/"+groupId).add(parm).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The body is parsed as a JSON array of DaiBanBean. It replaces, rather than
                // extends, the current contents of list.
                List<DaiBanBean> list1 = JSON.parseArray(result,DaiBanBean.class);
                list.clear();
                // An empty response leaves list empty and also turns load-more off.
                if (list1.size() > 0) {
                    list.addAll(list1);
                } else {
                    xListView.setPullLoadEnable(false);
                }
                if (getActivity() != null) {//页面已关闭时不再更新角标
                    ((DaiBanActivity)getActivity()).setNum(list.size()+"");
                }
                tab1ListView_adapter.notifyDataSetChanged();
            }
            @Override
            public void error(String msg) {
                // On failure only a toast appears; list and the count shown by the activity keep
                // their previous values.
                showTextToast(msg);
            }
        });
    }

    public void setFinish(String taskId){
        Map<String ,String> params = new HashMap<>();
        // PUT to tipfinish/taskId with an empty parameter map and the authorization.
        OkHttp.put(Config.tipfinish+"/"+taskId).add(params).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The toast needs a literal "true" body, but the list is reloaded after any
                // success, so the view always reflects what the server now returns.
                if (result.equals("true")){
                    showTextToast("已完成");
                }
                initDatas();
            }
            @Override
            public void error(String msg) {
                showTextToast(msg);
            }
        });
    }

    // 加载完数据的OK方法
    public void onLoad() {
        // Stops both indicators, whichever gesture started them.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicator stops after a fixed 1500 ms, not when the request returns, so it can stop
        // before or after the list updates.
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
        // Calls getTipList directly, so unlike initDatas it does not check connectivity first.
        getTipList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);

    }
}

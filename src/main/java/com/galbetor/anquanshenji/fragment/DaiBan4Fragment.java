/*
 * Shows the scene list of one group inside DaiBanActivity, pins or unpins entries, and opens
 * StartCheckActivity for a chosen entry. initView takes the group id from the host activity.
 * initEvent then finds that group's slot in a JSON cache kept on CApplication and records its
 * index in danweipo and its saved content in json. When online, initDatas fetches the list from
 * the server; when offline, it replays the cached json. Each successful fetch writes the raw
 * response back into the cache, and each successful pin or unpin ends by fetching the list again.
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
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseFragment;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.activity.StartCheckActivity;
import com.galbetor.anquanshenji.adapter.Tab4ListView_Adapter;
import com.galbetor.anquanshenji.bean.DanWeiBean;
import com.galbetor.anquanshenji.bean.TeamMBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.view.XListView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaiBan4Fragment extends BaseFragment implements XListView1.IXListViewListener {
    @BindView(R.id.xListView)
    XListView1 xListView;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    Tab4ListView_Adapter tab4ListView_adapter;
    CApplication cApplication;
    /**
     * Reset to 1 on resume, on refresh and after pin changes, and advanced by load-more.
     */
    int page = 1;
    String groupId;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<TeamMBean> list = new ArrayList<>();
    /**
     * Decoded copy of the application-wide cache, one entry per group id. The whole list is
     * serialized again with Gson whenever one entry changes.
     */
    List<DanWeiBean> danWeiBeans = new ArrayList<>();
    /**
     * Index of this fragment's group in danWeiBeans, or -1 while the group has no cached entry.
     */
    int danweipo = -1;
    /**
     * Raw scene-list JSON cached for this group, read only on the offline path.
     */
    String json;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_daibanlist1, container, false);
        cApplication = (CApplication) getActivity().getApplication();
        ButterKnife.bind(this, view);
        // The order matters: views must be bound before initView touches them, and initView sets
        // the groupId that initEvent matches against.
        initView();
        initEvent();
        initDatas();
        return view;
    }

    @Override
    public void initView() {
        //获取当前fragment与哪个activity关联，不关联则无法获取
        groupId = ((DaiBanActivity)getActivity()).getGroupId();
        tab4ListView_adapter = new Tab4ListView_Adapter(getActivity(), list);
        tab4ListView_adapter.setType("2");
        xListView.setAdapter(tab4ListView_adapter);
        // The adapter reports a row position and the label of the tapped action. Labels are
        // compared as exact strings: "置顶" pins, "取消置顶" unpins and "开始检查" starts a check.
        tab4ListView_adapter.setClickListener(new Tab4ListView_Adapter.setClick() {
            @Override
            public void onClick(int po, String flag) {
                Tab4ListView_Adapter.ItemDeleteReset();
                // Concatenating with an empty string turns each value into text, so a null value
                // becomes the text "null" instead of failing.
                String rId = list.get(po).getId() + "";
                String rgroupId = list.get(po).getGroupId() + "";
                String rname = list.get(po).getName() + "";
                if (flag.equals("置顶")) {
                    top(rId);
                } else if (flag.equals("取消置顶")) {
                    topDelete(rId);
                } else if (flag.equals("开始检查")) {
                    // Status 1 blocks entry with a toast saying the audit is already finished.
                    if (list.get(po).getStatus() == 1) {
                        showTextToast("当前审计已完结，不能进入");
                        return;
                    }
                    Gson gson = new Gson();
                    // The whole list, not just the tapped row, goes out as JSON; the row itself is
                    // identified by the separate id extra.
                    String s = gson.toJson(list);
                    startActivity(new Intent(getActivity(), StartCheckActivity.class).putExtra("json", s).putExtra("name", rname).putExtra("groupId", rgroupId).putExtra("id", rId));

                }
            }
        });
        xListView.setXListViewListener(this);
        // Both pull gestures start disabled, so onRefresh and onLoadMore run only if something
        // enables them later.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
    }

    @Override
    public void initEvent() {
        // A null cache leaves danweipo at -1 and json null, which sends the first online fetch
        // down the append branch.
        if(cApplication.getDANWEIList()!=null){
            danWeiBeans= JSON.parseArray(cApplication.getDANWEIList(),DanWeiBean.class);

            for(int i=0;i<danWeiBeans.size();i++){


                // The first match wins. For example, cached groups [A, B] with groupId B give
                // danweipo 1 and json set to B's content.
                if(groupId.equals(danWeiBeans.get(i).getGroupId())){
                    danweipo=i;
                    json=danWeiBeans.get(i).getContent();
                    break;
                }



            }


        }

    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Resetting page before reloading means each return to this screen starts from the first
        // page.
        page = 1;
        initDatas();

    }

    @Override
    public void initDatas() {
        if (!CheckNet.isNetworkConnected(getActivity())) {
            // When offline with no cached entry, the method returns with the list untouched, so
            // whatever was shown stays.
            if(danweipo>=0&&json!=null){


                    List<TeamMBean> list1 = JSON.parseArray(json, TeamMBean.class);
                    list.clear();
                    // An empty cached array turns load-more off. The list is already cleared, so
                    // the check below shows the no-data view.
                    if (list1.size() > 0) {
                        list.addAll(list1);
                    } else {
                        xListView.setPullLoadEnable(false);
                    }
                    if (list.size() > 0) {
                        view_nodata.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);

                    } else {
                        view_nodata.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);

                    }
                    tab4ListView_adapter.notifyDataSetChanged();


            }
            return;
        }

        getSceneList();
    }

    public void getSceneList() {
        HashMap<String, String> params = new HashMap<>();
        // GET on the scene path with the group id appended. The params map is empty, so only the
        // authorization value is added.
        OkHttp.get(Config.scene +"/"+groupId)
                .add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String json) {
                        // The raw response is cached before parsing, so later offline visits
                        // replay exactly what the server last sent.
                        if(danweipo>=0){
                            danWeiBeans.get(danweipo).setContent(json);
                            danWeiBeans.get(danweipo).setGroupId(groupId);
                            Gson gson=new Gson();
                            cApplication.setDANWEIList(gson.toJson(danWeiBeans));
                        }else {
                            DanWeiBean danWeiBean=new DanWeiBean();
                            danWeiBean.setGroupId(groupId);
                            danWeiBean.setContent(json);
                            danWeiBeans.add(danWeiBean);
                            // later loads update this entry instead of adding another
                            danweipo=danWeiBeans.size()-1;
                            Gson gson=new Gson();
                            cApplication.setDANWEIList(gson.toJson(danWeiBeans));
                        }


                        // Same rendering as the offline branch: clear, refill, then switch between
                        // the list and the no-data view by size.
                        List<TeamMBean> list1 = JSON.parseArray(json, TeamMBean.class);
                        list.clear();
                        if (list1.size() > 0) {
                            list.addAll(list1);
                        } else {
                            xListView.setPullLoadEnable(false);
                        }
                        if (list.size() > 0) {
                            view_nodata.setVisibility(View.GONE);
                            xListView.setVisibility(View.VISIBLE);

                        } else {
                            view_nodata.setVisibility(View.VISIBLE);
                            xListView.setVisibility(View.GONE);

                        }
                        tab4ListView_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String error) {
                        showTextToast(error);

                    }
                });
    }

    public void top(String id) {
        HashMap<String, String> params = new HashMap<>();
        OkHttp.put(Config.top +"/"+id)
                .add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String json) {
                        // A body other than the exact text "true" skips the toast but still
                        // reloads the list.
                        if("true".equals(json)){
                            showTextToast("已置顶");
                        }
                        page = 1;
                        getSceneList();
                    }

                    @Override
                    public void error(String e) {
                        showTextToast(e);
                    }
                });
    }

    public void topDelete(String id) {
        HashMap<String, String> params = new HashMap<>();
        // Unpinning sends DELETE to the same path that top() sends PUT to.
        OkHttp.del(Config.top +"/"+id)
                .add(params)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String json) {
                        if("true".equals(json)){
                            showTextToast("取消置顶");
                        }
                        page = 1;
                        getSceneList();
                    }

                    @Override
                    public void error(String e) {
                        showTextToast(e);
                    }
                });
    }


    /**
     * Stops both spinners. It runs after a fixed delay, not when a request completes.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onItemClick(int po) {
        // Same finished-audit guard and extras as the "开始检查" action in the adapter callback.
        if (list.get(po).getStatus() == 1) {
            showTextToast("当前审计已完结，不能进入");
            return;
        }
        String rId = list.get(po).getId() + "";
        String rgroupId = list.get(po).getGroupId() + "";
        String rname = list.get(po).getName() + "";
        Gson gson = new Gson();
        String s = gson.toJson(list);
        startActivity(new Intent(getActivity(), StartCheckActivity.class).putExtra("json", s).putExtra("name", rname).putExtra("groupId", rgroupId).putExtra("id", rId));

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Refresh only resets the page and hides the spinner after 1.5 seconds; it sends no
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        getSceneList();

        // The spinners stop 1.5 seconds after the fetch is started, whether or not its response
        // has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
}

/*
 * Shows an audit checklist for one unit as three levels: a horizontal strip of majors, a grid of
 * the selected major's factors, and a list of that factor's items. The checklist for a groupId is
 * fetched from the server and cached in CApplication as a JSON list of MoBanBean, and that cached
 * copy is used when there is no network. Clicking an item fetches its summary, or builds an empty
 * one offline, then merges locally stored summaries and problems (JSON strings held by
 * CApplication) before replacing the row. Fields such as id, itemId, factorId, majorId and possion
 * carry the current selection between click handlers, network callbacks and the child screens.
 */
package com.galbetor.anquanshenji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.HorizontalListViewAdapter;
import com.galbetor.anquanshenji.adapter.StartCheckGridAdapter;
import com.galbetor.anquanshenji.adapter.StartCheckListView_Adapter;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.bean.MoBanBean;
import com.galbetor.anquanshenji.bean.ZYBean;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.view.HorizontalListView;
import com.galbetor.anquanshenji.view.Mygridview;
import com.galbetor.anquanshenji.view.Mylistview;
import com.galbetor.anquanshenji.view.XListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全审计
 */

public class StartCheckActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Unit id from the "id" extra, replaced when a type is picked from the title dialog; sent as
     * unitId and used to match local records.
     */
    String id;
    String name;

    /**
     * Details of the item row last clicked. They are copied into beans and extras, and itemId is
     * reset to null whenever the type, major or factor changes.
     */
    String itemId;
    String groupId;
    String relDlibItems;
    String itemName;

    String auditBasis;
    /**
     * Cached checklist JSON for the current groupId, looked up once in initView and used by
     * initDatas when offline.
     */
    String moBanJson;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.xListView)
    Mylistview xListView;

    @BindView(R.id.my_grid)
    Mygridview my_grid;

    @BindView(R.id.hs_view)
    HorizontalListView hs_view;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_add)
    TextView tv_add;

    HorizontalListViewAdapter hListViewAdapter;
    /**
     * Last item summary built by addJcx, or null; onResume passes it to initPar again when
     * offline.
     */
    CheckListBean.MajorsBean.FactorsBean.ItemsBean bean;


    StartCheckListView_Adapter startCheckListView_adapter;

    StartCheckGridAdapter gridAdapter;

    /**
     * Selection of the current major and factor. indexitem joins majorIndex and factorIndex, so
     * major 2 and factor 3 give "2.3", and it is handed to the item adapter.
     */
    String majorId;
    String factorId;
    String indexitem;
    Dialog dialog;
    String json;
    String score;
    /**
     * Position of the row last clicked, edited or added to; onResume reloads this row and sync
     * writes to it.
     */
    int possion;
    String scoreFull;
    /**
     * Only changed by the refresh callbacks.
     */
    int page = 1;

    CApplication cApplication;
    /**
     * Majors, factors of the selected major, and items of the selected factor. The adapters hold
     * these same instances, so the lists are cleared and refilled in place and never reassigned.
     */
    List<CheckListBean.MajorsBean> list = new ArrayList<>();
    List<CheckListBean.MajorsBean.FactorsBean> list1 = new ArrayList<>();
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> list2 = new ArrayList<>();

    /**
     * Item records stored on the device, parsed from cApplication.getSJ() by initNum.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> bendi = new ArrayList<>();

    /**
     * Problems stored on the device, parsed from cApplication.getBFH() by initNum.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> bendipro = new ArrayList<>();
    /**
     * Item ids that have local data for the current unit and factor, rebuilt on each initNum call.
     */
    List<String> itemlist = new ArrayList<>();

    /**
     * Cached checklists keyed by groupId; mobanpo is the index of the entry for the current
     * groupId, or -1 when there is none.
     */
    List<MoBanBean> moBanBeans = new ArrayList<>();
    /**
     * Position of the selected major in list.
     */
    int index = 0;
    int mobanpo = -1;
    /**
     * Types parsed from the "json" extra and offered by the title dialog.
     */
    List<ZYBean> titlelist = new ArrayList<>();
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_confirm:
                    // Uploads the images of only the first local problem whose image list is
                    // non-null; the break stops after that one upload.
                    for (int i = 0; i < bendipro.size(); i++) {
                        if (bendipro.get(i).getImgList() != null) {
                            uploadFile(bendipro.get(i).getImgList());
                            break;
                        }
                    }
                    break;
                case R.id.tv_title:
                    // Picking a type switches groupId and unit id and clears itemId, then reloads
                    // the checklist and recounts local entries.
                    DialogUitl.showTypeDialog(mContext, titlelist, new DialogUitl.StringArrayDialogCallback4() {
                        @Override
                        public void onItemClick(String zyName, int zyId, String zyGroupId, String unitId, String groupId) {
                            tv_title.setText(zyName);
                            StartCheckActivity.this.groupId = zyGroupId + "";
                            id = zyId + "";
                            itemId = null;
                            initDatas();
                            initNum();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Runs on the main thread. Every message re-enables confirm and dismisses the loading dialog;
     * uploadFile posts what 2 when the reply cannot be parsed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_confirm.setClickable(true);
            dialog.dismiss();
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String data = bundle.getString("content");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_startchecklist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and initView must create the adapters
        // before initDatas fills them.
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();

    }

    @Override
    public void initView() {
        dialog = DialogUitl.loadingDialog(this, "正在加载中..");
        img_back.setImageResource(R.mipmap.icon_back_white);
        // groupId.equals is called on this value when a cached template list exists, so the intent
        // has to carry groupId in that case.
        groupId = getIntent().getStringExtra("groupId");
        id = getIntent().getStringExtra("id");
        json = getIntent().getStringExtra("json");
        name = getIntent().getStringExtra("name");
        if (name != null) {
            tv_title.setText(name);
        }
        // Without the "json" extra, titlelist stays empty and the title dialog has no types.
        if (json != null) {
            titlelist.clear();
            titlelist.addAll(JSON.parseArray(json, ZYBean.class));
        }
        // The adapter wraps list2 itself, so every later refill of list2 shows up after
        // notifyDataSetChanged.
        startCheckListView_adapter = new StartCheckListView_Adapter(this, list2);
        startCheckListView_adapter.setType("2");
        xListView.setAdapter(startCheckListView_adapter);

        startCheckListView_adapter.setClickListener(new StartCheckListView_Adapter.setClick() {
            @Override
            public void onClick(int p) {
                possion = p;
                itemId = list2.get(p).getItemId() + "";
                itemName = list2.get(p).getItemName();

                if (list2.get(p).getScoreFull() != null) {
                    scoreFull = list2.get(p).getScoreFull();
                }
                relDlibItems = list2.get(p).getRelDlibItems();
                auditBasis = list2.get(p).getAuditBasis();
                if (!list2.get(p).isVis()) {
                    for (int i = 0; i < list2.size(); i++) {
                        list2.get(i).setVis(false);
                    }
                    list2.get(p).setVis(true);
                    if (CheckNet.isNetworkConnected(StartCheckActivity.this)) {
                        dialog.show();
                        addJcx(p);
                    } else {
                        // A null bean makes initPar build a placeholder from its fixed template.
                        bean = null;
                        initPar(bean, possion);
                    }
                } else {
                    list2.get(p).setVis(false);
                }
                startCheckListView_adapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(int p) {
                possion = p;
                String str = new Gson().toJson(list2.get(p));
                startActivityForResult(new Intent(StartCheckActivity.this, EditShenJiActivity.class)
                        .putExtra("json", str).putExtra("id", id).putExtra("itemId", itemId).putExtra("relDlibItems", relDlibItems)
                        .putExtra("scoreFull", scoreFull).putExtra("majorId", majorId).putExtra("itemName", itemName)
                        .putExtra("auditBasis", auditBasis)
                        .putExtra("factorId", factorId), 222);
            }

            @Override
            public void onClick(int p, int op) {
                possion = p;
                startActivityForResult(new Intent(StartCheckActivity.this, AddBFHActivity.class).putExtra("relDlibItems",
                        relDlibItems).putExtra("majorId", majorId).putExtra("scoreFull", scoreFull).putExtra("id", id)
                        .putExtra("itemId", itemId).putExtra("factorId", factorId), 111);
            }

            @Override
            public void onClick(int p, boolean b, String type) {
                if (type.equals("1")) {
                    if (b) {
                        sync("1");
                    } else {
                        sync("0");
                    }

                } else {
                    if (b) {
                        if (list2.get(p).getProblems() != null) {
                            // Walking backwards keeps the indices of the entries not yet visited
                            // unchanged while entries are removed.
                            for (int i = list2.get(p).getProblems().size() - 1; i >= 0; i--) {
                                if ("1".equals(list2.get(p).getProblems().get(i).getStatu())) {
                                    list2.get(p).getProblems().remove(i);
                                }
                            }
                        }
                    } else {
                        if (CheckNet.isNetworkConnected(StartCheckActivity.this)) {
                            addJcx(p);
                        } else {
                            initPar(bean, p);
                        }
                    }
                    startCheckListView_adapter.notifyDataSetChanged();
                }
            }
        });


        hListViewAdapter = new HorizontalListViewAdapter(this, list);
        hs_view.setAdapter(hListViewAdapter);


        hs_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Choosing a major selects its first factor, refills list2 with every row collapsed,
            // and takes scoreFull from the first item. A major without factors leaves list1 empty
            // and only moves the highlight.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                list1.clear();
                index = i;
                itemId = null;
                if (list.get(i).getFactors() != null && list.get(i).getFactors().size() > 0) {
                    list1.addAll(list.get(i).getFactors());

                    if (list1.size() <= 0) {
                        return;
                    }
                    tv_name.setText(list.get(i).getMajorIndex() + "." + list1.get(0).getFactorIndex() + "  " + list1.get(0).getFactorName());
                    indexitem = list.get(i).getMajorIndex() + "." + list1.get(0).getFactorIndex();
                    factorId = list1.get(0).getFactorId();
                    majorId = list.get(i).getMajorId();
                    list2.clear();
                    if (list1.get(0).getItems() != null && list1.get(0).getItems().size() > 0) {
                        list2.addAll(list1.get(0).getItems());
                        for (int j = 0; j < list2.size(); j++) {
                            list2.get(j).setVis(false);
                        }
                        if (list2.get(0).getScoreFull() != null) {
                            scoreFull = list2.get(0).getScoreFull();
                        }
                    }

                    // Called after list2 is refilled, so the sync flags land on the new rows.
                    initNum();
                    gridAdapter.setType(list.get(i).getMajorIndex() + "");
                    gridAdapter.setSelectIndex(0);
                    gridAdapter.notifyDataSetChanged();
                    startCheckListView_adapter.setItem(indexitem);
                    startCheckListView_adapter.notifyDataSetChanged();
                }
                hListViewAdapter.setSelectIndex(i);
                hListViewAdapter.notifyDataSetChanged();
            }
        });
        // Assigned after the major listener that uses it; that listener only runs on a later
        // click, by which point the field is set.
        gridAdapter = new StartCheckGridAdapter(StartCheckActivity.this, list1);
        my_grid.setAdapter(gridAdapter);
        my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                factorId = list1.get(i).getFactorId();
                itemId = null;
                tv_name.setText(list.get(index).getMajorIndex() + "." + list1.get(i).getFactorIndex() + "  " + list1.get(i).getFactorName());
                indexitem = list.get(index).getMajorIndex() + "." + list1.get(i).getFactorIndex();
                list2.clear();
                if (list1.get(i).getItems() != null && list1.get(i).getItems().size() > 0) {
                    list2.addAll(list1.get(i).getItems());
                    for (int j = 0; j < list2.size(); j++) {
                        list2.get(j).setVis(false);
                    }
                }
                initNum();
                gridAdapter.setSelectIndex(i);
                gridAdapter.notifyDataSetChanged();
                startCheckListView_adapter.setItem(indexitem);
                startCheckListView_adapter.notifyDataSetChanged();
            }
        });

        // Finds the cached checklist for this groupId; the first matching entry wins.
        if (cApplication.getMOBANList() != null) {
            moBanBeans = JSON.parseArray(cApplication.getMOBANList(),MoBanBean.class);
            for (int i = 0; i < moBanBeans.size(); i++) {
                if(groupId.equals(moBanBeans.get(i).getGroupId())){
                    mobanpo = i;
                    moBanJson = moBanBeans.get(i).getContent();
                    break;
                }
            }
        }


    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
        tv_title.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        index = 0;
        if (CheckNet.isNetworkConnected(StartCheckActivity.this)) {
            getCheckList();
        } else {
            if(mobanpo<0||moBanJson==null){
                return;
            }
            // Repeats the parsing done in getCheckList's success callback, but on the cached JSON.
            // getMajors must be non-null here.
            CheckListBean checkListBean = new Gson().fromJson(moBanJson, CheckListBean.class);
            list.clear();
            if (checkListBean.getMajors().size() > 0) {
                list.addAll(checkListBean.getMajors());
                hListViewAdapter.setSelectIndex(0);
                list1.clear();
                if (list.get(index).getFactors() != null && list.get(index).getFactors().size() > 0) {
                    list1.addAll(list.get(index).getFactors());
                    gridAdapter.setType(list.get(index).getMajorIndex() + "");
                    gridAdapter.setSelectIndex(0);
                    gridAdapter.notifyDataSetChanged();


                    factorId = list1.get(0).getFactorId();
                    majorId = list.get(index).getMajorId();
                    tv_name.setText(list.get(index).getMajorIndex() + "." + list1.get(0).getFactorIndex() + "  " + list1.get(0).getFactorName());
                    indexitem = list.get(index).getMajorIndex() + "." + list1.get(0).getFactorIndex();
                    list2.clear();
                    initNum();
                    if (list1.get(0).getItems() != null && list1.get(0).getItems().size() > 0) {
                        list2.addAll(list1.get(0).getItems());
                        if (list2.get(0).getScoreFull() != null) {
                            scoreFull = list2.get(0).getScoreFull();
                        }
                    }
                    startCheckListView_adapter.setItem(indexitem);
                    startCheckListView_adapter.notifyDataSetChanged();
                }

            }
            // Shows the no-data view in place of the list when there are no majors.
            if (list.size() > 0) {
                view_nodata.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
            } else {
                view_nodata.setVisibility(View.VISIBLE);
                xListView.setVisibility(View.GONE);
            }
            startCheckListView_adapter.setItem(indexitem);
            startCheckListView_adapter.notifyDataSetChanged();
            hListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNum();
        if (CheckNet.isNetworkConnected(StartCheckActivity.this)) {
            addJcx(possion);
        } else {
            initPar(bean, possion);
        }
    }

    /**
     * Reloads both local lists from CApplication, keeping the previous contents when a string is
     * null. It then collects the distinct unitId+factorId+itemId keys among problems and items of
     * the current unit and factor. For example, two problems and one summary for the same item
     * give one key, so the label shows 1.
     */
    public void initNum() {
        List<String> ddl = new ArrayList<>();
        itemlist = new ArrayList<>();
        if (cApplication.getBFH() != null) {
            bendipro.clear();
            bendipro.addAll(JSON.parseArray(cApplication.getBFH(), CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class));
        }
        if (cApplication.getSJ() != null) {
            bendi.clear();
            bendi.addAll(JSON.parseArray(cApplication.getSJ(), CheckListBean.MajorsBean.FactorsBean.ItemsBean.class));
        }
        // Without a selected factor nothing is counted, and the label and sync flags keep their
        // last state.
        if(factorId==null){
            return;
        }
        for (int i = 0; i < bendipro.size(); i++) {
            if (id.equals(bendipro.get(i).getUnitId()) && factorId.equals(bendipro.get(i).getFactorId())) {
                if (bendipro.get(i).getItemId() != null) {
                    // Unit and factor are fixed by the check above, so a unique key means a unique
                    // itemId, and itemlist gets no repeats.
                    if (!ddl.contains(bendipro.get(i).getUnitId() + bendipro.get(i).getFactorId() + bendipro.get(i).getItemId())) {
                        ddl.add(bendipro.get(i).getUnitId() + bendipro.get(i).getFactorId() + bendipro.get(i).getItemId());
                        itemlist.add(bendipro.get(i).getItemId());
                    }
                }
            }
        }
        for (int i = 0; i < bendi.size(); i++) {
            if (id.equals(bendi.get(i).getUnitId()) && factorId.equals(bendi.get(i).getFactorId())) {
                if (bendi.get(i).getItemId() != null) {
                    if (!ddl.contains(bendi.get(i).getUnitId() + bendi.get(i).getFactorId() + bendi.get(i).getItemId())) {
                        ddl.add(bendi.get(i).getUnitId() + bendi.get(i).getFactorId() + bendi.get(i).getItemId());
                        itemlist.add(bendi.get(i).getItemId());
                    }
                }
            }
        }
        // Clearing every flag first unmarks rows that no longer have local data.
        for (int i = 0; i < list2.size(); i++) {
            list2.get(i).setSync(false);
        }
        if (list2 != null && list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                for (int j = 0; j < itemlist.size(); j++) {
                    // Every row in list2 must have a non-null itemId, because equals is called on
                    // it.
                    if (list2.get(i).getItemId().equals(itemlist.get(j))) {
                        list2.get(i).setSync(true);
                    }

                }
            }
        }
        // The label shows the count of items with local data and is hidden when that count is
        // zero.
        if (ddl.size() > 0) {
            tv_add.setText("此项要素未同步("+ddl.size()+")");
            tv_add.setVisibility(View.VISIBLE);
        } else {
            tv_add.setText("此项要素未同步(0)");
            tv_add.setVisibility(View.GONE);
        }
    }

    /**
     * GETs the checklist for groupId with the authorization value. On success the raw reply
     * overwrites the cached entry at mobanpo, or is appended as a new entry, and the whole list is
     * written back to CApplication before the reply is parsed.
     */
    public void getCheckList() {
        Map<String, String> parm = new HashMap<>();
        OkHttp.get(Config.checkList + "/" + groupId)
                .add(parm)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String data) {
                        if (mobanpo >= 0) {
                            moBanBeans.get(mobanpo).setContent(data);
                            moBanBeans.get(mobanpo).setGroupId(groupId);
                            String s = new Gson().toJson(moBanBeans);
                            cApplication.setMOBANList(s);
                        } else {
                            MoBanBean moBanBean = new MoBanBean();
                            moBanBean.setGroupId(groupId);
                            moBanBean.setContent(data);
                            moBanBeans.add(moBanBean);
                            String s = new Gson().toJson(moBanBeans);
                            cApplication.setMOBANList(s);
                        }

                        CheckListBean checkListBean = new Gson().fromJson(data, CheckListBean.class);
                        list.clear();
                        // getMajors must be non-null. When it is empty, list stays cleared and the
                        // no-data view is shown below.
                        if (checkListBean.getMajors().size() > 0) {
                            list.addAll(checkListBean.getMajors());
                            hListViewAdapter.setSelectIndex(0);
                            list1.clear();
                            if (list.get(index).getFactors() != null && list.get(index).getFactors().size() > 0) {
                                list1.addAll(list.get(index).getFactors());
                                gridAdapter.setType(list.get(index).getMajorIndex() + "");
                                gridAdapter.setSelectIndex(0);
                                gridAdapter.notifyDataSetChanged();

                                factorId = list1.get(0).getFactorId();
                                majorId = list.get(index).getMajorId();
                                tv_name.setText(list.get(index).getMajorIndex() + "." + list1.get(0).getFactorIndex() + "  " + list1.get(0).getFactorName());
                                indexitem = list.get(index).getMajorIndex() + "." + list1.get(0).getFactorIndex();

                                list2.clear();
                                if (list1.get(0).getItems() != null && list1.get(0).getItems().size() > 0) {
                                    list2.addAll(list1.get(0).getItems());
                                }
                                startCheckListView_adapter.setItem(indexitem);
                                startCheckListView_adapter.notifyDataSetChanged();

                            }
                            // Counts local entries only after list2 holds the new factor's items.
                            initNum();
                        }
                        if (list.size() > 0) {
                            view_nodata.setVisibility(View.GONE);
                            xListView.setVisibility(View.VISIBLE);
                        } else {
                            view_nodata.setVisibility(View.VISIBLE);
                            xListView.setVisibility(View.GONE);
                        }
                        startCheckListView_adapter.setItem(indexitem);
                        startCheckListView_adapter.notifyDataSetChanged();

                        hListViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                    }
                });

    }

    /**
     * Builds a multipart form with one "file" part per path. Each part is named with the current
     * millisecond time plus ".jpg", so parts built in the same millisecond share a name. The form
     * is POSTed with the current itemId as a query parameter and an Authorization header. The
     * callbacks run on an OkHttp worker thread.
     */
    public void uploadFile(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            builder.addFormDataPart("file", System.currentTimeMillis() + ".jpg",
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .url(Config.uploadFiles + "?itemId=" + itemId)
                .method("POST", multipartBody)
                .addHeader("Authorization", cApplication.getAuthorization())
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                btn_confirm.setClickable(true);
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in a local string.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws JSONException when "data" or "code" is missing, and that
                    // lands in the catch that posts message 2.
                    String data = jsonObject.getString("data");
                    // A code other than "0" is shown as a toast with the reply's "msg".
                    if (!jsonObject.getString("code").equals("0")) {
                        String message = jsonObject.getString("msg");
                        showTextToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * POSTs unitId, itemId and isInvolve as JSON. On success the value is stored on the row at
     * possion, the row last clicked, rather than the row that raised the callback.
     */
    public void sync(final String isInvolve) {
        HashMap<String, String> map = new HashMap<>();
        map.put("unitId", id);
        map.put("itemId", itemId);
        map.put("isInvolve", isInvolve);

        OkHttp.post(Config.appsummary)
                .add(map)
                .add(cApplication.getAuthorization())
                .buildByJson(new HttpCallBack<String>() {
                    @Override
                    public void success(String data) {
                        list2.get(possion).setIsInvolve(isInvolve);
                        startCheckListView_adapter.setItem(indexitem);
                        startCheckListView_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                    }
                });
    }

    /**
     * GETs the summary for the current itemId and unit. The parsed bean is marked open, and the
     * current selection is copied onto it before it is merged into row p. On error, the dialog is
     * dismissed and the message is shown.
     */
    public void addJcx(int p) {

        Map<String, String> parm = new HashMap<>();
        OkHttp.get(Config.itemSummary + "/" + itemId + "/" + id)
                .add(parm)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String data) {
                        bean = new Gson().fromJson(data, CheckListBean.MajorsBean.FactorsBean.ItemsBean.class);
                        bean.setVis(true);
                        bean.setItemId(itemId);
                        bean.setItemName(itemName);
                        bean.setRelDlibItems(relDlibItems);
                        bean.setScoreFull(scoreFull);
                        bean.setAuditBasis(auditBasis);
                        bean.setFactorId(factorId);
                        bean.setMajorId(majorId);
                        bean.setUnitId(id);
                        initPar(bean, p);
                    }

                    @Override
                    public void error(String msg) {
                        dialog.dismiss();
                        showTextToast(msg);
                    }
                });
    }

    /**
     * Dismisses the loading dialog in every case. A null bean is replaced by a placeholder parsed
     * from a fixed template whose record and problem lists are empty, not null, so local entries
     * can be appended to it. This local placeholder does not update the bean field.
     */
    public void initPar(CheckListBean.MajorsBean.FactorsBean.ItemsBean bean, int p) {
        dialog.dismiss();
        if (bean == null) {
            String data = "{\"itemSummaryId\":null,\"unitId\":null,\"majorId\":null,\"factorId\":null,\"itemId\":null," +
                    "\"itemSummary\":null,\"sceneSoundRecords\":[],\"isInvolve\":null,\"creater\":null,\"statu\":null," +
                    "\"createTime\":null,\"updateTime\":null,\"problems\":[]}";
            bean = new Gson().fromJson(data, CheckListBean.MajorsBean.FactorsBean.ItemsBean.class);
            bean.setVis(true);
            bean.setItemId(itemId);
            bean.setFactorId(factorId);
            bean.setItemName(itemName);
            bean.setRelDlibItems(relDlibItems);
            bean.setScoreFull(scoreFull);
            bean.setAuditBasis(auditBasis);
            bean.setMajorId(majorId);

            bean.setUnitId(id);
        }
        // With no item selected there is nothing to merge, and the list is left untouched.
        if(itemId==null){
            return;
        }
        if (bendi != null && bendi.size() > 0) {
            // The same bean object can be merged again through onResume offline. This pass drops
            // records with a null id before the matching local records are appended.
            if (bean.getSceneSoundRecords() != null) {
                for (int i = bean.getSceneSoundRecords().size() - 1; i >= 0; i--) {
                    if (bean.getSceneSoundRecords().get(i).getId() == null) {
                        bean.getSceneSoundRecords().remove(i);
                    }
                }
            }
            for (int i = 0; i < bendi.size(); i++) {
                // Local records match on unit and item. A non-null local summary overwrites the
                // server's, and sound records are appended.
                if (id.equals(bendi.get(i).getUnitId()) && itemId.equals(bendi.get(i).getItemId())) {
                    if (bendi.get(i).getItemSummary() != null) {
                        bean.setItemSummary(bendi.get(i).getItemSummary());
                    }

                    if (bendi.get(i).getSceneSoundRecords() != null && bendi.get(i).getSceneSoundRecords().size() > 0) {
                        bean.getSceneSoundRecords().addAll(bendi.get(i).getSceneSoundRecords());
                    }
                }
            }
        }
        if (bendipro != null && bendipro.size() > 0) {
            if (bean.getProblems() != null) {
                // Problems with a null problemId are dropped before the local problems for this
                // unit and item are appended.
                for (int i = bean.getProblems().size() - 1; i >= 0; i--) {
                    if (bean.getProblems().get(i).getProblemId() == null) {
                        bean.getProblems().remove(i);
                    }
                }
            }
            for (int i = 0; i < bendipro.size(); i++) {
                if (id.equals(bendipro.get(i).getUnitId()) && itemId.equals(bendipro.get(i).getItemId())) {
                    bean.getProblems().add(bendipro.get(i));
                }
            }
        }
        // A placeholder always has a non-null problem list, so offline the row at p is always
        // replaced. A server bean is kept only if it has a summary or a problem list.
        if (bean.getItemSummary() != null || bean.getProblems() != null) {
            list2.set(p, bean);
        }
        initNum();
        startCheckListView_adapter.setItem(indexitem);
        startCheckListView_adapter.notifyDataSetChanged();
    }

    public void clear() {
        Map<String, String> parm = new HashMap<>();

    }

    @Override
    public void onRefresh() {
        page = 1;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Advances the page and calls onLoad after the same 1500 ms delay.
        page++;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    public void onLoad() {

    }


}

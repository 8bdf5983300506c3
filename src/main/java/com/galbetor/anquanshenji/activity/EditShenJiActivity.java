/*
 * Edits one audit item's description, score, voice recordings and linked problems for the unit and
 * item passed in the intent, merging a server copy with drafts kept in the application object. On
 * creation it fetches the item from the server when online, or passes a null item when offline,
 * and initPar overlays the stored item drafts (getSJ) and problem drafts (getBFH) that match the
 * unit id and item id, then fills the fields, the problem list and the recording rows. Holding
 * tv_start records audio, and each finished recording is appended to luyinList and the rows are
 * rebuilt. The confirm button replaces this item's draft with the current fields and local
 * recordings. The sync button uploads local recording files, swaps them for the returned server
 * records, then posts a signed JSON summary. The fields bean (server copy) and bendibean (merged
 * copy) are shared state, and sync and onOffView1 read bendibean, so initPar must have run first.
 */
package com.galbetor.anquanshenji.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.StartCheckListView_Adapter2;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.bean.ImgUpBean;
import com.galbetor.anquanshenji.callback.ScrollViewListener;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.AudioRecoderUtils;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.util.InputFilterMinMax;
import com.galbetor.anquanshenji.util.Util;
import com.galbetor.anquanshenji.view.ExpandableTextView;
import com.galbetor.anquanshenji.view.Mylistview;
import com.galbetor.anquanshenji.view.ObservableScrollView;
import com.galbetor.anquanshenji.view.OnOffView;
import com.galbetor.anquanshenji.view.XListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as XListView's refresh and load-more listener; those callbacks only change page
 * and call onLoad after a delay.
 */
public class EditShenJiActivity extends BaseActivity  implements XListView.IXListViewListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    ExpandableTextView tv_content;
    @BindView(R.id.tv_content1)
    ExpandableTextView tv_content1;
    @BindView(R.id.tv_luyin)
    TextView tv_luyin;
    @BindView(R.id.tv_bfh)
    TextView tv_bfh;
    @BindView(R.id.ll_bfh)
    LinearLayout ll_bfh;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.ll_sjcontent)
    LinearLayout ll_sjcontent;
    @BindView(R.id.xListView)
    Mylistview xListView;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.myscrollView)
    ObservableScrollView myscrollView;
    @BindView(R.id.et_miaoshu)
    EditText et_miaoshu;
    @BindView(R.id.et_core)
    EditText et_core;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.tv_core)
    TextView tv_core;
    @BindView(R.id.tv_sync)
    TextView tv_sync;
    @BindView(R.id.onOffView)
    OnOffView onOffView;
    @BindView(R.id.onOffView1)
    OnOffView onOffView1;

    /**
     * Application object that supplies the authorization header and stores the item and problem
     * drafts as JSON array strings.
     */
    CApplication cApplication;

    /**
     * Timer label inside the recording dialog, bound in initView; the per-row labels built in
     * initLuyin are separate local views.
     */
    TextView tv_time;
    /**
     * Last reported recording length in whole seconds, written by onUpdate and read by onStop;
     * 12345 ms becomes 12.
     */
    long time1;


    /**
     * Values from the launching intent; id is the unit id used to match drafts and build requests,
     * so it and itemId must be present because initPar and sync call equals on them.
     */
    String json,relDlibItems,id,majorId,factorId,itemId,itemName,auditBasis;
    String scoreFull;

    /**
     * Backing list of the problem adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing it after notifyDataSetChanged.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> itempro=new ArrayList<>();
    StartCheckListView_Adapter2 startCheckListView_adapter;
    /**
     * Recording rows shown in ll_view: entries with a non-null id are server records played from
     * sourceUrl, entries with a null id are local files played from fileUrl.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean> luyinList=new ArrayList<>();
    /**
     * Server records built from the last successful upload response, cleared and refilled on each
     * one.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean> luyinUplist=new ArrayList<>();
    /**
     * Problem drafts parsed from getBFH, reloaded on every initPar call.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> bendipro=new ArrayList<>();
    /**
     * Item drafts parsed from getSJ; confirm and sync edit this list and write it back as JSON.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> bendi=new ArrayList<>();
    /**
     * bean is the last server copy from addJcx and stays null until a request succeeds; bendibean
     * is the merged copy that initPar stores.
     */
    CheckListBean.MajorsBean.FactorsBean.ItemsBean bean,bendibean;

    // 申请录音权限
    private static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO };
    /**
     * One shared player; every play reset()s it first, so starting one row stops whatever was
     * playing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Puts the player into the prepared state for url; on IOException the player is released and
     * replaced with a new idle one, so the field never points at a released player.
     */
    private void initMediaPlayer(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // setDataSource is only accepted in the idle state, and the player may still hold an
            // earlier recording.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare() is synchronous, so it blocks the calling thread until the source, possibly
            // a network URL, is ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        cApplication.setIsShow();
        // Binding must precede initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        // Created here so onDestroy always has a player to release.
        mediaPlayer = new MediaPlayer();
        initView();
        initEvent();

        // Online: initDatas leads to addJcx, which calls initPar when the request finishes.
        // Offline: bean is still null, so initPar builds an empty item from the intent values and
        // overlays only the drafts.
        if (CheckNet.isNetworkConnected(this)) {
            initDatas();
        }else {
            initPar(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * Only changed by the list's refresh and load-more callbacks.
     */
    int page=1;
    /**
     * Tracks whether the hold-to-record button is shown; tv_luyin flips it.
     */
    boolean isvis=false;
    @Override
    public void initView() {
        tv_title.setText("编辑审计情况");
        // Width left for the expandable texts: screen width minus 45dp, e.g. 1080 px at density 3
        // gives 1080 - 135 = 945 px.
        int maxWidth = getWindowManager().getDefaultDisplay().getWidth()-dp2px( this,45);
        tv_content.initWidth(maxWidth);
        tv_content.setMaxLines(2);
        tv_content.setHasAnimation(false);
        tv_content.setCloseInNewLine(false);
        tv_content.setOpenSuffixColor(getResources().getColor(R.color.mainco));
        tv_content.setCloseSuffixColor(getResources().getColor(R.color.mainco));

        tv_content1.initWidth(maxWidth);
        tv_content1.setMaxLines(2);
        tv_content1.setHasAnimation(false);
        tv_content1.setCloseInNewLine(false);
        tv_content1.setOpenSuffixColor(getResources().getColor(R.color.mainco));
        tv_content1.setCloseSuffixColor(getResources().getColor(R.color.mainco));
        mAudioRecoderUtils=new AudioRecoderUtils();

        // Read before any initPar call, which matches drafts on id and itemId.
        id=getIntent().getStringExtra("id");
        itemId=getIntent().getStringExtra("itemId");
        relDlibItems=getIntent().getStringExtra("relDlibItems");
        factorId=getIntent().getStringExtra("factorId");
        majorId=getIntent().getStringExtra("majorId");
        auditBasis=getIntent().getStringExtra("auditBasis");
        scoreFull=getIntent().getStringExtra("scoreFull");


        // Without a full score no range filter is set, so any number can be typed; otherwise
        // InputFilterMinMax bounds input between 0 and scoreFull.
        if(scoreFull!=null){
            InputFilterMinMax vali = new InputFilterMinMax("0", scoreFull);
            et_core.setFilters(new InputFilter[]{vali});
            tv_core.setText("可能得分："+scoreFull);
        }
        itemName=getIntent().getStringExtra("itemName");

        json=getIntent().getStringExtra("json");

        // Any scroll of the page hides the record button, but isvis is not reset, so the next
        // tv_luyin tap sets it false and keeps the button hidden.
        myscrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if(scrollView==myscrollView){
                    tv_start.setVisibility(View.GONE);
                }
            }
        });

        // The adapter wraps itempro itself, so the in-place edits in initPar and the onOffView1
        // callback show up after notifyDataSetChanged.
        startCheckListView_adapter = new StartCheckListView_Adapter2(this,itempro);
        startCheckListView_adapter.setType("2");
        xListView.setAdapter(startCheckListView_adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Problems with statu "1" open a read-only view with no result. Others open the
                // editor with request code 1: local draft problems (with bendiTime) are passed by
                // that timestamp, server problems are passed as JSON.
                if(itempro.get(position).getStatu()!=null&&itempro.get(position).getStatu().equals("1")){
                        String json=new Gson().toJson(itempro.get(position));
                        startActivity(new Intent(EditShenJiActivity.this, CheckBFHActivity.class).putExtra("json",json));
                }else{
                    if(itempro.get(position).getBendiTime()!=null) {
                        startActivityForResult(new Intent(EditShenJiActivity.this, EditBFHActivity.class).putExtra("relDlibItems", relDlibItems).putExtra("id", id).putExtra("itemId", itemId).putExtra("benditime", itempro.get(position).getBendiTime()), 1);

                    }else{
                        String json=new Gson().toJson(itempro.get(position));
                        startActivityForResult(new Intent(EditShenJiActivity.this, EditBFHActivity.class).putExtra("relDlibItems", relDlibItems).putExtra("id",id).putExtra("itemId",itemId).putExtra("json",json),1);

                    }
                }
            }
        });


        // Shown while a recording runs; the back key can dismiss it but a touch outside cannot.
        dialog =new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.view_record);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Looked up in the dialog's layout so onUpdate can show the running time there.
        tv_time=dialog.findViewById(R.id.tv_time);

        ImageView  imgLogo = dialog.findViewById(R.id.img_logo);
        Glide.with( this).asGif().load(R.mipmap.ic_luyin).into(imgLogo);

        // Starts switched off with ll_bfh shown; switching it on hides ll_bfh and switching it off
        // shows it again.
        onOffView.setDefOff(true);
        ll_bfh.setVisibility(View.VISIBLE);
        onOffView.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isCheck) {
                if(!isCheck){
                    ll_bfh.setVisibility(View.VISIBLE);
                }else{
                    ll_bfh.setVisibility(View.GONE);
                }
            }
        });

        // Off removes problems with statu "1" from the shown list; on rebuilds the list from
        // bendibean's problems. Because it reads bendibean, it depends on initPar having run.
        onOffView1.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isCheck) {
                if(!isCheck){
                    // 移除bfh的问题
                    if (itempro != null ){
                        // Walks backwards so each removal only shifts indices that have already
                        // been checked.
                        for(int i=itempro.size()-1;i>=0;i--){
                                if ("1".equals(itempro.get(i).getStatu())){
                                    itempro.remove(i);
                                }
                        }
                    }
                }else{

                    itempro.clear();
                    if(bendibean.getProblems()!=null){
                        itempro.addAll(bendibean.getProblems());
                    }
                }
                startCheckListView_adapter.notifyDataSetChanged();
            }
        });
        // All three callbacks are empty; the score range is enforced only by the input filter set
        // above.
        et_core.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds every recording row. Each entry's position is stored both in the bean (setIndex)
     * and in the row's tag, so handlers can find their entry after earlier deletions shift
     * positions: with indexes 0, 1, 2 and row 0 deleted, the row tagged 2 is found at position 1.
     */
    public void initLuyin(){
        ll_view.removeAllViews();
        for (int i = 0; i < luyinList.size(); i++) {
            luyinList.get(i).setIndex(i);
            // Inflated with no parent; the row is attached later by addView.
            final View view = getLayoutInflater().inflate(R.layout.view_shenji,null);
            view.setTag(i);
            ImageView  img_close = view.findViewById(R.id.img_close);
            TextView  tv_name = view.findViewById(R.id.tv_name);
            TextView  tv_luyin = view.findViewById(R.id.tv_luyin);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the row and the luyinList entry with the same index. luyinList is a
                    // separate list from bendibean's records until tv_sync assigns it, so
                    // bendibean is not changed here.
                    ll_view.removeView(view);
                    int id=(int) view.getTag();
                    for (int j = 0; j < luyinList.size(); j++) {
                        if(id==luyinList.get(j).getIndex()){
                            luyinList.remove(j);
                        }
                    }
                }
            });

            final TextView  tv_time = view.findViewById(R.id.tv_time);
            // The stored duration is in seconds and is formatted by Util.secondToTime.
            tv_time.setText(""+ Util.secondToTime(luyinList.get(i).getTime()));
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Plays the tapped row: server records stream from sourceUrl, local recordings play
            // from their file path.
            tv_luyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=(int) view.getTag();
                    // 删除录音后列表位置会变化，按index查找当前位置
                    for (int j = 0; j < luyinList.size(); j++) {
                        if (luyinList.get(j).getIndex() == id) {
                            id = j;
                            break;
                        }
                    }
                    // A non-null id marks a record already on the server; local recordings have no
                    // id until they are uploaded.
                    if(luyinList.get(id).getId()!=null){
                        initMediaPlayer(luyinList.get(id).getSourceUrl());
                        mediaPlayer.start();
                    }else{
                        File f=new File(luyinList.get(id).getFileUrl());
                        // Same reset, prepare and replace-on-failure steps as initMediaPlayer, but
                        // with a local file path as the source.
                        if(mediaPlayer==null){
                            mediaPlayer=new MediaPlayer();
                        }
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(luyinList.get(id).getFileUrl());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.start();
                    }
                }
            });
            ll_view.addView(view);
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel symmetrically for negative values: 10dp
     * at density 2.75 gives 28, and -10dp gives -28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        if (dpValue < 0) {
            return -(int) (-dpValue * scale + 0.5f);
        } else {
            return (int) (dpValue * scale + 0.5f);
        }
    }
    @Override
    public void initEvent() {

        // One shared listener handles every click and tells views apart by id.
        ll_back.setOnClickListener(listener);
        ll_view.setOnClickListener(listener);
        tv_start.setOnClickListener(listener);
        ll_sjcontent.setOnClickListener(listener);
        tv_bfh.setOnClickListener(listener);
        tv_luyin.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);

        tv_sync.setOnClickListener(listener);

        // onUpdate runs repeatedly during recording and onStop once at the end; onStop uses the
        // last time1 that onUpdate wrote.
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            /**
             * 录音中....db为声音分贝，time为录音时长
             */
            public void onUpdate(double db, long time) {
                Log.d("1111111",""+time);
                // Milliseconds are truncated to whole seconds.
                time1=time/1000;
                tv_time.setText(Util.secondToTime(time1));

            }

            /**
             * 录音结束，filePath为保存路径
             */
            public void onStop(String filePath) {
                // A record with a file path and no id counts as local; it is uploaded and replaced
                // when tv_sync runs.
                CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean bean=new CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean();
                bean.setFileUrl(filePath);
                bean.setTime((int) time1);
                luyinList.add(bean);
                tv_time.setText(Util.secondToTime(0));
                // Rebuilds all rows so the new entry gets an index and a row.
                initLuyin();
            }
        });
        // Hold to record: returning true consumes the DOWN event so the later UP or CANCEL arrives
        // here; both stop and save, so sliding off the button still keeps the recording.
        tv_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断手的动作作出不同的反应
                switch (event.getAction()) {
                    //当手指按下时开始录音
                    case MotionEvent.ACTION_DOWN:
                        dialog.show();
                        tv_start.setText("松开保存");
                        mAudioRecoderUtils.startRecord();
                        break;
                    //当手指抬起时停止录音
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecoderUtils.stopRecord();
                        dialog.dismiss();
                        tv_start.setText("按住说话");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();

    }
    Dialog dialog;
    AudioRecoderUtils mAudioRecoderUtils;
    @Override
    public void initDatas() {
        // Requests the permissions on every load, and again with a toast when write access is
        // missing above Lollipop; addJcx runs without waiting for the user's answer.
        ActivityCompat.requestPermissions(EditShenJiActivity.this, PERMISSIONS_STORAGE, 111);
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP && ActivityCompat.checkSelfPermission(EditShenJiActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            showTextToast("请先设置允许APP获取文件读写及语音权限，否则影响APP的使用");
            ActivityCompat.requestPermissions(EditShenJiActivity.this, PERMISSIONS_STORAGE, 111);
        }
         addJcx();
    }
    /**
     * GETs the summary for itemId and the unit id. On success the result becomes bean and is
     * stamped with the intent values it lacks. On error the previous bean, null on first load, is
     * passed on, so drafts still show.
     */
    public void addJcx(){
        Map<String, String> map = new HashMap<String, String> ();
        OkHttp.get(Config.itemSummary+"/"+itemId+"/"+id).add(map).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String results) {
                bean=new Gson().fromJson(results,CheckListBean.MajorsBean.FactorsBean.ItemsBean.class);
                bean.setVis(true);
                bean.setItemId(itemId);
                bean.setRelDlibItems(relDlibItems);
                bean.setScoreFull(scoreFull);
                bean.setItemName(itemName);
                bean.setAuditBasis(auditBasis);
                bean.setFactorId(factorId);
                bean.setMajorId(majorId);
                bean.setUnitId(id);

                // The server copy goes through initPar so local drafts can be layered on top of
                // it.
                initPar(bean);
            }
            @Override
            public void error(String msg) {
                showTextToast(msg);
                initPar(bean);
            }
        });
    }


    /**
     * The parameter shadows the bendibean field; the merged result is stored in the field only
     * near the end. A null argument is replaced by an empty item built from the intent values.
     */
    public void initPar(CheckListBean.MajorsBean.FactorsBean.ItemsBean bendibean){
        // Problem drafts are reloaded on every call so drafts saved elsewhere are picked up.
        bendipro.clear();
        if(cApplication.getBFH()!=null){
            bendipro.addAll(JSON.parseArray(cApplication.getBFH(),CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class));
        }
        // Item drafts are replaced only when a stored string exists; otherwise the list in memory
        // is kept.
        if(cApplication.getSJ()!=null){
            bendi.clear();
            bendi.addAll(JSON.parseArray(cApplication.getSJ(),CheckListBean.MajorsBean.FactorsBean.ItemsBean.class));
        }

        if(bendibean==null){
            // Parsing this template gives non-null, empty sceneSoundRecords and problems lists,
            // which the merge steps below add to.
            bendibean=new Gson().fromJson("{\"itemSummaryId\":null,\"unitId\":null,\"majorId\":null,\"factorId\":null,\"itemId\":null,\"relDlibItems\":null,\"itemSummary\":null,\"sceneSoundRecords\":[],\"isInvolve\":null,\"creater\":null,\"statu\":null,\"createTime\":null,\"updateTime\":null,\"problems\":[]}",CheckListBean.MajorsBean.FactorsBean.ItemsBean.class);
            bendibean.setVis(true);
            bendibean.setItemId(itemId);
            bendibean.setFactorId(factorId);
            bendibean.setRelDlibItems(relDlibItems);
            bendibean.setItemName(itemName);
            bendibean.setAuditBasis(auditBasis);
            bendibean.setMajorId(majorId);
            bendibean.setUnitId(id);
        }
        // The hint is shown again below only when a matching item draft exists.
        tv_tishi.setVisibility(View.GONE);

        if(bendibean.getScore()!=null){
            et_core.setText(bendibean.getScore());
        }
        if(bendibean.getItemSummary()!=null){
            et_miaoshu.setText(bendibean.getItemSummary());
        }

        //如果本地数据存在 清空再添加
        if(bendi!=null&& bendi.size()>0){
            // 清空 错误数据
            if (bendibean.getSceneSoundRecords() != null){
                // Drops local recordings (null id) from the item before the draft's recordings are
                // added back, so repeated initPar calls on the same bean do not duplicate them.
                for(int i=bendibean.getSceneSoundRecords().size()-1;i>=0;i--){
                    if(bendibean.getSceneSoundRecords().get(i).getId()==null){
                       bendibean.getSceneSoundRecords().remove(i);
                    }
                }
            }
            //添加
            for(int i=0;i<bendi.size();i++){
                // Only the first draft for this unit and item is used; its description and score
                // take priority over the server values.
                if(id.equals(bendi.get(i).getUnitId()) && itemId.equals(bendi.get(i).getItemId())){
                    tv_tishi.setVisibility(View.VISIBLE);
                    if(bendi.get(i).getItemSummary()!=null){
                        bendibean.setItemSummary(bendi.get(i).getItemSummary());
                    }
                    if(bendi.get(i).getSceneSoundRecords()!=null&&bendi.get(i).getSceneSoundRecords().size()>0){
                        bendibean.getSceneSoundRecords().addAll(bendi.get(i).getSceneSoundRecords());
                    }
                    if(bendi.get(i).getScore()!=null) {
                        et_core.setText(bendi.get(i).getScore());
                    }
                    break;
                }
            }
        }

        //如果本地数据存在 清空再添加
        if(bendipro!=null&&bendipro.size()>0){
            //清空 错误问题
            if (bendibean.getProblems() != null){
                // Same as for recordings: problems without a problemId are dropped, then every
                // matching problem draft is appended, not only the first.
                for(int i=bendibean.getProblems().size()-1;i>=0;i--) {
                    if (bendibean.getProblems().get(i).getProblemId() == null){
                        bendibean.getProblems().remove(i);
                    }
                }
            }
            //添加
            for(int i=0;i<bendipro.size();i++){
                if(id.equals(bendipro.get(i).getUnitId())&&itemId.equals(bendipro.get(i).getItemId())){
                    bendibean.getProblems().add(bendipro.get(i));
                }
            }
        }
        // From here on sync, onOffView1 and the confirm path read this merged item.
        this.bendibean=bendibean;
        if(this.bendibean!=null){
            if(this.bendibean.getItemName()!=null){
                itemName=this.bendibean.getItemName();
            }
            tv_content1.setOriginalText(this.bendibean.getItemName());
            if(this.bendibean.getItemSummary()!=null){
                et_miaoshu.setText(this.bendibean.getItemSummary());
            }
            // The lists are filled by copying, so removing rows or problems later leaves
            // bendibean's own lists unchanged.
            itempro.clear();
            if(this.bendibean.getProblems()!=null){
                itempro.addAll(this.bendibean.getProblems());
            }

            luyinList.clear();
            if(this.bendibean.getSceneSoundRecords()!=null){
                luyinList.addAll(this.bendibean.getSceneSoundRecords());
            }
            if(this.bendibean.getAuditBasis()!=null){
                auditBasis=this.bendibean.getAuditBasis();
                tv_content.setOriginalText(this.bendibean.getAuditBasis());
            }

        }

        // Rows and the problem list are redrawn only after the merge is complete.
        initLuyin();

        startCheckListView_adapter.notifyDataSetChanged();
    }

    /**
     * Uploads the item's local recordings as one multipart request, then replaces them in data
     * with the server records. The j-th returned file is paired with the j-th stored duration, so
     * this relies on the response listing files in upload order.
     */
    public void uploadFile(CheckListBean.MajorsBean.FactorsBean.ItemsBean data) {
        // 参数分别为， 请求key ，文件名称 ， RequestBody
        List<Long> recordTimes=new ArrayList<>();
        List<String> recordPaths=new ArrayList<>();
        // Only entries with a file path are collected; paths and durations are added together so
        // their positions match.
        for(int j=0;j<data.getSceneSoundRecords().size();j++){
            if(data.getSceneSoundRecords().get(j).getFileUrl()!=null){
                recordPaths.add(data.getSceneSoundRecords().get(j).getFileUrl());
                recordTimes.add(data.getSceneSoundRecords().get(j).getTime());
            }
        }
        // With no files to upload, it goes straight to sync.
        if(recordPaths!=null&&recordPaths.size()>0){
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for(int i=0;i<recordPaths.size();i++) {
                File file = new File(recordPaths.get(i));
                // Every part uses the field name file, a timestamp-based .amr name and a generic
                // binary media type.
                builder.addFormDataPart("file", System.currentTimeMillis() + ".amr", RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            RequestBody requestBody = builder.build();
            // The item id goes in the query string and the authorization value in the header.
            Request request = new Request.Builder().url(Config.uploadFiles+"?itemId="+itemId).method("POST", requestBody).addHeader("Authorization",cApplication.getAuthorization()).build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // OkHttp runs these callbacks on a background thread, so the success and error paths
            // hand UI work to handler or runOnUiThread.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On network failure the button is enabled again and the dialog closed; sync
                    // is not called.
                    btn_confirm.setClickable(true);
                    dialog.dismiss();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result=  response.body().string();
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String dataJson=jsonObject.optString("data");
                        String code=jsonObject.optString("code");

                        // Only code "0" counts as success; any other code shows the server's msg.
                        if (code.equals("0")) {
                            List<ImgUpBean> uploaded= JSON.parseArray(dataJson, ImgUpBean.class);
                            if(uploaded!=null&&uploaded.size()>0){
                                luyinUplist.clear();

                                for (int j=0;j<uploaded.size();j++){
                                    CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean bean=new CheckListBean.MajorsBean.FactorsBean.ItemsBean.SceneSoundRecordsBean();
                                    bean.setTime(recordTimes.get(j));
                                    bean.setId(uploaded.get(j).getFileId());
                                    bean.setFileName(uploaded.get(j).getFileName());
                                    bean.setSourceUrl(uploaded.get(j).getPublicUrl());
                                    luyinUplist.add(bean);
                                }
                            }
                            // Removes the first entry matching each uploaded path, then appends
                            // the server records, so sync sends only records that have server ids.
                            for(int i=0;i<recordPaths.size();i++){
                                for(int j=0;j<data.getSceneSoundRecords().size();j++){
                                    if(recordPaths.get(i).equals(data.getSceneSoundRecords().get(j).getFileUrl())){
                                        data.getSceneSoundRecords().remove(j);
                                        break;
                                    }
                                }
                            }
                            data.getSceneSoundRecords().addAll(luyinUplist);
                            // what 1 tells handler on the main thread to continue with sync.
                            Message msg = new Message();
                            msg.what=1;
                            handler.sendMessage(msg);
                        }else{
                            // getString throws JSONException when msg is missing, which leads to
                            // the what 2 path below.
                            final String msg=jsonObject.getString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTextToast(msg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not valid JSON posts what 2, which only resets the
                        // button and dialog.
                        Message msg = new Message();
                        msg.what=2;
                        handler.sendMessage(msg);
                    }
                }
            });

        }else{
            sync();
        }
    }
    /**
     * Created on the main thread, so handleMessage runs there; both codes re-enable the button and
     * close the dialog, and only code 1 goes on to sync.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_confirm.setClickable(true);
            dialog.dismiss();
            switch (msg.what) {
                case 1:
                    //成功
                    sync();
                    break;
                case 2:
                    //失败
                    break;
            }
        }
    };


    /**
     * Posts bendibean's summary as JSON. The scalar fields plus timestamp, nonce and SIGN_TYPE are
     * signed by OkHttp.createSign; SIGN and sceneSoundRecords are added afterwards, so neither is
     * part of the signed input.
     */
    public void sync(){
        // A TreeMap keeps the keys sorted, giving createSign a fixed key order.
        TreeMap<Object, Object> treeMap = new TreeMap<>();
        Map<String, Object> parameterMap = new HashMap<>();


        parameterMap.put("TIMESTAMP", Util.getDateTimeToString());
        // Random 11-character nonce that goes into both the signed fields and the request.
        parameterMap.put("NONCE",OkHttp.getRandomString(11));

        parameterMap.put("unitId", bendibean.getUnitId());
        parameterMap.put("scoreFull", bendibean.getScoreFull());
        parameterMap.put("majorId", bendibean.getMajorId());
        parameterMap.put("isInvolve", bendibean.getIsInvolve());
        parameterMap.put("itemSummary", bendibean.getItemSummary());
        parameterMap.put("score", bendibean.getScore());
        parameterMap.put("itemId", bendibean.getItemId());

        parameterMap.put("SIGN_TYPE", "SHA256");

        // Copied before SIGN is added, so the signature does not cover itself.
        treeMap.putAll(parameterMap);
        parameterMap.put("SIGN", OkHttp.createSign(treeMap));

        parameterMap.put("sceneSoundRecords", bendibean.getSceneSoundRecords());
        String json=new Gson().toJson(parameterMap);
        OkHttp.post(Config.appsummary).addjson(json).add(cApplication.getAuthorization()).buildByJson1(new HttpCallBack<String>() {
            @Override
            public void success(String results) {
                // A result of exactly "true" removes this unit and item's drafts; in every success
                // case the list is written back, the toast is shown and initDatas reloads from the
                // server.
                if(results.equals("true")){
                    //删除本地
                    for(int i=bendi.size()-1;i>=0;i--){
                        if(id.equals(bendi.get(i).getUnitId()) && itemId.equals(bendi.get(i).getItemId())){
                            bendi.remove(i);
                        }
                    }
                }
                String json= new Gson().toJson(bendi);
                cApplication.setSJ(json);
                showTextToast("同步成功");
                initDatas();
            }
            @Override
            public void error(String msg) {
                showTextToast(msg);
            }
        });
    }

    public void clear(){
        Map<String, Object> map = new HashMap<String, Object> ();
    }

    /**
     * Dispatches clicks from the views registered in initEvent by their ids.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                        EditShenJiActivity.this.finish();
                    break;
                case R.id.tv_sync:
                    // Copies the screen into bendibean before uploading. setSceneSoundRecords
                    // hands over luyinList itself, so uploadFile's swaps also change the list
                    // behind the rows.
                    String msk=et_miaoshu.getText().toString();
                    String score=et_core.getText().toString();
                    if(luyinList!=null){
                        bendibean.setSceneSoundRecords(luyinList);
                    }
                    bendibean.setItemSummary(msk);
                    bendibean.setScore(score);
                    if(bendibean.getSceneSoundRecords()!=null &&bendibean.getSceneSoundRecords().size()>0){
                        uploadFile(bendibean);
                    }else{
                        sync();
                    }

                    break;
                case R.id.tv_bfh:
                    // Opens the add-problem screen with request code 111; onActivityResult checks
                    // only the result code, not which request it came from.
                    startActivityForResult(new Intent(EditShenJiActivity.this,AddBFH1Activity.class).putExtra("relDlibItems",relDlibItems).putExtra("majorId",majorId).putExtra("id",id).putExtra("itemId",itemId).putExtra("factorId",factorId),111);
                    break;
                case R.id.btn_confirm:

                    // Confirm stores a local draft without calling the server; at least one of
                    // description, recordings or score must be non-empty.
                    msk=et_miaoshu.getText().toString();
                    score=et_core.getText().toString();

                    if(msk.length()<=0&&luyinList.size()<=0&&score.length()<=0){
                        showTextToast("描述或录音或分数必须填写一个");
                    }else {
                        //删除本地
                        for (int i = bendi.size() - 1; i >= 0; i--) {
                            // Any earlier draft for this unit and item is removed so only one is
                            // kept.
                            if (id.equals(bendi.get(i).getUnitId()) && itemId.equals(bendi.get(i).getItemId())) {
                                bendi.remove(i);
                            }
                        }

                        // New draft built from the screen fields and the intent values.
                        CheckListBean.MajorsBean.FactorsBean.ItemsBean bean = new CheckListBean.MajorsBean.FactorsBean.ItemsBean();
                        if (luyinList != null) {
                            // Removes server records from luyinList itself, so the draft holds
                            // only local recordings; the server ones come back from bean at the
                            // next initPar.
                            for (int i = luyinList.size() - 1; i >= 0; i--) {
                                if (luyinList.get(i).getId() != null) {
                                    luyinList.remove(i);
                                }
                            }
                            bean.setSceneSoundRecords(luyinList);
                        }
                        bean.setItemSummary(msk);

                        bean.setAuditBasis(auditBasis);
                        bean.setItemName(itemName);
                        bean.setItemId(itemId);
                        bean.setRelDlibItems(relDlibItems);
                        bean.setFactorId(factorId);
                        bean.setMajorId(majorId);
                        bean.setUnitId(id);
                        bean.setScore(score);

                        // Appended and then saved as the whole draft list.
                        bendi.add(bean);
                        String json = new Gson().toJson(bendi);
                        cApplication.setSJ(json);
                        showTextToast("暂存成功");
                        // Re-merges with the last server copy; while bean is null this starts from
                        // the empty template.
                        initPar(EditShenJiActivity.this.bean);
                    }

                    break;
                case R.id.tv_luyin:
                    // Each tap shows or hides the hold-to-record button.
                    if(!isvis) {
                        isvis=true;
                        tv_start.setVisibility(View.VISIBLE);
                    }else{
                        isvis=false;
                        tv_start.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns result code 1 causes a reload: from the server when online,
        // otherwise from bean and the drafts.
        if (resultCode == 1) {
            if (CheckNet.isNetworkConnected(this)) {
                initDatas();
            }else {
                initPar(bean);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_editshenji;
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
        // Advances page and calls onLoad 1.5 s later.
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    public void onLoad() {
    }
}

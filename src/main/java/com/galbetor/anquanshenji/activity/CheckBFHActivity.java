/*
 * Shows one stored inspection problem, decoded from the "json" intent extra, as an editable detail
 * screen. The screen holds a description, a rectification suggestion, category radio marks,
 * major-danger and typical-level switches with their basis texts, an image grid and a list of
 * voice recordings. initView fills the views and wires the switches, and initEvent wires the
 * clicks and the press-to-talk recorder, whose onStop appends to luyinList and rebuilds the
 * recording rows through initLuyin. Gallery picks and basis selections return through
 * onActivityResult. One MediaPlayer field is reset and reused for every playback and released in
 * onDestroy.
 */
package com.galbetor.anquanshenji.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.ImgGridAdapter;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.callback.FreshImgCallBack;
import com.galbetor.anquanshenji.callback.ScrollViewListener;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.AudioRecoderUtils;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.util.Util;
import com.galbetor.anquanshenji.view.Mygridview;
import com.galbetor.anquanshenji.view.ObservableScrollView;
import com.galbetor.anquanshenji.view.OnOffView;
import com.galbetor.anquanshenji.view.XListView;
import com.yanzhenjie.album.Album;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements XListView.IXListViewListener for the refresh and load-more callbacks, and
 * FreshImgCallBack so the image grid adapter can ask for preview, removal and gallery opening.
 */
public class CheckBFHActivity  extends BaseActivity implements XListView.IXListViewListener, FreshImgCallBack {
    ImageView img_back;
    LinearLayout ll_back;
    TextView tv_title;
    Dialog dialog,dialogloading;
    TextView tv_start;
    TextView tv_time;
    private MediaPlayer mediaPlayer;
    LinearLayout ll_view;
    AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Length of the current recording in whole seconds: onUpdate writes it and onStop reads it
     * when the new recording entry is built.
     */
    long time1;
    LinearLayout ll_sjcontent;
    EditText et_bfh,et_yaoqiu;
    TextView tv_bfh;
    TextView tv_luyin;
    Mygridview gvImage;
    /**
     * Used as the adapter's limit and as the Album selectCount, so the grid and the picker cap at
     * the same number.
     */
    private final static int maxImgSize = 9;// 图片最大选择数
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Mixes local file paths and remote source URLs in one list; every mutation below is followed
     * by adapter.notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<String> imgList = new ArrayList<>();// 图片路径集合
    CApplication cApplication;
    ObservableScrollView myscrollView;
    private ImgGridAdapter adapter;
    String json;
    TextView tv_type,tv_type1,tv_type2;
    LinearLayout ll_zdyh;
    OnOffView onOffZdyh;

    TextView tv_yiju1,tv_yiju2;
    TextView tv_yiju1click,tv_yiju2click;
    OnOffView onOff1,onOff2;
    String factorId;
    String itemId;
    TextView btn_confirm;
    String majorDangerBasisIds;
    String typicalLevelBasisIds;
    String majorDangerBasis;
    String typicalLevelBasis;
    String benditime;
    LinearLayout ll_yinhuan2;
    String id;
    CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean bendibean;
    /**
     * 0 means no typical level, and 1 or 2 records which of onOff1 or onOff2 is on; isMajorDanger
     * below is 0 or 1 in the same way.
     */
    int typicalLevelType = 0;
    int isMajorDanger = 0;
    /**
     * In setType, "6" marks tv_type, "7" marks tv_type1, and any other value marks tv_type2.
     */
    String problemCat="6";
    /**
     * Entries with a non-null id are stored records played from their source URL, while entries
     * built in onStop have no id and play from their local file path.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX> luyinList = new ArrayList<>();
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> bendibeans = new ArrayList<>();
    String relProblemId;//对应问题ID
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_checkbfh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication= (CApplication) getApplication();
        // Binding must come before initView, which touches the bound views, and initView must run
        // before initEvent, which uses the recorder and the dialog's tv_time created there.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player the field holds at this point; the playback paths replace a
        // player that failed to prepare with a new instance.
        mediaPlayer.release();
    }
    @Override
    public void initView() {
        tv_title.setText("详情");
        mediaPlayer = new MediaPlayer();
        dialogloading=DialogUitl.loadingDialog(CheckBFHActivity.this,"正在加载中");
        benditime=getIntent().getStringExtra("benditime");
        json=getIntent().getStringExtra("json");
        mAudioRecoderUtils = new AudioRecoderUtils();
        Gson gson = new Gson();
        // Requires the json extra to decode to a ProblemsBean, since bean is read below without a
        // null check.
        CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean bean = gson.fromJson(json,CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class);
        if(bean.getSceneSoundRecords()!=null){
            luyinList.addAll(bean.getSceneSoundRecords());
        }
        // Locally picked image paths go in first, then the source URL of each scene image, so the
        // grid shows local picks before stored ones.
        if(bean.getImgList()!=null){
            imgList.addAll(bean.getImgList());
        }
        if(bean.getSceneImgs()!=null&&bean.getSceneImgs().size()>0){
            for(int i=0;i<bean.getSceneImgs().size();i++){
                imgList.add(bean.getSceneImgs().get(i).getSourceUrl());
            }
        }
        et_bfh.setText(bean.getProblemDesc());
        et_yaoqiu.setText(bean.getRectSuggest());
        if (bean.getIsMajorDanger()==1){
            onOffZdyh.setDefOff(true);
        }
        if (bean.getTypicalLevelType()==1){
            onOff1.setDefOff(true);
        }else if (bean.getTypicalLevelType()==2){
            onOff2.setDefOff(true);
        }

        if(bean.getProblemCat()!=null){
            setType(bean.getProblemCat());
        }
        tv_yiju1.setText(bean.getMajorDangerBasis()+"");
        tv_yiju2.setText(bean.getTypicalLevelBasis()+"");
        // Copies the stored flags into the fields so the switch callbacks and any later read start
        // from the saved state.
        typicalLevelType=bean.getTypicalLevelType();
        isMajorDanger=bean.getIsMajorDanger();
        if(isMajorDanger==1){
            onOffZdyh.setDefOff(true);
            tv_yiju1.setText(bean.getMajorDangerBasis());
            ll_zdyh.setVisibility(View.VISIBLE);
        }
        if(bean.getTypicalLevelType()==1){
            onOff1.setDefOff(true);
        }else if(bean.getTypicalLevelType()==2){
            onOff2.setDefOff(true);
        }
        // The typical-level basis row is shown for either level, 1 or 2, and stays hidden for 0.
        if(bean.getTypicalLevelType()==1||bean.getTypicalLevelType()==2){
            ll_yinhuan2.setVisibility(View.VISIBLE);
            tv_yiju2.setText(bean.getTypicalLevelBasis());
        }
        adapter = new ImgGridAdapter(this,imgList,maxImgSize,this);
        adapter.setType("1");
        gvImage.setAdapter(adapter);
        // Clears the recording container before initLuyin rebuilds it from luyinList.
        ll_view.removeAllViews();
        // The recording dialog is built once and reused on every press; its timer view is assigned
        // to the tv_time field, so onUpdate writes into the dialog.
        dialog=new Dialog(this, R.style.dialog);
        dialog. setContentView(R.layout.view_record);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        tv_time = dialog.findViewById(R.id.tv_time);
        ImageView img_tu=dialog.findViewById(R.id.img_logo);
        Glide.with(this).asGif().load(R.mipmap.ic_luyin).into(img_tu);
        // Any scroll of myscrollView hides the press-to-talk button.
        myscrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollView == myscrollView) {
                    tv_start.setVisibility(View.GONE);
                }
            }
        });
        initLuyin();
        // The switch state is set from the callback argument first, and isMajorDanger and the
        // basis row's visibility are then derived from isChecked(), so the field and the view
        // follow the switch.
        onOffZdyh.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                onOffZdyh.setDefOff(!isChecked);
                if (onOffZdyh.isChecked()){
                    isMajorDanger=1;
                    ll_zdyh.setVisibility(View.VISIBLE);
                }else {
                    isMajorDanger=0;
                    ll_zdyh.setVisibility(View.GONE);
                }
            }
        });
        onOff1.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                // Turning onOff1 forces onOff2 off, so the two act as one choice: with both off
                // the level is 0 and the row hides, otherwise the level is 1.
                onOff2.setDefOff(false);
                if (!onOff1.isChecked()&&!onOff2.isChecked()){
                    typicalLevelType=0;
                    ll_yinhuan2.setVisibility(View.GONE);
                }else {
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                    typicalLevelType=1;
                }
            }
        });

        onOff2.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                // Mirror of the onOff1 handler: onOff1 is forced off and the level becomes 2 while
                // onOff2 is on.
                onOff1.setDefOff(false);
                if (!onOff1.isChecked()&&!onOff2.isChecked()){
                    typicalLevelType=0;
                    ll_yinhuan2.setVisibility(View.GONE);
                }else {
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                    typicalLevelType=2;
                }
            }
        });
    }
    /**
     * Loads a URL into the shared player. reset returns it to the idle state, which MediaPlayer
     * requires before setDataSource. prepare is synchronous, so a remote source is loaded on the
     * calling thread. On IOException the player is released and replaced with a fresh one.
     */
    private void initMediaPlayer(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Builds one row per luyinList entry. Each row is tagged with its index, so its click handler
     * looks up the entry by tag when clicked rather than capturing the loop variable.
     */
    public void initLuyin(){
        ll_view.removeAllViews();
        for (int i = 0; i < luyinList.size(); i++) {
            final View view = getLayoutInflater().inflate(R.layout.view_shenji, null);
            view.setTag(i);
            ImageView img_close = view.findViewById(R.id.img_close);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_luyin = view.findViewById(R.id.tv_luyin);
            img_close.setVisibility(View.GONE);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_view.removeView(view);
                }
            });
            TextView tv_time = view.findViewById(R.id.tv_time);
            // The stored duration is in seconds and is formatted by Util.secondToTime.
            tv_time .setText(""+ Util.secondToTime(luyinList.get(i).getTime()));
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tv_luyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) view.getTag();
                    // A non-null id selects the stored record path through initMediaPlayer;
                    // otherwise the row is a recording made on this screen and its local file path
                    // is loaded inline with the same reset, prepare and replace steps.
                    if(luyinList.get(index).getId()!=null){
                        initMediaPlayer(luyinList.get(index).getSourceUrl());
                        mediaPlayer.start();
                    }else {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(luyinList.get(index).getFileUrl());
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
     * Converts dp to pixels and rounds half away from zero. For example, at density 2.0, 10.3
     * gives 20.6 + 0.5 = 21.1 and becomes 21, while -10.3 goes through the negated branch and
     * becomes -21. A plain cast would truncate toward zero and round negative values the other
     * way.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (dpValue < 0) {
            return -(int) (-dpValue * scale + 0.5f);
        }
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void initEvent() {
        // Every view listed here shares listener, whose switch reacts only to R.id.ll_back.
        ll_back.setOnClickListener(listener);
        ll_view.setOnClickListener(listener);
        tv_start.setOnClickListener(listener);
        tv_luyin.setOnClickListener(listener);
        ll_sjcontent.setOnClickListener(listener);
        tv_bfh.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
        tv_type.setOnClickListener(listener);
        tv_type1.setOnClickListener(listener);
        tv_yiju1click.setOnClickListener(listener);
        tv_yiju2click.setOnClickListener(listener);
        tv_type2.setOnClickListener(listener);
        mAudioRecoderUtils .setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中....db为声音分贝，time为录音时长
             */
            @Override
            public void onUpdate(double db, long time) {
                Log.d("1111111",time+"");
                // The update time is divided by 1000 with truncation, so 2750 becomes 2 and then
                // the dialog shows Util.secondToTime(2).
                time1=time/1000;
                tv_time .setText(Util.secondToTime(time1));
            }

            /**
             * 录音结束，filePath为保存路径
             */
            @Override
            public void onStop(String filePath) {
                // The new entry has no id, so its row plays from filePath; its length is the last
                // value onUpdate stored in time1.
                CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX bean=new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX();
                bean.setFileUrl(filePath);
                bean.setTime((int) time1);
                luyinList.add(bean);
                // Resets the dialog timer so the next press starts from zero before the row list
                // is rebuilt.
                tv_time.setText(Util.secondToTime(0L));
                initLuyin();
            }
        });
        // Press and hold records: ACTION_DOWN shows the dialog and starts recording, and release
        // stops it, which saves the file and triggers onStop. Returning true consumes every event,
        // so the view's own click handling never runs.
        tv_start.setOnTouchListener(new View.OnTouchListener() {//touch 监听
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialog.show();
                        tv_start.setText ("松开保存" );
                        //开始录音
                        mAudioRecoderUtils.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel is treated like release, so recording still stops when the gesture is
                    // taken away, for example by the scroll view.
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecoderUtils.stopRecord();//结束录音（保存录音文件）
                        dialog.dismiss();
                        tv_start .setText ("按住说话" );

                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so on first start getTeamList is requested twice:
        // once from onCreate and once here.
        page=1;
        initDatas();
    }
    int page =1;

    @Override
    public void initDatas() {
        getTeamList();
    }
    /**
     * Sends a GET to Config.teamlists with an empty parameter map plus the application's
     * authorization values. The success callback leaves the response unused, and errors are shown
     * as a toast.
     */
    public void getTeamList() {
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(Config.teamlists)
                .add(map)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String response) {
                    }

                    @Override
                    public void error(String msg) {
                        showTextToast(msg);
                    }
                });
    }
    /**
     * First resets all three category views to the unselected radio, then gives the selected
     * drawable to exactly one of them. Bounds are set by hand because setCompoundDrawables draws
     * with the bounds as given; the same unselected drawable instance is shared by all three
     * views.
     */
    public void setType(String type){
        Drawable drawable = getResources().getDrawable(R.mipmap.radio);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_type.setCompoundDrawables(drawable,null,null,null);
        tv_type1.setCompoundDrawables(drawable,null,null,null);
        tv_type2.setCompoundDrawables(drawable,null,null,null);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.radio_selced);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        if(type.equals("6")){
            tv_type.setCompoundDrawables(drawable1,null,null,null);
        }else if(type.equals("7")){
            tv_type1.setCompoundDrawables(drawable1,null,null,null);
        }else {
            tv_type2.setCompoundDrawables(drawable1,null,null,null);
        }
    }
    public void clear(){
        HashMap<String, String> map = new HashMap<>();
    }
    @Override
    public void onRefresh() {
        // Resets paging, then calls onLoad 1500 ms later through a Handler created on the main
        // thread; no request is made here.
        page=1;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Advances the page counter before requesting again; onLoad follows after the same 1500 ms
        // delay.
        page++;
        getTeamList();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        },1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Result of the major-danger basis picker: the display text and the chosen ids are
            // stored. A null intent, such as when the picker is left without a choice, keeps the
            // previous values; case 12 does the same for the typical-level basis.
            case 11:
                if (intent!=null){
                    String content=intent.getStringExtra("content");
                    majorDangerBasisIds=intent.getStringExtra("ids");
                    tv_yiju1.setText(content);
                    majorDangerBasis=content;
                }
                break;
            case 12:
                if (intent!=null){
                    String content=intent.getStringExtra("content");
                    typicalLevelBasisIds=intent.getStringExtra("ids");
                    tv_yiju2.setText(content);
                    typicalLevelBasis=content;
                }
                break;
            case REQUEST_CODE_GALLERY: {
                if (resultCode == RESULT_OK) {
                    // The picker result replaces the whole list and is added in reverse order, so
                    // picks returned as a, b, c end up as c, b, a. The list is cleared only when
                    // the result is RESULT_OK.
                    imgList.clear();
                    for (int i = Album.parseResult(intent).size() - 1; i >= 0; i--) {
                        imgList.add( Album.parseResult(intent).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            default:
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // The position indexes imgList directly, so the viewer receives either a local path or a
        // remote URL as avatarUrl.
        String imgPath=imgList.get(position);
        startActivity(new Intent(this, ImageLoad2Activity.class).putExtra("avatarUrl",imgPath));
    }

    @Override
    public void addCom(int position) {


    }

    @Override
    public void updateGvImgShow(int position) {
        // Removal by position shifts later images down by one, so the adapter must be refreshed
        // before the next position-based callback.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void openGallery() {
        // Passing imgList as checkedList pre-selects the current entries in the picker, and
        // selectCount caps the choice at maxImgSize.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(maxImgSize)
                .checkedList(imgList)
                .columnCount(3)
                .camera(true)
                .start();
    }

    View.OnClickListener listener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };
    /**
     * Called by the delayed runnables in onRefresh and onLoadMore; its body does nothing.
     */
    public void onLoad() {

    }

}

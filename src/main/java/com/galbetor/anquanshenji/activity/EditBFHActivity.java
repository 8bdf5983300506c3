/*
 * Edits one stored problem record and either saves it back to the local list or sends it to the
 * server. initView loads the record from the "json" intent extra when that is longer than two
 * characters, or else from the application-held list by matching benditime. It then fills the
 * form, the recording rows and the image grid. The click listener writes the form back into
 * bendibean, and btn_confirm stores it in the serialized list held by CApplication. btn_sync
 * chains uploadFile for local recordings, then uploadFile1 for local images, then sync, passing
 * control through handler messages 1 and 2. initView must run after ButterKnife.bind and before
 * initEvent, because initEvent uses the recorder and record dialog that initView creates.
 */
package com.galbetor.anquanshenji.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.adapter.ImgGridAdapter;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.bean.ImgUpBean;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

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

//编辑不符合
public class EditBFHActivity extends BaseActivity implements XListView.IXListViewListener ,FreshImgCallBack {
    /**
     * Request code the Album picker is started with in openGallery; onActivityResult only adds
     * images for this code when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Passed both to ImgGridAdapter and to the Album picker's selectCount, so a single pick
     * returns at most 9 images.
     */
    private final static int maxImgSize =9;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.gv_image)
    Mygridview gvImage;
    @BindView(R.id.ll_sjcontent)
    LinearLayout ll_sjcontent;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.et_bfh)
    EditText et_bfh;
    @BindView(R.id.tv_bfh)
    TextView tv_bfh;
    @BindView(R.id.et_yaoqiu)
    EditText et_yaoqiu;
    @BindView(R.id.onOff1)
    OnOffView onOff1;
    @BindView(R.id.tv_yiju1)
    TextView tv_yiju1;
    @BindView(R.id.onOff2)
    OnOffView onOff2;
    @BindView(R.id.tv_yiju2)
    TextView tv_yiju2;
    @BindView(R.id.tv_luyin)
    TextView tv_luyin;
    @BindView(R.id.ll_yinhuan2)
    LinearLayout ll_yinhuan2;
    @BindView(R.id.btn_sync)
    TextView btn_sync;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.myscrollView)
    ObservableScrollView myscrollView;

    @BindView(R.id.onOffZdyh)
    OnOffView onOffZdyh;

    @BindView(R.id.ll_zdyh)
    LinearLayout ll_zdyh;
    @BindView(R.id.tv_yiju1click)
    TextView tv_yiju1click;
    @BindView(R.id.tv_yiju2click)
    TextView tv_yiju2click;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    private ImgGridAdapter adapter;
    /**
     * Grid items: local file paths from the picker and recordings, plus server URLs copied from
     * sceneImgs; uploadFile1 treats any entry containing "http" as already uploaded.
     */
    private ArrayList <String> imgList = new ArrayList <>();
    int page = 1;
    CApplication cApplication;
    /**
     * Intent extras; a json value longer than two characters marks a record that came from the
     * server, which hides btn_confirm and makes tv_add delete remotely.
     */
    String json,id,itemId;
    /**
     * Recordings shown as rows in ll_view; a row with an id plays its sourceUrl, and one without
     * plays its local fileUrl and is uploaded by uploadFile.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX> luyinList = new ArrayList <>();

    /**
     * dialog is the hold-to-record popup built in initView; dialogloading is the "syncing" spinner
     * shown while btn_sync runs.
     */
    Dialog dialog,dialogloading;
    /**
     * Timer text inside the record dialog, updated by the recorder listener; it is separate from
     * the per-row tv_time views made in initLuyin.
     */
    TextView tv_time;
    /**
     * Length of the current recording in whole seconds, written by onUpdate and read by onStop
     * when the finished record is built.
     */
    long time1;
    String problemId;
    AudioRecoderUtils mAudioRecoderUtils;
    String relDlibItems;
    String benditime;
    /**
     * Whole local list parsed from cApplication.getBFH(); saving or deleting rewrites the list at
     * index po and serializes all of it back.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> bendibeans = new ArrayList <>();
    CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean bendibean;
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneImgsBean> emptySceneImgs = new ArrayList <>();
    /**
     * Buffers filled from upload responses; each is cleared before a successful response is copied
     * in, so only the latest batch is appended to the record.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneImgsBean> imgUplist = new ArrayList <>();
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX> luyinUplist = new ArrayList <>();
    /**
     * Toggled by tv_luyin to show or hide the hold-to-talk button tv_start.
     */
    boolean isvis = false;
    /**
     * Index in bendibeans of the record being edited; it stays 0 when no entry's benditime
     * matches.
     */
    int po;
    private MediaPlayer mediaPlayer;
    int typicalLevelType=0;//引用类型：0未选，1或2对应两个开关
    int isMajorDanger=0;//是否重点隐患1是，0否
    String relProblemId;//不符合项id
    String majorDangerBasis;//是否重点隐患：依据名称
    String majorDangerBasisIds;//重点隐患：依据id
    String typicalLevelBasis;//引用类型：依据名称
    String typicalLevelBasisIds;//引用类型：依据id
    String problemCat="6";//安全隐患类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, which reads the stored list through getBFH and the
        // authorization later used in requests.
        cApplication = (CApplication) getApplication();
        // Binds the @BindView fields; initView and initEvent both touch these views, so binding
        // has to come first.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player resources held by the single shared MediaPlayer, if playback
        // ever created one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    /**
     * Reuses one player: reset returns it to idle so a new data source can be set, and prepare
     * loads the source synchronously before the caller starts it. On an IOException the old player
     * is released and replaced by a fresh, unprepared instance.
     */
    private void initMediaPlayer(String fileUrl) {
        if(mediaPlayer==null) {
            mediaPlayer=new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileUrl);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer=null;
            mediaPlayer=new MediaPlayer();
        }
    }

    @Override
    public void initView() {
        tv_title.setText("编辑不符合项");
        // The loading dialog is created here once and shown or dismissed by the sync chain.
        dialogloading = DialogUitl.loadingDialog(this, "正在同步中");//创建并实例化dialog
        benditime=getIntent().getStringExtra("benditime");
        relDlibItems=getIntent().getStringExtra("relDlibItems");
        json= getIntent().getStringExtra("json");
        id=getIntent().getStringExtra("id");
        itemId=getIntent().getStringExtra("itemId");
        // Length above two means the extra is neither empty nor a bare "{}" or "[]"; such a record
        // came from the server, so the local save button is hidden.
        if (json!=null&&json.length()>2){
            btn_confirm.setVisibility(View.GONE);
        }
        mAudioRecoderUtils = new AudioRecoderUtils();
        if (cApplication.getBFH()!=null){
            // getBFH holds the serialized list; parsing it fills bendibeans so the edited entry
            // can later be written back at index po.
            bendibeans.addAll(JSON.parseArray(cApplication.getBFH(), CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class));
        }
        // Picks the first entry whose benditime equals the intent extra; if none matches,
        // bendibean stays null and po stays 0.
        if (bendibeans!=null){
            for (int i=0;i<bendibeans.size();i++){
                if (bendibeans.get(i).getBendiTime()!=null&&bendibeans.get(i).getBendiTime().equals(benditime)){
                    po = i;
                    bendibean = bendibeans.get(i);
                    break;
                }
            }
        }
        // A server JSON record replaces any local match, while po keeps whatever index the loop
        // above found.
        if (json!=null&&json.length()>2){
            bendibean =  new Gson().fromJson(json, CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class);
        }
        // Both type switches start off, so only the stored typicalLevelType below can turn one of
        // them on.
        onOff1.setDefOff(false);
        onOff2.setDefOff(false);
        if (bendibean!=null){
            // Copies recordings and image paths into the activity's own lists; the bean's lists
            // are only replaced when the user saves or syncs.
            if (bendibean.getSceneSoundRecords()!=null){
                luyinList.addAll(bendibean.getSceneSoundRecords());
            }
            if (bendibean.getImgList()!=null){
                imgList.addAll(bendibean.getImgList());
            }
            et_bfh.setText(bendibean.getProblemDesc());
            et_yaoqiu.setText(bendibean.getRectSuggest());

            // problemCat keeps its default "6" when the record has none; setType marks the
            // matching radio button.
            if (bendibean.getProblemCat() != null) {
                problemCat=bendibean.getProblemCat();
                setType(bendibean.getProblemCat());
            }
            if (bendibean.getTypicalLevelBasis() != null) {
                typicalLevelBasis=bendibean.getTypicalLevelBasis();
                tv_yiju2.setText(bendibean.getTypicalLevelBasis());
            }
            if (bendibean.getTypicalLevelBasisIds() != null) {
                typicalLevelBasisIds=bendibean.getTypicalLevelBasisIds();
            }
            typicalLevelType = bendibean.getTypicalLevelType();
            if (typicalLevelType==1) {
                onOff1.setDefOff(true);
            }else if (typicalLevelType==2){
                onOff2.setDefOff(true);
            }

            // A stored value of 1 turns the switch on and shows the ll_zdyh basis row; any other
            // value leaves both at their layout defaults.
            isMajorDanger = bendibean.getIsMajorDanger();
            if (isMajorDanger==1){
                onOffZdyh.setDefOff(true);
                ll_zdyh.setVisibility(View.VISIBLE);
            }


            if (bendibean.getMajorDangerBasis() != null) {
                majorDangerBasis=bendibean.getMajorDangerBasis();
                tv_yiju1.setText(bendibean.getMajorDangerBasis());
            }
            if (bendibean.getMajorDangerBasisIds() != null) {
                majorDangerBasisIds=bendibean.getMajorDangerBasisIds();
            }

            if (bendibean.getTypicalLevelType()==1){
                onOff1.setDefOff(true);
            }else if (bendibean.getTypicalLevelType()==2){
                onOff2.setDefOff(true);
            }
            // For either typical type the basis row becomes visible and shows the stored basis
            // names.
            if (bendibean.getTypicalLevelType()==1||bendibean.getTypicalLevelType()==2){
                ll_yinhuan2.setVisibility(View.VISIBLE);
                tv_yiju2.setText(bendibean.getTypicalLevelBasis());
            }
            // Server image URLs are appended after the local paths, so the grid shows both;
            // updateGvImgShow matches on these URLs when an image is removed.
            if (bendibean.getSceneImgs()!=null){
                if (bendibean.getSceneImgs().size()>0){
                    for (int i=0;i<bendibean.getSceneImgs().size();i++){
                        imgList.add(bendibean.getSceneImgs().get(i).getSourceUrl());
                    }
                }
            }
            if (bendibean.getRelProblemId()!=null){
                relProblemId=bendibean.getRelProblemId();
            }
            if (bendibean.getProblemId()!=null){
                problemId=bendibean.getProblemId();
            }
        }
        // The activity is passed as FreshImgCallBack, so preview, removal and "open gallery" taps
        // in the grid come back to previewImg, updateGvImgShow and openGallery.
        adapter = new ImgGridAdapter(this, imgList, maxImgSize,this);
        gvImage.setAdapter(adapter);
        // Clears placeholder rows; initLuyin below rebuilds one row per recording.
        ll_view.removeAllViews();
        //录音dialog
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.view_record);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        tv_time = dialog.findViewById(R.id.tv_time);
        ImageView logo = dialog.findViewById(R.id.img_logo);
        Glide.with(this).asGif().load(R.mipmap.ic_luyin).into(logo);

        // Any scroll of the form hides the hold-to-talk button.
        myscrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if(scrollView==myscrollView){
                    tv_start.setVisibility(View.GONE);
                }
            }
        });

        initLuyin();
        // The switch is set from the negated callback value, then its checked state drives
        // isMajorDanger (1 or 0) and the visibility of the basis row.
        onOffZdyh.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean istrue) {
                onOffZdyh.setDefOff(!istrue);
                if(onOffZdyh.isChecked()){
                    isMajorDanger=1;
                    ll_zdyh.setVisibility(View.VISIBLE);
                }else {
                    isMajorDanger=0;
                    ll_zdyh.setVisibility(View.GONE);
                }
            }
        });
        // The two type switches exclude each other: turning this one on forces onOff2 off and
        // clears the typical basis, since a basis picked for one type does not carry over. For
        // example, with onOff2 on, tapping onOff1 leaves only onOff1 on, typicalLevelType 1 and an
        // empty basis.
        onOff1.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean istrue) {
                onOff2.setDefOff(false);
                typicalLevelBasis="";
                typicalLevelBasisIds="";
                tv_yiju2.setText(typicalLevelBasis);
                if(onOff1.isChecked()||onOff2.isChecked()){
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                    typicalLevelType=1;
                }else {
                    typicalLevelType=0;
                    ll_yinhuan2.setVisibility(View.GONE);
                }
            }
        });
        // Mirror of onOff1: turning this one on forces onOff1 off, clears the basis and sets
        // typicalLevelType to 2; with both off the type is 0 and the row is hidden.
        onOff2.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean istrue) {
                onOff1.setDefOff(false);
                typicalLevelBasis="";
                typicalLevelBasisIds="";
                tv_yiju2.setText(typicalLevelBasis);
                if(onOff1.isChecked()||onOff2.isChecked()){
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                    typicalLevelType=2;
                }else {
                    typicalLevelType=0;
                    ll_yinhuan2.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Rebuilds every recording row from luyinList, renumbering each record's index to its
     * position; it is called at start and after each new recording.
     */
    public void initLuyin() {
        ll_view.removeAllViews();
        for (int j = 0; j < luyinList.size(); j++) {
            luyinList.get(j).setIndex(j);
            View view = getLayoutInflater().inflate(R.layout.view_shenji, null);
            view.setTag(j);
            ImageView img_close = view.findViewById(R.id.img_close);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_luyin=view.findViewById(R.id.tv_luyin);
            final CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX record = luyinList.get(j);
            // Removes by object rather than index, so rows deleted earlier do not shift which
            // record a later close button removes.
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    luyinList.remove(record);
                    ll_view.removeView(view);
                }
            });
            TextView tv_time = view.findViewById(R.id.tv_time);
            // getTime holds whole seconds, as set from time1 or carried over from upload, and
            // Util.secondToTime formats it for display.
            tv_time.setText(""+ Util.secondToTime(luyinList.get(j).getTime()));
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            tv_luyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the record up again because earlier deletions may have moved it in
                    // luyinList.
                    int po=luyinList.indexOf(record);
                    // A record with an id came from the server and plays from its public
                    // sourceUrl; a fresh recording has no id and plays from its local fileUrl.
                    if (luyinList.get(po).getId()!=null){
                        initMediaPlayer(luyinList.get(po).getSourceUrl());
                        mediaPlayer.start();//开始播放
                    }else {
                        if(mediaPlayer==null) {
                            mediaPlayer=new MediaPlayer();
                        }
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(luyinList.get(po).getFileUrl());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer=null;
                            mediaPlayer=new MediaPlayer();
                        }
                        mediaPlayer.start();//开始播放
                    }

                }
            });
            ll_view.addView(view);
        }
    }
    /**
     * Converts dp to pixels and rounds half away from zero: with density 2.75, 10dp gives 27.5 +
     * 0.5 = 28 px and -10dp gives -28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue < 0 ? -(int) (-dpValue * scale + 0.5f) : (int) (dpValue * scale + 0.5f);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bfh://选择不符合
                    // Request code 666 returns the chosen item's id, description and suggestion to
                    // onActivityResult; the current relProblemId and relDlibItems are passed
                    // along.
                    startActivityForResult(new Intent(EditBFHActivity.this, BfhListActivity.class)
                            .putExtra("relProblemId",relProblemId).putExtra("relDlibItems",relDlibItems),666);
                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_confirm:
                    String bdcontent=et_bfh.getText().toString();
                    String yaoq=et_yaoqiu.getText().toString();
                    // Saving requires at least one recording, one image or a non-empty
                    // description; otherwise a toast explains this and nothing is stored.
                    if (luyinList.size()>0||imgList.size()>0||bdcontent.length()>0){
                        if (bendibean == null) {
                            return;
                        }
                        bendibean.setProblemDesc(bdcontent);
                        bendibean.setRectSuggest(yaoq);
                        // The setIsMajorDanger and setTypicalLevelType calls further down use the
                        // tracked fields, so those decide the values that are stored.
                        if (onOffZdyh.isChecked()){
                            bendibean.setIsMajorDanger(1);
                        }
                        if (onOff1.isChecked()){
                            bendibean.setTypicalLevelType(1);
                        }
                        if (onOff2.isChecked()){
                            bendibean.setTypicalLevelType(2);
                        }
                        bendibean.setSceneSoundRecords(luyinList);
                        bendibean.setImgList(imgList);
                        bendibean.setRelProblemId(relProblemId);
                        // sceneImgs is set to emptySceneImgs here, so for a local save the image
                        // paths and URLs live only in imgList.
                        bendibean.setSceneImgs(emptySceneImgs);
                        bendibean.setProblemCat(problemCat);
                        bendibean.setIsMajorDanger(isMajorDanger);
                        bendibean.setMajorDangerBasis(majorDangerBasis);
                        bendibean.setMajorDangerBasisIds(majorDangerBasisIds);
                        bendibean.setTypicalLevelType(typicalLevelType);
                        bendibean.setTypicalLevelBasis(typicalLevelBasis);
                        bendibean.setTypicalLevelBasisIds(typicalLevelBasisIds);
                        // Stamps the record with the current time, writes it back at index po and
                        // rewrites the whole serialized list; setResult(1) tells the caller to
                        // refresh.
                        bendibean.setBendiTime(Util.getDateTimeToString());
                        bendibeans.set(po,bendibean);
                        Gson gson = new Gson();
                        String jsonsr = gson.toJson(bendibeans);
                        cApplication.setBFH(jsonsr);
                        setResult(1);
                        finish();
                    }else {
                        showTextToast("录音或图片或描述必须填一项");
                    }
                    break;
                case R.id.btn_sync://同步
                    String bdcontent2=et_bfh.getText().toString();
                    String yaoq2=et_yaoqiu.getText().toString();
                    // Same validation and form copy as btn_confirm, but the record is sent to the
                    // server instead of being saved locally.
                    if (luyinList.size()>0||imgList.size()>0||bdcontent2.length()>0){
                        if (bendibean == null) {
                            return;
                        }
                        bendibean.setProblemDesc(bdcontent2);
                        bendibean.setRectSuggest(yaoq2);
                        if (onOffZdyh.isChecked()){
                            bendibean.setIsMajorDanger(1);
                        }
                        if (onOff1.isChecked()){
                            bendibean.setTypicalLevelType(1);
                        }
                        if (onOff2.isChecked()){
                            bendibean.setTypicalLevelType(2);
                        }
                        bendibean.setSceneSoundRecords(luyinList);
                        bendibean.setImgList(imgList);
                        // Existing sceneImgs are kept so uploadFile1 can append newly uploaded
                        // images to them; an empty list is only set when there is none.
                        if (bendibean.getSceneImgs()==null) {
                            bendibean.setSceneImgs(emptySceneImgs);
                        }
                        bendibean.setRelProblemId(relProblemId);
                        bendibean.setProblemCat(problemCat);
                        bendibean.setMajorDangerBasis(majorDangerBasis);
                        bendibean.setMajorDangerBasisIds(majorDangerBasisIds);
                        bendibean.setTypicalLevelBasis(typicalLevelBasis);
                        bendibean.setTypicalLevelBasisIds(typicalLevelBasisIds);
                        bendibean.setIsMajorDanger(isMajorDanger);
                        bendibean.setTypicalLevelType(typicalLevelType);
                        bendibean.setBendiTime(Util.getDateTimeToString());
                        dialogloading.show();
                        // Picks where the upload chain starts: recordings first, then images, then
                        // the record itself. Each upload step hands over to the next through the
                        // handler or calls sync directly.
                        if (bendibean.getSceneSoundRecords()!=null&&bendibean.getSceneSoundRecords().size()>0) {
                            uploadFile(bendibean);
                        }else  if (bendibean.getImgList()!=null&&bendibean.getImgList().size()>0){
                            uploadFile1(bendibean);
                        } else {
                            sync();
                        }
                    }else {
                        showTextToast("录音或图片或描述必须填一项");
                    }


                    break;
                case R.id.tv_add:
                    // A server record is deleted remotely; a local one is removed from bendibeans,
                    // and the bounds check avoids an exception when the list is shorter than po +
                    // 1.
                    if (json != null && json.length() > 2) {
                        delete();
                    } else {
                        if (bendibeans.size() > po) {
                            bendibeans.remove(po);
                            Gson gson = new Gson();
                            String ss = gson.toJson(bendibeans);
                            cApplication.setBFH(ss);
                        }
                        setResult(1);
                        finish();
                    }
                    break;
                case R.id.tv_luyin:
                    if (!isvis) {
                        isvis = true;
                        tv_start.setVisibility(View.VISIBLE);
                    } else {
                        isvis = false;
                        tv_start.setVisibility(View.GONE);

                    }
                    break;
                // Each type button sets its own problemCat code ("6", "7" or "8") and redraws the
                // three radio icons.
                case R.id.tv_type:
                    problemCat="6";
                    setType(problemCat);
                    break;
                case R.id.tv_type1:
                    problemCat="7";
                    setType(problemCat);
                    break;
                case R.id.tv_type2:
                    problemCat="8";
                    setType(problemCat);
                    break;
                // Request code 11 returns the chosen major-danger basis names and ids; the current
                // ids are passed so the list can show them.
                case R.id.tv_yiju1click://依据一
                    startActivityForResult(new Intent(EditBFHActivity.this
                            , BfhList2Activity.class).putExtra("majorDangerBasisIds",majorDangerBasisIds).putExtra("type","1"),11);
                    break;
                case R.id.tv_yiju2click://依据二
                    // Request 12 uses type "2" for typical type 1 and "3" for type 2; with no type
                    // chosen (0) the tap does nothing.
                    if (typicalLevelType==1){
                        startActivityForResult(new Intent(EditBFHActivity.this
                                , BfhList2Activity.class).putExtra("typicalLevelBasisIds",typicalLevelBasisIds).putExtra("type","2"),12);
                    }else if (typicalLevelType==2){
                        startActivityForResult(new Intent(EditBFHActivity.this
                                , BfhList2Activity.class).putExtra("typicalLevelBasisIds",typicalLevelBasisIds).putExtra("type","3"),12);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initEvent() {
        // All buttons share one listener; taps on views with no case in its switch, such as
        // ll_view, tv_start and ll_sjcontent, fall to default and do nothing.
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
        tv_add.setOnClickListener(listener);
        btn_sync.setOnClickListener(listener);
        //录音
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为声音分贝，time为录音时长
            @Override
            public void onUpdate(double db, long time) {
                Log.d("1111111",""+time);
                // The recorder reports milliseconds; integer division keeps whole seconds, so
                // 65432 ms becomes 65.
                time1=time/1000;
                tv_time.setText(""+Util.secondToTime(time1));
            }
            @Override
            public void onStop(String filePath) {
                // A finished recording becomes a record with only a local fileUrl and length, so
                // it has no id; uploadFile will send it, and playback reads the local file.
                CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX record=new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX();
                record.setFileUrl(filePath);
                record.setTime((int) time1);
                luyinList.add(record);
                tv_time.setText(""+Util.secondToTime(0));
                // Resets the dialog timer to zero and redraws the rows so the new recording
                // appears.
                initLuyin();
            }
        });

        //按住说话
        tv_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts recording and shows the popup; release or cancel stops it, which
                // triggers onStop above. Returning true consumes the press so the matching UP
                // event is delivered here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialog.show();
                        tv_start.setText("松开保存");
                        mAudioRecoderUtils.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecoderUtils.stopRecord();
                        dialog.dismiss();
                        tv_start.setText("按住说话");
                        break;
                }
                return true;
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well as on each return to the screen, so the team list request is
        // made again each time.
        page = 1;
        initDatas();
    }

    @Override
    public void initDatas() {
        getTeamList();
    }

    public void getTeamList() {
        // Sends an empty parameter map with the authorization header; a failure shows its message,
        // and a successful result is not used.
        Map <String, String> map = new HashMap <>();
        OkHttp.get(Config.teamlists)
                .add(map)
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack <String>() {
                     @Override
                    public void error(String message) {
                        showTextToast(message);
                    }

                    @Override
                    public void success(String res) {

                    }
                });

    }

    //上传文件
    public void uploadFile(CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean
                                   dates) {
        // Only records with a local fileUrl are sent; recordTimes is kept parallel to recordPaths
        // so each upload result can get back its length.
        List<String> recordPaths=new ArrayList <>();
        List<Long> recordTimes=new ArrayList <>();
        for (int i = 0; i < dates.getSceneSoundRecords().size(); i++) {
            if (dates.getSceneSoundRecords().get(i).getFileUrl()!=null){
                recordPaths.add(dates.getSceneSoundRecords().get(i).getFileUrl());
                recordTimes.add(dates.getSceneSoundRecords().get(i).getTime());
            }
        }
        // With nothing local to upload, message 1 is sent at once so the handler moves on to
        // images or sync.
        if (recordPaths.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < recordPaths.size(); i++) {
                File file = new File(recordPaths.get(i));
                // Every part uses field name "file" and a name built from the current milliseconds
                // with an ".amr" suffix.
                builder.addFormDataPart("file", System.currentTimeMillis() + ".amr", RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url((Config.uploadFiles + "?itemId=" + itemId))
                    .method("POST", body)
                    .addHeader("Authorization", cApplication.getAuthorization())
                    .build();
            // enqueue runs the call on OkHttp's worker thread; results go back to the main thread
            // through the handler or syncFailed.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    btn_confirm.setClickable(true);
                    dialogloading.dismiss();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String responseData = response.body().string();
                    try {
                        JSONObject json = new JSONObject(responseData);
                        final String data = json.optString("data");
                        // A "code" of "0" means success, and "data" holds the array of uploaded
                        // file entries.
                        if (json.optString("code").equals("0")) {
                            List<ImgUpBean> uploaded = JSON.parseArray(data, ImgUpBean.class);
                            if (uploaded != null && uploaded.size() > 0) {
                                luyinUplist.clear();
                                for (int j = 0; j < uploaded.size(); j++) {
                                    CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX record = new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX();
                                    // Pairs the j-th uploaded entry with the j-th local length, so
                                    // the response must list files in request order and have no
                                    // more entries than recordPaths.
                                    record.setTime(recordTimes.get(j));
                                    record.setId(uploaded.get(j).getFileId());
                                    record.setFileName(uploaded.get(j).getFileName());
                                    record.setSourceUrl(uploaded.get(j).getPublicUrl());
                                    luyinUplist.add(record);
                                }
                            }
                            // Swaps local records for server ones: [A local, B server, C local]
                            // sends A and C, removes them, then appends their uploaded forms,
                            // giving [B, A', C'].
                            for (int g = 0; g < recordPaths.size(); g++) {
                                for (int m = 0; m < dates.getSceneSoundRecords().size(); m++) {
                                    if (recordPaths.get(g).equals(dates.getSceneSoundRecords().get(m).getFileUrl())) {
                                        dates.getSceneSoundRecords().remove(m);
                                        break;
                                    }
                                }
                            }
                            dates.getSceneSoundRecords().addAll(luyinUplist);
                            // Message 1 tells the handler to continue with image upload or sync on
                            // the main thread.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            // A non-zero code stops the chain; syncFailed shows the server message
                            // and hides the spinner on the main thread.
                            syncFailed(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        dialogloading.dismiss();
                    }
                }
            });
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    //上传文件
    public void uploadFile1(CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean dates) {
        // This local list hides the imgList field and keeps only entries without "http", which are
        // paths of images not yet uploaded.
        List<String> imgList=new ArrayList <>();
        for (int i = 0; i < dates.getImgList().size(); i++) {
            if (!dates.getImgList().get(i).contains("http")){
                imgList.add(dates.getImgList().get(i));
            }
        }
        // With no local images, sync is called directly and sceneImgs is sent unchanged.
        if (imgList.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < imgList.size(); i++) {
                File file = new File(imgList.get(i));
                // Like the audio upload, each part is field "file" named with the current
                // milliseconds, here with a ".jpg" suffix.
                builder.addFormDataPart("file", System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            RequestBody body = builder.build();
            Request request = new Request.Builder()
                    .url((Config.uploadFiles + "?itemId=" + itemId))
                    .method("POST", body)
                    .addHeader("Authorization", cApplication.getAuthorization())
                    .build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    btn_confirm.setClickable(true);
                    dialogloading.dismiss();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String checkall = response.body().string();
                    try {
                        JSONObject json = new JSONObject(checkall);
                        String data = json.optString("data");
                        if (json.optString("code").equals("0")) {
                            List<ImgUpBean> uploaded = JSON.parseArray(data, ImgUpBean.class);
                            if (uploaded != null && uploaded.size() > 0) {
                                imgUplist.clear();
                                for (int j = 0; j < uploaded.size(); j++) {
                                    CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneImgsBean sceneImg = new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneImgsBean();
                                    sceneImg.setId(uploaded.get(j).getFileId());
                                    sceneImg.setFileName(uploaded.get(j).getFileName());
                                    sceneImg.setSourceUrl(uploaded.get(j).getPublicUrl());
                                    imgUplist.add(sceneImg);
                                }
                            }
                            // Adds the uploaded images to sceneImgs, which btn_sync made non-null,
                            // so they are sent together with the server images kept from before.
                            dates.getSceneImgs().addAll(imgUplist);
                            Message message = new Message();
                            // Message 2 makes the handler call sync.
                            message.what = 2;
                            handler.sendMessage(message);
                        } else {
                            String msg = json.getString("msg");
                            syncFailed(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 5;
                        handler.sendMessage(message);
                        dialogloading.dismiss();
                    }
                }
            });
        } else {
            sync();
        }

    }
    //同步
    public void sync() {
        // The TreeMap orders keys so OkHttp.createSign sees the parameters in sorted order.
        SortedMap<Object,Object> parameters = new TreeMap <Object,Object>();
        Map<String, Object> map = new HashMap <>();
        // problemId is sent only when the record already has one.
        if (bendibean.getProblemId()!=null) {
            map.put("problemId", bendibean.getProblemId());
        }
        // Timestamp, an 11-character random nonce and the signature type go into the signed set
        // along with the record fields.
        map.put("TIMESTAMP", Util.getDateTimeToString());
        map.put("NONCE", OkHttp.getRandomString(11));
        map.put("SIGN_TYPE", "SHA256");
        map.put("majorDangerBasis", bendibean.getMajorDangerBasis());
        map.put("majorDangerBasisIds", bendibean.getMajorDangerBasisIds());
        map.put("typicalLevelBasis", bendibean.getTypicalLevelBasis());
        map.put("typicalLevelBasisIds", bendibean.getTypicalLevelBasisIds());
        map.put("unitId", bendibean.getUnitId());
        map.put("majorId", bendibean.getMajorId());
        map.put("problemCat", bendibean.getProblemCat());
        map.put("problemDesc", bendibean.getProblemDesc());
        map.put("relProblemId", bendibean.getRelProblemId());
        map.put("rectSuggest", bendibean.getRectSuggest());
        map.put("typicalLevelType", bendibean.getTypicalLevelType() + "");
        map.put("isMajorDanger", bendibean.getIsMajorDanger() + "");
        map.put("itemId", bendibean.getItemId() );
        // The copy is made before SIGN and the two lists are added, so the signature covers only
        // the scalar fields, not the recordings or images.
        parameters.putAll(map);
        map.put("SIGN", OkHttp.createSign(parameters));
        map.put("sceneSoundRecords", bendibean.getSceneSoundRecords());
        map.put("sceneImgs", bendibean.getSceneImgs());
        // The signed fields, SIGN and both lists are posted as one JSON body.
        String json = new Gson().toJson(map);
        OkHttp.post(Config.problem)
                .addjson(json)
                .add(cApplication.getAuthorization())
                .buildByJson1(new HttpCallBack <String>() {
                    @Override
                    public void success(String res) {
                        // On a "true" reply the local copy is dropped from bendibeans when the
                        // screen was opened with a benditime; the list is then saved whatever the
                        // reply.
                        if (res.equals("true")) {
                            if (benditime != null) {
                                bendibeans.remove(po);
                            }
                        }
                        Gson gson = new Gson();
                        String jsonsr = gson.toJson(bendibeans);
                        cApplication.setBFH(jsonsr);
                        showTextToast("同步成功");
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        showTextToast(message);
                        dialogloading.dismiss();
                    }
                });
    }
    //上传失败：提示并关闭同步中
    private void syncFailed(final String msg) {
        // Upload callbacks run on OkHttp's worker thread, so the toast and the dialog change are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTextToast(msg);
                dialogloading.dismiss();
            }
        });
    }
    //删除
    public void delete() {
        // Sends a DELETE for this problemId with no body; on success the caller is told to refresh
        // through setResult(1) and the screen closes.
        OkHttp.del(Config.delproblem+"/"+problemId)
                .addNoData()
                .add(cApplication.getAuthorization())
                .buildParm(new HttpCallBack <String>() {
                    @Override
                    public void success(String res) {
                        showTextToast("刪除成功");
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        showTextToast(message);
                        dialogloading.dismiss();
                    }
                });
    }
    /**
     * Resets all three type buttons to the plain radio icon, then marks one: "6" marks tv_type,
     * "7" marks tv_type1 and any other value marks tv_type2.
     */
    public void setType(String type){
        Drawable drawable1 = getResources().getDrawable(R.mipmap.radio);
        // setCompoundDrawables draws using the drawable's bounds, so these are set from its
        // minimum size first; the same instance is shared by all three buttons.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_type.setCompoundDrawables(drawable1, null, null, null);//只放左边
        tv_type1.setCompoundDrawables(drawable1, null, null, null);
        tv_type2.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.radio_selced);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        if (type.equals("6")){
            tv_type.setCompoundDrawables(drawable2, null, null, null);
        }else if (type.equals("7")){
            tv_type1.setCompoundDrawables(drawable2, null, null, null);
        }else {
            tv_type2.setCompoundDrawables(drawable2, null, null, null);
        }
    }
    public void clear() {
        Map <String, String> params = new HashMap <>();
    }



    @Override
    public void onRefresh() {
        // Resets paging and calls onLoad after 1.5 seconds on a Handler bound to the current
        // thread.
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
        // Advances the page, requests the team list again and calls onLoad after 1.5 seconds.
        page++;
        getTeamList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    public void onLoad() {

    }

    @Override
    public void previewImg(int index) {
        // Opens the viewer with the grid entry as given, which may be a local path or a server
        // URL.
        String url=imgList.get(index);
        startActivity(new Intent(EditBFHActivity.this, ImageLoad2Activity.class).putExtra("avatarUrl", url));
    }

    @Override
    public void addCom(int index) {

    }

    @Override
    public void updateGvImgShow(int index) {
        // Removing a server image also drops its sceneImgs entry with the same URL, so a later
        // sync does not send it again; the grid entry is then removed and the adapter refreshed.
        if (bendibean!=null&&bendibean.getSceneImgs()!=null){
            for (int i = 0; i <bendibean.getSceneImgs().size() ; i++) {
                if (imgList.get(index).equals(bendibean.getSceneImgs().get(i).getSourceUrl())){
                    bendibean.getSceneImgs().remove(i);
                }

            }
        }
        imgList.remove(index);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request codes used in this class: 666 for the linked item, 11 and 12
        // for the two basis pickers, and the gallery code.
        switch (requestCode) {
            case 666:
                if (data != null) {
                    String content = data.getStringExtra("content");
                    String id = data.getStringExtra("id");
                    String desc = data.getStringExtra("desc");
                    // The chosen item's id becomes relProblemId, and its description and
                    // suggestion replace the text in both fields.
                    relProblemId=id;
                    et_bfh.setText(desc);
                    et_yaoqiu.setText(content);
                }

                break;
            case 11://依据一
                if (data != null) {
                    String content = data.getStringExtra("content");
                    String ides = data.getStringExtra("ids");
                    // Stores the chosen ids and names for the major-danger basis; btn_confirm and
                    // btn_sync copy them into the record.
                    majorDangerBasisIds=ides;
                    tv_yiju1.setText(content);
                    majorDangerBasis=content;
                }
                break;
            case 12://依据二
                if (data != null) {
                    String content = data.getStringExtra("content");
                    String ides = data.getStringExtra("ids");
                    // Stores the typical basis ids and names chosen for the current
                    // typicalLevelType.
                    typicalLevelBasisIds=ides;
                    tv_yiju2.setText(content);
                    typicalLevelBasis=content;
                }
                break;
            case REQUEST_CODE_GALLERY://图片
                if (resultCode == RESULT_OK) {
                    // Picked images are appended in reverse of the order the picker returns them.
                    for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void openGallery() {
        // Opens the picker with camera capture, three columns and at most maxImgSize selections;
        // results arrive in onActivityResult under REQUEST_CODE_GALLERY.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(maxImgSize)
                .columnCount(3)
                .camera(true)
                .start();
    }
    /**
     * Created on the main thread, so messages sent from OkHttp callbacks are handled there.
     * Message 1 comes after the recording upload and leads to the image upload or sync; message 2
     * comes after the image upload and leads to sync.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_confirm.setClickable(true);
            // This closes the record popup; the sync spinner stays up until sync's error callback
            // dismisses it or the screen finishes.
            dialog.dismiss();
            if (msg.what == 1) {
                if (bendibean.getImgList()!=null&&bendibean.getImgList().size()>0){
                    uploadFile1(bendibean);
                }else {
                    sync();
                }
            } else if(msg.what == 2) {
                sync();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addbfh;
    }
}

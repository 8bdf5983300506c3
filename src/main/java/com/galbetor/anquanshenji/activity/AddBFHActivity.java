/*
 * Collects one new problem record from a form and appends it to a list kept as JSON in the
 * application object. The record holds a description, a rectification suggestion, a category,
 * optional danger flags with basis text, images and voice recordings. onCreate binds the views,
 * then initView reads the intent extras, loads the saved list and wires the toggles, and initEvent
 * attaches the click, touch and recording listeners. Several choices open picker activities whose
 * results come back in onActivityResult and are kept in fields that the confirm branch reads.
 * Recording runs only while the start button is held, and each finished recording is added to
 * luyinList and redrawn by initLuyin.
 */
package com.galbetor.anquanshenji.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the FreshImgCallBack methods below (openGallery, previewImg, updateGvImgShow, addCom)
 * and passes itself to ImgGridAdapter as that callback.
 */
public class AddBFHActivity extends BaseActivity implements XListView.IXListViewListener, FreshImgCallBack {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.tv_luyin)
    TextView tv_luyin;
    @BindView(R.id.tv_bfh)
    TextView tv_bfh;
    @BindView(R.id.ll_sjcontent)
    LinearLayout ll_sjcontent;
    @BindView(R.id.et_bfh)
    EditText et_bfh;
    @BindView(R.id.et_yaoqiu)
    EditText et_yaoqiu;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.ll_zdyh)
    LinearLayout ll_zdyh;
    @BindView(R.id.ll_yinhuan2)
    LinearLayout ll_yinhuan2;
    @BindView(R.id.onoff)
    OnOffView onOffZdyh;
    @BindView(R.id.tv_yiju1)
    TextView tv_yiju1;
    @BindView(R.id.tv_yiju2)
    TextView tv_yiju2;
    @BindView(R.id.onoff1)
    OnOffView onOff1;
    @BindView(R.id.onoff2)
    OnOffView onOff2;
    @BindView(R.id.tv_yiju1click)
    TextView tv_yiju1click;
    @BindView(R.id.tv_yiju2click)
    TextView tv_yiju2click;
    @BindView(R.id.myscrollView)
    ObservableScrollView myscrollView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addbfh;
    }

    /**
     * Holds the saved problem list as JSON and supplies the authorization added to the list
     * request.
     */
    CApplication cApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        // Binding must come before initView and initEvent because both dereference the bound
        // fields; initView must also come before initEvent, since it creates mAudioRecoderUtils,
        // on which initEvent registers a listener.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("新增不符合项");
        tv_add.setVisibility(View.GONE);
        dialogloading = DialogUitl.loadingDialog(this, "正在加载中");
        // These extras are read once here; id becomes the problem's unit id and relDlibItems is
        // passed on to BfhListActivity, while majorId is read from the intent only at confirm
        // time.
        id = getIntent().getStringExtra("id");
        itemId = getIntent().getStringExtra("itemId");
        factorId = getIntent().getStringExtra("factorId");
        relDlibItems = getIntent().getStringExtra("relDlibItems");
        findViewById(R.id.btn_sync).setVisibility(View.GONE);
        mAudioRecoderUtils = new AudioRecoderUtils();
        // Previously saved problems are loaded first so that confirming appends to them and writes
        // the whole list back; with nothing saved the list starts empty.
        if (cApplication.getBFH() != null) {
            bendibeans.addAll(JSON.parseArray(cApplication.getBFH(), CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.class));
        }
        // The adapter is given imgList itself, so changes to that list appear only after
        // notifyDataSetChanged, as in onActivityResult and updateGvImgShow.
        adapter = new ImgGridAdapter(this, imgList, maxImgSize, this);
        gvImage.setAdapter(adapter);
        ll_view.removeAllViews();
        // The recording dialog can be dismissed with the back key but not by touching outside;
        // tv_time inside it shows the elapsed time from the recorder listener.
        dialog = new Dialog(AddBFHActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.view_record);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        tv_time = dialog.findViewById(R.id.tv_time);
        ImageView img_logo = dialog.findViewById(R.id.img_logo);
        Glide.with(this).asGif().load(R.mipmap.ic_luyin).into(img_logo);
        myscrollView.setScrollViewListener(new ScrollViewListener(){
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Any scroll of the form hides the hold-to-record button again; only a tap on
                // tv_luyin makes it visible.
                if (scrollView ==myscrollView){
                    tv_start.setVisibility(View.GONE);

                }

            }
        });
        // luyinList is still empty at this point, so this call only clears ll_view.
        initLuyin();
        onOffZdyh.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                // isMajorDanger mirrors this toggle as 1 or 0, and the section holding its basis
                // picker is shown only while the toggle is on.
                onOffZdyh.setDefOff(!isChecked);
                if (onOffZdyh.isChecked()) {
                    isMajorDanger=1;
                    ll_zdyh.setVisibility(View.VISIBLE);
                } else {
                    isMajorDanger = 0;
                    ll_zdyh.setVisibility(View.GONE);
                }
            }
        });
        onOff1.setDefOff(false);
        onOff2.setDefOff(false);
        onOff1.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                // Both level toggles write one value: typicalLevelType is 0 when neither is
                // checked, otherwise the number of the toggle whose callback just ran (1 here, 2
                // in onOff2's), and ll_yinhuan2 shows whenever either is checked. The basis picker
                // behind tv_yiju2click depends on this value.
                onOff2.setDefOff(false);
                if (!onOff1.isChecked() && !onOff2.isChecked()) {
                    ll_yinhuan2.setVisibility(View.GONE);
                    typicalLevelType = 0;
                } else {
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                    typicalLevelType = 1;
                }
            }
        });

        onOff2.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                onOff1.setDefOff(false);
                if (!onOff1.isChecked() && !onOff2.isChecked()) {
                    ll_yinhuan2.setVisibility(View.GONE);
                    typicalLevelType = 0;
                } else {
                    typicalLevelType = 2;
                    ll_yinhuan2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds every recording row from luyinList, one view_shenji row per record, with its length
     * formatted by Util.secondToTime. The close icon removes its record from the list and its row
     * from ll_view without a full rebuild.
     */
    public void initLuyin() {
        ll_view.removeAllViews();
        for (int i = 0; i < luyinList.size(); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.view_shenji, null);
            ImageView img_close = inflate.findViewById(R.id.img_close);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            inflate.findViewById(R.id.tv_luyin).setVisibility(View.GONE);
            // Captured per row so the close handler removes this exact record even after earlier
            // rows are gone and the indices have shifted.
            final CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX record = luyinList.get(i);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    luyinList.remove(record);
                    ll_view.removeView(inflate);
                }
            });
            TextView tv_record_time = inflate.findViewById(R.id.tv_time);
            tv_record_time.setText("" + Util.secondToTime(luyinList.get(i).getTime()));
            tv_record_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            ll_view.addView(inflate);
        }

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds half away from zero so that negative values mirror positive ones: with density
        // 1.5, 3dp gives (int)(4.5+0.5)=5 and -3dp gives -5, whereas plain (int)(-4.5+0.5) would
        // give -4.
        final float scale = context.getResources().getDisplayMetrics().density;
        if (dpValue < 0) {
            return -(int) (-dpValue * scale + 0.5f);
        } else {
            return (int) (dpValue * scale + 0.5f);
        }

    }

    @Override
    public void initEvent() {
        // One shared listener handles all of these clicks and dispatches on the view id.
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
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                Log.d("1111111", time + "");
                // time arrives in milliseconds and is cut to whole seconds, so 4500 ms becomes 4;
                // time1 keeps the latest value for onStop.
                time1 = time / 1000;
                tv_time.setText(Util.secondToTime(time1));
            }

            @Override
            public void onStop(String filePath) {
                showTextToast("录音保存在：" + filePath);
                // Builds the record from the saved file path and the current time1, adds it,
                // resets the dialog timer to zero and redraws the rows.
                CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX luyin = new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX();
                luyin.setFileUrl(filePath);
                luyin.setTime((int) time1);
                luyinList.add(luyin);
                tv_time.setText(Util.secondToTime(0L));
                initLuyin();
            }
        });
        tv_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording lasts exactly as long as the press: DOWN shows the dialog and starts
                // recording, while UP or CANCEL stops it and closes the dialog, so an interrupted
                // gesture still ends the recording. Returning true consumes every event, which
                // keeps UP coming here, and the view's own click handling then does not run.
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
        // onResume follows onCreate, so on first start the list request runs twice; page is reset
        // to 1 before each run.
        page = 1;
        initDatas();
    }

    @Override
    public void initDatas() {
        getTeamList();
    }

    public void getTeamList() {
        // Sends a GET to Config.teamlists with an empty parameter map plus the application's
        // authorization; an error message is shown as a toast.
        Map<String, String> parm = new HashMap<>();
        OkHttp.get(Config.teamlists).add(parm).add(cApplication.getAuthorization()).buildParm(new HttpCallBack<String>() {
            @Override
            public void success(String response) {

            }

            @Override
            public void error(String msg) {
                showTextToast(msg);
            }
        });
    }

    public void setType(String type) {
        // Resets all three category options to the unselected radio icon, then gives the selected
        // icon to one of them: "1" to tv_type, "2" to tv_type1, any other value to tv_type2.
        // setBounds is needed because setCompoundDrawables draws each drawable with its current
        // bounds.
        Drawable drawable = getResources().getDrawable(R.mipmap.radio);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_type.setCompoundDrawables(drawable, null, null, null);
        tv_type1.setCompoundDrawables(drawable, null, null, null);
        tv_type2.setCompoundDrawables(drawable, null, null, null);
        drawable = getResources().getDrawable(R.mipmap.radio_selced);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (type.equals("1")) {
            tv_type.setCompoundDrawables(drawable, null, null, null);
        } else if (type.equals("2")) {
            tv_type1.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_type2.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void clear() {
        Map<String, Object> parm = new HashMap<>();
    }

    @Override
    public void onRefresh() {
        // Resets paging and calls onLoad 1.5 seconds later on the thread that created the Handler.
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
        // Moves to the next page before requesting, then schedules onLoad 1.5 seconds later
        // whether or not the request has finished.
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

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    String desc = et_bfh.getText().toString();
                    String suggest = et_yaoqiu.getText().toString();
                    // A problem is saved only if it has at least one recording, at least one image
                    // or a non-empty description; a suggestion alone is not enough.
                    if (luyinList.size() > 0 || imgList.size() > 0 || desc.length() > 0) {
                        CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean problem = new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean();
                        problem.setProblemDesc(desc);
                        problem.setItemId(itemId);
                        problem.setFactorId(factorId);
                        problem.setMajorId(getIntent().getStringExtra("majorId"));
                        problem.setUnitId(id);
                        problem.setRectSuggest(suggest);

                        // typicalLevelType and isMajorDanger are set again further down from the
                        // fields that the toggle callbacks maintain, and those later values are
                        // the ones kept.
                        if (onOffZdyh.isChecked()) {
                            problem.setIsMajorDanger(1);
                        }
                        if (onOff1.isChecked()) {
                            problem.setTypicalLevelType(1);
                        }
                        if (onOff2.isChecked()) {
                            problem.setTypicalLevelType(2);
                        }
                        if (luyinList.size() > 0) {
                            problem.setSceneSoundRecords(luyinList);
                        }
                        if (imgList.size() > 0) {
                            problem.setImgList(imgList);
                        }
                        // These fields come from the picker results and the category options; each
                        // stays null if its picker was never used, except problemCat, which
                        // defaults to "6".
                        problem.setRelProblemId(relProblemId);
                        problem.setProblemCat(problemCat);
                        problem.setMajorDangerBasis(majorDangerBasis);
                        problem.setMajorDangerBasisIds(majorDangerBasisIds);
                        problem.setTypicalLevelBasis(typicalLevelBasis);
                        problem.setTypicalLevelBasisIds(typicalLevelBasisIds);
                        problem.setTypicalLevelType(typicalLevelType);
                        problem.setIsMajorDanger(isMajorDanger);
                        problem.setBendiTime(Util.getDateTimeToString());

                        // The whole list, old entries plus this one, is serialized with Gson and
                        // replaces the stored JSON that initView parses next time; the caller
                        // receives result code 1.
                        bendibeans.add(problem);

                        cApplication.setBFH(new Gson().toJson(bendibeans));
                        setResult(1);
                        finish();
                    } else {
                        showTextToast("录音或图片或描述必须填一项");
                    }
                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_luyin:
                    tv_start.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_bfh:
                    // Request code 666 passes in the current relProblemId and relDlibItems; the
                    // chosen entry's id, description and content come back in onActivityResult.
                    startActivityForResult(new Intent(AddBFHActivity.this, BfhListActivity.class).putExtra("relProblemId", relProblemId).putExtra("relDlibItems", relDlibItems), 666);
                    break;
                case R.id.tv_type:
                    // The problemCat codes "6", "7" and "8" pair with the three options; setType
                    // changes only their icons.
                    problemCat = "6";
                    setType("1");
                    break;
                case R.id.tv_type1:
                    problemCat = "7";
                    setType("2");
                    break;
                case R.id.tv_type2:
                    problemCat = "8";
                    setType("3");
                    break;
                case R.id.tv_yiju1click:
                    // Request code 11 returns the basis text and ids for the danger section, and
                    // asks for type "1".
                    startActivityForResult(new Intent(AddBFHActivity.this, BfhList2Activity.class).putExtra("type", "1"), 11);
                    break;
                case R.id.tv_yiju2click:
                    // With neither level toggle on (typicalLevelType 0) nothing opens; level 1
                    // asks for type "2" and level 2 for type "3", and both return under request
                    // code 12.
                    if (typicalLevelType == 1) {
                        startActivityForResult(new Intent(AddBFHActivity.this, BfhList2Activity.class).putExtra("type", "2"), 12);

                    } else if (typicalLevelType == 2) {
                        startActivityForResult(new Intent(AddBFHActivity.this, BfhList2Activity.class).putExtra("type", "3"), 12);
                    }
                    break;
            }
        }
    };
    @BindView(R.id.gv_image)
    Mygridview gvImage;
    /**
     * Last elapsed recording time in whole seconds, written by onUpdate and read by onStop.
     */
    long time1;
    private ImgGridAdapter adapter;
    private final static int REQUEST_CODE_GALLERY = 100;
    private final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * Limit on selected images, used both by the adapter and by the picker's selectCount.
     */
    private static final int maxImgSize = 9;
    /**
     * Image paths returned by Album, in the order that onActivityResult sets.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    Dialog dialogloading;
    String id;
    String itemId;
    String factorId;
    AudioRecoderUtils mAudioRecoderUtils;
    TextView tv_time;
    Dialog dialog;
    /**
     * Page counter for the list request: reset to 1 on resume and on refresh, raised by one on
     * load more.
     */
    int page = 1;
    /**
     * Recordings of the problem being entered; drawn by initLuyin and attached at confirm when the
     * list is not empty.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean.SceneSoundRecordsBeanX> luyinList = new ArrayList<>();
    /**
     * Every saved problem, loaded from the application at start and written back whole at confirm.
     */
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> bendibeans = new ArrayList<>();
    /**
     * 0 when neither level toggle is on, otherwise 1 or 2 as set by their callbacks.
     */
    int typicalLevelType = 0;
    int isMajorDanger = 0;
    String problemCat = "6";
    String relProblemId;
    String relDlibItems;
    String majorDangerBasis;
    String majorDangerBasisIds;
    String typicalLevelBasis;
    String typicalLevelBasisIds;

    @Override
    public void openGallery() {
        // Opens the Album picker with the camera allowed and the current imgList pre-checked, so
        // earlier picks can be kept or changed; the result replaces imgList in onActivityResult.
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

    @Override
    public void previewImg(int position) {
        // Opens a preview over imgList, starting at the given index.
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .currentPosition(position)
                .checkedList(imgList)
                .checkFunction(false)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // position must be a valid index into imgList; the grid is refreshed after the removal.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCom(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery case checks resultCode; the other cases act whenever data is non-null.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    // Clearing first makes the result replace earlier picks, and the loop copies
                    // it in reverse, so a result of [a, b, c] becomes imgList [c, b, a].
                    imgList.clear();
                    for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 666:
                if (data != null) {
                    // relProblemId is kept for confirm and for the next BfhListActivity launch;
                    // the description and suggestion fields are overwritten with the chosen text,
                    // which the user can still edit.
                    relProblemId = data.getStringExtra("id");
                    et_bfh.setText(data.getStringExtra("desc"));
                    et_yaoqiu.setText(data.getStringExtra("content"));
                }
                break;
            case 11:
                if (data != null) {
                    String content = data.getStringExtra("content");
                    // Both the display text and the ids are kept; at confirm they become
                    // majorDangerBasis and majorDangerBasisIds.
                    majorDangerBasisIds = data.getStringExtra("ids");
                    tv_yiju1.setText(content);
                    majorDangerBasis = content;
                }
                break;
            case 12:
                if (data != null) {
                    String content = data.getStringExtra("content");
                    // Works like case 11 but fills the level basis, for whichever level type
                    // opened the picker.
                    typicalLevelBasisIds = data.getStringExtra("ids");
                    tv_yiju2.setText(content);
                    typicalLevelBasis = content;
                }
                break;
        }
    }
}

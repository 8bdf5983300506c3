/*
 * Hosts the on-site audit screen: four fragments swapped in one container by a tab bar, plus an
 * overlay form for adding a to-do item for chosen people. onCreate binds views, and initView reads
 * the project id and badge count from the launching intent and shows the fourth fragment.
 * initEvent routes the tab, back, add, overlay and form clicks to one listener, and initDatas
 * fills the badge. The title text set by setColor also records the current tab, and the add button
 * reads it to decide what to open. Person selection and the interview screen report back through
 * onActivityResult as requests 11 and 12.
 */
package com.galbetor.anquanshenji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.RenYuanBean;
import com.galbetor.anquanshenji.fragment.DaiBan1Fragment;
import com.galbetor.anquanshenji.fragment.DaiBan2Fragment;
import com.galbetor.anquanshenji.fragment.DaiBan3Fragment;
import com.galbetor.anquanshenji.fragment.DaiBan4Fragment;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaiBanActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.ll_tab3)
    LinearLayout ll_tab3;
    @BindView(R.id.ll_tab4)
    LinearLayout ll_tab4;
    @BindView(R.id.ll_tab5)
    LinearLayout ll_tab5;

    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.tv_tab4)
    TextView tv_tab4;
    @BindView(R.id.tv_tab5)
    TextView tv_tab5;

    @BindView(R.id.check_cai)
    CheckBox check_cai;
    @BindView(R.id.check_jie)
    CheckBox check_jie;
    @BindView(R.id.check_about)
    CheckBox check_about;
    @BindView(R.id.check_game)
    CheckBox check_game;
    @BindView(R.id.check_my)
    CheckBox check_my;

    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.ll_daiban)
    LinearLayout ll_daiban;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;

    @BindView(R.id.tv_num)
    TextView tv_num;



    /**
     * Each tab's fragment is created once with the activity and then kept. showFragment only hides
     * and shows them, so a fragment keeps its state while another tab is active.
     */
    DaiBan1Fragment daiBan1Fragment = new DaiBan1Fragment();
    DaiBan2Fragment daiBan2Fragment = new DaiBan2Fragment();
    DaiBan3Fragment daiBan3Fragment = new DaiBan3Fragment();
    DaiBan4Fragment daiBan4Fragment = new DaiBan4Fragment();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_daibantab;
    }

    CApplication cApplication;

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // the tabs are built anew: fragments kept from an earlier instance would show twice
        // Binding must come before initView and initEvent, which use the bound views straight
        // away. cApplication is set before initView because initView calls into it.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        // initDatas runs last because it reads num, which initView takes from the intent.
        initDatas();
    }

    /**
     * Starts as a bare Fragment that is never added, so the first showFragment call has something
     * to hide and never equals a real tab fragment.
     */
    private Fragment currentFragment = new Fragment();

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("num");
        // Background alpha runs from 0 to 255, so 100 makes the overlay behind the to-do form
        // partly transparent.
        ll_daiban.getBackground().setAlpha(100);
        cApplication.removeALLActivity1();
        fragmentManager = getSupportFragmentManager();

        // Opens on the fourth tab. The title is set here directly, while the tab colours,
        // checkboxes and add-button visibility stay as the layout defines them until setColor is
        // called.
        showFragment(daiBan4Fragment);
        tv_title.setText("现场审计");


    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public void initEvent() {
        ll_tab1.setOnClickListener(listener);
        ll_tab2.setOnClickListener(listener);
        ll_tab3.setOnClickListener(listener);
        ll_tab4.setOnClickListener(listener);
        ll_tab5.setOnClickListener(listener);
        ll_back.setOnClickListener(listener);
        img_add.setOnClickListener(listener);
        ll_daiban.setOnClickListener(listener);
        tv_name.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        setNum(num);

    }

    public void setNum(String num) {
        // Null or exactly "0" hides the badge; any other string, e.g. "3", is shown as is.
        if (num != null && !num.equals("0")) {
            tv_num.setText(num);
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }
    }

    /**
     * The people last returned from the selection screen; sent back to it as JSON when it is
     * reopened.
     */
    List<RenYuanBean> beans = new ArrayList<>();
    String groupId;//项目Id
    String num;
    /**
     * Selected user ids joined with a trailing comma, e.g. "7,9,". Null until a selection returns,
     * and reset to null after a to-do is added.
     */
    String ids;

    public void setFor() {
        // Used after an interview is added: moves the tab bar and fragment to tab 4.
        setColor(4);
        showFragment(daiBan4Fragment);
    }

    //新增待办
    public void addTip(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tipDesc", content);
        // ids always ends with a comma, and split drops the trailing empty piece, so "7,9,"
        // becomes ["7","9"]. A null or shorter value leaves userIds out of the request.
        if (ids != null && ids.length() > 1) {
            params.put("userIds", ids.split(","));
        }
        params.put("groupId", groupId);
        OkHttp.post(Config.tip).add1(params).add(cApplication.getAuthorization()).buildByJson(new HttpCallBack<String>() {

            @Override
            public void success(String res) {
                // Only the exact response "true" clears the form, hides the overlay and forgets
                // the selection. The first tab's list is reloaded whatever the response was.
                if (res.equals("true")) {
                    showTextToast("新增成功");
                    ll_daiban.setVisibility(View.GONE);
                    et_content.setText("");
                    tv_name.setText("代办人");
                    ids = null;
                }
                daiBan1Fragment.initDatas();
            }

            @Override
            public void error(String res) {
                showTextToast(res);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 comes back from the person list opened by tv_name, and request 12 from the
        // add-interview screen. resultCode is not checked, so any return with data is handled.
        if (requestCode == 11) {
            if (data != null) {
                // The old selection is dropped as soon as data arrives, even if it carries no
                // beans extra. In that case ids and the name label keep their previous values.
                beans.clear();
                if (data.getStringExtra("beans") != null) {
                    beans.addAll(JSON.parseArray(data.getStringExtra("beans"), RenYuanBean.class));
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer1 = new StringBuffer();
                    for (int i = 0; i < beans.size(); i++) {
                        stringBuffer.append(beans.get(i).getUserId() + ",");
                        stringBuffer1.append(beans.get(i).getName() + ",");
                    }
                    ids = stringBuffer.toString();
                    if (stringBuffer1.length() > 0) {
                        // Cuts the final comma from the names: beans A and B give "A,B," and then
                        // the label "代办人：A,B".
                        String persons = stringBuffer1.toString().substring(0, stringBuffer1.length() - 1);
                        tv_name.setText("代办人：" + persons);
                    }
                }
            }
        } else if (requestCode == 12) {
            if (data != null) {
                setFor();
            }
        }

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_tab1:
                    setColor(1);
                    showFragment(daiBan1Fragment);
                    break;
                case R.id.ll_tab2:
                    setColor(2);
                    showFragment(daiBan2Fragment);
                    break;
                case R.id.ll_tab3:
                    setColor(3);
                    showFragment(daiBan3Fragment);
                    break;
                case R.id.ll_tab4:
                    setColor(4);
                    showFragment(daiBan4Fragment);
                    break;

                // The add button acts on the current tab as read from the title text. Tab 1 opens
                // the to-do overlay, tab 2 the interview screen for a result, and tab 3 the
                // summary screen. These strings must match the ones setColor writes.
                case R.id.img_add:
                    String title = tv_title.getText().toString();
                    if (title.equals("待办")) {
                        ll_daiban.setVisibility(View.VISIBLE);
                    } else if (title.equals("人员访谈")) {
                        startActivityForResult(new Intent(DaiBanActivity.this, AddFangtanActivity.class).putExtra("groupId", groupId), 12);

                    } else if (title.equals("审计小结")) {
                        startActivity(new Intent(DaiBanActivity.this, AddShenJiActivity.class).putExtra("groupId", groupId));
                    }

                    break;
                case R.id.ll_daiban:
                    ll_daiban.setVisibility(View.GONE);
                    break;
                case R.id.tv_name:
                    // The current selection is passed as JSON along with the project id; the list
                    // answers under request code 11.
                    String beansJson = new Gson().toJson(beans);

                    startActivityForResult(new Intent(DaiBanActivity.this, RenYuanlistActivity.class).putExtra("json", beansJson).putExtra("groupId", groupId), 11);
                    break;
                case R.id.btn_confirm:
                    // A selection that returned no people leaves ids as an empty string rather
                    // than null, which passes this check.
                    if (ids == null) {
                        showTextToast("请选择待办人");
                        return;
                    }
                    String content = et_content.getText().toString();
                    if (content == null || content.length() <= 0) {
                        showTextToast("请输入待办描述");
                        return;
                    }
                    addTip(content);
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Positions 1 to 4 set the title, colour their own label with mainco and the rest with BDC3CD,
     * and check only the matching checkbox; 4 also hides the add button. Position 5 changes
     * colours and checkboxes but leaves the title and shows the add button. Any other value only
     * shows the add button.
     */
    public void setColor(int position) {
        img_add.setVisibility(View.VISIBLE);
        if (position == 1) {
            tv_title.setText("待办");
            tv_tab1.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(true);
            check_jie.setChecked(false);
            check_about.setChecked(false);
            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (position == 2) {
            tv_title.setText("人员访谈");
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(true);
            check_about.setChecked(false);
            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (position == 3) {
            tv_title.setText("审计小结");
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(true);
            check_game.setChecked(false);
            check_my.setChecked(false);
        } else if (position == 4) {
            img_add.setVisibility(View.GONE);
            tv_title.setText("现场审计");
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.mainco));
            tv_tab5.setTextColor(getResources().getColor(R.color.BDC3CD));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(false);
            check_game.setChecked(true);
            check_my.setChecked(false);
        } else if (position == 5) {
            tv_tab1.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab2.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab3.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab4.setTextColor(getResources().getColor(R.color.BDC3CD));
            tv_tab5.setTextColor(getResources().getColor(R.color.mainco));
            check_cai.setChecked(false);
            check_jie.setChecked(false);
            check_about.setChecked(false);
            check_game.setChecked(false);
            check_my.setChecked(true);
        }


    }

    /**
     * Asking for the fragment already shown does nothing. Otherwise the current one is hidden, and
     * the new one is added to frg_view on its first showing or merely shown after that.
     * commitAllowingStateLoss lets the switch happen even after the activity's state has been
     * saved, at the cost of that change not being kept in the saved state.
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                transaction.add(R.id.frg_view, fragment).show(fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }





}

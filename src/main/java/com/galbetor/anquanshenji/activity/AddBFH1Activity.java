/*
 * Screen for adding a new nonconforming item. It reuses the parent edit screen: after the parent's
 * view setup it retitles the screen, hides the add control, and appends a new problem bean tagged
 * with the current time and with the unit, item, factor and major ids.
 */
package com.galbetor.anquanshenji.activity;

import android.view.View;

import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.util.Util;

//新增不符合项（从编辑审计情况进入）：btn_confirm暂存到本地，btn_sync直接同步到服务器，两者都返回resultCode 1
public class AddBFH1Activity extends EditBFHActivity {

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("新增不符合项");
        tv_add.setVisibility(View.GONE);
        //新的本地问题，暂存或同步成功后按benditime处理
        benditime = Util.getDateTimeToString();
        bendibean = new CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean();
        bendibean.setBendiTime(benditime);
        bendibean.setUnitId(id);
        bendibean.setItemId(itemId);
        bendibean.setFactorId(getIntent().getStringExtra("factorId"));
        bendibean.setMajorId(getIntent().getStringExtra("majorId"));
        bendibeans.add(bendibean);
        // po becomes the index of the bean just appended. For example, with one earlier bean the
        // size is 2 and po is 1.
        po = bendibeans.size() - 1;
    }
}

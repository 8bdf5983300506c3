/*
 * Adapter for the factor cells of the chosen major. Each cell is a single TextView reading
 * major.factor plus the name, and the cell at selectIndex gets a blue background with white text.
 * Both setters only store their values, which take effect on the next bind.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.CheckListBean;

import java.util.List;

/**
 * 开始检查：所选专业下的要素
 */
public class StartCheckGridAdapter extends BaseAdapter {
    private Context context;
    private List<CheckListBean.MajorsBean.FactorsBean> list;
    private String type;//专业序号
    /**
     * Starts at 0, so the first factor is highlighted before any selection is made.
     */
    private int selectIndex;

    public StartCheckGridAdapter(Context context, List<CheckListBean.MajorsBean.FactorsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_factor;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_factor, parent, false);
        }
        tv_factor = (TextView) convertView;
        CheckListBean.MajorsBean.FactorsBean bean = list.get(position);
        // Example: with type "3" and factor index 2 named X, the cell reads "3.2 X". With a null
        // type the prefix is dropped.
        tv_factor.setText((type != null ? type + "." : "") + bean.getFactorIndex() + " " + bean.getFactorName());
        // Background and text color are set in both branches, so a recycled cell loses any old
        // highlight.
        if (position == selectIndex) {
            tv_factor.setBackgroundColor(0xFF1E88E5);
            tv_factor.setTextColor(Color.WHITE);
        } else {
            tv_factor.setBackgroundColor(0xFFF5F5F5);
            tv_factor.setTextColor(0xFF333333);
        }
        return convertView;
    }
}

/*
 * Adapter for a horizontal row of majors. Each cell is a single TextView reading index.name. The
 * cell at selectIndex is drawn blue and bold, and the other cells are grey. setSelectIndex only
 * stores the value, so the highlight moves only when the cells are bound again.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.CheckListBean;

import java.util.List;

/**
 * 开始检查：横向的专业列表
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CheckListBean.MajorsBean> list;
    /**
     * Defaults to 0, so the first major is highlighted until a value is set. An index outside the
     * list highlights no cell.
     */
    private int selectIndex;

    public HorizontalListViewAdapter(Context context, List<CheckListBean.MajorsBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_major, parent, false);
        }
        // The item layout's root is cast directly to TextView, so that layout must be a plain
        // TextView.
        TextView tv_major = (TextView) convertView;
        CheckListBean.MajorsBean bean = list.get(position);
        tv_major.setText(bean.getMajorIndex() + "." + bean.getMajorName());
        tv_major.setTextColor(position == selectIndex ? 0xFF1E88E5 : 0xFF666666);
        // Both the color and the fake bold are set on every bind, so a recycled cell never keeps
        // the previous cell's highlight.
        tv_major.getPaint().setFakeBoldText(position == selectIndex);
        return convertView;
    }
}

/*
 * Adapter for the problems under one check item. Each row shows a numbered description and a state
 * label. The label is shown only when type is "2".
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
 * 检查项下的不符合项，点击由所在列表的OnItemClickListener处理
 */
public class StartCheckListView_Adapter2 extends BaseAdapter {
    private Context context;
    private List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> list;
    private String type;//"2" 显示同步状态

    public StartCheckListView_Adapter2(Context context, List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_problem, parent, false);
            holder = new ViewHolder();
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean bean = list.get(position);
        // Numbering follows the position in the list as given, so entries the caller filtered out
        // shift the numbers. A null description prints as empty.
        holder.tv_desc.setText("不符合项" + (position + 1) + "：" + (bean.getProblemDesc() != null ? bean.getProblemDesc() : ""));
        // Read-only status takes priority: statu "1" reads 只读 even when a problemId exists.
        // Otherwise a non-null problemId reads 已同步, and a null one reads 未同步.
        if ("1".equals(bean.getStatu())) {
            holder.tv_state.setText("只读");
        } else if (bean.getProblemId() != null) {
            holder.tv_state.setText("已同步");
        } else {
            holder.tv_state.setText("未同步");
        }
        // The label text is always set but shown only for type "2". Every other mode, including a
        // null type, hides the state.
        holder.tv_state.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_desc;
        TextView tv_state;
    }
}

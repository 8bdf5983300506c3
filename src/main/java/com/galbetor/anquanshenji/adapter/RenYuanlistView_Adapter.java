/*
 * Adapter for choosing people. Each row shows a person's name and a check box driven by the bean's
 * checked flag. The adapter only displays that flag; whoever owns the list changes it and then
 * redraws.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.RenYuanBean;

import java.util.List;

/**
 * 选择人员
 */
public class RenYuanlistView_Adapter extends BaseAdapter {
    private Context context;
    private List<RenYuanBean> list;

    public RenYuanlistView_Adapter(Context context, List<RenYuanBean> list) {
        this.context = context;
        this.list = list;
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
        // Only a newly inflated row builds a holder. A recycled row reuses the one stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_renyuan, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RenYuanBean bean = list.get(position);
        // Name and check state are both written on every bind, so nothing carries over from the
        // person a recycled row showed before.
        holder.tv_name.setText(bean.getName());
        holder.cb_check.setChecked(bean.isChecked());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        CheckBox cb_check;
    }
}

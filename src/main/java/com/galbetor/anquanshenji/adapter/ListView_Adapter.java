/*
 * Adapter for a checkable list of hazard entries. Each row shows the entry's problem description
 * and a check box that mirrors its checked flag. No listener is set here, so any toggling of that
 * flag happens outside this adapter and appears on the next bind.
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
import com.galbetor.anquanshenji.bean.BFHListBean;

import java.util.List;

/**
 * 隐患库选择
 */
public class ListView_Adapter extends BaseAdapter {
    private Context context;
    private List<BFHListBean> list;

    public ListView_Adapter(Context context, List<BFHListBean> list) {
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
        // Views are looked up once per inflated row and cached in the tag. Reused rows get the
        // holder back instead of searching the layout again.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bfh, parent, false);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BFHListBean bean = list.get(position);
        holder.tv_content.setText(bean.getProblemDesc());
        // Set on every bind so a recycled row never shows the previous row's check state.
        holder.cb_check.setChecked(bean.isChecked());
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
        CheckBox cb_check;
    }
}

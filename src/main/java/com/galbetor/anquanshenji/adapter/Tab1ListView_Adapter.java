/*
 * Adapter for the to-do list. Each row shows the tip text, a creator line when a creator name
 * exists, and, in type "2", a finish button. The button reports its row position to the setClick
 * listener.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.DaiBanBean;

import java.util.List;

/**
 * 待办列表
 */
public class Tab1ListView_Adapter extends BaseAdapter {
    private Context context;
    private List<DaiBanBean> list;
    private String type;//"2" 显示"完成"按钮
    /**
     * May stay null, in which case a finish tap does nothing.
     */
    private setClick click;

    public interface setClick {
        void onClick(int p);//完成
    }

    public Tab1ListView_Adapter(Context context, List<DaiBanBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClickListener(setClick click) {
        this.click = click;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the three text views per inflated row, so a recycled row skips the
        // findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab1, parent, false);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_finish = convertView.findViewById(R.id.tv_finish);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DaiBanBean bean = list.get(position);
        holder.tv_content.setText(bean.getTipDesc());
        // A null creator name clears the line instead of showing the label alone. This also
        // removes text left over in a recycled row.
        holder.tv_name.setText(bean.getCreaterName() != null ? "创建人：" + bean.getCreaterName() : "");
        // Set on every bind, in both states, so a recycled row never inherits a shown or hidden
        // button.
        holder.tv_finish.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this row's position. That position refers to the
        // list as it was bound, so the listener's owner should look it up before the list changes.
        holder.tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
        TextView tv_name;
        TextView tv_finish;
    }
}

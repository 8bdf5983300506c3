/*
 * Adapter for the interview list, built on RowActionAdapter. Each row shows the interviewees,
 * their unit and the interview time. Its action bar, opened through the base class's "more"
 * handling, offers edit and delete. Both actions report the row position to the setClick listener
 * with the literal labels "修改" and "删除".
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.FangTanBean;

import java.util.List;

/**
 * 人员访谈列表，点"更多"显示"修改""删除"
 */
public class Tab2ListView_Adapter extends RowActionAdapter<FangTanBean> {
    /**
     * Optional. Taps are ignored while it is null.
     */
    private setClick click;

    public interface setClick {
        void onClick(int p, String flag);//"修改" "删除"
    }

    public Tab2ListView_Adapter(Context context, List<FangTanBean> list) {
        super(context, list);
    }

    public void setClickListener(setClick click) {
        this.click = click;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab2, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_danwei = convertView.findViewById(R.id.tv_danwei);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.ll_action = convertView.findViewById(R.id.ll_action);
            holder.tv_edit = convertView.findViewById(R.id.tv_edit);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FangTanBean bean = list.get(position);
        holder.tv_name.setText(bean.getViewUsers());
        // A null unit or time shows as empty, so a recycled row keeps no stale text. Interviewees
        // are set directly.
        holder.tv_danwei.setText(bean.getUserUnit() != null ? bean.getUserUnit() : "");
        holder.tv_time.setText(bean.getViewTimes() != null ? bean.getViewTimes() : "");
        // Must run on every bind so the shared open-row state decides whether this recycled row's
        // bar is shown.
        bindActions(position, holder.tv_more, holder.ll_action);
        // Reattached on every bind so that it captures the current position.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The listener compares against this flag string, so changing the label here
                    // changes what the listener receives.
                    click.onClick(position, "修改");
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position, "删除");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_danwei;
        TextView tv_time;
        TextView tv_more;
        LinearLayout ll_action;
        TextView tv_edit;
        TextView tv_delete;
    }
}

/*
 * Binds a list of TeamMBean audit units into rows inflated from item_tab4, reusing views through a
 * ViewHolder kept in the view's tag. Each row shows the name and a status label, and a pin button
 * whose label follows isTop. The row's more button and action strip go to the inherited
 * bindActions with the position. The pin and start-check taps report the position and a flag
 * string to the optional setClick listener, which is read at click time.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.TeamMBean;

import java.util.List;

/**
 * 审计单位列表，点"更多"显示"置顶"/"取消置顶"和"开始检查"
 */
public class Tab4ListView_Adapter extends RowActionAdapter<TeamMBean> {
    /**
     * Null until setClickListener is called; while null, the action taps are ignored.
     */
    private setClick click;

    public interface setClick {
        void onClick(int po, String flag);//"置顶" "取消置顶" "开始检查"
    }

    public Tab4ListView_Adapter(Context context, List<TeamMBean> list) {
        super(context, list);
    }

    public void setClickListener(setClick click) {
        this.click = click;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab4, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.ll_action = convertView.findViewById(R.id.ll_action);
            holder.tv_top = convertView.findViewById(R.id.tv_top);
            holder.tv_start = convertView.findViewById(R.id.tv_start);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeamMBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Only status 1 reads as finished; 0 or any other value shows in progress.
        holder.tv_status.setText(bean.getStatus() == 1 ? "已完结" : "进行中");
        // The label doubles as the flag passed on tap: isTop 1 gives "取消置顶", and 0 or any other
        // value gives "置顶".
        holder.tv_top.setText(bean.getIsTop() == 1 ? "取消置顶" : "置顶");
        bindActions(position, holder.tv_more, holder.ll_action);
        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The flag is the label's text when the tap happens, set at the last bind, so
                    // it matches that bean's isTop value without a second lookup.
                    click.onClick(position, holder.tv_top.getText().toString());
                }
            }
        });
        holder.tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position, "开始检查");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_status;
        TextView tv_more;
        LinearLayout ll_action;
        TextView tv_top;
        TextView tv_start;
    }
}

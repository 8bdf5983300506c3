/*
 * Binds a list of SJBean audit summaries into rows inflated from item_tab3, keeping each row's
 * views in a ViewHolder stored in the view's tag so recycled rows skip the lookups. Each bind
 * writes the major name, summary and date, then hands the row's more button and action strip to
 * the inherited bindActions together with the position. Tapping edit reports the position and the
 * flag "编辑" to the optional setClick listener, which is read when the click happens, so it can be
 * set before or after the list is shown.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.SJBean;

import java.util.List;

/**
 * 审计小结列表，点"更多"显示"编辑"
 */
public class Tab3ListView_Adapter extends RowActionAdapter<SJBean> {
    /**
     * Null until setClickListener is called; while null, edit taps do nothing.
     */
    private setClick click;

    public interface setClick {
        /**
         * p is the position the row was last bound with; flag tells the actions apart.
         */
        void onClick(int p, String flag);//"编辑"
    }

    public Tab3ListView_Adapter(Context context, List<SJBean> list) {
        super(context, list);
    }

    public void setClickListener(setClick click) {
        this.click = click;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate only when no recycled view is offered; a recycled view still shows its previous
        // row, so every field below must be rewritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab3, parent, false);
            holder = new ViewHolder();
            holder.tv_zy = convertView.findViewById(R.id.tv_zy);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.ll_action = convertView.findViewById(R.id.ll_action);
            holder.tv_edit = convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SJBean bean = list.get(position);
        holder.tv_zy.setText(bean.getMajorName());
        // A null summary or date becomes empty text, so a recycled row never keeps the previous
        // row's value.
        holder.tv_content.setText(bean.getAuditSummary() != null ? bean.getAuditSummary() : "");
        holder.tv_time.setText(bean.getDateNumberStr() != null ? bean.getDateNumberStr() : "");
        bindActions(position, holder.tv_more, holder.ll_action);
        // The listener is replaced on every bind so that the captured position belongs to the row
        // now shown, not to the row this view first displayed.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position, "编辑");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_zy;
        TextView tv_content;
        TextView tv_time;
        TextView tv_more;
        LinearLayout ll_action;
        TextView tv_edit;
    }
}

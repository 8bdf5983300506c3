/*
 * Shows each Bfh2Bean as a titled row containing one tappable clause line per entry in its clause
 * list. Tapping a clause flips its checked flag in the bean and then copies that flag to the
 * line's checkbox. Because the state lives in the beans rather than in views, selections survive
 * scrolling and recycling, and the caller can read them from the same list afterwards.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.Bfh2Bean;

import java.util.List;

/**
 * 依据库选择：每个库下列出条款，点条款勾选/取消
 */
public class listView2_Adapter extends BaseAdapter {
    private Context context;
    private List<Bfh2Bean> list;

    public listView2_Adapter(Context context, List<Bfh2Bean> list) {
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
        // The id is simply the position, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bfh2, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.ll_clause = convertView.findViewById(R.id.ll_clause);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bfh2Bean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // A recycled row still holds its previous bean's clause lines; without this clear, the new
        // lines would be appended after them.
        holder.ll_clause.removeAllViews();
        // A null clause list leaves only the title with an empty container.
        if (bean.getJlibClause() != null) {
            for (int i = 0; i < bean.getJlibClause().size(); i++) {
                final Bfh2Bean.JlibClauseBean clause = bean.getJlibClause().get(i);
                // Inflated against ll_clause with attachToRoot false so the container's layout
                // params apply, then added explicitly below; clause lines are created anew on
                // every bind and are not recycled.
                View item = LayoutInflater.from(context).inflate(R.layout.item_bfh2_clause, holder.ll_clause, false);
                TextView tv_content = item.findViewById(R.id.tv_content);
                final CheckBox cb_check = item.findViewById(R.id.cb_check);
                tv_content.setText(clause.getClauseDesc());
                // Initialised from the bean so a rebound row shows the stored choice and not a
                // leftover one.
                cb_check.setChecked(clause.isChecked());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is updated first and the checkbox copies it, so both always
                        // show the same value.
                        clause.setChecked(!clause.isChecked());
                        cb_check.setChecked(clause.isChecked());
                    }
                });
                holder.ll_clause.addView(item);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        LinearLayout ll_clause;
    }
}

package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.SJBean;

import java.util.List;

/**
 * 审计小结列表，点"更多"显示"编辑"
 */
public class Tab3ListView_Adapter extends BaseAdapter {
    private Context context;
    private List<SJBean> list;
    private String type;//"2" 可编辑
    private setClick click;
    //当前展开操作按钮的行
    private static int openPosition = -1;
    private static View openView;

    public interface setClick {
        void onClick(int p, String flag);//"编辑"
    }

    public Tab3ListView_Adapter(Context context, List<SJBean> list) {
        this.context = context;
        this.list = list;
        ItemDeleteReset();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClickListener(setClick click) {
        this.click = click;
    }

    //收起展开的操作按钮
    public static void ItemDeleteReset() {
        openPosition = -1;
        if (openView != null) {
            openView.setVisibility(View.GONE);
            openView = null;
        }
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
        final ViewHolder holder;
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
        holder.tv_content.setText(bean.getAuditSummary() != null ? bean.getAuditSummary() : "");
        holder.tv_time.setText(bean.getDateNumberStr() != null ? bean.getDateNumberStr() : "");
        holder.tv_more.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        if ("2".equals(type) && position == openPosition) {
            holder.ll_action.setVisibility(View.VISIBLE);
            openView = holder.ll_action;
        } else {
            holder.ll_action.setVisibility(View.GONE);
        }
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openPosition == position) {
                    ItemDeleteReset();
                } else {
                    ItemDeleteReset();
                    openPosition = position;
                    openView = holder.ll_action;
                    openView.setVisibility(View.VISIBLE);
                }
            }
        });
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

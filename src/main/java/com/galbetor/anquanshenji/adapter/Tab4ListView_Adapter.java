package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.TeamMBean;

import java.util.List;

/**
 * 审计单位列表，点"更多"显示"置顶"/"取消置顶"和"开始检查"
 */
public class Tab4ListView_Adapter extends BaseAdapter {
    private Context context;
    private List<TeamMBean> list;
    private String type;//"2" 可置顶、开始检查
    private setClick click;
    //当前展开操作按钮的行
    private static int openPosition = -1;
    private static View openView;

    public interface setClick {
        void onClick(int po, String id1);//"置顶" "取消置顶" "开始检查"
    }

    public Tab4ListView_Adapter(Context context, List<TeamMBean> list) {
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
        holder.tv_status.setText(bean.getStatus() == 1 ? "已完结" : "进行中");
        holder.tv_top.setText(bean.getIsTop() == 1 ? "取消置顶" : "置顶");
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
        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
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

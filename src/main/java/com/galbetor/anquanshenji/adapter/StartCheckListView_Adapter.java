/*
 * Adapter for the check items of the chosen factor. Each row has a header that expands or
 * collapses its content according to the bean's vis flag, a summary line, and two switches. It
 * also has edit and add controls, shown when type is "2", and a nested list of problems that is
 * rebuilt through StartCheckListView_Adapter2 on every bind. Header, edit, add and switch events
 * go to the setClick listener by position. Taps on nested problems open CheckBFHActivity for
 * read-only problems and EditBFHActivity for the rest. The hide flag is one field for the whole
 * adapter, so changing it in any row filters every row the next time that row is bound.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.CheckBFHActivity;
import com.galbetor.anquanshenji.activity.EditBFHActivity;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.view.Mylistview;
import com.galbetor.anquanshenji.view.OnOffView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始检查：所选要素下的检查项，展开后显示该项的不符合项
 */
public class StartCheckListView_Adapter extends BaseAdapter {
    private Context context;
    private List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> list;
    private String type;//"2" 显示编辑、新增不符合项和开关
    private String item;//专业序号.要素序号
    private boolean hide;//隐藏只读的不符合项
    /**
     * Optional. Every callback is skipped while it is null.
     */
    private setClick click;

    /**
     * Callbacks are keyed by row position. This adapter always passes 0 as op to the two-argument
     * onClick.
     */
    public interface setClick {
        void onClick(int p);//展开/收起

        void onEdit(int p);//编辑审计情况

        void onClick(int p, int op);//新增不符合项

        void onClick(int p, boolean b, String type);//type "1" 是否涉及，否则隐藏/显示只读的不符合项
    }

    public StartCheckListView_Adapter(Context context, List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItem(String item) {
        this.item = item;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_item, parent, false);
            holder = new ViewHolder();
            holder.ll_head = convertView.findViewById(R.id.ll_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_sync = convertView.findViewById(R.id.tv_sync);
            holder.tv_open = convertView.findViewById(R.id.tv_open);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            holder.tv_summary = convertView.findViewById(R.id.tv_summary);
            holder.ll_edit = convertView.findViewById(R.id.ll_edit);
            holder.tv_edit = convertView.findViewById(R.id.tv_edit);
            holder.tv_addbfh = convertView.findViewById(R.id.tv_addbfh);
            holder.onoff_involve = convertView.findViewById(R.id.onoff_involve);
            holder.onoff_hide = convertView.findViewById(R.id.onoff_hide);
            holder.lv_problem = convertView.findViewById(R.id.lv_problem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CheckListBean.MajorsBean.FactorsBean.ItemsBean bean = list.get(position);
        // Example: with item "2.3", the first row named X reads "2.3.1  X". The row number is the
        // position plus one, and a null name shows as empty.
        holder.tv_name.setText((item != null ? item + "." : "") + (position + 1) + "  " + (bean.getItemName() != null ? bean.getItemName() : ""));
        holder.tv_sync.setVisibility(bean.isSync() ? View.VISIBLE : View.GONE);
        // This adapter never changes vis; it only reflects it. Any toggling is done by whatever
        // handles onClick(p), followed by a redraw.
        holder.tv_open.setText(bean.isVis() ? "收起" : "展开");
        holder.ll_content.setVisibility(bean.isVis() ? View.VISIBLE : View.GONE);
        // A null or empty summary hides the line instead of showing a bare label.
        if (bean.getItemSummary() != null && bean.getItemSummary().length() > 0) {
            holder.tv_summary.setText("审计情况：" + bean.getItemSummary());
            holder.tv_summary.setVisibility(View.VISIBLE);
        } else {
            holder.tv_summary.setVisibility(View.GONE);
        }
        holder.ll_edit.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        // Any isInvolve other than "0", including null, is passed to setDefOff as true.
        holder.onoff_involve.setDefOff(!"0".equals(bean.getIsInvolve()));
        holder.onoff_hide.setDefOff(hide);

        // A new filtered list is built on each bind. When hide is on, problems whose statu is "1"
        // are left out, and a null problems list gives an empty list.
        final List<CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean> problems = new ArrayList<>();
        if (bean.getProblems() != null) {
            for (CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean problem : bean.getProblems()) {
                if (!hide || !"1".equals(problem.getStatu())) {
                    problems.add(problem);
                }
            }
        }
        // The nested adapter gets the same type, so sync labels appear only in type "2".
        StartCheckListView_Adapter2 adapter2 = new StartCheckListView_Adapter2(context, problems);
        adapter2.setType(type);
        holder.lv_problem.setAdapter(adapter2);
        holder.lv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long rowId) {
                // p indexes the filtered list, which is why the lookup uses problems and not
                // bean.getProblems().
                CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean problem = problems.get(p);
                // A problem with statu "1" opens the viewer, with the whole problem serialized as
                // JSON.
                if ("1".equals(problem.getStatu())) {
                    context.startActivity(new Intent(context, CheckBFHActivity.class).putExtra("json", new Gson().toJson(problem)));
                } else {
                    Intent intent = new Intent(context, EditBFHActivity.class).putExtra("relDlibItems", bean.getRelDlibItems())
                            .putExtra("id", bean.getUnitId()).putExtra("itemId", bean.getItemId());
                    // A problem that carries benditime is passed by that key alone. A problem
                    // without it is passed as JSON.
                    if (problem.getBendiTime() != null) {
                        intent.putExtra("benditime", problem.getBendiTime());
                    } else {
                        intent.putExtra("json", new Gson().toJson(problem));
                    }
                    context.startActivity(intent);
                }
            }
        });

        // All row listeners are reattached on every bind so that a recycled row reports its
        // current position.
        holder.ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position);
                }
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onEdit(position);
                }
            }
        });
        holder.tv_addbfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(position, 0);
                }
            }
        });
        holder.onoff_involve.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                if (click != null) {
                    // Reads the switch's isChecked instead of the callback argument, and tags the
                    // event with "1".
                    click.onClick(position, holder.onoff_involve.isChecked(), "1");
                }
            }
        });
        holder.onoff_hide.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean isChecked) {
                // The shared hide flag is updated before the listener is notified, so the listener
                // sees the new value. Rows keep their old filtering until they are rebound.
                hide = holder.onoff_hide.isChecked();
                if (click != null) {
                    click.onClick(position, hide, "2");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_head;
        TextView tv_name;
        TextView tv_sync;
        TextView tv_open;
        LinearLayout ll_content;
        TextView tv_summary;
        LinearLayout ll_edit;
        TextView tv_edit;
        TextView tv_addbfh;
        OnOffView onoff_involve;
        OnOffView onoff_hide;
        Mylistview lv_problem;
    }
}

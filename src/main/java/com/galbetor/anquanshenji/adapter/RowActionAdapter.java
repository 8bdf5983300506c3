/*
 * Base for list adapters whose rows hide an action bar behind a "more" button, with at most one
 * bar open across every instance. The open adapter, position and view sit in static fields held by
 * weak references. Subclasses call bindActions from getView. A tap on "more" collapses any open
 * bar and then opens this row's bar, unless this row was the one already open.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 待办工作台列表（访谈、小结、单位）的公共部分：点"更多"显示该行的操作按钮，同一时间只展开一行
 */
public abstract class RowActionAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected String type;//"2" 显示操作按钮
    //当前展开操作按钮的行（弱引用：不让已关闭的页面留在内存里）
    private static WeakReference<RowActionAdapter<?>> openAdapter = new WeakReference<>(null);
    /**
     * -1 means no row is open.
     */
    private static int openPosition = -1;
    private static WeakReference<View> openView = new WeakReference<>(null);

    RowActionAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        // Creating any adapter collapses whatever bar an earlier list left open.
        ItemDeleteReset();
    }

    public void setType(String type) {
        this.type = type;
    }

    //收起展开的操作按钮
    public static void ItemDeleteReset() {
        openAdapter = new WeakReference<>(null);
        openPosition = -1;
        if (openView.get() != null) {
            openView.get().setVisibility(View.GONE);
            openView = new WeakReference<>(null);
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

    //该行是展开的行时显示操作按钮，点"更多"展开或收起
    protected void bindActions(final int position, TextView tv_more, final LinearLayout ll_action) {
        tv_more.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        // The open row is matched by adapter instance and position, not by view. A recycled view
        // is shown open only when it is bound to the open row, and openView then moves to that
        // view.
        if ("2".equals(type) && openAdapter.get() == this && position == openPosition) {
            ll_action.setVisibility(View.VISIBLE);
            openView = new WeakReference<View>(ll_action);
        } else {
            ll_action.setVisibility(View.GONE);
        }
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed before the reset clears the fields, so tapping "more" on the open row
                // simply closes it.
                boolean open = openAdapter.get() == RowActionAdapter.this && openPosition == position;
                ItemDeleteReset();
                if (!open) {
                    openAdapter = new WeakReference<RowActionAdapter<?>>(RowActionAdapter.this);
                    openPosition = position;
                    openView = new WeakReference<View>(ll_action);
                    ll_action.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

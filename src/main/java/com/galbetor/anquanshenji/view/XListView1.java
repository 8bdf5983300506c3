/*
 * XListView that also reports row clicks to the extended listener that gets refresh and load-more
 * calls. Each click is given as a position in the adapter's data, with header rows subtracted.
 */
package com.galbetor.anquanshenji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * XListView，点击行时回调该行在数据列表中的位置（不含头部）
 */
public class XListView1 extends XListView {

    public interface IXListViewListener extends XListView.IXListViewListener {
        void onItemClick(int position);
    }

    private IXListViewListener mItemListener;

    public XListView1(Context context) {
        super(context);
        init();
    }

    public XListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemListener != null) {
                    // With only the pull header, the first data row arrives as 1 and is reported
                    // as 0.
                    mItemListener.onItemClick(position - getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * Passing a plain XListView listener picks the parent's overload, so that listener gets no
     * item clicks.
     */
    public void setXListViewListener(IXListViewListener l) {
        super.setXListViewListener(l);
        mItemListener = l;
    }
}

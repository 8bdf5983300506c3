/*
 * ListView with a pull-down refresh header and a load-more footer. While the first row is shown,
 * onTouchEvent grows the header by a fraction of each downward drag. On release past the header
 * content's height, it sets the refreshing flag and calls onRefresh. An idle scroll that ends at
 * the footer, or a tap on the footer, calls onLoadMore. mPullRefreshing and mPullLoading block
 * repeat calls until the host calls stopRefresh or stopLoadMore. The footer joins the list on the
 * first setAdapter call, so load-more needs both setAdapter and setPullLoadEnable(true).
 */
package com.galbetor.anquanshenji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;

/**
 * 下拉刷新、加载更多的ListView
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Dragging 18 px grows the header by 10 px.
     */
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * -1 means no touch is being tracked; onTouchEvent resets it on every action other than DOWN
     * and MOVE.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 头部
    private View mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /**
     * The header content's layout height, read once; it is both the release threshold for a
     * refresh and the height kept while refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // This is read before the header is set to height 0, and it is a pixel size only if the
        // layout gives the content a fixed height.
        mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header is added with isSelectable false, so header taps are not item clicks, but it
        // still counts in getCount and in positions.
        addHeaderView(mHeaderView, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterContent.setVisibility(View.GONE);

        // The listener is set on super, so a later setOnScrollListener call replaces it and with
        // it the load-more on scroll.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部时加载更多
                if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
                        && getLastVisiblePosition() == getCount() - 1) {
                    // getCount includes the header and footer, so this fires only when the footer
                    // is the last visible row.
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且在setAdapter之前
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The flag keeps a second setAdapter call from adding the footer again.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling clears a load still in progress, so a later stopLoadMore for that load
            // does nothing.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText("加载更多");
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPullLoading) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        // Acts only while refreshing; with the flag cleared, resetHeaderHeight collapses the
        // header to 0.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText("下拉刷新");
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // The footer stays visible; only the spinner and the hint are reset.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText("加载更多");
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // A large upward drag can make the sum negative, so it is clamped to 0.
        if (height < 0) {
            height = 0;
        }
        // These are the AbsListView.LayoutParams set in initWithContext, so the cast holds.
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // The hint follows the threshold only while idle; during a refresh it keeps its refreshing
        // text.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (getHeaderVisibleHeight() > mHeaderViewHeight) {
                mHeaderHint.setText("松开刷新数据");
            } else {
                mHeaderHint.setText("下拉刷新");
            }
        }
        // Keeps the list at its top while the header changes height.
        setSelection(0);
    }

    /**
     * With threshold 60 while refreshing, a height of 90 drops to 60 and a height of 40 stays;
     * when not refreshing, any height drops to 0.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部没有完全显示，不动
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
    }

    private void startLoadMore() {
        // Set before onLoadMore, so a stopLoadMore called inside the callback takes effect.
        mPullLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the reference when no DOWN was seen, so the first MOVE then gives a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the header's own resizing does not shift the reference
                // point.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls the header down from the top, or moves it back up while any of it still
                // shows.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 第一项显示时，下拉露出头部
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // 松手时头部超过高度则刷新
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        // Set before onRefresh, so a stopRefresh called from inside it clears the
                        // flag and collapses the header.
                        mPullRefreshing = true;
                        mHeaderProgress.setVisibility(View.VISIBLE);
                        mHeaderHint.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // Always passed on, so ordinary scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }
}

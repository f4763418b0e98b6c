/*
 * Adds pull-to-refresh and load-more to a ListView through a header text and a footer text. The
 * header text's height follows the pull, and the footer text stays hidden until load-more is
 * enabled. Touch moves resize the header. A release past one row, a header tap, reaching the end
 * or a footer tap calls refresh or loadMore, which hand off to the listener. The refreshing and
 * loading flags block repeat calls until stopRefresh or stopLoadMore clears them, so the caller
 * must call those when its work ends.
 */
package com.valronex.android.myview.smoothlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header as row 0 and a load-more footer as its last row.
 * Pulling the top down past one row's height, or tapping the header, refreshes; scrolling to the
 * last row, or tapping the footer, loads more. Each waits for its stop call before it can run again.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * One row's height in pixels, 50 dp. A pull must exceed it to refresh, and the footer text
     * always has this height.
     */
    private final int rowHeight;
    private final TextView headerText;
    private final TextView footerText;
    private ISmoothListViewListener listener;
    private boolean refreshEnable;
    private boolean loadMoreEnable;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private int lastFirst = -1;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        // Each text sits in a wrapping container, so a text of height 0 or GONE takes no room.
        LinearLayout header = new LinearLayout(context);
        headerText = addText(header, 0);
        header.setOnClickListener(v -> refresh());
        addHeaderView(header, null, false);
        LinearLayout footer = new LinearLayout(context);
        footerText = addText(footer, rowHeight);
        footerText.setText("点击加载更多");
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
        setLoadMoreEnable(false);
        setOnScrollListener(this);
    }

    private TextView addText(LinearLayout parent, int height) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return text;
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Collapses the header back to 0 and re-arms refresh.
     */
    public void stopRefresh() {
        refreshing = false;
        setHeader(0, "");
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("点击加载更多");
    }

    private void refresh() {
        if (refreshEnable && !refreshing) {
            refreshing = true;
            setHeader(rowHeight, "正在刷新...");
            // A listener must be set before the first refresh or load, as it is called without a
            // null check.
            listener.onRefresh();
        }
    }

    private void loadMore() {
        if (loadMoreEnable && !loading) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    /**
     * The layout height is changed in place, so requestLayout is needed for the new height to be
     * measured.
     */
    private void setHeader(int height, String text) {
        headerText.getLayoutParams().height = height;
        headerText.setText(text);
        headerText.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fresh start Y is taken on ACTION_DOWN, or when lastY is -1 because a move came without
        // a recorded start.
        if (lastY == -1 || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        int height = headerText.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes only while row 0 is in view and the header is already open or being
                // pulled down. An upward move with a closed header is left to normal scrolling.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // Half the finger travel is added. With height 40 and a 30 px move down, the
                    // header becomes 55 px; moving up shrinks it, never below 0.
                    int pulled = Math.max(0, (int) (height + dy / 2));
                    setHeader(pulled, pulled > rowHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // height is the size before this event. Past one row it starts a refresh, which
                // sets the header to exactly rowHeight; otherwise the header snaps shut. During a
                // refresh it is left untouched.
                if (!refreshing && height > rowHeight) {
                    refresh();
                } else if (!refreshing) {
                    setHeader(0, "");
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Reaching the last row loads more once per scroll that gets there.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is in view, e.g. first 10 plus 8 visible reaches 18 total. The
        // lastFirst check skips repeat callbacks in which the first row has not changed.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem != lastFirst) {
            loadMore();
        }
        lastFirst = firstVisibleItem;
    }
}

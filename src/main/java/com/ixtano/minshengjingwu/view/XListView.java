/*
 * Extends ListView with a text header that shows the refresh state and a clickable text footer for
 * loading more. A refresh starts on finger release when the press began with the first row visible
 * and the finger moved far enough down. The refreshing flag blocks further refreshes until the
 * caller calls stopRefresh. A footer tap calls onLoadMore, and the caller puts the footer label
 * back with stopLoadMore. The header and footer are each wrapped in a FrameLayout and added as
 * rows that cannot be selected.
 */
package com.ixtano.minshengjingwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a pull from the top calls onRefresh) and a "load more" footer.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The distance, in MotionEvent y units, the finger must move down between press and release to
     * start a refresh.
     */
    private static final int PULL_DISTANCE = 120;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private String refreshTime = "";
    /**
     * -1 means no press is being tracked; ACTION_DOWN sets it and ACTION_UP clears it again.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 16, 0, 16);
        header.setGravity(android.view.Gravity.CENTER);
        // Passing false makes the header row unselectable, so tapping it gives no item click.
        addHeaderView(wrap(header), null, false);
        footer = new TextView(context);
        footer.setPadding(0, 16, 0, 16);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing and the label stays as it was.
                if (listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(wrap(footer), null, false);
        // Sets the header's first text while the refresh time is still empty.
        showHeader();
    }

    /** A hidden header or footer of a ListView keeps its space unless it sits in a container. */
    private static View wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.addView(view);
        return frame;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        showHeader();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader();
    }

    public void stopLoadMore() {
        footer.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        showHeader();
    }

    private void showHeader() {
        header.setVisibility(pullRefreshEnable ? VISIBLE : GONE);
        header.setText(refreshing ? "正在刷新..." : "下拉刷新  最后更新：" + refreshTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at y=100 and release at y=250 with row 0 visible gives 150 >
                // 120 and starts a refresh, while a release at 200 gives only 100. The downY >= 0
                // test skips a release that had no tracked press.
                if (pullRefreshEnable && !refreshing && listener != null && downY >= 0
                        && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
                    refreshing = true;
                    showHeader();
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // Whatever happened above, the event still goes on to ListView for scrolling and item
        // clicks.
        return super.onTouchEvent(ev);
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds scrolling content (children stacked vertically). Pulling down at its top refreshes,
 * pulling up at its end (or, with auto load more, scrolling to the end) loads more; each calls its
 * listener once, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, ViewTreeObserver.OnScrollChangedListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private final int mTouchSlop;
    private final float mTrigger;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    public RefreshState getState() {
        return mState;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as if pulled: onRefresh is called from the main looper. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        mState = RefreshState.Refreshing;
        MAIN.post(() -> {
            if (mState == RefreshState.Refreshing && mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(false);
    }

    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(true);
    }

    /**
     * Here the state goes back to None at once; SmartRefreshLayout first animates the header
     * closed and changes state only after that delay.
     */
    private SmartRefreshLayout finishRefresh(boolean noMoreData) {
        if (mState == RefreshState.Refreshing) mState = RefreshState.None;
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * Like finishRefresh, this returns to None at once, where SmartRefreshLayout waits for the
     * footer to close.
     */
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) mState = RefreshState.None;
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore();
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && mState == RefreshState.None;
    }

    private void startLoadMore() {
        mState = RefreshState.Loading;
        mLoadMoreListener.onLoadMore(this);
    }

    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(direction)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(event.getY() - mDownY);
        }
        return false;
    }

    private boolean startPull(float dy) {
        if (mState == RefreshState.None) {
            if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                mState = RefreshState.PullDownToRefresh;
            } else if (dy < -mTouchSlop && canLoadMore() && !canContentScroll(1)) {
                mState = RefreshState.PullUpToLoad;
            }
        }
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startPull(dy)) return true;
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(0);
                boolean pulled = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= mTrigger;
                if (mState == RefreshState.PullDownToRefresh) {
                    mState = RefreshState.None;
                    if (pulled) autoRefresh();
                } else if (mState == RefreshState.PullUpToLoad) {
                    mState = RefreshState.None;
                    if (pulled) startLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onScrollChanged() {
        if (mEnableAutoLoadMore && canLoadMore() && canContentScroll(-1) && !canContentScroll(1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }
}

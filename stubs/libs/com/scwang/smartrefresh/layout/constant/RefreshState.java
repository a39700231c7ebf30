// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.constant;

/**
 * SmartRefreshLayout also has release, finish and cancel states.
 */
public enum RefreshState {
    None(false, false, false),
    PullDownToRefresh(true, false, false),
    PullUpToLoad(false, true, false),
    Refreshing(true, false, true),
    Loading(false, true, true);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isOpening;

    RefreshState(boolean header, boolean footer, boolean opening) {
        isHeader = header;
        isFooter = footer;
        isOpening = opening;
    }
}

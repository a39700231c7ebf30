/*
 * A GridLayoutManager whose only change is that canScrollVertically returns false, so the
 * RecyclerView using it never scrolls vertically itself.
 */
package cn.selvator.lawservices.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在滚动页面里的网格：自身不滚动，由外层页面滚动
 */
public final class CurGridLayoutManager extends GridLayoutManager {

    public CurGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

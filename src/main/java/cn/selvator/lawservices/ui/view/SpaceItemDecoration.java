/*
 * Turns an item's position into a gap before it, plus an edge before the first and after the last
 * item, applied left/right in a horizontal LinearLayoutManager and top/bottom otherwise.
 */
package cn.selvator.lawservices.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表间距：space 为相邻两项的距离；includeEdge 时首项前和末项后留 edge；
 * 方向跟随 LinearLayoutManager
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mEdge;
    private final int mSpace;
    private final boolean mIncludeEdge;

    public SpaceItemDecoration(int edge, int space, boolean includeEdge) {
        mEdge = edge;
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int edge = mIncludeEdge ? mEdge : 0;
        // With edge 16, space 8 and includeEdge, three items get before/after 16/0, 8/0 and 8/16;
        // a single item gets 16 on both sides.
        int start = position == 0 ? edge : mSpace;
        int end = position == count - 1 ? edge : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager is treated as vertical.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = start;
            outRect.right = end;
        } else {
            outRect.top = start;
            outRect.bottom = end;
        }
    }
}

/*
 * Turns the adapter position into a column, assuming each item takes one span, and offsets it so
 * gaps appear only between cells.
 */
package cn.selvator.lawservices.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列与列、行与行之间留 space，外边缘不留
 */
public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public GridSpaceItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // 每列分到的左右间距之和相同，列宽保持一致
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}

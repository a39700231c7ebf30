/*
 * Spaces out the cells of a RecyclerView grid purely through item offsets; both draw hooks are
 * empty, so the gaps show whatever lies behind the list.
 */
package cn.selvator.lawservices.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    public final int mSpace;

    public GridSpaceDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    /**
     * Each item gets left and bottom spacing, and first-row items also get top. Items whose
     * position + 1 is a multiple of the span count also get right. With 3 spans, positions 0–2 get
     * top and positions 2, 5 and 8 get right, so neighbours are separated by one gap.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        // Needs a GridLayoutManager, because any other layout manager makes the cast below throw
        // ClassCastException.
        int position = parent.getChildAdapterPosition(view);

        // 最大列数
        int spancount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // 每隔spancount来一次换行
        if ((position + 1) % spancount == 0) {
            outRect.right = mSpace;
        }

        // 第一行
        if (position < spancount) {
            outRect.top = mSpace;
        }

        outRect.left = mSpace;
        outRect.bottom = mSpace;

    }

}

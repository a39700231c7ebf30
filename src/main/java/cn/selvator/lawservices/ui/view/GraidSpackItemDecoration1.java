package cn.selvator.lawservices.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GraidSpackItemDecoration1 extends RecyclerView.ItemDecoration {
    public int space = 0;
    public int space1 = 0;
    public GraidSpackItemDecoration1(int space,int space1) {
        this.space1 = space1;
        this.space = space;
    }
    /**
     * Gives each cell a left gap of space and a bottom gap of space1, with no left gap at even
     * layout positions. For example, position 4 gives left 0, while position 5 keeps space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置左间距和下间距
        outRect.left = space;
        outRect.bottom = space1;
        //每行2列，位置为偶数的是第一列，左边不留间距
        if (parent.getChildLayoutPosition(view) % 2 == 0)
            outRect.left = 0;
    }
}

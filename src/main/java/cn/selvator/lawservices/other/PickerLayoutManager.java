package cn.selvator.lawservices.other;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical picker: rows snap to the middle of the list, and the row there is the picked one.
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private RecyclerView mRecyclerView;

    private PickerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mRecyclerView.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (mRecyclerView == null || getChildCount() == 0) {
            return;
        }
        // pad so that the first and the last row can reach the middle
        int padding = (getHeight() - getChildAt(0).getHeight()) / 2;
        if (padding > 0 && mRecyclerView.getPaddingTop() != padding) {
            mRecyclerView.setPadding(0, padding, 0, padding);
            // the rows stay where this pass put them: lay them out again from the first row at the middle
            mRecyclerView.post(() -> scrollToPosition(0));
        }
    }

    public int getPickedPosition() {
        View view = mSnapHelper.findSnapView(this);
        return view == null ? 0 : getPosition(view);
    }

    public static final class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext);
        }
    }
}

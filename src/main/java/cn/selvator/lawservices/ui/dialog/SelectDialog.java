/*
 * Shows a checkbox list whose selection is kept in mSelection, keyed by list position. toggle
 * enforces the maximum count, or replaces the current pick in single-select mode, and every change
 * redraws the rows from the map. setList clears the selection, so setSelect must be called after
 * it. Confirm needs at least one pick and hands the listener a copy of the map.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 单选或多选列表对话框；结果的键是列表位置，值是该位置的数据
 */
public final class SelectDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder
            extends UIDialog.Builder<Builder> {

        // Maps position to item. It is cleared whenever the list is replaced, so stale positions
        // never carry over.
        private final HashMap<Integer, Object> mSelection = new HashMap<>();
        private final RecyclerView mRecyclerView;
        private final BaseQuickAdapter<Object, BaseViewHolder> mAdapter;
        // By default there is effectively no limit on the number of picks.
        private int mMaxSelect = Integer.MAX_VALUE;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog);
            mRecyclerView = findViewById(R.id.rv_select_list);
            mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.select_dialog_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, Object item) {
                    holder.setText(R.id.tv_select_text, item.toString());
                    CheckBox checkBox = holder.getView(R.id.cb_select_check);
                    // The check state comes from the map on every bind, so refreshing the adapter
                    // keeps the boxes in sync.
                    checkBox.setChecked(mSelection.containsKey(holder.getAdapterPosition()));
                }
            };
            mAdapter.setOnItemClickListener((adapter, view, position) -> toggle(position));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(mAdapter);
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List data) {
            mSelection.clear();
            mAdapter.setList(new ArrayList<Object>(data));
            // 超过 8 项时列表限高，按钮留在屏幕内
            mRecyclerView.getLayoutParams().height = data.size() > 8
                    ? (int) (getContext().getResources().getDisplayMetrics().density * 44 * 8)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Returns the builder for chaining after the list and height are set.
            return this;
        }

        public Builder setSelect(int... positions) {
            for (int position : positions) {
                // Out-of-range positions are skipped. The maximum count is checked only in toggle,
                // not here.
                if (position >= 0 && position < mAdapter.getData().size()) {
                    mSelection.put(position, mAdapter.getData().get(position));
                }
            }
            mAdapter.notifyDataSetChanged();
            return this;
        }

        // A count of 1 switches toggle into replace mode. For any other value, a tap beyond the
        // limit is refused with a toast.
        public Builder setMaxSelect(int count) {
            mMaxSelect = count;
            return this;
        }

        public Builder setSingleSelect() {
            return setMaxSelect(1);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void toggle(int position) {
            // Tapping a selected row always deselects it, whatever the limit.
            if (mSelection.containsKey(position)) {
                mSelection.remove(position);
            } else if (mMaxSelect == 1) {
                // Single-select replaces the previous pick instead of refusing the tap.
                mSelection.clear();
                mSelection.put(position, mAdapter.getData().get(position));
            } else if (mSelection.size() >= mMaxSelect) {
                ToastUtils.show("最多只能选择" + mMaxSelect + "项");
                // Returning early skips the refresh, since nothing changed.
                return;
            } else {
                mSelection.put(position, mAdapter.getData().get(position));
            }
            mAdapter.notifyDataSetChanged();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                // An empty selection keeps the dialog open with a toast, and the listener is not
                // called.
                if (mSelection.isEmpty()) {
                    ToastUtils.show("请至少选择一项");
                    return;
                }
                autoDismiss();
                if (mListener != null) {
                    // The listener gets a copy, so changes it makes do not alter the dialog's
                    // state.
                    mListener.onSelected(getDialog(), new HashMap<>(mSelection));
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 确定时回调，键为列表位置
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}

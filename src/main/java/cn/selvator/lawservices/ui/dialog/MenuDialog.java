/*
 * Shows a list from the bottom of the screen in which each item's label is its toString. A tap
 * dismisses the dialog and reports the position and the object, while the cancel view dismisses
 * and reports onCancel. Items are held as Object, so any list type can be shown. The listener is
 * used raw, so its type parameter is not checked.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单选择对话框：点中一项即关闭并回调
 */
public final class MenuDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // Object-typed so that callers can pass any list. The raw-type suppressions on the class
        // cover the unchecked listener calls.
        private final BaseQuickAdapter<Object, BaseViewHolder> mAdapter;
        private final TextView mCancelView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.menu_dialog_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, Object item) {
                    holder.setText(R.id.tv_menu_text, item.toString());
                }
            };
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Dismisses first and then reports the tap, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (mListener != null) {
                    // The item comes from the adapter's own list, which is the copy made in
                    // setList.
                    mListener.onSelected(getDialog(), position, mAdapter.getData().get(position));
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            // Registers the cancel view so its taps reach onClick.
            setOnClickListener(mCancelView);
        }

        public Builder setList(List data) {
            // The data is copied into a new list, so later changes to the caller's list do not
            // reach the adapter.
            mAdapter.setList(new ArrayList<Object>(data));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Only the cancel view is handled here. Item taps go through the adapter listener.
            if (v == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}

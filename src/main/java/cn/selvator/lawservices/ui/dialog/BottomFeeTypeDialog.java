/*
 * A bottom picker like the string version, but for arbitrary objects. Each item is shown by its
 * toString(), and confirm passes the object itself at the layout manager's picked position to the
 * listener. The Builder wires a PickerLayoutManager and a PickerAdapter into the RecyclerView,
 * takes items through setDate and the callback through setListener, and closes the dialog on
 * cancel. The list, the adapter and the stored listener use raw or Object types, so the compiler
 * does not check OnListener's type T, and the listener receives whatever objects were passed in.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.common.MyAdapter;
import cn.selvator.lawservices.other.PickerLayoutManager;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.List;

public final class BottomFeeTypeDialog {

    /**
     * T is the item type the caller expects back; because the Builder stores the listener as a raw
     * type, T exists only on the caller's side.
     */
    public interface OnListener<T> {

        /**
         * 点击确定时回调
         */
        void onSelected(BaseDialog dialog, T value);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public OnListener mListener;

        public final RecyclerView rec;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public final PickerAdapter mAdapter;
        public final PickerLayoutManager mManager;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.bottom_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            rec = findViewById(R.id.rec);
            mCancelView = findViewById(R.id.tv_cancel);
            mConfirmView = findViewById(R.id.tv_sure);

            mAdapter = new PickerAdapter(context);
            mManager = new PickerLayoutManager.Builder(context).build();
            rec.setLayoutManager(mManager);
            rec.setAdapter(mAdapter);

            // 取消和确定
            setOnClickListener(mCancelView, mConfirmView);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mConfirmView) {
                // The value sent is the stored object at the picked index, and the dialog stays
                // open unless the listener dismisses it.
                mListener.onSelected(getDialog(), mAdapter.getItem(mManager.getPickedPosition()));
            } else if (v == mCancelView) {
                // Cancel dismisses without notifying the listener.
                dismiss();
            }
        }

        public Builder setDate(List list) {
            // An empty list leaves the earlier items in place; otherwise the raw list goes
            // straight to the Object adapter, so items of any type are accepted.
            if (list.size() > 0) mAdapter.setData(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Typed as Object so one picker can hold any item class and show it through toString().
     */
    public static final class PickerAdapter extends MyAdapter<Object> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        public final class ViewHolder extends BaseAdapter.ViewHolder {

            public final TextView mPickerView;

            public ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            /**
             * Each row's label is its item's toString() result, so the item class decides how it
             * reads in the picker.
             */
            @Override
            public void onBindView(int position) {
                // 显示当前选项
                mPickerView.setText(getItem(position).toString());
            }
        }
    }
}

/*
 * Builds the shared dialog shell from ui_dialog, centred and with the ANIM_IOS animation: a
 * container holding the title, custom content and the cancel and confirm buttons. Subclasses
 * insert content with setCustomView, set labels through the setters and handle taps in onClick,
 * calling autoDismiss where the dialog should close.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.selvator.lawservices.R;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/**
 * 项目通用对话框：标题、自定义内容、取消和确定按钮
 */
public final class UIDialog {

    /**
     * Subclasses pass themselves as B, so the unchecked casts let chained setters keep returning
     * the subclass type.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>>
            extends BaseDialog.Builder<B> {

        /**
         * Only read by autoDismiss; true by default, so autoDismiss closes the dialog unless
         * setAutoDismiss(false) was called.
         */
        private boolean mAutoDismiss = true;

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Both buttons report to the builder's onClick, where handlers tell them apart by view
            // id.
            setOnClickListener(mCancelView, mConfirmView);
        }

        /**
         * 内容放在标题和按钮之间
         */
        public B setCustomView(@LayoutRes int id) {
            View view = LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false);
            // Index 1 places the view after the container's first child, so that child must
            // already exist; a later call lands ahead of an earlier custom view.
            mContainerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        /**
         * null 或空文本隐藏取消按钮
         */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        /**
         * Unlike the title and cancel, an empty confirm label does not hide the button.
         */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        public void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }
}

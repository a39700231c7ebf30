/*
 * A message dialog builder that shows one line of text over a custom layout and reports confirm or
 * cancel clicks to an optional listener. The caller sets a message, by resource id or text, before
 * create(), since create() refuses an empty message. Clicks arrive in onClick, which runs
 * autoDismiss() and then passes the dialog to the listener.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.hjq.base.BaseDialog;

/**
 * 消息对话框
 */
public final class UserTypeDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder> {

        public final TextView mMessageView;

        public OnListener mListener;

        /**
         * Puts message_dialog into the custom area of the parent layout before looking up the
         * message view, so the lookup finds the view from that layout.
         */
        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.message_dialog);
            mMessageView = findViewById(R.id.tv_message_message);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // Checks the text the view holds at build time. Both setMessage overloads write into
            // the view, so no message, or an empty one, makes create() throw.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Ids other than the two buttons fall through and do nothing. With no listener set, a
            // click still runs autoDismiss() but reports nothing.
            switch (v.getId()) {
                case R.id.tv_ui_confirm:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onConfirm(getDialog());
                    }
                    break;
                case R.id.tv_ui_cancel:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                    break;
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}

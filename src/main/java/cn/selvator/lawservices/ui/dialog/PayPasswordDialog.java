/*
 * Collects the password text and hands it to a listener. Confirm passes the raw text without
 * dismissing the dialog, while cancel dismisses and then notifies.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.hjq.base.BaseDialog;

/**
 * 6 位数字密码输入对话框；确定时把输入交给监听，由监听决定是否关闭
 */
public final class PayPasswordDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder> {

        private final EditText mPasswordView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.pay_password_dialog);
            mPasswordView = findViewById(R.id.et_pay_password);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                if (mListener != null) {
                    // The text is passed exactly as typed, and no length or digit check happens
                    // here. The dialog stays open, so the listener must dismiss it itself.
                    mListener.onCompleted(getDialog(), mPasswordView.getText().toString());
                }
            } else if (id == R.id.tv_ui_cancel) {
                // Unlike confirm, cancel always closes the dialog before notifying.
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onCompleted(BaseDialog dialog, String password);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}

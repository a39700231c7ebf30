/*
 * A non-cancelable busy dialog with a toast-style animation, no background dim and an optional
 * message line. Setting a null message hides the message view, so the layout shrinks to the
 * indicator alone.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.selvator.lawservices.R;

import com.hjq.base.BaseDialog;

/**
 * 等待对话框
 */
public final class WaitDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public final TextView mMessageView;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.wait_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(false);
            // The back key and outside taps cannot close it, so the code that showed it must
            // dismiss it.
            setCancelable(false);

            mMessageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // Null hides the view entirely, while an empty string keeps it visible but blank.
            mMessageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}

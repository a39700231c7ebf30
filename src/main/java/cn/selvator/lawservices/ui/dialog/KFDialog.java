/*
 * Shows a centered dialog that cannot be cancelled, with a close view and two tappable rows, and
 * hands row taps to a caller-supplied OnListener. The constructor inflates the layout and
 * registers all three views with the builder's own onClick, which tells them apart by view id; the
 * listener set through setListener receives each row tap.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class KFDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements ToastAction {

        public OnListener mListener;

        public final LinearLayout ll1;
        public final LinearLayout ll2;
        public final View ivClose;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.kf_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.CENTER);
            // Back presses and outside touches do not close the dialog, so it closes through the
            // close view or through the listener.
            setCancelable(false);

            ivClose = findViewById(R.id.iv_close);
            ll1 = findViewById(R.id.ll_dh);
            ll2 = findViewById(R.id.ll_kf);
            // One handler serves all three views, which is why onClick branches on the view id.
            setOnClickListener(ivClose, ll1, ll2);
        }

        public Builder setListener(OnListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismiss();
            } else if (id == R.id.ll_dh) {
                // The dialog is passed on rather than dismissed here, so the listener decides
                // whether it stays open.
                mListener.onDHClick(getDialog());
            } else if (id == R.id.ll_kf) {
                mListener.onKFClick(getDialog());
            }
        }
    }

    /**
     * Each callback receives the dialog whose row was tapped.
     */
    public interface OnListener {
        void onDHClick(BaseDialog dialog);
        void onKFClick(BaseDialog dialog);
    }
}

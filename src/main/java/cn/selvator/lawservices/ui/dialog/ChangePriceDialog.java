/*
 * A non-cancelable dialog, animated in from the bottom, for editing one service's price and number
 * of times. The builder finds the views and wires both buttons. `setModule` pre-fills the fields
 * from a `LawyerServiceType`. Confirm checks that both fields are numbers of zero or more and then
 * passes the raw strings to the listener. Cancel dismisses the dialog. `setListener` must be
 * called first, or confirm does nothing.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SmartTextView;

/**
 *    desc   : 更换价格
 */
public final class ChangePriceDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements ToastAction {

        public final SmartTextView tvCancle;
        public final AppCompatTextView tvConfirm;

        public final ImageView ivType;
        public final TextView tvServiceName;
        public final ClearEditText etPrice;
        public final ClearEditText etTimes;

        /**
         * While this is null, tapping confirm runs no checks, shows no toast and leaves the dialog
         * open.
         */
        public OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.change_price_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.CENTER);

            ivType = findViewById(R.id.iv_type);
            tvServiceName = findViewById(R.id.tv_service_name);
            etPrice = findViewById(R.id.tv_service_price);
            etTimes = findViewById(R.id.tv_times);
            tvCancle = findViewById(R.id.tv_ui_cancel);
            tvConfirm = findViewById(R.id.tv_ui_confirm);

            // Back presses and outside taps will not close the dialog. Only the cancel button
            // calls `dismiss` here, and confirm leaves closing to the listener.
            setCancelable(false);

            setOnClickListener(tvCancle, tvConfirm);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    if (mListener != null) {
                        // The price fails if it is empty, not a number, or negative. For example,
                        // "abc" gives NaN, and NaN >= 0 is false. "-1" fails, while "0" and "12.5"
                        // pass.
                        if (etPrice.getText().toString().length() <= 0 || !(parseOrNaN(etPrice.getText().toString()) >= 0)) {
                            toast("请设置价格");
                            return;
                        }
                        // The same rule applies to times, so a fraction such as "1.5" is accepted.
                        if (etTimes.getText().toString().length() <= 0 || !(parseOrNaN(etTimes.getText().toString()) >= 0)) {
                            toast("请设置服务次数");
                            return;
                        }
                        mListener.onConfirm(etPrice.getText().toString(), etTimes.getText().toString());
                    }
                    break;
                case R.id.tv_ui_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        /**
         * Returning NaN instead of throwing lets the caller's single `>= 0` test reject text that
         * is not a number.
         */
        private static double parseOrNaN(String text) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        public ChangePriceDialog.Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public ChangePriceDialog.Builder setModule(LawyerServiceType lawyerService) {
            tvServiceName.setText("设置服务");
            ivType.setImageResource(R.drawable.ic_fw);
            // A duration of 0 leaves the field empty with only a hint. A duration of 3 fills in
            // "3".
            if (lawyerService.getDuration() == 0) {
                etTimes.setHint("设置服务时间");
            } else {
                etTimes.setText("" + lawyerService.getDuration());
            }
            etPrice.setText("" + DataExtUtils.getValue(lawyerService.getMoney()));
            return this;
        }
    }

    public interface OnListener {
        void onConfirm(String price, String times);
    }
}

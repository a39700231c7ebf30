/*
 * A bottom-anchored dialog with four clickable text views, each mapped to one callback of
 * OnListener. The constructor registers all four views with the builder's click handling. onClick
 * matches the clicked view by reference and forwards the dialog to the matching callback. A
 * listener must be set before the dialog is shown, because onClick calls it without a null check.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvator.lawservices.R;

import com.hjq.base.BaseDialog;

public final class XYDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public final TextView tvYs;
        public final TextView tvYH;
        public final TextView tvNoAgress;
        public final TextView tvAgree;

        public OnListener mListener;

        public Builder(Context context) {
            super(context);
            setAnimStyle(0);
            setContentView(R.layout.xy_dialog);
            setGravity(Gravity.BOTTOM);

            tvYs = findViewById(R.id.tv_ys);
            tvYH = findViewById(R.id.tv_yh);
            tvNoAgress = findViewById(R.id.tv_no_agree);
            tvAgree = findViewById(R.id.tv_agree);
            // This registration routes clicks on these four views into onClick below. A view left
            // out here would never reach its callback.
            setOnClickListener(tvYs,tvYH,tvNoAgress,tvAgree);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }


        @Override
        public void onClick(View v) {
            // Comparison is by view identity, not by id, so only these exact instances match.
            if(v==tvYs){
                mListener.onYS(getDialog());
            }else if (v == tvYH) {
                mListener.onYH(getDialog());
            }else if (v == tvNoAgress) {
                mListener.onNoAgree(getDialog());
            } else if (v == tvAgree) {
                mListener.onAgree(getDialog());
            }
        }
    }

    /**
     * All four callbacks must be implemented, since each one is reachable from onClick.
     */
    public interface OnListener {

        /**
         * 点击同意时回调
         */
        void onAgree(BaseDialog dialog);

        /**
         * 点击不同意时回调
         */
        void onNoAgree(BaseDialog dialog);



        void onYH(BaseDialog dialog);

        void onYS(BaseDialog dialog);
    }
}

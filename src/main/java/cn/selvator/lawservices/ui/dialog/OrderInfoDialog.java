/*
 * Shows read-only details of one wallet order: service name, amount in yuan and a status label.
 * Any click that reaches onClick closes the dialog.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.http.response.LawyerWalletModel;
import cn.selvator.lawservices.utils.DataExtUtils;

/**
 * 钱包订单详情对话框
 */
public final class OrderInfoDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mPriceView;
        private final TextView mStatusView;

        public Builder(Context context) {
            super(context);
            // Title is set before the custom view, and the three text views are looked up inside
            // that view.
            setTitle("订单详情");
            setCustomView(R.layout.order_info_dialog);
            mNameView = findViewById(R.id.tv_order_info_name);
            mPriceView = findViewById(R.id.tv_order_info_price);
            mStatusView = findViewById(R.id.tv_order_info_status);
        }

        public Builder setInfo(LawyerWalletModel.OrderlistDTO item) {
            mNameView.setText("服务：" + item.getCommodityName());
            mPriceView.setText("金额：" + DataExtUtils.getValue(item.getTotalAmount()) + "元");
            String status;
            // Only codes 1, 2 and 5 have labels. Any other code shows the "状态：" prefix followed by
            // nothing.
            switch (item.getStatus()) {
                case 1:
                    status = "未支付";
                    break;
                case 2:
                    status = "已支付";
                    break;
                case 5:
                    status = "用户已点确认";
                    break;
                default:
                    status = "";
                    break;
            }
            mStatusView.setText("状态：" + status);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // There is no id check, so every view routed to onClick just closes the dialog.
            dismiss();
        }
    }
}

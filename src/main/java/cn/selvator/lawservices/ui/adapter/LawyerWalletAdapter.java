/*
 * Renders wallet order rows: the commodity name, the total amount passed through
 * DataExtUtils.getValue with a 元 suffix, and a status label chosen from the numeric status code.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawyerWalletModel;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerWalletAdapter extends BaseQuickAdapter<LawyerWalletModel.OrderlistDTO, BaseViewHolder> {
    public LawyerWalletAdapter() {
        super(R.layout.lawyer_wallet_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerWalletModel.OrderlistDTO item) {
        baseViewHolder.setText(R.id.tv_type, item.getCommodityName());
        baseViewHolder.setText(R.id.tv_price, DataExtUtils.getValue(item.getTotalAmount())+"元");
        // Status 1 shows the unpaid label, 2 the paid label and 5 the user-confirmed label. Case 6
        // falls through into default, so 6 and every other code, such as 3 or 4, set an empty
        // string. A reused row therefore never keeps the previous row's status text.
        switch (item.getStatus()) {
            case 1:
                baseViewHolder.setText(R.id.tv_status, "未支付");
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_status, "已支付");
                break;
            case 6:
            default:
                baseViewHolder.setText(R.id.tv_status, "");
                break;
            case 5:
                baseViewHolder.setText(R.id.tv_status, "用户已点确认");
                break;
        }
    }
}

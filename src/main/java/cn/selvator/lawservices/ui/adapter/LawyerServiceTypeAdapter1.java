/*
 * Binds each lawyer service type to a lawyer_type_item row. The name and icon are fixed for every
 * row, and only the consultation duration and the money amount come from the item.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerServiceTypeAdapter1 extends BaseQuickAdapter<LawyerServiceType, BaseViewHolder> {
    public LawyerServiceTypeAdapter1() {
        super(R.layout.lawyer_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerServiceType item) {
        // Name and icon ignore the item, so every row shows the same consultation label and ic_fw
        // icon.
        baseViewHolder.setText(R.id.tv_name, "咨询服务");
        baseViewHolder.setImageResource(R.id.iv_type, R.drawable.ic_fw);
        // The duration is concatenated as-is inside the fixed text, so a duration of 30 shows as
        // 每次咨询30分钟.
        baseViewHolder.setText(R.id.tv_desc, "每次咨询" + item.getDuration() + "分钟");
        baseViewHolder.setText(R.id.tv_price, "￥" + DataExtUtils.getValue(item.getMoney()));
    }
}

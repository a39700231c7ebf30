/*
 * Presents a lawyer's service offers as cards in lawyer_type_item, alternating the card background
 * by row position (even positions get "#D9DEFC", odd ones "#DDF0FE") and choosing the title, icon,
 * description and price from the numeric service type. Types 1 to 3 share one description built
 * from times and unit, while type 4 is shown as free with an empty description.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawyerServiceType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerServiceTypeAdapter extends BaseQuickAdapter<LawyerServiceType, BaseViewHolder> {
    public LawyerServiceTypeAdapter() {
        super(R.layout.lawyer_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerServiceType lawyerServiceType) {

        ((CardView)baseViewHolder.getView(R.id.ll_item)).setCardBackgroundColor(Color.parseColor(baseViewHolder.getAdapterPosition() % 2 == 0 ? "#D9DEFC" : "#DDF0FE"));

        // With times 0 the description starts with "不限次数"; otherwise unit 7 and times 3 give
        // "7天3次". The ",不限时长" suffix is added only when serviceType is 0.
        String desc =(lawyerServiceType.getTimes() == 0 ? "不限次数" : lawyerServiceType.getUnit() + "天" + lawyerServiceType.getTimes() + "次")
                + (lawyerServiceType.getServiceType() == 0 ? ",不限时长" : "");
        // Types outside 1 to 4 match no case, so for them only the card colour is set.
        switch (lawyerServiceType.getServiceType()) {

            case 1:
                baseViewHolder.setText(R.id.tv_name, "电话咨询");
                baseViewHolder.setImageResource(R.id.iv_type, R.mipmap.dh_ic);
                baseViewHolder.setText(R.id.tv_desc, desc)
                        .setText(R.id.tv_price, "￥" + lawyerServiceType.getMoney());
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_name, "视频咨询");
                baseViewHolder.setImageResource(R.id.iv_type, R.mipmap.sp_ic);
                baseViewHolder.setText(R.id.tv_desc, desc)
                        .setText(R.id.tv_price, "￥" +  lawyerServiceType.getMoney());
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_name, "图文咨询");
                baseViewHolder.setImageResource(R.id.iv_type, R.mipmap.tw_ic);
                baseViewHolder.setText(R.id.tv_desc, desc)
                        .setText(R.id.tv_price, "￥" + lawyerServiceType.getMoney());
                break;
            case 4:
                // Type 4 writes "限时免费" in place of a price and clears tv_desc, so a recycled row
                // does not keep the description of the offer it showed before.
                baseViewHolder.setText(R.id.tv_price,"限时免费");
                baseViewHolder.setText(R.id.tv_name, "案件委托")
                        .setText(R.id.tv_desc, "")
                        .setImageResource(R.id.iv_type, R.mipmap.advsory_ic);
                break;
        }
    }
}

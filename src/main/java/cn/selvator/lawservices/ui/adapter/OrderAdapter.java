/*
 * Renders one order card whose layout is switched by order type and whose actions are switched by
 * status. The first switch chooses which of ll_vip, ll_lawyer and ll_course is visible and fills
 * that section. The second switch sets the cancel button and the right-hand action text. The two
 * switches are independent, so any type and status pair can occur. Neither switch has a default,
 * so an unlisted type or status leaves those views as the layout or a previous binding set them.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.OrderInfo;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class OrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.order_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OrderInfo item) {
        // Type 3 shows the lawyer section, and types 1, 4, 6 and 7 each fill the ll_vip section
        // differently. ll_course is hidden in every listed type.
        switch (item.getOrderType()) {
            case 3:
                // setGone(id, true) hides a view and false shows it, so only ll_lawyer is visible
                // here. The second tv_order_type write in this chain replaces the 合计 text, leaving
                // the service name plus " :", so a service named X reads "X :".
                baseViewHolder.setGone(R.id.ll_vip, true)
                        .setGone(R.id.ll_lawyer, false)
                        .setText(R.id.tv_order_type, "合计 :")
                        .setGone(R.id.ll_course, true)
                        .setText(R.id.tv_lawyer_name, item.getLawerName())
                        .setText(R.id.tv_profession, "律师")
                        .setText(R.id.tv_local_address, item.getServiceArea())
                        .setText(R.id.tv_work_year, "执业" + item.getWorkYears() + "年")
                        .setText(R.id.tv_label, "擅长" + item.getSpecialty())
                        .setText(R.id.tv_order_type, item.getServiceName() + " :")
                        .setText(R.id.tv_order_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                        .setText(R.id.tv_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()));
                // The lawyer photo is cropped to a circle, and no error image is configured for
                // this load.
                GlideApp.with(getContext()).load(item.getPhotoUrl()).circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_user));
                break;
            case 4:
                // Type 4 fills only tv_title in the shared section. tv_name, tv_time and iv_image
                // keep whatever the layout or an earlier binding put there.
                baseViewHolder.setGone(R.id.ll_vip, false)
                        .setGone(R.id.ll_lawyer, true)
                        .setGone(R.id.ll_course, true)
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_order_type, "合计 :")
                        .setText(R.id.tv_order_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                        .setText(R.id.tv_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                ;
                break;
            case 1:
                // Type 1 shows the order_vip_bg image and makes tv_time visible with the creation
                // time as delivered. The section price and the bottom total both show totalAmount
                // through DataExtUtils.getValue with a ￥ and space prefix.
                baseViewHolder.setGone(R.id.ll_vip, false)
                        .setGone(R.id.ll_lawyer, true)
                        .setGone(R.id.ll_course, true)
                        .setText(R.id.tv_name, item.getCommodityName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setGone(R.id.tv_time, false)
                        .setImageResource(R.id.iv_image, R.mipmap.order_vip_bg)
                        .setText(R.id.tv_order_type, "合计 :")
                        .setText(R.id.tv_order_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                        .setText(R.id.tv_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()));
                break;
            case 6:
                // Types 6 and 7 share the ic_ht image and differ only in the fixed caption written
                // to tv_time. Neither calls setGone on tv_time, so its visibility comes from the
                // layout or an earlier type 1 binding.
                baseViewHolder.setGone(R.id.ll_vip, false)
                        .setGone(R.id.ll_lawyer, true)
                        .setGone(R.id.ll_course, true)
                        .setImageResource(R.id.iv_image, R.drawable.ic_ht)
                        .setText(R.id.tv_name, item.getCommodityName())
                        .setText(R.id.tv_time, "增值服务")
                        .setText(R.id.tv_order_type, "合计 :")
                        .setText(R.id.tv_order_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                        .setText(R.id.tv_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()));
                break;
            case 7:
                baseViewHolder.setGone(R.id.ll_vip, false)
                        .setGone(R.id.ll_lawyer, true)
                        .setGone(R.id.ll_course, true)
                        .setImageResource(R.id.iv_image, R.drawable.ic_ht)
                        .setText(R.id.tv_name, item.getCommodityName())
                        .setText(R.id.tv_time, "文书快写")
                        .setText(R.id.tv_order_type, "合计 :")
                        .setText(R.id.tv_order_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()))
                        .setText(R.id.tv_price, "￥ " + DataExtUtils.getValue(item.getTotalAmount()));

                break;
        }
        // Only status 1 shows tv_cancel, and every listed status makes tv_right visible with its
        // own text.
        switch (item.getStatus()) {
            case 1:
                baseViewHolder.setGone(R.id.tv_cancel, false)
                        .setText(R.id.tv_right, "去支付").setGone(R.id.tv_right, false);
                break;
            case 2:
                // Statuses 2 and 3 ask for confirmation and a review, while 4, 5 and 6 below all
                // show the same 已完成 text.
                baseViewHolder.setGone(R.id.tv_cancel, true)
                        .setText(R.id.tv_right, "确认完成").setGone(R.id.tv_right, false);
                break;
            case 3:
                baseViewHolder.setGone(R.id.tv_cancel, true)
                        .setText(R.id.tv_right, "去评价").setGone(R.id.tv_right, false);
                break;
            case 4:
                baseViewHolder.setGone(R.id.tv_cancel, true)
                        .setText(R.id.tv_right, "已完成").setGone(R.id.tv_right, false);
                break;
            case 5:
                baseViewHolder.setGone(R.id.tv_cancel, true)
                        .setText(R.id.tv_right, "已完成").setGone(R.id.tv_right, false);
                break;
            case 6:
                baseViewHolder.setGone(R.id.tv_cancel, true)
                        .setText(R.id.tv_right, "已完成").setGone(R.id.tv_right, false);
                break;
        }
    }
}

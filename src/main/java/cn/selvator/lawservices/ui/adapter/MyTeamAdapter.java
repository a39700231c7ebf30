/*
 * Builds a team member row with name, formatted join date, mobile number and team size. The VIP
 * badge and VIP start date appear only while the member's VIP end time is still in the future.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MyTeamInfo;
import cn.selvator.lawservices.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamInfo, BaseViewHolder> {
    public MyTeamAdapter() {
        super(R.layout.my_team_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyTeamInfo item) {
        // The child count is wrapped in fixed text, so 5 shows as 团队5人.
        baseViewHolder.setText(R.id.tv_name, item.getMemberName())
                .setText(R.id.tv_time,  TimeUtils.formatDate(item.getCreateTime()))
                .setText(R.id.tv_mobile, item.getMobile())
                .setText(R.id.tv_child_count, "团队" + item.getChildCount() + "人");
        // The null check must come first, because the end time is unboxed for the subtraction. The
        // end time is compared as epoch milliseconds, so an end time equal to now already counts
        // as expired.
        if (item.getVipEndTime() != null && item.getVipEndTime() - System.currentTimeMillis() > 0) {
            baseViewHolder.setVisible(R.id.iv_vip, true);
            baseViewHolder.setVisible(R.id.tv_vip_time, true);
            baseViewHolder.setText(R.id.tv_vip_time, "VIP开通时间:" + TimeUtils.formatDate(item.getVipStartTime()));
        } else {
            // setVisible(false) makes the views invisible rather than gone, so they keep their
            // space. A reused row also drops a previous member's VIP badge and date.
            baseViewHolder.setVisible(R.id.iv_vip, false);
            baseViewHolder.setVisible(R.id.tv_vip_time, false);
        }
        GlideApp.with(getContext()).load(item.getLogo()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_user));
    }
}

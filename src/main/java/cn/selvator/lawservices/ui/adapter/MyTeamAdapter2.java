/*
 * Binds MyMemberInfo wrappers to the same my_team_item layout as MyTeamAdapter, but fills only the
 * name, mobile number, VIP badge and avatar. The layout's date, team size and VIP time views are
 * left untouched.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MyMemberInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MyTeamAdapter2 extends BaseQuickAdapter<MyMemberInfo, BaseViewHolder> {
    public MyTeamAdapter2() {
        super(R.layout.my_team_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyMemberInfo item1) {
        // Every field comes from the nested member object, so getMember() must return non-null for
        // the next line to work.
        MyMemberInfo.MemberDTO item = item1.getMember();
        baseViewHolder.setText(R.id.tv_name, item.getMemberName())
                .setText(R.id.tv_mobile, item.getMobile());
        // Uses the same rule as MyTeamAdapter: the badge shows only when a non-null end time lies
        // after the current time in milliseconds.
        if (item.getVipEndTime() != null && item.getVipEndTime() - System.currentTimeMillis() > 0) {
            baseViewHolder.setVisible(R.id.iv_vip, true);
        } else {
            baseViewHolder.setVisible(R.id.iv_vip, false);
        }
        GlideApp.with(getContext()).load(item.getLogo()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_user));
    }
}

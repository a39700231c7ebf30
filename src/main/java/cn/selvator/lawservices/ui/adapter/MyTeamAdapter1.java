/*
 * Shows team members in the compact my_team_item1 layout with only a user name and a circular
 * photo. It reads getUserName and getUserPhoto rather than the member fields that MyTeamAdapter
 * uses.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MyTeamInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MyTeamAdapter1 extends BaseQuickAdapter<MyTeamInfo, BaseViewHolder> {
    public MyTeamAdapter1() {
        super(R.layout.my_team_item1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyTeamInfo item) {
        baseViewHolder.setText(R.id.tv_name, item.getUserName());
        // A photo that fails to load falls back to icon_avatar.
        GlideApp.with(getContext()).load(item.getUserPhoto()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_user));
    }
}

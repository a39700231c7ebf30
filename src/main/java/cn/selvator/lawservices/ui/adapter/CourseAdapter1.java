/*
 * Binds CourseInfo entries into the item_home_course1 card. It shows the title and a cover with 4
 * dp rounded corners, and follows the same free, VIP-price and limited-time rules as
 * CourseAdapter, without the like and collect counts.
 */
package cn.selvator.lawservices.ui.adapter;

import android.util.TypedValue;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.CourseInfo;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class CourseAdapter1 extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    public CourseAdapter1() {
        super(R.layout.item_home_course1);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseInfo item) {
        holder.setText(R.id.tv_title,item.getTitle());
        // 4 dp is turned into pixels for the device's density before rounding, so the corners look
        // the same on every screen; at density 2.0 the radius is 8 px.
        GlideApp.with(getContext()).load(item.getImageUrl()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()))).into((ImageView) holder.getView(R.id.iv_image));
        // isFree == 1 hides all price views and the limited-time tag. Any other value shows the
        // original and VIP prices.
        if (item.getIsFree()==1){
            holder.setGone(R.id.tv_free_tag,false).setGone(R.id.tv_limited_day,true)
                    .setGone(R.id.tv_vip_price,true).setGone(R.id.tv_old_price1,true).setGone(R.id.tv_old_price,true);
        }else {
            holder.setGone(R.id.tv_free_tag,true).setGone(R.id.tv_old_price,false).setGone(R.id.tv_vip_price,false);
            // A VIP price of 0 shows the member-free label instead of an amount.
            if (item.getVipPrice()==0){
                holder.setText(R.id.tv_vip_price,"会员免费").setText(R.id.tv_old_price,"￥"+item.getPrice());
            }else {
                holder.setText(R.id.tv_vip_price,"会员价￥"+item.getVipPrice()).setText(R.id.tv_old_price,"￥"+item.getPrice());
            }
            // The limited-time tag is shown only when freeTime is greater than 0.
            if (item.getFreeTime()>0){
                holder.setGone(R.id.tv_limited_day,false);
            }else {
                holder.setGone(R.id.tv_limited_day,true);
            }
        }
    }
}

/*
 * Binds CourseInfo entries into home-page course cards. Each card shows the title and like and
 * collect counts, and loads a cover image with rounded corners. It then shows either a free tag or
 * the VIP and original prices, and adds a limited-time tag when freeTime is above zero.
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

public class CourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    public CourseAdapter() {
        super(R.layout.item_home_course);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseInfo item) {
        holder.setText(R.id.tv_title,item.getTitle()).setText(R.id.tv_like,item.getLikeCount()+"喜欢").setText(R.id.tv_share,item.getCllectCount()+"收藏");
        // The corner radius is 4 dp turned into pixels for the current screen; at density 3.0 that
        // gives 12 px, and the cast drops any fraction.
        GlideApp.with(getContext()).load(item.getImageUrl()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()))).into((ImageView) holder.getView(R.id.iv_image));
        // isFree == 1 hides every price view, including tv_old_price1, which the paid branch never
        // shows again.
        if (item.getIsFree()==1){
            holder.setGone(R.id.tv_free_tag,false).setGone(R.id.tv_limited_day,true)
                    .setGone(R.id.tv_vip_price,true).setGone(R.id.tv_old_price1,true).setGone(R.id.tv_old_price,true);
        }else {
            holder.setGone(R.id.tv_free_tag,true).setGone(R.id.tv_old_price,false).setGone(R.id.tv_vip_price,false);
            // A VIP price of 0 shows the member-free label instead of a VIP amount. The original
            // price is shown in both cases.
            if (item.getVipPrice()==0){
                holder.setText(R.id.tv_vip_price,"会员免费").setText(R.id.tv_old_price,"￥"+item.getPrice());
            }else {
                holder.setText(R.id.tv_vip_price,"会员价￥"+item.getVipPrice()).setText(R.id.tv_old_price,"￥"+item.getPrice());
            }
            // The limited-time tag shows only for a freeTime above zero. Zero or a negative value
            // hides it.
            if (item.getFreeTime()>0){
                holder.setGone(R.id.tv_limited_day,false);
            }else {
                holder.setGone(R.id.tv_limited_day,true);
            }
        }
    }
}

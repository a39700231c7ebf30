/*
 * Shows one course card per CourseInfo in the item_home_course layout: the title, the like and
 * collect counts with fixed suffixes, and a cover image loaded through GlideApp with rounded
 * corners.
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

public class LawyerWorkAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    public LawyerWorkAdapter() {
        super(R.layout.item_home_course);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CourseInfo item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // Counts are joined to their suffix text, so a like count of 12 shows as 12喜欢.
        baseViewHolder.setText(R.id.tv_like, item.getLikeCount() + "喜欢");
        baseViewHolder.setText(R.id.tv_share, item.getCllectCount() + "收藏");
        // The corner radius is 4dp converted to pixels with the current display metrics and then
        // truncated to int; at a density of 3.0 that is 12px. Loading into the row's iv_image
        // replaces any earlier Glide request on that reused view.
        GlideApp.with(getContext()).load(item.getImageUrl())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics())))
                .into((ImageView) baseViewHolder.getView(R.id.iv_image));

    }
}

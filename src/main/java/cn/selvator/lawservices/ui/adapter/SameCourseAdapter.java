/*
 * Shows the courses passed in at construction as cards. Each card has a title, like and favourite
 * counts, and a cover image loaded by Glide with rounded corners.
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

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SameCourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    public SameCourseAdapter(List<CourseInfo> courseInfos) {
        super(R.layout.item_home_course2, courseInfos);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseInfo courseInfo) {

        // Each count is followed by a fixed label, e.g. a likeCount of 12 renders as 12 followed
        // by the like label.
        helper.setText(R.id.tv_title, courseInfo.getTitle())
              .setText(R.id.tv_like, courseInfo.getLikeCount() + "喜欢")
              .setText(R.id.tv_share, courseInfo.getCllectCount() + "收藏")
        ;

        // The 4dp corner radius is converted to pixels through the display metrics, e.g. 8 pixels
        // at density 2.0. RoundedCorners takes pixels, so this keeps the radius the same physical
        // size on every screen.
        GlideApp.with(getContext()).load(courseInfo.getImageUrl())
               .transform(new RoundedCorners((int) TypedValue.applyDimension(
                       TypedValue.COMPLEX_UNIT_DIP, 4,
                       getContext().getResources().getDisplayMetrics()))
               )
               .into((ImageView) helper.getView(R.id.iv_image));
    }
}

/*
 * Lists the videos of a course (CourseVideoInfo) in course_video_info_item rows. Each row shows
 * the title and duration, and a playing marker for the video flagged as playing.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.CourseVideoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseVideoAdapter extends BaseQuickAdapter<CourseVideoInfo, BaseViewHolder> {
    public CourseVideoAdapter(List<CourseVideoInfo> list) {
        super(R.layout.course_video_info_item, list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseVideoInfo item) {
        // The playing icon is hidden whenever isPlay() is false. The view only changes once the
        // list item's flag changes and the row is bound again.
        holder.setText(R.id.tv_title,item.getTitle()).setGone(R.id.iv_is_playing,!item.isPlay()).setText(R.id.tv_time,item.getVidoTime());
    }
}

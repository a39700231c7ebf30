/*
 * Fills evaluation_item rows from the records of a paged evaluation response, showing the
 * reviewer's name, the time and the content, and loading the reviewer's head image as a circle.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MoreEvaluationModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EvaluationAdapter1 extends BaseQuickAdapter<MoreEvaluationModel.RecordsBean, BaseViewHolder> {
    public EvaluationAdapter1() {
        super(R.layout.evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MoreEvaluationModel.RecordsBean flagBean) {
        baseViewHolder.setText(R.id.tv_name, flagBean.getUserName())
                .setText(R.id.tv_time, flagBean.getTime())
                .setText(R.id.tv_content, flagBean.getContent());
        // Glide loads the head image asynchronously into iv_avatar, crops it to a circle and shows
        // icon_avatar if the load fails; the request is issued on every bind, so each bind
        // replaces the picture left by the row that last used this holder.
        GlideApp.with(getContext())
                .load(flagBean.getUserHead())
                .error(R.mipmap.icon_avatar)
                .circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
    }
}

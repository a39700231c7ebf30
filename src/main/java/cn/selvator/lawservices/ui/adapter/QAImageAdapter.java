/*
 * Loads each question image URL into its own row with Glide.
 */
package cn.selvator.lawservices.ui.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.QAImgInfo;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class QAImageAdapter extends BaseQuickAdapter<QAImgInfo, BaseViewHolder> {
    public QAImageAdapter() {
        super(R.layout.qa_img_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QAImgInfo qaImgInfo) {
        // SIZE_ORIGINAL for width and height makes Glide load the image at its own pixel size
        // instead of fitting it to the view. The view with id ll_item is cast to ImageView, so
        // that id must be an ImageView in the layout.
        GlideApp.with(getContext())
                .load(qaImgInfo.getImgUrl())
                .apply(new RequestOptions().override(SIZE_ORIGINAL, SIZE_ORIGINAL))
                .into(((ImageView) helper.getView(R.id.ll_item)));
    }
}

/*
 * Shows each image URL string of a list in the qa_img_item layout. Every row is loaded through
 * Glide straight into the ImageView with id ll_item.
 */
package cn.selvator.lawservices.ui.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BBSImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public BBSImageAdapter(){
        super(R.layout.qa_img_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String s) {
        // override(SIZE_ORIGINAL) makes Glide decode the image at its own pixel size instead of
        // shrinking it to the view's measured size.
        GlideApp.with(getContext()).load(s).apply(new RequestOptions().override(SIZE_ORIGINAL)).into((ImageView) holder.getView(R.id.ll_item));
    }
}

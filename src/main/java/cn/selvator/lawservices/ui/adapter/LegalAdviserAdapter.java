/*
 * Lists legal adviser entries, each with the adviser name, the personLimitDesc text and a logo
 * image.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.LegalAdviserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LegalAdviserAdapter extends BaseQuickAdapter<LegalAdviserInfo, BaseViewHolder> {
    public LegalAdviserAdapter() {
        super(R.layout.legal_adviser_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LegalAdviserInfo item) {
        baseViewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_desc, item.getPersonLimitDesc());
        // When the logo cannot be loaded, Glide puts the bundled logo_108 image into iv_type
        // instead.
        GlideApp.with(getContext()).load(item.getLogo()).error(R.mipmap.logo_108).into((ImageView) baseViewHolder.getView(R.id.iv_type));
    }
}

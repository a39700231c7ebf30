/*
 * Binds each item's title, content, icon and optional tips image, using the resource ids held by
 * the model.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TQModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class TQAdapter extends BaseQuickAdapter<TQModel, BaseViewHolder> {
    public TQAdapter() {
        super(R.layout.tq_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TQModel tqModel) {
        // The tips image is hidden when isShowTips is false. Its resource is still set from
        // getTips in both cases.
        helper.setText(R.id.tv_name, tqModel.getTitle())
                .setText(R.id.tv_content, tqModel.getContent())
                .setGone(R.id.iv_tips, !tqModel.isShowTips())
                .setImageResource(R.id.iv_tips, tqModel.getTips())
                .setImageResource(R.id.iv_ic, tqModel.getIcon());
    }
}

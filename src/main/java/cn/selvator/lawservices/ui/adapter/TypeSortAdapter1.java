/*
 * Binds TypeSortModel items the same way as the view_sort adapter but inflates the view_sort_1
 * layout, so the two adapters share the chosen and unchosen colors and drawables and differ only
 * in row layout.
 */
package cn.selvator.lawservices.ui.adapter;

import android.content.res.Resources;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class TypeSortAdapter1 extends BaseQuickAdapter<TypeSortModel, BaseViewHolder>{
    public TypeSortAdapter1() {
        super(R.layout.view_sort_1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        // Resources is fetched once per bind and reused for both color branches, and tv_type is
        // restyled on every bind because rows are recycled.
        Resources resources = getContext().getResources();
        helper.setText(R.id.tv_type, item.getName())
                .setTextColor(R.id.tv_type, item.isChoose() ? resources.getColor(R.color.color_5B83F7) : resources.getColor(R.color.color_AEAEAE))
                .setBackgroundResource(R.id.tv_type, item.isChoose() ? R.drawable.shape_sort_round_5_s : R.drawable.shape_sort_round_5);
    }
}

/*
 * Fills the personal page menu from MineItem entries, each row showing a title and an icon.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.MineItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MeItemAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {

    /**
     * The list is supplied at construction and handed straight to the base adapter.
     */
    public MeItemAdapter(ArrayList<MineItem> dataList) {
        super(R.layout.me_type_item,dataList);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MineItem item) {
        baseViewHolder.setText(R.id.tab_title, item.getName());
        // getIcon must return a drawable resource id, because it goes directly to
        // setImageResource.
        baseViewHolder.setImageResource(R.id.tab_icon, item.getIcon());
    }
}

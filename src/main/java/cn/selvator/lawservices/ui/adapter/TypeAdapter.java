/*
 * Shows each home category's name and loads its image with Glide into the tab icon.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.TypeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class TypeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {
    public TypeAdapter() {
        super(R.layout.home_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeModel typeModel) {
        helper.setText(R.id.tab_name, typeModel.getName());
        // The image loads with default Glide options. The view with id tab_icon is cast to
        // ImageView, so it must be one in the layout.
        GlideApp.with(getContext()).load(typeModel.getImage()).into(((ImageView) helper.getView(R.id.tab_icon)));
    }
}

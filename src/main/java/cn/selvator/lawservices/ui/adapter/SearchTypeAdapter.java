/*
 * Lists the search type options given at construction and marks the chosen ones with a colour and
 * a check icon.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.SearchModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchTypeAdapter extends BaseQuickAdapter<SearchModel,BaseViewHolder> {
    public SearchTypeAdapter(List<SearchModel> data) {
        super(R.layout.search_type, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SearchModel baseModel) {
        // isChoose sets both the text colour (color_5B83F7 when chosen, black otherwise) and the
        // icon. setVisible keeps the icon's space when it is hidden, so the rows stay aligned.
        holder.setText(R.id.tv_type,baseModel.getName())
              .setTextColor(R.id.tv_type,getContext().getResources().getColor(baseModel.isChoose()?R.color.color_5B83F7:R.color.black))
              .setVisible(R.id.iv_choose,baseModel.isChoose());
    }
}

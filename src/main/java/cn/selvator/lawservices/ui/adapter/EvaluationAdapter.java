/*
 * Binds each evaluation record into one row of the evaluation_item layout, copying its subject
 * title, time and content into three text views; the list library calls convert once per visible
 * row as rows are created or recycled.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.EvaluationModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationModel, BaseViewHolder> {
    public EvaluationAdapter() {
        super(R.layout.evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, EvaluationModel flagBean) {
        baseViewHolder.setText(R.id.tv_name, flagBean.getSubjectTitle())
                .setText(R.id.tv_time, flagBean.getTime())
                .setText(R.id.tv_content, flagBean.getContent());
    }
}

/*
 * Renders the type-1 top-level rows of a node tree as a title with an arrow and an expand/collapse
 * label. A full bind sets the arrow at once. A click expands or collapses the node and asks for a
 * rebind with payload 110, which the payload convert turns into a 200 ms animated arrow turn.
 */
package cn.selvator.lawservices.ui.adapter.node;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.model.FirstNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_first;
    }

    /**
     * An expanded node points the arrow at 0 degrees and a collapsed one at 90. With isAnimate the
     * turn eases out over 200 ms, otherwise it jumps, and in both cases the label is reset from
     * the same flag.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode entity = (FirstNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        if (entity.isExpanded()) {
            if (isAnimate) ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            else imageView.setRotation(0f);
        } else {
            if (isAnimate)
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(90f).start();
            else imageView.setRotation(90f);
        }
        helper.setText(R.id.tv, entity.isExpanded() ? "关闭" : "展开");
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode item, int position) {
        // payload 110 makes the partial convert animate the arrow
        getAdapter().expandOrCollapse(position, true, true, 110 );
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
        FirstNode entity = (FirstNode) item;
        helper.setText(R.id.title, entity.getName());
        // The arrow image is reset before setArrowSpin applies the rotation for the current state,
        // without animation because this is a fresh bind.
        helper.setImageResource(R.id.iv, R.mipmap.arrow_r);
        setArrowSpin(helper, item, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item, @NotNull List<?> payloads) {
        // Only payload 110 is acted on. Any other payload leaves the row unchanged, since this
        // path does not rebind the title.
        for (Object payload : payloads) {
            if (payload instanceof Integer && ((Integer) payload) == 110 ) {
                setArrowSpin(helper, item, true);
            }
        }
    }
}

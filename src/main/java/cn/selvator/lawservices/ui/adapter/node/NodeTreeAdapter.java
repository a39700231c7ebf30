/*
 * Shows a two-level expandable list by registering one provider per node kind and mapping each
 * node's class to a view type: 1 for FirstNode and 2 for SecondNode.
 */
package cn.selvator.lawservices.ui.adapter.node;

import androidx.annotation.NonNull;

import cn.selvator.lawservices.http.model.FirstNode;
import cn.selvator.lawservices.http.model.SecondNode;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 两级可展开列表：FirstNode 分类行（类型 1），SecondNode 服务行（类型 2）
 */
public final class NodeTreeAdapter extends BaseNodeAdapter {

    public NodeTreeAdapter() {
        // For getItemType's return values to reach these providers, the providers' item types must
        // be 1 and 2.
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        }
        // Any other node class gets -1, which no registered provider handles.
        return -1;
    }
}

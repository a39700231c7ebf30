/*
 * Node model for a grouped list; the node adapter gets this node's child rows through
 * getChildNode.
 */
package cn.selvator.lawservices.http.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 合同服务分类：可展开，子节点是它的服务（SecondNode）
 */
public class FirstNode extends BaseExpandNode {
    public String name;
    public List<BaseNode> serviceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceList(List<BaseNode> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * Returns the same list object that was set, or null when none was, which the Nullable
     * contract allows.
     */
    @Override
    public @Nullable List<BaseNode> getChildNode() {
        return serviceList;
    }
}

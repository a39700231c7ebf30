/*
 * Leaf node for a BaseNode tree adapter that carries only a title string.
 */
package cn.selvator.lawservices.http.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ThirdNode extends BaseNode {
    public String title;

    public String getTitle() {
        return title;
    }

    /**
     * Always returns null, so this node reports no children.
     */
    @Override
    public @Nullable List<BaseNode> getChildNode() {
        return null;
    }

    public ThirdNode(String title) {
        this.title = title;
    }
}

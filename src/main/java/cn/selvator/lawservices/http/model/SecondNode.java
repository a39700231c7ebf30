/*
 * A contract-service option that sits as a leaf in a BaseRecyclerViewAdapterHelper node tree,
 * carrying an id, a name, a price and a checked flag that the list can toggle.
 */
package cn.selvator.lawservices.http.model;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 一项合同服务，可勾选；没有子节点
 */
public class SecondNode extends BaseNode {
    public int id;
    public String name;
    public double price;
    /**
     * Starts out false; setChoose changes it and isChoose reads it back.
     */
    public boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Returning null instead of a list makes the node adapter treat this entry as a leaf with
     * nothing to expand.
     */
    @Override
    public @Nullable List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * 选择对话框按名称显示
     */
    @NonNull
    @Override
    public String toString() {
        // Uses the name field alone, so price and the checked flag never show in the displayed
        // text.
        return name;
    }
}

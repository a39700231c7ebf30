/*
 * Holds a filter option used as a multi-type list item: besides category fields it carries a name,
 * a chosen flag, an item type and a span size. getItemType returns the type field, which the
 * library's multi-item adapters read to choose a layout, and toString returns the name.
 */
package cn.selvator.lawservices.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 筛选条件
 */

public class TypeSortModel implements MultiItemEntity {


    /**
     * name : “咨询服务”
     */
    public Integer catId;
    public int catLevel;
    public Object icon;
    public int parentCid;
    public Object productCount;
    public Object productUnit;
    public int showStatus;
    public int sort;
    public String name;
    public boolean isChoose = false;
    /**
     * Defaults to -1, so an instance made with the no-arg constructor reports -1 from getItemType
     * until setType is called.
     */
    public int type = -1;
    /**
     * Defaults to 1 and is only stored and returned here; nothing in this class reads it.
     */
    public int span_size = 1;

    public TypeSortModel(){

    }

    /**
     * Sets only name, type and span_size; catId stays null and the other fields keep their
     * defaults.
     */
    public TypeSortModel(String name,int type,int span_size) {
        this.name = name;
        this.type = type;
        this.span_size = span_size;
    }
    /**
     * Returns an Integer that is null until set, so unboxing it to int in that state throws
     * NullPointerException.
     */
    public Integer getCatId() {
        return catId;
    }

    public int getCatLevel() {
        return catLevel;
    }

    public Object getIcon() {
        return icon;
    }

    public int getParentCid() {
        return parentCid;
    }

    public Object getProductCount() {
        return productCount;
    }

    public Object getProductUnit() {
        return productUnit;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public void setCatLevel(int catLevel) {
        this.catLevel = catLevel;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setParentCid(int parentCid) {
        this.parentCid = parentCid;
    }

    public void setProductCount(Object productCount) {
        this.productCount = productCount;
    }

    public void setProductUnit(Object productUnit) {
        this.productUnit = productUnit;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpan_size() {
        return span_size;
    }

    public void setSpan_size(int span_size) {
        this.span_size = span_size;
    }

    @Override
    public String toString() {
        // Returns the name, so it yields null for an instance whose name was never set.
        return name;
    }
}

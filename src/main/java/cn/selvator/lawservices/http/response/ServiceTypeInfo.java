/*
 * Holds one category entry with its id, level, parent id, icon, name, product count, display
 * status and sort order, plus two UI flags, isChoose and open. The only constructor takes a name
 * and id, so every instance starts with those two set and all other fields at their defaults.
 */
package cn.selvator.lawservices.http.response;

/**
 * 分类实体
 */

public class ServiceTypeInfo {


    /**
     * catId : 3
     * catLevel : 0
     * icon :
     * isChoose : false
     * name : 分组本地本地边缘
     * parentCid : 1
     * productCount : 1
     * productUnit : null
     * showStatus : 1
     * sort : 0
     */

    public int catId;
    public int catLevel;
    public String icon;
    /**
     * Read through isChoose() and written through setChoose(), names that drop the field's is
     * prefix.
     */
    public boolean isChoose;
    public String name;
    /**
     * Int id of the parent entry; nothing here checks that such an entry exists.
     */
    public int parentCid;
    public int productCount;
    public String productUnit;
    public int showStatus;
    public int sort;
    /**
     * Not among the sample keys above; false by default and changed through setOpen or direct
     * assignment.
     */
    public boolean open;

    /**
     * No no-arg constructor is declared, so code creating instances must supply a name and catId.
     */
    public ServiceTypeInfo(String name, int catId) {
        this.name = name;
        this.catId = catId;
    }

    public int getCatId() {
        return catId;
    }

    public int getCatLevel() {
        return catLevel;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getParentCid() {
        return parentCid;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getSort() {
        return sort;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatLevel(int catLevel) {
        this.catLevel = catLevel;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCid(int parentCid) {
        this.parentCid = parentCid;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

/*
 * Holds one page of team rows together with paging counters, all stored as public fields with
 * plain accessors and no computation. The counters are kept independently, so nothing here checks
 * that total, size, pages and current agree with the records list.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class MyTeamRespons {

    public int current;
    public boolean hitCount;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    /**
     * With the wildcard type List<?>, a list of any element type can be assigned, but only null
     * can be added through this reference and elements read back as Object.
     */
    public List<?> orders;
    /**
     * records stays null until it is assigned, so iterate only after a null check.
     */
    public List<MyTeamInfo> records;

    public int getCurrent() {
        return current;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public int getPages() {
        return pages;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public List<?> getOrders() {
        return orders;
    }

    public List<MyTeamInfo> getRecords() {
        return records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setRecords(List<MyTeamInfo> records) {
        this.records = records;
    }
}

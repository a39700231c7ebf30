/*
 * Holds a page of order records with the same paging counters as the team page, in public fields
 * with direct accessors and no computation.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class OrderList {

    public int current;
    public boolean hitCount;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    /**
     * Both orders and records are List<OrderInfo>, unlike the wildcard orders list on the team
     * page. They are separate references, so setting one leaves the other as it was.
     */
    public List<OrderInfo> orders;
    public List<OrderInfo> records;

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

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public List<OrderInfo> getRecords() {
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

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
    }

    /**
     * Keeps the given list reference rather than a copy, so later edits to that list are seen
     * through getRecords.
     */
    public void setRecords(List<OrderInfo> records) {
        this.records = records;
    }
}

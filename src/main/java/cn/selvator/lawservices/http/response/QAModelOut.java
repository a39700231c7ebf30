/*
 * Wraps one page of question summaries together with the paging numbers: current page, page size,
 * page count and total. Fields are public and each has a plain getter and setter; the two booleans
 * use is-prefixed getters.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

/**
 * 问答分页实体
 */

public class QAModelOut {


    /**
     * current : 1
     * hitCount : false
     * orders :
     * pages : 1
     * records :
     * searchCount : true
     * size : 4
     * total : 1
     */

    public int current;
    public boolean hitCount;
    /**
     * A wildcard list, so elements come back as Object and nothing but null can be added through
     * this reference.
     */
    public List<?> orders;
    public int pages;
    /**
     * The page's QAModel rows; null until set, so check before iterating.
     */
    public List<QAModel> records;
    public boolean searchCount;
    public int size;
    /**
     * Separate from records.size(); nothing here keeps the two consistent.
     */
    public int total;
    
    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<QAModel> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<QAModel> records) {
        this.records = records;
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


}

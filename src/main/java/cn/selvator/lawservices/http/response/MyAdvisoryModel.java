/*
 * Wraps one page of MyAdvisory records together with paging counters, all as public fields with
 * pass-through getters and setters. Nothing derives pages from total and size, or checks that
 * current lies between 1 and pages, so each value is only what was last assigned.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class MyAdvisoryModel {

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public boolean hitCount;
    public int pages;
    public List<MyAdvisory> records;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public int getPages() {
        return pages;
    }

    public List<MyAdvisory> getRecords() {
        return records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     * Passing null makes getRecords return null.
     */
    public void setRecords(List<MyAdvisory> records) {
        this.records = records;
    }
}

/*
 * Wraps one page of MyCaseInfo records with paging counters, as public fields behind pass-through
 * getters and setters. The counters are not computed or checked against the list. For example,
 * records may hold 7 entries on a last page while size says 10, or any other combination the
 * filler set.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class MyCaseRespon {

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public boolean hitCount;
    public int pages;
    public List<MyCaseInfo> records;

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

    public List<MyCaseInfo> getRecords() {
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
     * Keeps the given list reference rather than a copy, so both sides see later changes.
     */
    public void setRecords(List<MyCaseInfo> records) {
        this.records = records;
    }
}

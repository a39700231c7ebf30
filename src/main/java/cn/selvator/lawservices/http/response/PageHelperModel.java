/*
 * Holds a generic page of counters plus a records list whose element type is T, all stored as
 * public fields. It does no paging or counting itself.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class PageHelperModel<T> {

    public int current;
    public boolean hitCount;
    public int pages;
    public boolean searchCount;
    public int size;
    /**
     * Nothing derives pages from total and size. For total 45 and size 10, a ceiling division
     * would give 5, but whatever value is assigned is returned unchanged.
     */
    public int total;
    public List<T> records;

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


    /**
     * records can be assigned only through the public field, because no setter takes it, and it
     * stays null until then.
     */
    public List<T> getRecords() {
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


}

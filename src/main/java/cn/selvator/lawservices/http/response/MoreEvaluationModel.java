/*
 * Carries one page of evaluation entries together with the paging counters that came with them,
 * each as a public field with plain getters and setters. The outer class holds the counters and
 * the list of RecordsBean entries. Each RecordsBean holds one entry's author, score, text, times
 * and praise data. No method computes anything, so the counters, the list length and each entry's
 * values are only as consistent as whatever filled them.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class MoreEvaluationModel {

    /**
     * setRecords stores the list reference and getRecords returns that same reference, so changes
     * made through either side show up in this object. The field is null until set, so check it
     * before iterating.
     */
    public List<RecordsBean> records;
    /**
     * total, size, current and pages are stored unchecked. Nothing here derives pages from total
     * and size: with total 25 and size 10, pages reads 3 only if whoever filled the object set it
     * to 3.
     */
    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public boolean hitCount;
    public int pages;
    /**
     * orders is a wildcard list, so its elements read back only as Object, and nothing but null
     * can be added through this reference.
     */
    public List<?> orders;

    public List<RecordsBean> getRecords() {
        return records;
    }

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

    public List<?> getOrders() {
        return orders;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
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

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    /**
     * RecordsBean is a static nested class, so entries can be created without an instance of the
     * outer class.
     */
    public static class RecordsBean {

        public int memberId;
        public String userName;
        /**
         * userHead and subjectTitle are typed Object and accept any value or null, so check the
         * runtime type before casting.
         */
        public Object userHead;
        public int score;
        public String content;
        public int evaluateId;
        public String time;
        public String createTime;
        public boolean isPraise;
        public int subjectId;
        public int subjectType;
        public Object subjectTitle;
        public int praiseNum;

        public int getMemberId() {
            return memberId;
        }

        public String getUserName() {
            return userName;
        }

        public Object getUserHead() {
            return userHead;
        }

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public int getEvaluateId() {
            return evaluateId;
        }

        public String getTime() {
            return time;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The getter is named isIsPraise and the setter setIsPraise, so JavaBeans introspection
         * sees one property named isPraise, matching the field. Renaming either method changes the
         * property name that bean-based tools use.
         */
        public boolean isIsPraise() {
            return isPraise;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public Object getSubjectTitle() {
            return subjectTitle;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserHead(Object userHead) {
            this.userHead = userHead;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEvaluateId(int evaluateId) {
            this.evaluateId = evaluateId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public void setSubjectTitle(Object subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }
    }
}

/*
 * Holds a single video entry (category, lawyer id, counters, free flag, prices and links) as
 * public fields with direct accessors and no logic. Unset numbers read as 0, the boolean reads as
 * false and strings read as null.
 */
package cn.selvator.lawservices.http.response;

public class PuFaInfo {

    public int categoryId;
    public int cllectCount;
    public String createTime;
    public String descrtion;
    /**
     * endTime is an Object and may hold any value or null, so check its runtime type before using
     * it.
     */
    public Object endTime;
    public int freeTime;
    public String imageUrl;
    /**
     * isFree and freeTime are separate ints that nothing here relates or limits. Because the
     * getter is getIsFree, the bean property is named isFree.
     */
    public int isFree;
    public int lawyerId;
    public int likeCount;
    /**
     * A boolean read through isOrder, following the bean convention for booleans. It defaults to
     * false.
     */
    public boolean order;
    /**
     * price and vipPrice are independent doubles, and nothing keeps vipPrice at or below price.
     * Binary rounding applies, so 1.1 * 3 gives 3.3000000000000003 rather than 3.3.
     */
    public double price;
    public int status;
    public String subTitle;
    public String title;
    /**
     * vidoId and vidoUrl are stored separately, so setting one never updates the other.
     */
    public int vidoId;
    public String vidoUrl;
    public double vipPrice;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCllectCount() {
        return cllectCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescrtion() {
        return descrtion;
    }

    public Object getEndTime() {
        return endTime;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isOrder() {
        return order;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getVidoId() {
        return vidoId;
    }

    public String getVidoUrl() {
        return vidoUrl;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCllectCount(int cllectCount) {
        this.cllectCount = cllectCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescrtion(String descrtion) {
        this.descrtion = descrtion;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Stores the flag as given, with no link to isFree or either price.
     */
    public void setOrder(boolean order) {
        this.order = order;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVidoId(int vidoId) {
        this.vidoId = vidoId;
    }

    public void setVidoUrl(String vidoUrl) {
        this.vidoUrl = vidoUrl;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}

/*
 * Holds one image record attached to a question: its id, the quizId it belongs to, a URL and three
 * loosely typed fields. Every field is public, with a plain getter and setter.
 */
package cn.selvator.lawservices.http.response;

/**
 * 图片实体
 */

public class QAImgInfo {


    /**
     * defaultImg : null
     * id : 16
     * imgName : null
     * imgSort : null
     * imgUrl :
     * quizId : 4
     */

    public Object defaultImg;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    public int id;
    /**
     * Typed as Object, like imgSort and defaultImg, so callers must check the runtime type before
     * using the value; it is null until set.
     */
    public Object imgName;
    public Object imgSort;
    public String imgUrl;
    public int quizId;

    public Object getDefaultImg() {
        return defaultImg;
    }

    public int getId() {
        return id;
    }

    public Object getImgName() {
        return imgName;
    }

    public Object getImgSort() {
        return imgSort;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setDefaultImg(Object defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgName(Object imgName) {
        this.imgName = imgName;
    }

    public void setImgSort(Object imgSort) {
        this.imgSort = imgSort;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }
}

/*
 * Detail for one document: the LawDocInfo title and file address, int flags for praised and
 * collected, and the like and collect counts. The flags are ints rather than booleans, so callers
 * compare them against numeric codes.
 */
package cn.selvator.lawservices.http.response;

public class LawDocDetail {

    public LawDocInfo lawyerBook;
    public int isPraise;
    public int likeCount;
    public int isCollectVido;
    public int cllectCount;

    public LawDocInfo getLawyerBook() {
        return lawyerBook;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getIsCollectVido() {
        return isCollectVido;
    }

    public int getCllectCount() {
        return cllectCount;
    }
}

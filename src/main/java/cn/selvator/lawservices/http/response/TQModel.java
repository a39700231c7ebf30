/*
 * Holds one display item made of an int icon, an int tips value, a title, content and a show-tips
 * flag, all set together by the constructor.
 */
package cn.selvator.lawservices.http.response;

public class TQModel {
    public int icon,  tips;
    public String title,  content;
    /**
     * Read with isShowTips() and written with setShowTips().
     */
    public boolean isShowTips;

    /**
     * Argument order is icon, tips, isShowTips, title, content, which differs from the field
     * order, so check positions when calling.
     */
    public TQModel(int    icon, int tips, boolean isShowTips,String title, String content) {
        this.icon = icon;
        this.tips = tips;
        this.title = title;
        this.content = content;
        this.isShowTips = isShowTips;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public int getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

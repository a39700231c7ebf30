/*
 * A search filter option with a label, an int type, and a selected flag set at construction.
 */
package cn.selvator.lawservices.http.response;

public class SearchModel {

    public String name;
    public int type;
    public boolean isChoose;

    public SearchModel(String name, int type, boolean choose) {
        this.name = name;
        this.type = type;
        this.isChoose = choose;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Only the selected flag can change after construction; name and type have no setters.
     */
    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}

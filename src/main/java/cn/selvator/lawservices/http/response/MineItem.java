/*
 * A menu row holding an int icon, a label, and an optional id.
 */
package cn.selvator.lawservices.http.response;

public class MineItem {

    public int icon;
    public String name;
    public int id;

    public MineItem(int icon, String name, int id) {
        this.icon = icon;
        this.name = name;
        this.id = id;
    }

    /**
     * Leaves id at its default of 0, so every row built with this constructor has id 0.
     */
    public MineItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}

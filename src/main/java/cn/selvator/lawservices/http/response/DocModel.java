/*
 * A document category with an id, name, icon and item count.
 */
package cn.selvator.lawservices.http.response;

public class DocModel {

    public int catId;
    public String name;
    public String icon;
    public int categoryCount;

    public int getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    /**
     * Returns the name, so lists and pickers that render items through toString show the category
     * name.
     */
    @Override
    public String toString() {
        return name;
    }
}

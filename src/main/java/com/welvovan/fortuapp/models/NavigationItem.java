/*
 * Describes a navigation entry by an int title and icon, with an optional badge text and an int
 * colour.
 */
package com.welvovan.fortuapp.models;

public class NavigationItem {
    public int getColor() {
        return color;
    }

    int title;
    int color;
    /**
     * This shorter form leaves badgeCount null and color 0; setBadgeCount can supply the badge
     * later.
     */
    public NavigationItem(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }
    int icon;
    String badgeCount;

    /**
     * badgeCount is the only field with a setter, so it is the only one that changes after
     * construction.
     */
    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }

    public NavigationItem(int title, int icon, String badgeCount, int color) {
        this.title = title;
        this.icon = icon;
        this.badgeCount = badgeCount;
        this.color = color;
    }
    public String getBadgeCount() {
        return badgeCount;
    }

    public int getIcon() {
        return icon;
    }




    public int getTitle() {
        return title;
    }



}

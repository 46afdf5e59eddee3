package com.privonex.health.hppatient.models;

/**
 * One row of the navigation drawer: its icon and its title.
 */
public class DrawerListModel {

    /**
     * A drawable resource id, not an image. Both fields are fixed at construction.
     */
    private int icon;
    private String title;

    public DrawerListModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

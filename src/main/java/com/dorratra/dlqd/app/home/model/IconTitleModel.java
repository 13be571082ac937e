/*
 * Fixed pair of an icon resource id and a title, set once in the constructor and exposed only
 * through getters.
 */
package com.dorratra.dlqd.app.home.model;

public class IconTitleModel {
    private int iconResource;
    private String title;

    public IconTitleModel(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public int getIconResource() { return iconResource; }
    public String getTitle() { return title; }
}

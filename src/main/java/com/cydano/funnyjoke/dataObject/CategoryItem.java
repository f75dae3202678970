/*
 * Holds one category's id, name and icon resource. There is no getter for id, so only the name and
 * icon can be read back.
 */
package com.cydano.funnyjoke.dataObject;

/**
 * One row of the category table.
 */
public class CategoryItem {
    private int id;
    private String name;
    private int iconImg;

    public CategoryItem(int id, String name, int iconImg) {
        this.id = id;
        this.name = name;
        this.iconImg = iconImg;
    }

    public String getName() {
        return name;
    }

    public int getIconImg() {
        return iconImg;
    }
}

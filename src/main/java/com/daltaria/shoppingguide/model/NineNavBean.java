/*
 * One 9.9 navigation entry from the server, with a title to show and a tag.
 */
package com.daltaria.shoppingguide.model;

public class NineNavBean {

    private String title;
    private String tag;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}

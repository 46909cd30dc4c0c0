/*
 * Banner record that Gson fills from the answer, holding picture URL, target URL and title, all
 * read-only.
 */
package com.daltaria.shoppingguide.model;

public class BannerBean {

    private String image;
    private String url;
    private String title;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

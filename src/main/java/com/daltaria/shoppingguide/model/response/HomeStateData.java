package com.daltaria.shoppingguide.model.response;

/**
 * The home's small answers: recommended search word (index/search-word), sign state (user/sign),
 * unread messages (user/msg).
 */
public class HomeStateData {

    /**
     * Shared by three routes. Fields an answer lacks keep Java defaults: null or 0.
     */
    private String word;
    private int signed;
    private int unread;

    public String getWord() {
        return word;
    }

    public int getSigned() {
        return signed;
    }

    public int getUnread() {
        return unread;
    }
}

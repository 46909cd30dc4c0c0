package com.daltaria.shoppingguide.util.common;

public class StringUtil {

    /** Blank text, which is all the app itself leaves on the clipboard (it clears it), is never looked up. */
    public static boolean isIgnored(String text) {
        // trim drops every char up to space, so tab- or newline-only text counts as blank.
        return text == null || text.trim().isEmpty();
    }
}

package com.daltaria.shoppingguide.util.text;

public class TextRangeUtil {

    /** Start and end of part in text; both -1 when absent. */
    public static int[] findRange(String text, String part) {
        int start = text.indexOf(part);
        // The end is exclusive: "abc" and "b" give {1, 2}; an empty part gives {0, 0}.
        return new int[]{start, start < 0 ? -1 : start + part.length()};
    }
}

package com.project.melody.utils;

public class StringUtils {

    /**
     * True for null, an empty string or one made only of whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}

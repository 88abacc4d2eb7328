package com.alvetor.mail.utils;

import java.util.regex.Pattern;

/**
 * Tells HTML from plain text: HTML holds a tag or an entity.
 */
public class DetectHtml {
    private static final Pattern HTML = Pattern.compile("<[a-zA-Z][^>]*>|&[a-zA-Z]+;|&#\\d+;");

    public static boolean isHtml(String text) {
        return text != null && HTML.matcher(text).find();
    }
}

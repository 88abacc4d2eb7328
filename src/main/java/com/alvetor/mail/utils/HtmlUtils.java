/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.alvetor.mail.utils;

public class HtmlUtils {

}

/*
 * Declares an empty class with no fields or methods.
 */
package com.alvetor.arsenal.utils;

public class IabHelper {
}

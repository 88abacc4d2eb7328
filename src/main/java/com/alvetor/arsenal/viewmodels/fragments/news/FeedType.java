/*
 * Marks which feed is open, so a refresh reopens the same one.
 */
package com.alvetor.arsenal.viewmodels.fragments.news;

public enum FeedType {

    SOCIAL,
    NEWS
}

package com.alvetor.arsenal.utils;

import com.alvetor.arsenal.models.Stats;

import java.util.List;

/**
 * Look-ups in lists of the API's models.
 */
public class CollectionUtil {

    /** The statistic with this raw title, or null. */
    public static Stats findStatByTitle(String title, List<Stats> stats) {
        for (Stats item : stats) {
            if (item.compareTitles(title)) {
                return item;
            }
        }
        return null;
    }
}

/*
 * Rating with exactly two values, up and down.
 */
package com.alvetor.arsenal.models.venues;

public enum Rating {
    UP,
    DOWN
}

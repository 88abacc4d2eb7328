/*
 * Contract for items that report whether they are liked and whether they are pinned.
 */
package com.alvetor.arsenal.models;

public interface SocialMedia {

    boolean isLiked();

    boolean isPinned();
}

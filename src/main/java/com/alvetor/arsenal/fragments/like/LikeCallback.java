/*
 * Receives an item of type T when it is liked or unliked.
 */
package com.alvetor.arsenal.fragments.like;

public interface LikeCallback<T> {
    void onLiked(T item);

    void onUnLiked(T item);
}

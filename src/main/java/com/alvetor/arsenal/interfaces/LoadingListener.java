/*
 * Generic loading callback that reports one value, or an error with no details.
 */
package com.alvetor.arsenal.interfaces;

public interface LoadingListener<T> {

    void onLoaded(T data);

    void onError();
}

/*
 * Loading callback with list and single-item success forms, plus failure.
 */
package com.alvetor.arsenal.interfaces;

import java.util.List;

public interface DataListLoadingListener<T> {

    void onLoaded(List<T> data);

    void onLoaded(T data);

    void onError();
}

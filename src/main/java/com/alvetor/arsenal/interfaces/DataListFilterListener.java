/*
 * Filter result callback with list and single-item success forms, plus failure.
 */
package com.alvetor.arsenal.interfaces;

import java.util.List;

public interface DataListFilterListener<T> {

    void onFilterLoaded(List<T> data);

    void onFilterLoaded(T data);

    void onFilterError();
}

/*
 * Click callback that hands the tapped Filter to the listener.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.table.Filter;

public interface FilterClickListener {
    void onClick(Filter tab);
}

/*
 * Lets list items report a view type and a sort position that defaults to zero.
 */
package com.alvetor.arsenal.models.betting;

public interface RVAllMarketsItem {

    int getType();

    default int getListOrder() {
        return 0;
    }

}

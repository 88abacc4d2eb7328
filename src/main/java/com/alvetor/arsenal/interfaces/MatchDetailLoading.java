/*
 * Callback that delivers a loaded Match to the code that requested it.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.Match;

public interface MatchDetailLoading {
    void onLoaded(Match match);
}

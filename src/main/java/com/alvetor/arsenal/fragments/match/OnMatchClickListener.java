package com.alvetor.arsenal.fragments.match;

import com.alvetor.arsenal.models.Match;

import java.util.Date;

/**
 * Listener that listens view item clicks.
 */
public interface OnMatchClickListener {
    /**
     * Passes the clicked match along with a tag supplied by the caller.
     */
    void onClick(Match match, String tag);

    Date getCurrentDate();

    boolean isToday();
}

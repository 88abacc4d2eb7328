/*
 * Callback that a venue screen uses to go back or to announce that a detail view opened.
 */
package com.alvetor.arsenal.fragments.venue;

import android.os.Parcelable;

public interface OnFragmentChangeListener extends Parcelable {
    void redirectToBack();

    void onVenueDetailOpen();
}

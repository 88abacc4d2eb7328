/*
 * Callback that receives, in one init call, Yelp Fusion Business results, a Google Maps LatLng, a
 * fragment-change listener and a team name.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.fragments.venue.OnFragmentChangeListener;
import com.google.android.gms.maps.model.LatLng;
import com.yelp.fusion.client.models.Business;

import java.util.List;

public interface OnBusinessReceiver {
    void init(List<Business> business, LatLng latLng, OnFragmentChangeListener listener, String teamName);
}

/*
 * Calls for a message row: text, time, sender name, tail visibility, an image or a shared Uri, and
 * a location map that can be filled, shown, hidden or pointed at coordinates.
 */
package com.alvetor.chat.view.holder;

import android.net.Uri;

import com.alvetor.chat.model.pojo.Message;

public interface MessageHolderI {
    void setText(String text);
    void setTime(String time);
    void setTailVisibility(boolean isVisible);
    void setUserName(String name);
    void setMsgImage(String image);
    void setImageShare(Uri uri);
    void setMapLocation(Message message);
    void setMapVisible();
    void setMapGone();
    void showMapView(double lat, double lng);
}

package com.ecloud.pulltozoomview;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for pulltozoomview's PullToZoomListViewEx (not served by Maven Central): the app only
 * names the class (a log tag), so it is a plain list.
 */
public class PullToZoomListViewEx extends ListView {

    public PullToZoomListViewEx(Context context) {
        super(context);
    }
}

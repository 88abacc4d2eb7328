package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for pulltozoomview's PullToZoomScrollViewEx (not served by Maven Central), with the
 * members the app calls: a scrolling page whose header holds a zoom view with a header view over
 * it, and the content below. Pulled down while at the top, the header grows with the pull (the
 * zoom view filling it); let go, it goes back to its height.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout page;
    private final FrameLayout header;
    private int headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float lastY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        page.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The view that fills the header and zooms with a pull. */
    public void setZoomView(View zoomView) {
        header.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view over the zoom view, at the header's top. */
    public void setHeaderView(View headerView) {
        header.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        header.setLayoutParams(params);
    }

    /** The page's content, under the header. */
    public void setScrollContentView(View contentView) {
        if (page.getChildCount() > 1) page.removeViewAt(1);
        page.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (lastY >= 0 && getScrollY() == 0 && headerHeight > 0) {
                    int pulled = (int) Math.max(0, event.getY() - lastY);
                    if (pulled > 0) {
                        setHeaderHeight(headerHeight + pulled / 2);
                        return true;
                    }
                }
                if (lastY < 0) lastY = event.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                setHeaderHeight(headerHeight);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}

/*
 * Observer told whether the popup is now shown (true) or hidden (false).
 */
package com.alvetor.arsenal.interfaces;

public interface PopupVisibilityObserver {
    void onPopupVisibilityChanged(boolean isShown);
}

package com.alvetor.chat.view.fragment;

/**
 * A one-to-one chat's info screen, as ContactInfoPresenterI drives it.
 */
public interface ContactInfoI {
    void setChannelName(String name);

    void setCreatedTime(String time);

    void navigateBack();
}

/*
 * Lists what the new group screen reports (subject validity, group name) and the calls that update
 * it: progress, group image, create button state, and opening a channel's messages.
 */
package com.alvetor.chat.view.fragment;

import com.alvetor.chat.model.pojo.Channel;

/**
 * The new group screen as NewGroupFragmentPresenter drives it.
 */
public interface NewGroupFragmentI {
    boolean isSubjectValid();

    void showProgressBar();

    void hideProgressBar();

    void setGroupImage(String imagePath);

    String getGroupNameText();

    void runMessagesListFragment(Channel channel);

    void makeCreateButtonActive();

    void makeCreateButtonNotActive();
}

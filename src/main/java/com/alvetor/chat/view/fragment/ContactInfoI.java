package com.alvetor.chat.view.fragment;

/**
 * A contact's info screen; ContactInfoPresenterI only names the type.
 */
public interface ContactInfoI {
}

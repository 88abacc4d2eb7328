/*
 * Contract for reading the current user's id as a string.
 */
package com.alvetor.chat.model.dao;

public interface CurrentUserDaoI {
    String getUserTokenId();
}

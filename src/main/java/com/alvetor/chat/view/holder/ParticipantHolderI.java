/*
 * Calls for a row that only shows a participant name.
 */
package com.alvetor.chat.view.holder;

public interface ParticipantHolderI {
    void setName(String name);
}

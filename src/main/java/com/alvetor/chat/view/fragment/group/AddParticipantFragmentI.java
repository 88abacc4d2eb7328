/*
 * Callbacks for the outcome of adding participants: the list of added users, or a failure.
 */
package com.alvetor.chat.view.fragment.group;

import com.alvetor.chat.model.pojo.ChatUser;

import java.util.List;

public interface AddParticipantFragmentI {
    void onParticipantsAdded(List<ChatUser> usersList);
    void onParticipantsAddError();
}

/*
 * Contract for inviting a user by phone and emitting whether it worked.
 */
package com.alvetor.chat.model.dao;

import rx.Observable;

public interface UserInvitationDaoI {

    Observable<Boolean> inviteUser(String phone);

}

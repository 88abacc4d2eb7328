/*
 * Callback that receives a MatchNotification to save. Extending Serializable lets implementations
 * pass through Java serialization, such as an Android Bundle.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.matches.MatchNotification;

import java.io.Serializable;

public interface LeagueNotificationListener extends Serializable {

    void save(MatchNotification matchNotification);
}

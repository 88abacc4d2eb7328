/*
 * Wraps the list of league types, starting empty, that a notifications response is made of.
 */
package com.alvetor.arsenal.models.profile;

import java.util.ArrayList;
import java.util.List;

public class NotificationsResponse {

    public List<LeagueType> leagueTypes = new ArrayList<>();

}

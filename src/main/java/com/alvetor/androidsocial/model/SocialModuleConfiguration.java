package com.alvetor.androidsocial.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the social module shows: the leagues (a tab each when there are several) and the colour of
 * its tabs and spinner. The user id and the World Cup mode are kept for the module's callers; the
 * feed does not depend on them.
 */
public class SocialModuleConfiguration implements Serializable {

    private final ArrayList<SocialNewsLeague> leagues;
    private final String colour;
    private final String userId;
    private final boolean wcMode;

    public SocialModuleConfiguration(ArrayList<SocialNewsLeague> leagues, String colour, String userId, boolean wcMode) {
        this.leagues = leagues;
        this.colour = colour;
        this.userId = userId;
        this.wcMode = wcMode;
    }

    public ArrayList<SocialNewsLeague> getLeagues() {
        return leagues;
    }

    public String getColour() {
        return colour;
    }
}

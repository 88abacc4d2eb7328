/*
 * Carries one side's name, icon, starting squad, substitutions and sidelined players; the same
 * class serves both sides, so which name and icon getters return values depends on the key names
 * in this side's JSON.
 */
package com.alvetor.arsenal.models.lineups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One team's side of a line-up. The API names the team's name and icon after its side
 * (localteam_name or visitorteam_name).
 */
public class TeamLineUp {

    /**
     * Null unless this side's JSON uses the localteam_ prefix; for the other side the visitorteam
     * fields hold the name and icon.
     */
    @SerializedName("localteam_name")
    private String localteamName;

    @SerializedName("localteam_icon")
    private String localteamIcon;

    @SerializedName("visitorteam_name")
    private String visitorteamName;

    @SerializedName("visitorteam_icon")
    private String visitorteamIcon;

    /**
     * Null when no starting eleven is given, which is what LineUp's squad checks test.
     */
    @SerializedName("squad")
    private Squad squad;

    /**
     * Null, not empty, when the key is absent, since the field has no initial value; the same
     * holds for sidelined.
     */
    @SerializedName("substitution")
    private List<Substitution> substitution;

    @SerializedName("sidelined")
    private List<Sidelined> sidelined;

    public String getLocalteamName() {
        return localteamName;
    }

    public String getLocalteamIcon() {
        return localteamIcon;
    }

    public String getVisitorteamName() {
        return visitorteamName;
    }

    public String getVisitorteamIcon() {
        return visitorteamIcon;
    }

    public Squad getSquad() {
        return squad;
    }

    public List<Substitution> getSubstitution() {
        return substitution;
    }

    public List<Sidelined> getSidelined() {
        return sidelined;
    }
}

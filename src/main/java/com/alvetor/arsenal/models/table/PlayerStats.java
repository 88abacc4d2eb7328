package com.alvetor.arsenal.models.table;

import com.alvetor.arsenal.models.team.Player;
import com.google.gson.annotations.SerializedName;

/**
 * A player's row of a ranking: place, total of the ranked stat, and the player and team. A top
 * scorer's row also holds the player, whose profile it opens.
 */
public class PlayerStats {

    @SerializedName("position")
    private int position;
    @SerializedName("total")
    private int total;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("team_icon")
    private String teamIcon;
    @SerializedName("player")
    private Player player;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public Player getPlayer() {
        return player;
    }
}

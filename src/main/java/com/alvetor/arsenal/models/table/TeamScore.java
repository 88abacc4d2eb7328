package com.alvetor.arsenal.models.table;

/**
 * A team's row of a ranking: place, total of the ranked stat, and the team.
 */
public class TeamScore {

    private int position;
    private int total;
    private String title;
    private String teamIcon;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }
}

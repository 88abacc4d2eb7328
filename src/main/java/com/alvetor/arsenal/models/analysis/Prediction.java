package com.alvetor.arsenal.models.analysis;

import com.google.gson.annotations.SerializedName;

/**
 * The fans' votes on a match's result, and the user's own vote ("local", "draw", "visitor" or
 * null when not voted).
 */
public class Prediction {

    @SerializedName("vote_home")
    private int voteHome;

    @SerializedName("vote_draw")
    private int voteDraw;

    @SerializedName("vote_away")
    private int voteAway;

    @SerializedName("user_vote")
    private String userVote;

    public int getVoteHome() {
        return voteHome;
    }

    public int getVoteDraw() {
        return voteDraw;
    }

    public int getVoteAway() {
        return voteAway;
    }

    public int getAllVotes() {
        return voteHome + voteDraw + voteAway;
    }

    public String getUserVote() {
        return userVote;
    }
}

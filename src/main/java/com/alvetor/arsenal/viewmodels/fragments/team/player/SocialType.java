package com.alvetor.arsenal.viewmodels.fragments.team.player;

/**
 * The social network of a player's posts; the value is the API's type parameter.
 */
public enum SocialType {
    TWITTER("twitter"), INSTAGRAM("instagram");

    private final String value;

    SocialType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

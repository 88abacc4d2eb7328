package com.alvetor.arsenal.models.betting.bets.widgets;

/**
 * A result's count as shown ("5") and its share of the games.
 */
public class ResultShare {

    private String value;
    private float pct;

    public String getValue() {
        return value;
    }

    public float getPct() {
        return pct;
    }
}

package com.alvetor.androidcore.notificationconfig;

/**
 * The kinds of match notification that a user's switches let through.
 */
public enum BettingNotifyFilter {
    GOALS, KICK_OF, LINE_UP, PENALTY, FULL_TIME, HALF_TIME, PENALTY_RESULT, AET, RED_CARDS,
    FIFTEEN_MIN, SECOND_HALF_STARTED
}

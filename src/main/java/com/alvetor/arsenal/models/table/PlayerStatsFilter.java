package com.alvetor.arsenal.models.table;

/**
 * A statistic that player stats can be ranked by.
 */
public class PlayerStatsFilter extends Filter {
}

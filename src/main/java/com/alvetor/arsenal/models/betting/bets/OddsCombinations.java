package com.alvetor.arsenal.models.betting.bets;

import java.util.List;

/**
 * The picks of a combined-odds request.
 */
public class OddsCombinations {

    private final List<OddsCombination> combinations;

    public OddsCombinations(List<OddsCombination> combinations) {
        this.combinations = combinations;
    }
}

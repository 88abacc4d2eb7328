/*
 * Sorts a list of BettingMarkets into category lists once, in the constructor, and keeps the
 * original list as allMarkets.
 */
package com.alvetor.arsenal.models.betting;

import java.util.ArrayList;
import java.util.List;

public class MarketsLists {
    private List<BettingMarkets> cards;
    private List<BettingMarkets> corners;
    private List<BettingMarkets> goals;
    private List<BettingMarkets> players;
    private List<BettingMarkets> allMarkets;

    public MarketsLists(List<BettingMarkets> bettingMarkets) {
        this.cards = new ArrayList<>();
        this.corners = new ArrayList<>();
        this.goals = new ArrayList<>();
        this.players = new ArrayList<>();
        // The input list itself is kept, not copied, so later changes to it show in getAllMarkets.
        this.allMarkets = bettingMarkets;

        // Category ids 1 to 4 go to cards, corners, goals and players, in input order. Any other
        // id, such as 5, appears only in allMarkets. A null list throws here.
        for (BettingMarkets market: bettingMarkets) {
            switch (market.getCategoryId()) {
                case 1:
                    cards.add(market);
                    break;
                case 2:
                    corners.add(market);
                    break;
                case 3:
                    goals.add(market);
                    break;
                case 4:
                    players.add(market);
                    break;
            }
        }
    }

    public List<BettingMarkets> getCards() {
        return cards;
    }

    public List<BettingMarkets> getCorners() {
        return corners;
    }

    public List<BettingMarkets> getGoals() {
        return goals;
    }

    public List<BettingMarkets> getPlayers() {
        return players;
    }

    public List<BettingMarkets> getAllMarkets() {
        return allMarkets;
    }
}

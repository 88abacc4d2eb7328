package com.alvetor.arsenal.models.betting;

/**
 * A league of a betting tab. Leagues sort by their order.
 */
public class BettingLeague implements Comparable<BettingLeague> {

    private int id;
    private String name;
    private int order;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int compareTo(BettingLeague league) {
        return Integer.compare(order, league.order);
    }
}

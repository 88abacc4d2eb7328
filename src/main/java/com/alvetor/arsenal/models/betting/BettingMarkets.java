package com.alvetor.arsenal.models.betting;

import com.google.gson.annotations.SerializedName;

/**
 * A market of a match (its header row in the all-markets list) with its bets: the outcomes and
 * the statistics widgets shown with them. The list sets how many rows follow the header.
 */
public class BettingMarkets implements RVAllMarketsItem {

    private int id;
    private String name;
    @SerializedName("category_id")
    private int categoryId;
    private BettingBets bets;
    private transient int childCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public BettingBets getBets() {
        return bets;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    @Override
    public int getType() {
        return 0;
    }
}

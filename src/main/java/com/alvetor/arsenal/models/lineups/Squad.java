/*
 * Holds a formation as Gson reads it, the goalkeeper plus four optional outfield lines, and counts
 * how many of those lines actually hold players.
 */
package com.alvetor.arsenal.models.lineups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A starting eleven: the goalkeeper, then up to four lines from defence to attack, and its
 * schema ("4-4-2").
 */
public class Squad {

    @SerializedName("goalkeeper")
    private Player goalkeeper;

    @SerializedName("line1")
    private List<Player> line1;

    @SerializedName("line2")
    private List<Player> line2;

    @SerializedName("line3")
    private List<Player> line3;

    @SerializedName("line4")
    private List<Player> line4;

    @SerializedName("schema")
    private String schema;

    public Player getGoalkeeper() {
        return goalkeeper;
    }

    public List<Player> getLine1() {
        return line1;
    }

    public List<Player> getLine2() {
        return line2;
    }

    public List<Player> getLine3() {
        return line3;
    }

    public List<Player> getLine4() {
        return line4;
    }

    public String getSchema() {
        return schema;
    }

    /** The outfield lines that hold players. */
    public int getCountOfLines() {
        // Counts lines, not players, and a null line counts the same as an empty one.
        int count = 0;
        // Example: for 4-4-2 with line1 and line2 of four, line3 of two and line4 null, three
        // lines pass the check and the result is 3; with all four null it is 0.
        for (List<Player> line : new List[]{line1, line2, line3, line4}) {
            if (line != null && !line.isEmpty()) {
                count++;
            }
        }
        return count;
    }
}

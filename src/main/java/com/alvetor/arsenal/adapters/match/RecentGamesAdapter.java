/*
 * Binds each recent game as home name, score and away name. The followed team is picked out by
 * exact name match: its side gets the team colour and bold, and the other side gets the plain text
 * colour and normal weight.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.analysis.RecentGames;

import java.util.List;

/**
 * A team's recent games: home side, score, away side; the team itself in bold and in its side's
 * colour.
 */
public class RecentGamesAdapter extends MatchRowsAdapter<RecentGames.Item> {

    private final boolean isLocal;
    private final String teamName;

    public RecentGamesAdapter(Context context, List<RecentGames.Item> games, boolean isLocal, String teamName) {
        super(context, games);
        this.isLocal = isLocal;
        this.teamName = teamName;
    }

    @Override
    protected void bind(Row row, RecentGames.Item game) {
        row.show(game.getHome(), game.getScore(), game.getAway());
        // isLocal picks the highlight colour, not the column: if teamName equals the away name,
        // the end text is highlighted even for a local team. teamName must not be null, since
        // equals is called on it.
        int colour = ContextCompat.getColor(getContext(), isLocal ? R.color.colorMatchStatsCornersLeft : R.color.guestStats);
        int text = ContextCompat.getColor(getContext(), R.color.matchText);
        row.start.setTextColor(teamName.equals(game.getHome()) ? colour : text);
        row.end.setTextColor(teamName.equals(game.getAway()) ? colour : text);
        row.start.setTypeface(null, teamName.equals(game.getHome()) ? Typeface.BOLD : Typeface.NORMAL);
        row.end.setTypeface(null, teamName.equals(game.getAway()) ? Typeface.BOLD : Typeface.NORMAL);
    }
}

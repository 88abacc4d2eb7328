/*
 * Binds each substitution as the minute, the incoming player with his number, and the outgoing
 * player, reversing the two outer texts when mirrored.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.lineups.Substitution;

import java.util.List;

/**
 * A team's substitutions: the minute, the player on (with his number) and the player off; the
 * visitors' list is mirrored.
 */
public class SubstitutionAdapter extends MatchRowsAdapter<Substitution> {

    private final boolean mirrored;

    public SubstitutionAdapter(Context context, List<Substitution> substitutions, boolean mirrored) {
        super(context, substitutions);
        this.mirrored = mirrored;
    }

    @Override
    protected void bind(Row row, Substitution substitution) {
        String on = getContext().getString(R.string.lineup_player_on, substitution.getOnPlayerNumber(), substitution.getOnName());
        String off = getContext().getString(R.string.lineup_player_off, substitution.getOffName());
        String minute = substitution.getMinute() + "'";
        // Mirroring swaps only start and end: a change at 67 shows "67'", on, off, or when
        // mirrored off, on, "67'". The middle always holds the player coming on.
        if (mirrored) {
            row.show(off, on, minute);
        } else {
            row.show(minute, on, off);
        }
    }
}

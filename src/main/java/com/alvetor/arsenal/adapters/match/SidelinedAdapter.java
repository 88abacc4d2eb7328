package com.alvetor.arsenal.adapters.match;

import android.content.Context;

import com.alvetor.arsenal.models.lineups.Sidelined;

import java.util.List;

/**
 * A team's players who miss the match, on the team's side, with the reason.
 */
public class SidelinedAdapter extends MatchRowsAdapter<Sidelined> {

    private final boolean isLocal;

    public SidelinedAdapter(Context context, List<Sidelined> sidelined, boolean isLocal) {
        super(context, sidelined);
        this.isLocal = isLocal;
    }

    @Override
    protected void bind(Row row, Sidelined player) {
        if (isLocal) {
            row.show(player.getName(), player.getReason(), "");
        } else {
            row.show("", player.getReason(), player.getName());
        }
    }
}

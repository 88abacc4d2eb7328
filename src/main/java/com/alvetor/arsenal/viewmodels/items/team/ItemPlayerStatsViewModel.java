/*
 * Presents one player statistic in a list item, with the value text depending on the squad given
 * at construction.
 */
package com.alvetor.arsenal.viewmodels.items.team;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.team.PlayerStat;
import com.alvetor.arsenal.models.team.TeamSquad;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemPlayerStatsViewModel extends BaseViewModel {

    public ObservableField<PlayerStat> stat = new ObservableField<>();

    private TeamSquad squad;

    public ItemPlayerStatsViewModel(Context context, PlayerStat stat, TeamSquad squad) {
        super(context);
        this.squad = squad;
        this.stat.set(stat);
    }

    /**
     * Returns an empty string for a null stat, n/a for the academy and ladies squads, and the
     * stat's own value for any other squad.
     */
    public String getStatValue(PlayerStat stat) {
        if (stat != null) {
            if (squad == TeamSquad.ACADEMY || squad == TeamSquad.LADIES) {
                return "n/a";
            } else {
                return stat.getValue();
            }
        } else {
            return "";
        }
    }
}

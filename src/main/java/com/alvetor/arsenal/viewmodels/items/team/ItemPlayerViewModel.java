/*
 * Prepares a player's number and statistics as display strings for a squad list row. The
 * constructor indexes the player's statistic list by stat name and picks the placeholder for
 * missing stats from the squad. Each getter then looks up its stat in that map. For the academy
 * and ladies squads, assists, appearances and minutes always read n/a, while goals still shows a
 * stored value.
 */
package com.alvetor.arsenal.viewmodels.items.team;

import android.content.Context;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.team.Player;
import com.alvetor.arsenal.models.team.PlayerStat;
import com.alvetor.arsenal.models.team.TeamSquad;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

import java.util.HashMap;

public class ItemPlayerViewModel extends BaseViewModel {

    public ObservableField<Player> player = new ObservableField<>();
    /**
     * Keyed by stat name; if the list holds two stats with the same name, the later one replaces
     * the earlier.
     */
    public HashMap<PlayerStat.StatName, PlayerStat> statMap = new HashMap<>();

    private String EMPTY_VALUE = "0";
    private static String NA = "n/a";
    private TeamSquad squad;

    public ItemPlayerViewModel(Context context, Player player, TeamSquad squad) {
        super(context);
        this.squad = squad;
        Log.d("ItemPlayerViewModel", "squad " + squad + " player " + player.getName());
        // For academy or ladies the placeholder becomes n/a; for any other squad it stays 0.
        EMPTY_VALUE = (squad == TeamSquad.ACADEMY || squad == TeamSquad.LADIES) ? NA : EMPTY_VALUE;
        for (PlayerStat stat : player.statisticList) {
            Log.d("ItemPlayerViewModel", "squad " + squad + " PlayerStat " + stat);
            statMap.put(stat.getStatName(), stat);
        }
        this.player.set(player);
    }


    public String number() {
        return String.valueOf(player.get().getNumber());
    }

    /**
     * Has no squad check, unlike the other getters, so an academy player with a goals stat shows
     * the value and one without shows n/a.
     */
    public String goals() {
        PlayerStat statGoals = getStat(PlayerStat.StatName.Goals);
        return statGoals != null ? statGoals.getValue() : EMPTY_VALUE;
    }

    public String assists() {
        if (squad == TeamSquad.ACADEMY || squad == TeamSquad.LADIES) {
            return NA;
        } else {
            PlayerStat statAssists = getStat(PlayerStat.StatName.Assists);
            return statAssists != null ? statAssists.getValue() : EMPTY_VALUE;
        }
    }

    public String appearances() {
        if (squad == TeamSquad.ACADEMY || squad == TeamSquad.LADIES) {
            return NA;
        } else {
            PlayerStat statAppearances = getStat(PlayerStat.StatName.Appearances);
            return statAppearances != null ? statAppearances.getValue() : EMPTY_VALUE;
        }
    }

    public String minute() {
        if (squad == TeamSquad.ACADEMY || squad == TeamSquad.LADIES) {
            return NA;
        } else {
            PlayerStat statMinutes = getStat(PlayerStat.StatName.MinutesPlayed);
            return statMinutes != null ? statMinutes.getValue() : EMPTY_VALUE;
        }
    }

    /**
     * Returns null when the player's list held no stat with this name.
     */
    private PlayerStat getStat(PlayerStat.StatName statName) {
        if (statMap.containsKey(statName)) {
            return statMap.get(statName);
        } else {
            return null;
        }
    }
}

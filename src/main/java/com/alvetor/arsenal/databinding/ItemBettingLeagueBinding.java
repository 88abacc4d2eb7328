/*
 * Declares typed fields for item_betting_league: four text views and three included odds widgets,
 * each wrapped in its own OddsWidgetBinding, plus a BettingMatch slot. Callers get it either by
 * inflating the layout or by calling bind on a view already inflated from it, and then pass a
 * match to setMatch. The concrete subclass copies the match into the text views on the next pass.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.BettingMatch;

/**
 * Binding of item_betting_league: a match row of a betting league: the sides, kick-off or the live
 * minute and score, and three odds slots.
 */
public abstract class ItemBettingLeagueBinding extends ViewDataBinding {
    @NonNull
    public final TextView homeTeamName;
    @NonNull
    public final TextView guestTeamName;
    @NonNull
    public final TextView matchTime;
    @NonNull
    public final TextView matchScore;
    @NonNull
    public final OddsWidgetBinding odds1;
    @NonNull
    public final OddsWidgetBinding odds2;
    @NonNull
    public final OddsWidgetBinding odds3;

    @Bindable
    protected BettingMatch mMatch;

    protected ItemBettingLeagueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView homeTeamName, TextView guestTeamName, TextView matchTime, TextView matchScore, OddsWidgetBinding odds1, OddsWidgetBinding odds2, OddsWidgetBinding odds3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeTeamName = homeTeamName;
        this.guestTeamName = guestTeamName;
        this.matchTime = matchTime;
        this.matchScore = matchScore;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public abstract void setMatch(@Nullable BettingMatch match);

    @Nullable
    public BettingMatch getMatch() {
        return mMatch;
    }

    @NonNull
    public static ItemBettingLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the row takes layout params from root but stays unattached.
        return ViewDataBinding.<ItemBettingLeagueBinding>inflateInternal(inflater, R.layout.item_betting_league, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBettingLeagueBinding bind(@NonNull View view) {
        // The view must have been inflated from item_betting_league. The layout id lets the
        // library pick the matching subclass, which is then cast to this type.
        return (ItemBettingLeagueBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_betting_league);
    }
}

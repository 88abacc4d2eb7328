/*
 * Writes a BettingMatch into a match row: the team names, then either the kick-off time or, for a
 * live match, the current minute and a visible score. Nothing is observed: the local field count
 * is 0 and onFieldChange always returns false. So the row refreshes only when setMatch or
 * invalidateAll schedules a pass. executeBindings then clears the dirty flag and derives each text
 * view from the match held at that moment.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.BettingMatch;

/**
 * Shows the match's sides, its kick-off in local time or, live, its minute and score.
 */
public class ItemBettingLeagueBindingImpl extends ItemBettingLeagueBinding {

    /**
     * Slots 1 to 7 hold the seven named views; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.homeTeamName, 1);
        sViewsWithIds.put(R.id.guestTeamName, 2);
        sViewsWithIds.put(R.id.matchTime, 3);
        sViewsWithIds.put(R.id.matchScore, 4);
        sViewsWithIds.put(R.id.odds1, 5);
        sViewsWithIds.put(R.id.odds2, 6);
        sViewsWithIds.put(R.id.odds3, 7);
    }
    private boolean dirty = true;

    public ItemBettingLeagueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: the root plus seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemBettingLeagueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 to 7 are the root views of the included odds layouts. Each is wrapped in its own
        // binding here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], OddsWidgetBinding.bind((View) bindings[5]), OddsWidgetBinding.bind((View) bindings[6]), OddsWidgetBinding.bind((View) bindings[7]));
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.match == variableId) {
            setMatch((BettingMatch) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMatch(@Nullable BettingMatch match) {
        this.mMatch = match;
        notifyPropertyChanged(BR.match);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is nothing to react to and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared first, so a setMatch during the pass schedules another one.
            dirty = false;
        }
        // The three odds bindings are not touched in this pass.
        BettingMatch match = mMatch;
        // isScoreShown chooses the live form. A null match counts as not live.
        boolean live = match != null && match.isScoreShown();
        homeTeamName.setText(match == null ? null : match.getHomeTeamName());
        guestTeamName.setText(match == null ? null : match.getGuestTeamName());
        // For a live match the minute gets an apostrophe, so a getCurrentTimeMatch of 67 shows as
        // 67'. Otherwise the text from getTimeBeginWithLocaleTime is shown. A null match blanks
        // the field.
        matchTime.setText(match == null ? null : live ? match.getCurrentTimeMatch() + "'" : match.getTimeBeginWithLocaleTime());
        // getTotal is called only when live, and live already implies a non-null match.
        matchScore.setText(live ? match.getTotal() : null);
        // The score uses GONE rather than INVISIBLE, so a hidden score takes no space in the row.
        matchScore.setVisibility(live ? View.VISIBLE : View.GONE);
    }
}

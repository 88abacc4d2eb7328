/*
 * Flattens the day's leagues into one list of rows, each league followed by its matches, and binds
 * two row kinds from it. setData rebuilds the flat list. The view type depends on whether a row is
 * a league or a match, and the bind step picks the league or match binder by the same test. Each
 * bind makes a fresh item view model, whose notification flag colours the bell and keeps
 * recolouring it as the flag changes. Toggling a league's alerts writes the flag into the league
 * and all its matches, then rebinds every row so the match bells follow.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.fragments.match.OnMatchClickListener;
import com.alvetor.arsenal.models.LigueMatches;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.viewmodels.items.ItemLigueMatchesViewModel;
import com.alvetor.arsenal.viewmodels.items.ItemMatchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's leagues, each a header row with its notification bell, followed by its match rows
 * (teams, score or local kick-off, day, venue and bell); a match row's tap goes to the listener.
 */
public class MatchesAdapter extends BaseAdapter<MatchesAdapter.Holder> {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
     * layout.
     */
    private static final int LEAGUE = 0;
    private static final int MATCH = 1;

    /** LigueMatches and Match items in the order shown. */
    private final List<Object> rows = new ArrayList<>();
    private final OnMatchClickListener listener;

    public MatchesAdapter(Context context, OnMatchClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Replaces all rows. For example, two leagues holding 2 and 3 matches give 7 rows: leagues at
     * positions 0 and 3, and matches at 1–2 and 4–6. The argument and each league's match list
     * must be non-null.
     */
    public void setData(List<LigueMatches> leagues) {
        rows.clear();
        for (LigueMatches league : leagues) {
            rows.add(league);
            rows.addAll(league.getMatches());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof LigueMatches ? LEAGUE : MATCH;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(viewType == LEAGUE ? R.layout.item_match_league : R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (rows.get(position) instanceof LigueMatches) {
            bindLeague(holder, (LigueMatches) rows.get(position));
        } else {
            bindMatch(holder, (Match) rows.get(position));
        }
    }

    private void bindLeague(Holder holder, LigueMatches league) {
        // Switching the league's alerts switches its matches' bells too.
        ItemLigueMatchesViewModel viewModel = new ItemLigueMatchesViewModel(getContext(), league, league.isHasNotification(), isOn -> {
            league.setHasNotification(isOn);
            for (Match match : league.getMatches()) {
                match.setHasNotification(isOn);
            }
            notifyDataSetChanged();
        });
        holder.text(R.id.leagueName).setText(league.getName());
        showBell(holder.bell, viewModel.isNotificationActive);
        // Opens the settings through the league's first match, so the league needs at least one
        // match for this tap.
        holder.bell.setOnClickListener(v -> viewModel.loadNotificationSettings(league.getMatches().get(0)));
    }

    private void bindMatch(Holder holder, Match match) {
        ItemMatchViewModel viewModel = new ItemMatchViewModel(getContext(), match);
        holder.text(R.id.homeTeam).setText(match.getHomeTeam().getName());
        holder.text(R.id.guestTeam).setText(match.getGuestTeam().getName());
        // Not started: the kick-off in local time; else the score.
        holder.text(R.id.matchScore).setText(match.getState() == 3 ? viewModel.getTimeBegin(match.getTimeBegin())
                : getContext().getString(R.string.match_score, match.getHomeTeam().getGoals(), match.getGuestTeam().getGoals()));
        holder.text(R.id.matchDate).setText(viewModel.getDate());
        holder.text(R.id.venueName).setText(viewModel.getVenueName());
        holder.text(R.id.venueName).setOnClickListener(v -> viewModel.openVenues());
        showBell(holder.bell, viewModel.isNotificationActive);
        holder.bell.setOnClickListener(v -> viewModel.openNotificationSettings());
        // Marks this row's view model selected and hands the match to the listener, with null as
        // the second argument.
        holder.itemView.setOnClickListener(v -> {
            viewModel.setSelected(true);
            listener.onClick(match, null);
        });
    }

    /**
     * Paints the bell from the flag now, then again on every later change of that same field.
     */
    private static void showBell(AppCompatImageView bell, androidx.databinding.ObservableField<Boolean> active) {
        ItemMatchViewModel.textColor(bell, active.get());
        active.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ItemMatchViewModel.textColor(bell, active.get());
            }
        });
    }

    /**
     * Shared by both row kinds, so both layouts must hold a view with id bell; text looks its view
     * up by id on each call.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView bell;

        Holder(View view) {
            super(view);
            bell = view.findViewById(R.id.bell);
        }

        TextView text(int id) {
            return itemView.findViewById(id);
        }
    }
}

/*
 * Shows one coloured letter per recent game. The letter comes from the item view model built on
 * the game's result, and the background from comparing that result with the win and lose
 * constants. The game list is held as given and must not be null.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.models.analysis.RecentGames;
import com.alvetor.arsenal.models.analysis.RecentGamesResult;
import com.alvetor.arsenal.viewmodels.items.match.ItemRecentGamesIndicator;

import java.util.List;

/**
 * A team's form: one letter a game (W, D, L) on its result's colour.
 */
public class RecentGamesIdicatorAdapter extends BaseAdapter<RecentGamesIdicatorAdapter.Holder> {

    private final List<RecentGames.Item> games;

    public RecentGamesIdicatorAdapter(Context context, List<RecentGames.Item> games) {
        super(context);
        this.games = games;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The indicator layout's root must itself be a TextView, since the inflated view is cast
        // to one.
        return new Holder((TextView) inflater.inflate(R.layout.item_recent_game_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String result = games.get(position).getResult();
        holder.letter.setText(new ItemRecentGamesIndicator(getContext(), result).title.get());
        // WIN gives matchWin and LOSE gives matchLose; any other value, null included, falls to
        // matchDraw.
        holder.letter.setBackgroundResource(RecentGamesResult.WIN.equals(result) ? R.color.matchWin
                : RecentGamesResult.LOSE.equals(result) ? R.color.matchLose : R.color.matchDraw);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;

        Holder(TextView letter) {
            super(letter);
            this.letter = letter;
        }
    }
}

/*
 * Lists the teams of one league, each row with a circular logo, the team name and a bell showing
 * whether the team's notifications are active. A tap on a row's click area reports the holder's
 * current adapter position to the lambda built in onCreateViewHolder. That lambda checks the
 * range, remembers the team for getTitle, and passes the team together with relatedLeague to the
 * Callback. The owner sets teams and relatedLeague separately, so the two must be kept in step for
 * taps to report the right league.
 */
package com.alvetor.arsenal.fragments.profile;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.profile.League;
import com.alvetor.arsenal.models.profile.Team;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileTeamsAdapter extends GenericAdapter {

    private List<Team> teams = new ArrayList<>();

    /**
     * Copies into the adapter's own list and refreshes the rows; a null argument makes addAll
     * throw after the list is cleared.
     */
    public void setTeams(List<Team> teams) {
        this.teams.clear();
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }

    /**
     * Set only by a tap and read by getTitle.
     */
    private Team lastSelectedTeam;

    public League getRelatedLeague() {
        return relatedLeague;
    }

    public void setRelatedLeague(League relatedLeague) {
        this.relatedLeague = relatedLeague;
    }

    /**
     * Stored only so it can be passed back with each team selection.
     */
    private League relatedLeague;

    /**
     * Must be set before a row is tapped, because the tap lambda calls it without a null check.
     */
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_team, parent, false);

        return new TeamHolder(view, pos -> {
            // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) for a holder that is no
            // longer bound or is waiting for layout, so for example a tap during a data refresh is
            // dropped instead of indexing out of range.
            if (pos >= 0 && pos < teams.size()) {
                lastSelectedTeam = teams.get(pos);
                callback.onTeamSelected(lastSelectedTeam, relatedLeague);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < teams.size()) {
            Team team = teams.get(position);
            ((TeamHolder) holder).bind(team);
        }
    }

    @Override
    public String getTitle() {
        // Returns the name of the last team tapped, or an empty string before any tap.
        return lastSelectedTeam != null ? lastSelectedTeam.getName() : "";
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivLogo;
        private TextView tvTeamName;
        private ImageView ringImg;

        interface TeamCallback {
            void onTeamAdapterPosition(int adapterPosition);
        }

        TeamHolder(View itemView, TeamCallback callback) {
            super(itemView);

            ivLogo = itemView.findViewById(R.id.iv_team_logo);
            tvTeamName = itemView.findViewById(R.id.tv_team_name);
            ringImg = itemView.findViewById(R.id.img);
            // The position is read when the click happens, not when the holder is built, so it
            // stays correct after the holder is recycled to another row.
            itemView.findViewById(R.id.click).setOnClickListener(v -> callback.onTeamAdapterPosition(getAdapterPosition()));
        }

        public void bind(Team team) {
            loadLogo(team.getTeamIco());

            tvTeamName.setText(team.getName());
            // Reapplied on every bind so a recycled row never keeps the previous team's bell.
            if(team.getNotifications().isNotificationsActive()){
                ringImg.setImageResource(R.drawable.ic_bell_red);
            }else{
                ringImg.setImageResource(R.drawable.ic_bell);
            }
        }

        private void loadLogo(String url) {
            // Center-crops the decoded bitmap and shows it as a circular drawable in place of the
            // plain bitmap.
            Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivLogo) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivLogo.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    public interface Callback {
        void onTeamSelected(Team team, League relatedLeague);
    }
}

/*
 * Shows a list of leagues, each row with a circular logo, the league name, a bell icon that
 * reflects whether the league's notifications are active, and a nested, collapsible list of that
 * league's teams. setLeagues fills the backing list that binding reads from. Each LeagueHolder
 * owns its own ProfileTeamsAdapter and refills it with the league's teams on every bind. Team taps
 * from that nested list go to the fragment handed to the constructor, and bell taps go to the
 * Callback. The holder keeps the Callback it was given when it was created, so setCallback has to
 * run before the RecyclerView creates its rows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.alvetor.arsenal.models.profile.League;
import com.jakewharton.rxbinding4.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileLeaguesAdapter extends GenericAdapter {
    /**
     * Copied into each holder when the holder is created, and also read when the position lambda
     * runs.
     */
    private Callback callback;
    /**
     * Passed to every holder as the receiver of team selections; it stays null when the
     * no-argument constructor is used.
     */
    private ProfileNotificationsNewTabFragment fragment;

    public ProfileLeaguesAdapter(ProfileNotificationsNewTabFragment fragment) {
        this.fragment=fragment;
    }

    public ProfileLeaguesAdapter() {

    }

    private List<League> leagues = new ArrayList<>();
    private League lastSelectedLeague;

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; passing null makes addAll throw a NullPointerException after the old rows are
     * already cleared.
     */
    public void setLeagues(List<League> leagues) {
        this.leagues.clear();
        this.leagues.addAll(leagues);
        notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        // Returns the title of the previous adapter in the GenericAdapter chain, or an empty
        // string when there is none.
        return getPrevAdapter() != null ? getPrevAdapter().getTitle() : "";
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public LeagueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_league, parent, false);

        // The bounds check drops positions past the end of the current list, for example a stale
        // position after setLeagues shrank the list; a valid position is remembered in
        // lastSelectedLeague and then reported.
        return new LeagueHolder(view, position -> {
            if (position < leagues.size()) {
                lastSelectedLeague = leagues.get(position);
                callback.onLeagueSelected(lastSelectedLeague);
            }
        },callback,fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position that is no longer backed by the list.
        if (position < leagues.size()) {
            League league = leagues.get(position);
            ((LeagueHolder) holder).bind(league);
        }
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    static class LeagueHolder extends RecyclerView.ViewHolder {

        CircleImageView ivLogo;
        TextView tvLeagueName;
        ImageView ringImg;
        ImageView iv_arr;
        RecyclerView profileTeamRecyclerView;
        /**
         * Created once per holder and reused across binds, so recycling a row only swaps the data
         * in its nested list.
         */
        ProfileTeamsAdapter teamsAdapter = new ProfileTeamsAdapter();
        Callback callback;

        /**
         * callback handles bell taps. notificationsTabFragment receives team selections from the
         * nested list.
         */
        LeagueHolder(View itemView, LeagueCallback positionCallback,Callback callback,ProfileNotificationsNewTabFragment notificationsTabFragment) {
            super(itemView);
            this.callback = callback;
            ivLogo = itemView.findViewById(R.id.iv_team_logo);
            tvLeagueName = itemView.findViewById(R.id.tv_league_name);
            ringImg = itemView.findViewById(R.id.img);
            profileTeamRecyclerView = itemView.findViewById(R.id.profileTeamRecyclerView);
            iv_arr = itemView.findViewById(R.id.iv_arr);

            // The nested list's layout manager and adapter are wired once here, so bind only has
            // to replace the teams.
            profileTeamRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            teamsAdapter.setCallback(notificationsTabFragment);
            profileTeamRecyclerView.setAdapter(teamsAdapter);
            // Expands or collapses the league's team list
            itemView.findViewById(R.id.click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded state lives only in the view's visibility; bind does not reset
                    // it, so a recycled row keeps the state its previous league left.
                    if(profileTeamRecyclerView.getVisibility()==View.VISIBLE){
                        profileTeamRecyclerView.setVisibility(View.GONE);
                        iv_arr.setImageResource(R.drawable.ic_arrow_right_new);
                    }else{
                        profileTeamRecyclerView.setVisibility(View.VISIBLE);
                        iv_arr.setImageResource(R.drawable.ic_arrow_down_new);
                    }
                }
            });
        }

        /**
         * setRelatedLeague only stores the reference, so team taps made after this bind are
         * reported together with this league.
         */
        public void bind(League league) {
            teamsAdapter.setTeams(league.getTeams());
            teamsAdapter.setRelatedLeague(league);
            teamsAdapter.notifyDataSetChanged();

            loadLogo(league.getIcon());
            tvLeagueName.setText(league.getName());

            // The subscription captures the league passed to this bind and hands it to the
            // holder's callback when the bell is tapped.
            RxView.clicks(ringImg).subscribe(unit -> {
                callback.onLeagueNotifSelected(league);
            });

            // A red bell marks active notifications and a plain bell marks inactive ones, and this
            // runs on every bind so recycled rows show the right icon.
            if(league.getNotifications().isNotificationsActive()){
            ringImg.setImageResource(R.drawable.ic_bell_red);
            }else{
                ringImg.setImageResource(R.drawable.ic_bell);
            }
        }

        private void loadLogo(String url) {
            // Glide decodes the image as a bitmap and center-crops it, then the overridden
            // setResource wraps it in a circular drawable instead of setting the raw bitmap.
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
        /**
         * Carries a row's adapter position to the lambda built in onCreateViewHolder.
         */
        interface LeagueCallback {
            void onLeagueAdapterPosition(int adapterPosition);
        }
    }

    /**
     * Implemented by the host: onLeagueSelected fires from the position lambda, and
     * onLeagueNotifSelected fires on a bell tap.
     */
    public interface Callback {
        void onLeagueSelected(League league);
        void onLeagueNotifSelected(League league);
    }
}

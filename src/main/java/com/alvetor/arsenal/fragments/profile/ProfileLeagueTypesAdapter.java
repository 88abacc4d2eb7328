/*
 * Lists league types, each row showing the type name, a bell for its notification state, and a
 * nested list of its leagues. Tapping a row's click area collapses or expands the nested list.
 * setLeagueTypes replaces the whole content. Each holder owns a ProfileLeaguesAdapter whose
 * callback is the fragment given to the constructor, while bell taps go to the Callback set by
 * setCallback. getTitle returns the leagues string.
 */
package com.alvetor.arsenal.fragments.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.alvetor.arsenal.models.profile.LeagueType;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;

public class ProfileLeagueTypesAdapter extends GenericAdapter {
    /**
     * Never null; setLeagueTypes refills this list rather than replacing it.
     */
    private List<LeagueType> leagueTypes = new ArrayList<>();
    /**
     * Captured by each holder when it is created, so setCallback must run before rows are created
     * to reach them.
     */
    private Callback callback;
    Context context;
    ProfileNotificationsNewTabFragment fragment;

    /**
     * Leaves fragment null, so nested league adapters receive a null callback.
     */
    public ProfileLeagueTypesAdapter(Context context) {
        this.context = context;
    }

    public ProfileLeagueTypesAdapter(Context context, ProfileNotificationsNewTabFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter; all
     * rows are then refreshed.
     */
    public void setLeagueTypes(List<LeagueType> leagueTypes) {
        this.leagueTypes.clear();
        this.leagueTypes.addAll(leagueTypes);
        this.notifyDataSetChanged();
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public LeagueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_league_type, parent, false);
        return new LeagueHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows past the end of the list are left unbound instead of throwing.
        if (position < leagueTypes.size()) {
            LeagueType leagueType = leagueTypes.get(position);
            ((LeagueHolder) holder).bind(leagueType);
        }
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.leagues);
    }

    @Override
    public int getItemCount() {
        return leagueTypes.size();
    }

    /**
     * Inner class so each holder can read the adapter's fragment for its nested adapter.
     */
    class LeagueHolder extends RecyclerView.ViewHolder {
        Callback callback;

        TextView tvLeagueTypeName;
        RecyclerView leagueRecyclerView;

        ProfileLeaguesAdapter leaguesAdapter;
        ImageView ringImg, iv_arr;

        LeagueHolder(View itemView, Callback callback) {
            super(itemView);
            this.leaguesAdapter = new ProfileLeaguesAdapter(fragment);
            this.callback = callback;
            tvLeagueTypeName = itemView.findViewById(R.id.tv_league_name);
            leagueRecyclerView = itemView.findViewById(R.id.profileLeagueRecyclerView);
            leagueRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            ringImg = itemView.findViewById(R.id.img);
            iv_arr = itemView.findViewById(R.id.iv_arr);

            leaguesAdapter.setCallback(fragment);
            leagueRecyclerView.setAdapter(leaguesAdapter);

            // Toggles the nested list: collapsed shows the right arrow, expanded shows the down
            // arrow.
            RxView.clicks(itemView.findViewById(R.id.click)).subscribe(unit -> {
                if (leagueRecyclerView.getVisibility() == View.VISIBLE) {
                    leagueRecyclerView.setVisibility(View.GONE);
                    iv_arr.setImageResource(R.drawable.ic_arrow_right_new);
                } else {
                    leagueRecyclerView.setVisibility(View.VISIBLE);
                    iv_arr.setImageResource(R.drawable.ic_arrow_down_new);
                }
            });
        }

        /**
         * Rebinding a recycled holder swaps the nested adapter's leagues for this type and redraws
         * them; the bell turns red when notifications are active.
         */
        public void bind(LeagueType leagueType) {
            leaguesAdapter.setLeagues(leagueType.getLeagues());
            leaguesAdapter.notifyDataSetChanged();
            tvLeagueTypeName.setText(leagueType.getName());
            if (leagueType.getNotifications().isNotificationsActive()) {
                ringImg.setImageResource(R.drawable.ic_bell_red);
            } else {
                ringImg.setImageResource(R.drawable.ic_bell);
            }
            // A bell tap reports the type bound here to the callback.
            RxView.clicks(ringImg).subscribe(unit -> callback.onLeagueTypeNotifSelected(leagueType));
        }
    }

    public interface Callback {
        void onLeagueTypeSelected(LeagueType leagueType);

        void onLeagueTypeNotifSelected(LeagueType leagueType);
    }
}

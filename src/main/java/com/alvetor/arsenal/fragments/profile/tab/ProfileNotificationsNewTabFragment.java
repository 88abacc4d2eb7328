/*
 * Builds the notification page: a list of league types, leagues and teams from the view model and,
 * for a user with a stored id, a column of filter switches made in code. The view model answers
 * through the Callback methods. onLeagueTypes fills the adapter, and onNotificationFilter rebuilds
 * the switches from the returned filter. A bell on a league type, league or team first sets that
 * item as the view model's selection, then toggle builds a full set of alerts and passes it to the
 * matching save. Each filter switch saves the whole shared filter on every change.
 */
package com.alvetor.arsenal.fragments.profile.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.profile.ProfileLeagueTypesAdapter;
import com.alvetor.arsenal.fragments.profile.ProfileLeaguesAdapter;
import com.alvetor.arsenal.fragments.profile.ProfileTeamsAdapter;
import com.alvetor.arsenal.models.gdpr.NotificationFilterModel;
import com.alvetor.arsenal.models.gdpr.NotificationFilterResponseModel;
import com.alvetor.arsenal.models.profile.League;
import com.alvetor.arsenal.models.profile.LeagueType;
import com.alvetor.arsenal.models.profile.Notifications;
import com.alvetor.arsenal.models.profile.Team;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileNotificationViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;
import java.util.function.Consumer;

/**
 * The profile's notification page: the kinds of notification the user lets through (the filter),
 * and the league types, leagues and teams whose bells turn their match alerts on or off.
 */
public class ProfileNotificationsNewTabFragment extends Fragment implements ProfileLeagueTypesAdapter.Callback,
        ProfileLeaguesAdapter.Callback, ProfileTeamsAdapter.Callback, ProfileNotificationViewModel.Callback {

    /**
     * A setting that holds its own alert switches.
     */
    public interface NotificationProvider {
        /**
         * Read by toggle to decide whether the alerts go on or off.
         */
        Notifications getNotifications();

        /**
         * Called by toggle only when the network is available, after the save was requested.
         */
        void setNotifications(Notifications notifications);
    }

    private ProfileNotificationViewModel viewModel;
    private ProfileLeagueTypesAdapter adapter;
    /**
     * Emptied and refilled on each filter response.
     */
    private LinearLayout filterSwitches;
    /**
     * Shared by all the filter switches: each one edits its own field, then saves the whole
     * object.
     */
    private NotificationFilterModel filter;

    public static ProfileNotificationsNewTabFragment newInstance() {
        return new ProfileNotificationsNewTabFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications_tab, container, false);
        filterSwitches = view.findViewById(R.id.filterSwitches);
        viewModel = new ProfileNotificationViewModel(getContext());
        adapter = new ProfileLeagueTypesAdapter(getContext(), this);
        adapter.setCallback(this);
        RecyclerView list = view.findViewById(R.id.notificationsList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        viewModel.getLeaguesAndTeams(this);
        // The filter is requested only when a user id is stored; without one, the switch column
        // stays empty.
        if (SharedPrefs.getAlvetorUserId() != null) {
            viewModel.getNotificationFilterData(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        viewModel.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onLeagueTypes(List<LeagueType> leagueTypes) {
        adapter.setLeagueTypes(leagueTypes);
    }

    @Override
    public void onNotificationFilter(NotificationFilterResponseModel filterResponseModel) {
        // A response without data starts from a blank filter, whose unset values show as off.
        filter = filterResponseModel.getData() != null ? filterResponseModel.getData() : new NotificationFilterModel();
        // The user id is set on whichever filter is kept, so every later save carries it.
        filter.setUserId(SharedPrefs.getAlvetorUserId());
        // Clearing first keeps a repeated response from adding a second set of switches.
        filterSwitches.removeAllViews();
        addFilterSwitch(R.string.filter_sounds, filter.getSounds(), filter::setSounds);
        addFilterSwitch(R.string.filter_goals, filter.getGoalsAll(), filter::setGoalsAll);
        addFilterSwitch(R.string.filter_results, filter.getResultsAll(), filter::setResultsAll);
        addFilterSwitch(R.string.filter_news, filter.getNewsSocial(), filter::setNewsSocial);
        addFilterSwitch(R.string.filter_podcasts, filter.getPodcasts(), filter::setPodcasts);
        addFilterSwitch(R.string.filter_betting, filter.getBetting(), filter::setBetting);
        addFilterSwitch(R.string.filter_chat, filter.getChat(), filter::setChat);
        addFilterSwitch(R.string.filter_email, filter.getEmail(), filter::setEmail);
        addFilterSwitch(R.string.filter_promotions, filter.getPromotions(), filter::setPromotions);
        addFilterSwitch(R.string.filter_store, filter.getStore(), filter::setStore);
    }

    private void addFilterSwitch(int label, Boolean value, Consumer<Boolean> set) {
        SwitchMaterial filterSwitch = new SwitchMaterial(requireContext());
        filterSwitch.setText(label);
        // A null value shows as off.
        filterSwitch.setChecked(Boolean.TRUE.equals(value));
        // The listener is attached after setChecked, so the initial state does not trigger a save.
        filterSwitch.setOnCheckedChangeListener((button, checked) -> {
            set.accept(checked);
            // Sends the whole filter, not just this field; for example, turning goals off sends
            // goalsAll false along with the nine other values as currently set.
            viewModel.setNotificationFilterData(this, filter);
        });
        filterSwitches.addView(filterSwitch);
    }

    @Override
    public void onNotificationSave() {
    }

    @Override
    public void onLeagueTypeSelected(LeagueType leagueType) {
    }

    @Override
    public void onLeagueTypeNotifSelected(LeagueType leagueType) {
        // League and team are cleared, so the save applies to this league type alone.
        select(leagueType, null, null);
        toggle(leagueType, viewModel::setLeagueTypeNotifications);
    }

    @Override
    public void onLeagueSelected(League league) {
    }

    @Override
    public void onLeagueNotifSelected(League league) {
        select(null, league, null);
        // The league's setter receives the new alert set.
        toggle(league, viewModel::setLeagueNotifications);
    }

    @Override
    public void onTeamSelected(Team team, League relatedLeague) {
        // Both the related league and the team are selected here; the league is cleared only after
        // setTeamNotifications has run.
        select(null, relatedLeague, team);
        // The save names the team's league; the topic is the team's alone.
        toggle(team, notifications -> {
            viewModel.setTeamNotifications(notifications);
            viewModel.setLeagueModal(null);
        });
    }

    /**
     * Every bell sets all three selections, with null for the unused ones, so an earlier choice
     * cannot carry into this save.
     */
    private void select(LeagueType leagueType, League league, Team team) {
        viewModel.setLeagueTypeModal(leagueType);
        viewModel.setLeagueModal(league);
        viewModel.setTeam(team);
    }

    /**
     * Turns every alert of the setting on, or off when any is on, and saves it; offline the view
     * model only tells the user, and nothing changes.
     */
    private void toggle(NotificationProvider provider, Consumer<Notifications> save) {
        // If the provider reports its alerts active, all eight are turned off; otherwise all eight
        // are turned on.
        boolean on = !provider.getNotifications().isNotificationsActive();
        // A new object with every alert set alike; the provider's current object is not edited.
        Notifications notifications = new Notifications();
        notifications.setKickOf(on);
        notifications.setHalfTime(on);
        notifications.setFullTime(on);
        notifications.setGoals(on);
        notifications.setRedCards(on);
        notifications.setLineUp(on);
        notifications.setPenalty(on);
        notifications.setFifteenMin(on);
        // The save is requested whatever the network state, before the check below.
        save.accept(notifications);
        // Only when online are the item, the topic and the list updated, without waiting for the
        // save's answer.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            provider.setNotifications(notifications);
            viewModel.updateTopic(on);
            adapter.notifyDataSetChanged();
        }
    }
}

package com.alvetor.arsenal.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alvetor.androidcore.configuration.ConfigurationCore;
import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.profile.WcProfileFragment;
import com.alvetor.arsenal.receivers.NetworkChangeReceiver;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.versiontwo.activity.MainActivityV2;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The launcher: a navigation drawer whose entries open the app's sections into content_frame.
 * Other screens come back here with an intent action to open a section.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String ACTION_OPEN_DRAWER = "open_drawer";

    /**
     * The league that the news feed shows, set by the feed when it switches league.
     */
    public static Integer LEAGUE_ID;

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The featured products come from the store collection of this app.
        ConfigurationCore.Companion.getInstance(getApplicationContext()).setStoreName(App.getCurrentCollectionName());
        // The news module's banner rows take their ad unit from here.
        ConfigurationCore.Companion.getInstance(getApplicationContext()).setAdUnitId(getString(R.string.news_ad_unit_id));
        // The store's colour filter shows the shop's colours by their codes.
        MainActivityV2.loadShopColorCodes();
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toggle.syncState();
        // The device token goes to the backend when the network comes up.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The start shows the in-play home.
        if (savedInstanceState == null) {
            FragmentUtils.changeFragment(this, R.id.content_frame, new com.alvetor.androidhome.fragments.FahInplayHomeFragment());
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "BOTTOM_MENU_OPEN_VENUES":
                openVenues();
                break;
            case "BOTTOM_MENU_OPEN_CHAT":
            case "open_chat_fragment":
                openChat();
                break;
            case "BOTTOM_MENU_OPEN_EMAIL":
                openEmails();
                break;
            case ACTION_OPEN_DRAWER:
                openDrawer();
                break;
        }
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void openVenues() {
        startActivity(new Intent(this, com.alvetor.arsenal.fragments.venue.VenueFragment.class));
    }

    public void openChat() {
        startActivity(new Intent(this, com.alvetor.chat.view.DialogsListActivity.class));
    }

    public void openEmails() {
        navigationView.getMenu().performIdentifierAction(R.id.nav_mail, 0);
    }

    public void openNews() {
        navigationView.getMenu().performIdentifierAction(R.id.nav_news, 0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        return openSection(item);
    }

    private boolean openSection(MenuItem item) {
        Fragment fragment = sectionFragment(item.getItemId());
        if (fragment == null) {
            return false;
        }
        // A section starts a fresh back stack: what an earlier screen stacked (a match centre, a product) goes.
        FragmentUtils.changeFragment(this, R.id.content_frame, fragment, false);
        setTitle(item.getTitle());
        return true;
    }

    /**
     * The screen of a drawer entry, or null for an entry that opens no screen here.
     */
    private Fragment sectionFragment(int itemId) {
        // account
        // The profile runs in MainActivityV2, where the login flow lives.
        if (itemId == R.id.nav_profile) {
            startActivity(new Intent(this, MainActivityV2.class));
            return null;
        }
        if (itemId == R.id.nav_wc_profile) {
            return WcProfileFragment.newInstance(SharedPrefs.getUserToken() != null);
        }

        // mail
        if (itemId == R.id.nav_mail) {
            return com.alvetor.arsenal.fragments.mails.MailHomeFragment.newInstance();
        }
        if (itemId == R.id.nav_mailboxes) {
            return com.alvetor.arsenal.fragments.mails.MailCategories.newInstance();
        }
        // The labels bring their own toolbar, so they open in an activity of their own.
        if (itemId == R.id.nav_labels) {
            startActivity(new Intent(this, com.alvetor.mail.LabelsActivity.class));
            return null;
        }

        // chat
        if (itemId == R.id.nav_chat) {
            openChat();
            return null;
        }

        // news
        if (itemId == R.id.nav_news) {
            // The league that the feed chose last, else the default one.
            return com.alvetor.arsenal.fragments.news.NewsFragment.newInstance(LEAGUE_ID != null ? LEAGUE_ID : getResources().getInteger(R.integer.news_default_league));
        }
        if (itemId == R.id.nav_gossip) {
            return com.alvetor.arsenal.fragments.news.GossipFragment.newInstance();
        }
        if (itemId == R.id.nav_feed) {
            return new com.alvetor.arsenal.fragments.news.FeedFragment();
        }

        // videos and podcasts
        if (itemId == R.id.nav_videos) {
            return new com.alvetor.arsenal.fragments.video.VideosContainerFragment();
        }
        if (itemId == R.id.nav_podcasts) {
            return com.alvetor.arsenal.fragments.podcasts.PodcastContainerFragment.newInstance();
        }
        if (itemId == R.id.nav_video_module) {
            return com.alvetor.videolib.view.VideoModuleContainerFragment.newInstance(videoModuleConfiguration("football", null));
        }
        if (itemId == R.id.nav_wc_highlights) {
            return com.alvetor.videolib.view.VideoModuleContainerFragment.newInstance(videoModuleConfiguration("wc", "Highlights"));
        }
        if (itemId == R.id.nav_wc_goals) {
            return com.alvetor.videolib.view.VideoModuleContainerFragment.newInstance(videoModuleConfiguration("wc", "Goals"));
        }

        // venues
        if (itemId == R.id.nav_venues) {
            openVenues();
            return null;
        }

        // match
        if (itemId == R.id.nav_matches) {
            return new com.alvetor.arsenal.fragments.match.MatchesFragment();
        }
        if (itemId == R.id.nav_match_centre) {
            return new com.alvetor.arsenal.fragments.match.MatchCentreFragment();
        }

        // tables and players
        if (itemId == R.id.nav_tables) {
            return new com.alvetor.arsenal.fragments.table.TablesFragment();
        }

        // betting
        if (itemId == R.id.nav_betting) {
            return new com.alvetor.arsenal.fragments.betting.BettingFragment();
        }

        // store
        if (itemId == R.id.nav_store) {
            return new com.alvetor.arsenal.fragments.store.StoreFragment();
        }

        return null;
    }

    public static void sendFirebaseAnalytics(String screen, String tab) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screen);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, tab);
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * The video module's configuration for the signed-in user (or a guest): the app's league (the
     * one the feed chose last, else the default) for football; the World Cup league's page of
     * this team type for "wc".
     */
    public com.alvetor.videolib.model.VideoModuleConfiguration videoModuleConfiguration(String sport, String teamType) {
        int leagueId = teamType == null ? (LEAGUE_ID != null ? LEAGUE_ID : getResources().getInteger(R.integer.news_default_league))
                : getResources().getInteger(R.integer.video_module_wc_league);
        com.alvetor.videolib.model.League league = new com.alvetor.videolib.model.League(leagueId, null, teamType != null, teamType);
        return new com.alvetor.videolib.model.VideoModuleConfiguration(String.valueOf(leagueId), league, sport, SharedPrefs.getUserId(), null, null);
    }
}

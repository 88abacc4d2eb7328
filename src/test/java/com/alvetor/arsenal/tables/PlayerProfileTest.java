package com.alvetor.arsenal.tables;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.models.team.Player;
import com.alvetor.arsenal.models.team.PlayerProfile;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.team.PlayerProfileViewModel;
import com.alvetor.arsenal.viewmodels.fragments.team.player.ProfileViewModel;
import com.alvetor.arsenal.viewmodels.fragments.team.player.SocialType;
import com.alvetor.arsenal.viewmodels.fragments.team.player.SocialViewModel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

/**
 * A player's profile: its header and facts as the profile screen shows them, and the player's
 * social posts page by page. No screen of the app hosts these view models, so each is called as
 * its screen would, in MainActivity, with the player a squad list hands over.
 */
@RunWith(AppTestRunner.class)
public class PlayerProfileTest {

    private MainActivity main;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void theProfileShowsItsPositionAndFormattedFacts() {
        PlayerProfileViewModel header = new PlayerProfileViewModel(main, null, null);
        PlayerProfile salah = load(11);
        header.setPlayerProfile(salah);
        header.getImageGravity();
        assertEquals("Attacker", header.position.get());
        assertEquals(PlayerProfileViewModel.TOP, (int) header.alignmentChange.get());
        assertEquals(R.drawable.team_position_attack, shadowOf(header.getImage(main)).getCreatedFromResId());

        PlayerProfile.Profile facts = salah.getProfile();
        ProfileViewModel profile = new ProfileViewModel(main, facts);
        assertEquals("175cm", profile.getHeight(facts));
        assertEquals("71 cm", profile.getWeight(facts));
        assertEquals(String.valueOf(Period.between(LocalDate.of(1992, 6, 15), LocalDate.now()).getYears()), profile.getAge(facts));
        assertEquals("15 Jun 1992", profile.getBirthdayDate(facts));
        assertEquals("Premier League 2018/2019", profile.getSeason(facts));
        assertEquals(List.of("2", "3", "1"), List.of(profile.getAppearance(facts), profile.getGoals(facts), profile.getAssists(facts)));
        assertEquals("Unknown", profile.getExpectedReturn(facts));
        assertEquals("Egyptian forward, the club's top scorer.", profile.getBiography(facts).trim());

        // A goalkeeper's image sits in the centre; without a biography it shows none.
        PlayerProfile keeper = load(1);
        header.setPlayerProfile(keeper);
        header.getImageGravity();
        assertEquals(PlayerProfileViewModel.CENTER, (int) header.alignmentChange.get());
        assertEquals(R.drawable.team_position_goal, shadowOf(header.getImage(main)).getCreatedFromResId());
        assertEquals("Thigh strain", profile.getInjureDescription(keeper.getProfile()));
        assertEquals("", profile.getBiography(keeper.getProfile()));
    }

    @Test
    public void anUnknownPlayerGivesTheErrorCallback() {
        List<Object> got = new ArrayList<>();
        new PlayerProfileViewModel(main, callback(got), player(999)).loadProfile();
        Ui.waitFor(() -> !got.isEmpty());
        assertEquals("error", got.get(0));
    }

    @Test
    public void socialPostsComeNewestFirstFifteenAPageByNetwork() {
        TablesTest.Got<Social> got = new TablesTest.Got<>();
        SocialViewModel tweets = new SocialViewModel(main, got, player(11), SocialType.TWITTER);
        tweets.loadData(1);
        Ui.waitFor(() -> got.list != null);
        assertEquals(15, got.list.size());
        assertEquals("2024-04-17 18:00:00", got.list.get(0).getDateTime());
        assertEquals("Twitter", got.list.get(0).getSocialNetwork());
        got.list = null;
        tweets.loadData(2);
        Ui.waitFor(() -> got.list != null);
        assertEquals(List.of("2024-04-02 18:00:00", "2024-04-01 18:00:00"), TablesTest.rows(got.list, Social::getDateTime));
        assertEquals(LoadingStates.DONE, tweets.getStateValue());

        got.list = null;
        new SocialViewModel(main, got, player(11), SocialType.INSTAGRAM).loadData(1);
        Ui.waitFor(() -> got.list != null);
        assertEquals(List.of("Instagram", "Instagram", "Instagram"), TablesTest.rows(got.list, Social::getSocialNetwork));
    }

    /** The profile as the screen gets it from loadProfile. */
    private PlayerProfile load(int id) {
        List<Object> got = new ArrayList<>();
        new PlayerProfileViewModel(main, callback(got), player(id)).loadProfile();
        Ui.waitFor(() -> !got.isEmpty());
        return (PlayerProfile) got.get(0);
    }

    private static PlayerProfileViewModel.ProfileCallback callback(List<Object> got) {
        return new PlayerProfileViewModel.ProfileCallback() {
            @Override
            public void onSuccess(PlayerProfile playerProfile) {
                got.add(playerProfile);
            }

            @Override
            public void onError() {
                got.add("error");
            }
        };
    }

    private static Player player(int id) {
        return new Gson().fromJson("{\"id\": " + id + "}", Player.class);
    }
}

/*
 * Opens a player profile from the Top scorers tab of the Tables section and checks its facts,
 * position, biography and position picture. It then checks the social posts list as it pages and
 * switches network, and the messages shown for a player with no profile and no posts. The open
 * helper gets there the way a user would: TablesScreens.open, the Top scorers tab, a wait for the
 * row, a tap, then running the pending fragment transaction so the profile's views exist.
 */
package com.alvetor.arsenal.tables;

import static com.alvetor.arsenal.tables.TablesScreens.shows;
import static com.alvetor.arsenal.tables.TablesScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.Period;

/**
 * A player's profile, opened from a top scorer's row: its position and facts, and the player's
 * social posts by network, page by page.
 */
@RunWith(AppTestRunner.class)
public class PlayerProfileTest {

    @Test
    public void aScorersProfileShowsThePositionFactsAndPostsByNetwork() {
        MainActivity main = open("1 Mohamed Salah (11) 3 · Appearances 2 · Assists 1");
        // Period.getYears counts whole years only, so the age changes on the birthday itself and
        // the expected text follows the date of the run.
        int age = Period.between(LocalDate.of(1992, 6, 15), LocalDate.now()).getYears();
        shows(main, R.id.profileFacts, "Height: 175cm", "Weight: 71 cm", "Age: " + age, "Born: 15 Jun 1992",
                "Season: Premier League 2018/2019", "Appearances: 2", "Goals: 3", "Assists: 1");
        assertEquals("Attacker", TablesScreens.text(main, R.id.profilePosition));
        assertEquals("Egyptian forward, the club's top scorer.", TablesScreens.text(main, R.id.profileBiography).trim());
        ImageView image = main.findViewById(R.id.profilePositionImage);
        // getCreatedFromResId names the drawable resource the image was loaded from: the attack
        // one for an Attacker.
        assertEquals(R.drawable.team_position_attack, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The position picture sits at the top and in the middle horizontally within its frame.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity);

        // Tweets fifteen a page, the next as the list reaches its end; then the Instagram posts.
        RecyclerView posts = main.findViewById(R.id.profileSocial);
        // 15 is the first page of tweets.
        Ui.waitFor(() -> posts.getAdapter().getItemCount() == 15);
        posts.scrollToPosition(14);
        // Row 14 is the last, so the scroll asks for the next page, which adds two: 15 + 2 = 17.
        Ui.waitFor(() -> posts.getAdapter().getItemCount() == 17);
        // Switching the tab replaces the tweets with the three Instagram posts.
        tab(main, R.id.profileSocialTabs, "Instagram");
        Ui.waitFor(() -> posts.getAdapter().getItemCount() == 3);
        Ui.waitFor(() -> Ui.texts(posts).contains("Instagram"));
    }

    @Test
    public void aPlayerWithoutAProfileOrPostsSaysSo() {
        MainActivity main = open("4 Darwin Nunez (9) 1 · Appearances 2 · Assists 1");
        // Two separate messages: one in place of the profile and one in place of the posts.
        Ui.waitFor(() -> Ui.find(main.findViewById(R.id.profileMessage), "This player has no profile") != null);
        Ui.waitFor(() -> Ui.find(main.findViewById(R.id.profileNoPosts), "No posts") != null);
        // The name is shown even though the player has no profile.
        assertEquals("Darwin Nunez", TablesScreens.text(main, R.id.profileName));
    }

    /** The profile of a top scorer of the first league, from a tap on the row. */
    private static MainActivity open(String row) {
        MainActivity main = TablesScreens.open();
        tab(main, R.id.tablesTabs, "Top scorers");
        Ui.waitFor(() -> Ui.find(main.findViewById(R.id.tablesList), row) != null);
        Ui.find(main.findViewById(R.id.tablesList), row).performClick();
        // The tap opens the profile through a fragment transaction; running it now lets the
        // profile's views be found at once.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }
}

/*
 * Checks the betting bar in MainActivity on a screen 2000dp high, unless a test sets its own size.
 * competitions() opens the tab at position 1 and its Premier League, a pick is a click on a row's
 * first odds, and popup() polls until the popup's texts match. Touch tests send raw taps through
 * BettingScreens.tap, then check that nothing below reacted: the badge keeps its count and no
 * markets list has opened.
 */
package com.alvetor.arsenal.fragments.betting;

import static com.alvetor.arsenal.fragments.betting.BettingScreens.badge;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.league;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.open;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.row;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.signIn;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tab;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.fragments.mails.MailHomeFragment;
import com.alvetor.arsenal.fragments.venue.VenueFragment;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The betting bar: its popup names the picks with their odds together and what the user's stake
 * pays; its buttons open the drawer, the venues and the chat.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BettingBarTest {

    private static MainActivity competitions() {
        MainActivity main = open();
        tab(main, 1);
        league(main, "Premier League");
        return main;
    }

    /**
     * Compares the popup's texts exactly and in order; Ui.waitFor retries until the popup has
     * caught up with the last click.
     */
    private static void popup(MainActivity main, String... texts) {
        Ui.waitFor(() -> Ui.texts(main.findViewById(R.id.popup)).equals(List.of(texts)));
    }

    /**
     * The name follows the number of picks, and each payout is the stake times the odds plus one:
     * 10 × (1 + 4/5) = 18, 10 × (1 + 17/10) = 27, 10 × (1 + 247/50) = 59.4.
     */
    @Test
    public void thePopupNamesThePicksAndWhatTheUsersStakePays() {
        signIn();
        MainActivity main = competitions();
        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        popup(main, "SINGLE", "4/5", "GBP 10.0 pays 18");
        row(main, "Man City").findViewById(R.id.odds1).performClick();
        popup(main, "DOUBLE", "17/10", "GBP 10.0 pays 27");
        row(main, "Newcastle").findViewById(R.id.odds1).performClick();
        popup(main, "TREBLE", "247/50", "GBP 10.0 pays 59.4");
        row(main, "Man United").findViewById(R.id.odds1).performClick();
        popup(main, "ACCA", "989/100", "GBP 10.0 pays 108.9");
        assertEquals("4", badge(main));

        // Clicking each picked odds again takes it off. With none left, the badge hides (read as
        // empty) and the popup goes.
        for (String home : new String[]{"Arsenal", "Man City", "Newcastle", "Man United"}) {
            row(main, home).findViewById(R.id.odds1).performClick();
        }
        assertEquals("", badge(main));
        assertEquals(View.GONE, main.findViewById(R.id.popup).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTouchOnThePopupReachesNothingUnderIt() {
        MainActivity main = competitions();
        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        row(main, "Man City").findViewById(R.id.odds1).performClick();
        View popup = main.findViewById(R.id.popup);
        Ui.waitFor(() -> popup.getHeight() > 0);
        // One tap at the popup's middle and one 20px in from its right edge; x counts from the
        // popup's left.
        tap(popup, popup.getWidth() / 2f);
        tap(popup, popup.getWidth() - 20);
        // The popup took both taps: no odds underneath changed the count, and no match row opened
        // its markets.
        assertEquals("2", badge(main));
        assertNull(main.findViewById(R.id.marketsList));
    }

    /** With the slip open over three picks, the row between the popup and the buttons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTouchOnThePointersRowReachesNothingUnderTheOpenSlip() {
        MainActivity main = competitions();
        for (String home : new String[]{"Arsenal", "Man City", "Newcastle"}) {
            row(main, home).findViewById(R.id.odds1).performClick();
        }
        main.findViewById(R.id.slip).performClick();
        // Waits for the open slip's Kop Odds text.
        BettingScreens.text(main, "Kop Odds");
        View pointer = main.findViewById(R.id.pointer);
        // x counts from the pointer row's left, so starting at 4 - left puts the first tap 4px
        // right of the row parent's edge, and taps follow every 30px across the popup's width.
        // With left 16 and a popup 328 wide, x runs -12, 18, … 288, which is eleven taps.
        for (int x = 4 - pointer.getLeft(); x < main.findViewById(R.id.popup).getWidth() - pointer.getLeft(); x += 30) {
            tap(pointer, x);
            assertEquals("3", badge(main));
            assertNull(main.findViewById(R.id.marketsList));
        }
    }

    @Test
    public void aGuestsPopupHasNoStakeToPay() {
        MainActivity main = competitions();
        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        popup(main, "SINGLE", "4/5");
        assertEquals("", ((TextView) main.findViewById(R.id.oddsCalcVal)).getText().toString());
    }

    @Test
    public void theBarOpensTheDrawerTheVenuesTheChatAndTheMail() {
        MainActivity main = open();
        main.findViewById(R.id.football).performClick();
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Drawing the whole window on every poll gives the drawer's slide frames to run until the
        // drawer reports open.
        Ui.waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
        });
        main.findViewById(R.id.venues).performClick();
        // getNextStartedActivity removes the intent it returns, so the chat check below sees only
        // the chat's own intent.
        assertEquals(VenueFragment.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.chat).performClick();
        assertEquals(DialogsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.messages).performClick();
        // The mail button swaps the content frame to the mail home rather than starting an
        // activity.
        Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MailHomeFragment);
    }
}

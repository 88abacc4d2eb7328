/*
 * Drives the betting screen through MainActivity as a user would, reading the bet slip's two lists
 * (bets, with the accumulator row first, and providers beneath) through their shown texts. slip()
 * opens the betting tab, expands the Premier League, picks a home win and an away win and opens
 * the slip, and three of the four tests start from that two-pick state. Tests act only through
 * clicks, taps, scrolls and typed keys, then wait on or assert the texts, started intents and
 * enabled states that follow. The prices shown bear out a fixed ratio: Northbet's fractional odds
 * are the first provider's times 0.96 and Mersey Bets' times 0.92, so 49/5 becomes 1176/125 and
 * 1127/125.
 */
package com.alvetor.arsenal.fragments.betting;

import static com.alvetor.arsenal.fragments.betting.BettingScreens.badge;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.league;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.open;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.picked;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.row;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.rowNow;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.signIn;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tab;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tap;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The bet slip of two picks: the accumulator's stake and returns, the providers' prices best
 * first, a pick dismissed, a provider's page, and a stake that is not a number or has a
 * fraction; ten picks on a small screen.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BettingSlipTest {

    /** Arsenal (4/5) and Tottenham (5/1) in the slip: 49/5 together. */
    private static MainActivity slip() {
        MainActivity main = open();
        tab(main, 1);
        league(main, "Premier League");
        // odds1 on the Arsenal row is the home win at 4/5, decimal 1.8.
        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        // odds3 on the Man City row is the visitors' win, Tottenham at 5/1, decimal 6; together
        // 1.8 × 6 = 10.8, which is 49/5 as a fractional price.
        row(main, "Man City").findViewById(R.id.odds3).performClick();
        main.findViewById(R.id.slip).performClick();
        // Waits for the first provider's name, so callers start with the slip already shown.
        text(main, "Kop Odds");
        return main;
    }

    @Test
    public void theSlipPricesThePicksBestFirstAndLosesADismissedOne() {
        signIn();
        MainActivity main = slip();
        // While the slip is open its own button is disabled; the end of this test checks it is
        // enabled again once the slip closes.
        assertFalse(main.findViewById(R.id.slip).isEnabled());
        RecyclerView bets = main.findViewById(R.id.slipBets);
        RecyclerView providers = main.findViewById(R.id.slipProviders);
        // Row 0 is the accumulator: stake 10, and returns 10 × 10.8 = 108. It is awaited rather
        // than read at once.
        Ui.waitFor(() -> Ui.texts(bets.getChildAt(0)).equals(List.of("10", "Double", "49/5", "Returns", "GBP", "108")));
        // Row 2 is the second pick, Tottenham, with its match, market, price and its own Remove
        // button.
        assertEquals(List.of("Tottenham", "Man City v Tottenham", "Full Time Result", "5/1", "Remove"), Ui.texts(bets.getChildAt(2)));
        // Best first, since 9.8 > 9.408 > 9.016. Each return is the stake times one plus the odds,
        // for example Northbet 10 × 10.408 = 104.08.
        assertEquals(List.of("Kop Odds", "49/5", "GBP", "108", "Northbet", "1176/125", "GBP", "104.08",
                "Mersey Bets", "1127/125", "GBP", "100.16"), Ui.texts(providers));

        // Removing Tottenham leaves a single on Arsenal, so every price falls back to 4/5 and its
        // reduced forms.
        bets.getChildAt(2).findViewById(R.id.dismiss).performClick();
        // 10 × 1.8 = 18. Northbet's 4/5 × 0.96 = 96/125 gives 10 × 1.768 = 17.68, and Mersey Bets'
        // 92/125 gives 17.36.
        Ui.waitFor(() -> Ui.texts(providers).equals(List.of("Kop Odds", "4/5", "GBP", "18", "Northbet", "96/125", "GBP", "17.68",
                "Mersey Bets", "92/125", "GBP", "17.36")));
        Ui.waitFor(() -> Ui.texts(bets.getChildAt(0)).equals(List.of("10", "Single", "4/5", "Returns", "GBP", "18")));
        // The removal also reaches the match list: the badge counts one pick and the Man City
        // row's away price is no longer marked.
        assertEquals("1", badge(main));
        assertFalse(picked(row(main, "Man City"), R.id.odds3));

        // A provider's row opens that provider's page as a VIEW intent.
        providers.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://kopodds.example/football", page.getDataString());

        // A tap on the area outside the slip closes it, which takes the bets list out of the view
        // tree.
        main.findViewById(R.id.slipOutside).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.slipBets) == null);
        assertTrue(main.findViewById(R.id.slip).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withTenPicksTheSlipScrollsAndItsLastProviderClearsThePopup() {
        MainActivity main = open();
        tab(main, 1);
        // The Champions League first: under the opened Premier League its header is off screen.
        league(main, "Champions League");
        row(main, "Barcelona");
        league(main, "Premier League");
        row(main, "Arsenal");
        RecyclerView leagues = main.findViewById(R.id.bettingLeagues);
        // Each name is the home side of one row; odds3 on each makes ten picks, the last two from
        // the Champions League.
        for (String home : new String[]{"Arsenal", "Man City", "Newcastle", "Man United", "Crystal Palace", "Brentford",
                "Nottm Forest", "Wolves", "Barcelona", "Paris SG"}) {
            // A row off screen has no view yet, so the list is scrolled 100 pixels per poll until
            // the team's row exists.
            Ui.waitFor(() -> {
                if (rowNow(main, home) != null) {
                    return true;
                }
                leagues.scrollBy(0, 100);
                return false;
            });
            rowNow(main, home).findViewById(R.id.odds3).performClick();
        }
        // One pick per row, none replacing another.
        assertEquals("10", badge(main));
        main.findViewById(R.id.slip).performClick();
        // The last provider's row, which with ten picks lies far down the slip's content.
        View last = row(main, "Mersey Bets");
        // The user scrolls the slip's content to its end.
        ((ViewGroup) main.findViewById(R.id.gestureLayout)).getChildAt(0).scrollBy(0, 10_000);
        Ui.waitFor(() -> true);
        int[] provider = new int[2];
        int[] popup = new int[2];
        last.getLocationOnScreen(provider);
        main.findViewById(R.id.popup).getLocationOnScreen(popup);
        // The provider must start below the screen's top and end at or above the popup's top edge,
        // so no part of it sits behind the popup.
        assertTrue(provider[1] > 0 && provider[1] + last.getHeight() <= popup[1]);

        // A click on that last provider still opens its page.
        last.performClick();
        assertEquals("https://merseybets.example/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aSlipThatFillsTheScreenStillClosesWithATapBelowIt() {
        MainActivity main = slip();
        Ui.waitFor(() -> Ui.texts(main.findViewById(R.id.slipProviders)).contains("Mersey Bets"));
        View outside = main.findViewById(R.id.slipOutside);
        // A zero height would leave nothing to tap, and the slip could not be closed this way.
        assertTrue(outside.getHeight() > 0);
        // tap() gets only the horizontal position, the middle of the strip.
        tap(outside, outside.getWidth() / 2f);
        Ui.waitFor(() -> main.findViewById(R.id.slipBets) == null);
        assertTrue(main.findViewById(R.id.slip).isEnabled());
    }

    @Test
    public void aStakeThatIsNoNumberReturnsNothingUntilOneIsTyped() {
        MainActivity main = slip();
        RecyclerView providers = main.findViewById(R.id.slipProviders);
        // 108 is the return on the default stake of 10, so the slip is priced before the stake
        // changes.
        Ui.waitFor(() -> Ui.texts(providers).contains("108"));
        EditText stake = main.findViewById(R.id.input);
        // An empty stake is not a number; the texts expected below show every return as 0 rather
        // than an error.
        stake.setText("");
        // Advances the main looper by 800 ms so that work the stake change posts with a delay can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ui.waitFor(() -> Ui.texts(providers).equals(List.of("Kop Odds", "49/5", "0", "Northbet", "1176/125", "0", "Mersey Bets", "1127/125", "0")));
        // The accumulator keeps its price but returns 0, and the empty field adds no text to the
        // row.
        assertEquals(List.of("Double", "49/5", "Returns", "0"), Ui.texts(((RecyclerView) main.findViewById(R.id.slipBets)).getChildAt(0)));

        ((EditText) main.findViewById(R.id.input)).setText("25");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // 25 × 10.8 = 270, 25 × 10.408 = 260.2 and 25 × 10.016 = 250.4.
        Ui.waitFor(() -> Ui.texts(providers).equals(List.of("Kop Odds", "49/5", "270", "Northbet", "1176/125", "260.2", "Mersey Bets", "1127/125", "250.4")));
        // Changing the stake opens no provider page.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A stake with a fraction, typed, stays as it is used.
        stake = main.findViewById(R.id.input);
        stake.setText("");
        // The virtual keyboard's key events for each character, dispatched one by one, enter the
        // stake as typing does, decimal point included, not as one setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12.5".toCharArray())) {
            stake.dispatchKeyEvent(key);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Northbet's return at 12.5 is 12.5 × 10.408 = 130.1.
        Ui.waitFor(() -> Ui.texts(providers).contains("130.1"));
        // The field keeps "12.5" as typed, and the double returns 12.5 × 10.8 = 135.
        assertEquals(List.of("12.5", "Double", "49/5", "Returns", "135"), Ui.texts(((RecyclerView) main.findViewById(R.id.slipBets)).getChildAt(0)));
    }
}

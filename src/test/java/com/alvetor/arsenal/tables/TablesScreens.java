package com.alvetor.arsenal.tables;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.fragments.base.NewBaseLeaguesBarFragment2;
import com.alvetor.testing.Ui;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The Tables section as a user reaches it (MainActivity from the launcher, then the drawer entry),
 * with no league chosen yet, and what the tests look at on it.
 */
final class TablesScreens {

    private TablesScreens() {
    }

    static MainActivity open() {
        NewBaseLeaguesBarFragment2.setLeagueId(-1);
        MainActivity main = Ui.drawer(R.id.nav_tables);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** A tap on the tab of this title. */
    static void tab(MainActivity main, int tabsId, String title) {
        TabLayout tabs = main.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** A tap on a league of the bar, once the bar shows it. */
    static void league(MainActivity main, String name) {
        Ui.waitFor(() -> Ui.find(main.findViewById(R.id.topPanel), name) != null);
        Ui.find(main.findViewById(R.id.topPanel), name).performClick();
    }

    /** Waits until the shown texts under this view are these. */
    static void shows(MainActivity main, int viewId, String... texts) {
        try {
            Ui.waitFor(() -> Ui.texts(main.findViewById(viewId)).equals(List.of(texts)));
        } catch (AssertionError e) {
            assertEquals(List.of(texts), Ui.texts(main.findViewById(viewId)));
        }
    }

    /** Waits until the screen says that it has no data, with an empty list. */
    static void showsNoData(MainActivity main) {
        Ui.waitFor(() -> Ui.find(main.findViewById(R.id.tablesMessage), "No data for this league") != null);
        assertEquals(List.of(), Ui.texts(main.findViewById(R.id.tablesList)));
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

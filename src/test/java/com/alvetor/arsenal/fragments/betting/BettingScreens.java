package com.alvetor.arsenal.fragments.betting;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.testing.Ui;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * The betting section as a user reaches it: MainActivity from the launcher, then its drawer
 * entry; a tab, a league opened, a match's row and its odds.
 */
final class BettingScreens {

    private BettingScreens() {
    }

    static MainActivity open() {
        MainActivity main = Ui.drawer(R.id.nav_betting);
        Ui.waitFor(() -> main.findViewById(R.id.bettingTabs) != null);
        return main;
    }

    static void signIn() {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", "fan", "password", "reds1878")).toBlocking().first());
    }

    static void tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.bettingTabs)).getTabAt(position).select();
    }

    /** Opens a league of the tab shown, once it shows. */
    static void league(MainActivity main, String name) {
        row(main, name).performClick();
    }

    /** The shown text view with this text, once it shows. */
    static TextView text(MainActivity main, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor(() -> (found[0] = Ui.find(main.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static boolean shows(MainActivity main, String text) {
        return Ui.find(main.getWindow().getDecorView(), text) != null;
    }

    /** The row of the list that holds this text, once it shows. */
    static View row(MainActivity main, String text) {
        View[] row = new View[1];
        Ui.waitFor(() -> (row[0] = rowNow(main, text)) != null);
        return row[0];
    }

    /** The row of the list that holds this text, or null. */
    static View rowNow(MainActivity main, String text) {
        View view = Ui.find(main.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The value shown in a match row's odds slot (R.id.odds1..3). */
    static String odds(View row, int slot) {
        return ((TextView) row.findViewById(slot).findViewById(R.id.betValue)).getText().toString();
    }

    /** Whether a match row's odds slot shows picked (white on green). */
    static boolean picked(View row, int slot) {
        return ((TextView) row.findViewById(slot).findViewById(R.id.betValue)).getCurrentTextColor() == Color.WHITE;
    }

    /** A finger's tap on this view, x from its left and halfway down, as the window takes it. */
    static void tap(View view, float x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + x, y, 0));
        Ui.waitFor(() -> true);
    }

    static String badge(MainActivity main) {
        TextView badge = main.findViewById(R.id.badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}

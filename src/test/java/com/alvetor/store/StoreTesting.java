package com.alvetor.store;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.stream.Collectors;

/** The store's screens as a user reaches them: the launcher's MainActivity and its Store entry. */
final class StoreTesting {

    private StoreTesting() {
    }

    /** Taps the drawer's Store entry and waits for the catalogue's products. */
    static View openStore(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_store, 0);
        Ui.waitFor(() -> screen(activity) != null && Ui.find(screen(activity).findViewById(R.id.storeProducts), "Home Mug") != null);
        return screen(activity);
    }

    /** The view of the screen in the content frame. */
    static View screen(MainActivity activity) {
        return FragmentUtils.getCurrent(activity) == null ? null : FragmentUtils.getCurrent(activity).getView();
    }

    /** Taps the shown text under a view, once it shows, or the row that holds it, and lets the screen settle. */
    static void tap(View under, String text) {
        Ui.waitFor(() -> Ui.find(under, text) != null);
        View target = Ui.find(under, text);
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The product titles of a list, without their prices. */
    static List<String> titles(View list) {
        return Ui.texts(list).stream().filter(t -> !t.startsWith("£")).collect(Collectors.toList());
    }
}

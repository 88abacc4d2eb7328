/*
 * Launches the app's main activity, optionally taps one drawer section, then prints the visible
 * texts of the screen it ends on and saves a PNG of that screen. The single test, start, runs
 * these steps in order and calls settle after each action that may load data in the background.
 * settle polls the main looper until the visible texts stop changing. shown follows any activities
 * that a tap started, so the printout and the image come from the front screen. settle gives up
 * silently after fifteen seconds, so a screen that never steadies is still captured.
 */
package com.alvetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host here, Robolectric (see README): the backend stand-in runs, App is
 * created, MainActivity is launched from the launcher intent, the drawer section named by
 * -Dsection is tapped, and once the screen has settled its texts are printed and a PNG of the
 * window is saved as target/start-SECTION.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        // An empty or missing property means no section is tapped; the trim lets " Store " match a
        // "store" entry, since titles are compared ignoring case.
        String section = System.getProperty("section", "").trim();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> names = new ArrayList<>();
        MenuItem chosen = null;
        // Every item is visited even after a match, so all titles get printed; if two titles
        // match, the later one is chosen.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            names.add(item.getTitle().toString());
            if (item.getTitle().toString().equalsIgnoreCase(section)) {
                chosen = item;
            }
        }
        System.out.println("Sections: " + String.join(", ", names));
        if (!section.isEmpty()) {
            // This check runs after the titles are printed, so the valid names appear in the
            // output before the error.
            if (chosen == null) {
                throw new IllegalArgumentException("no section \"" + section + "\"");
            }
            // The drawer is opened and settled first, so the entry is tapped on an open drawer, as
            // a user would see it.
            activity.openDrawer();
            settle(activity.getWindow().getDecorView());
            menu.performIdentifierAction(chosen.getItemId(), 0);
        }
        // This settle runs even with no section, so data the start screen loads in the background
        // appears in the printout.
        settle(activity.getWindow().getDecorView());

        // If a tap started another activity, this is that activity's window rather than the main
        // one.
        View window = shown(activity).getWindow().getDecorView();
        System.out.println("---- " + (section.isEmpty() ? "start" : section) + " ----");
        for (String text : Ui.texts(window)) {
            System.out.println(text);
        }
        // Each run of non-word characters becomes one underscore, so "Live Scores" gives
        // target/start-Live_Scores.png. The target folder must already exist, or FileOutputStream
        // throws.
        File png = new File("target", "start-" + (section.isEmpty() ? "main" : section.replaceAll("\\W+", "_")) + ".png");
        // The size comes from the last layout; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + png.getPath());
    }

    /** Runs the main looper until the shown texts have stayed the same for a second. */
    private static void settle(View window) {
        // Real time is measured here, and this fifteen-second cap returns without failing.
        long end = System.currentTimeMillis() + 15_000;
        List<String> last = null;
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock on 50 ms and runs due tasks. The real sleep below
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<String> now = Ui.texts(window);
            // last starts as null, so the first pass always counts as a change. The method returns
            // on the first pass that finds the same list more than 1000 ms after it last changed,
            // about twenty passes later.
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as though the screen had settled.
                return;
            }
        }
    }

    /** The screen that is shown now: an activity that the last tap started, else the given one. */
    private static Activity shown(Activity current) throws ClassNotFoundException {
        // The shadow hands over started intents one at a time. Each one is built and set up, then
        // its own starts are followed, so a chain of starts ends at the last activity. An intent
        // with no component ends the walk.
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            // Class.forName throws if the class is not on the test classpath, and asSubclass
            // throws if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            settle(current.getWindow().getDecorView());
            next = shadowOf(current).getNextStartedActivity();
        }
        return current;
    }
}

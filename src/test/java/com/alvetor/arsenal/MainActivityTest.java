/*
 * Launches MainActivity, opens its navigation drawer, and checks that the drawer ends up open with
 * the in-play home as the current fragment.
 */
package com.alvetor.arsenal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvetor.androidhome.fragments.FahInplayHomeFragment;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesFromTheLauncherAndOpensItsDrawer() {
        MainActivity activity = Ui.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.openDrawer();
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Each poll draws one frame and then checks, so the test ends once the slide has finished.
        Ui.waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(FragmentUtils.getCurrent(activity) instanceof FahInplayHomeFragment);
    }
}

/*
 * Checks the profile screens of a signed-in user against the test backend: the avatar picker with
 * a cancel and a PNG upload, editing names and country, and the World Cup profile. Each test signs
 * in through the app's API with Screens.signIn before opening the drawer entry, so the screen
 * starts with a session. Backend user 1 is read back to confirm what the app sent.
 */
package com.alvetor.arsenal.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Taps the avatar and answers the picker that it asks for. */
    private static void pickAvatar(Activity activity, int resultCode, Intent result) {
        Screens.click(activity, R.id.profileImage);
        // A one-element array lets the polling lambda store the intent it finds.
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result intent, so any intent that is not the
        // content picker is used up and skipped.
        Ui.waitFor(() -> (picker[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && Intent.ACTION_GET_CONTENT.equals(picker[0].intent.getAction()));
        // Returns the result to the activity as if the picker had closed with it.
        shadowOf(activity).receiveResult(picker[0].intent, resultCode, result);
    }

    @Test
    public void showsTheSignedInUserAndUploadsAPickedAvatar() throws Exception {
        Screens.signIn("fan", "reds1878");
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.waitForText(activity, "Sam Fletcher");
        Screens.waitForText(activity, "Log Out");

        pickAvatar(activity, Activity.RESULT_CANCELED, null);
        // Lets queued work run once, giving a cancelled pick the chance to upload something.
        Ui.waitFor(() -> true);
        assertFalse(Screens.user(1).has("avatar"));

        File image = new File(activity.getCacheDir(), "picked.png");
        // Writes a 40 by 30 PNG to the cache directory for the picker to return.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        pickAvatar(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Ui.waitFor(() -> Screens.user(1).has("avatar"));
        // The backend stores the avatar as Base64 of exactly the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                Base64.getDecoder().decode(Screens.user(1).get("avatar").getAsString()));
        ImageView avatar = activity.findViewById(R.id.avatar);
        // The shown bitmap is 40 wide, so it is the picked image and not a placeholder.
        Ui.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);
    }
    @Test
    public void editsTheProfileOnceTheNamesAreFilledIn() {
        Screens.signIn("fan", "reds1878");
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.waitForText(activity, "Sam Fletcher");
        Screens.click(activity, R.id.accountEdit);
        ((EditText) activity.findViewById(R.id.firstName)).setText("Samuel");
        ((EditText) activity.findViewById(R.id.lastName)).setText("");
        Screens.click(activity, R.id.save);
        assertEquals("Enter your last name", Screens.alert());

        ((EditText) activity.findViewById(R.id.lastName)).setText("Fletch");
        Screens.click(activity, R.id.country);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null);
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // Waits for more than five rows so that child 5 exists.
        Ui.waitFor(() -> countries.getChildCount() > 5);
        View denmark = countries.getChildAt(5);
        // Five pixels in from the row's left edge and halfway down it, in the list's own
        // coordinates, since getX and getY are relative to the parent.
        float x = denmark.getX() + 5, y = denmark.getY() + denmark.getHeight() / 2f;
        // A down and an up at the same point, 10 ms apart, make a tap that the list's item
        // handling recognises.
        countries.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        countries.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> ((TextView) activity.findViewById(R.id.country)).getText().toString().equals("Denmark"));
        Screens.click(activity, R.id.save);

        Screens.waitForText(activity, "Samuel Fletch");
        // The saved country reaches the server's user record.
        assertEquals("Denmark", Screens.user(1).get("country").getAsString());
    }
    @Test
    public void showsTheWorldCupProfileWithTheUsersTeam() {
        Screens.signIn("fan", "reds1878");
        Activity activity = Screens.open(R.id.nav_wc_profile);
        Screens.waitForText(activity, "Sam Fletcher");
        Screens.waitForText(activity, "Supporting England");
        // The background is set from the green non-World Cup drawable.
        assertEquals(R.drawable.green_background_nonworldcup,
                shadowOf(activity.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
    }
}

/*
 * Exercises the signed-in profile page: each test clicks a control, then polls with Ui.waitFor
 * until the stored user returned by Screens.user(1), and the FCM topics, show the save, because
 * saves land after the click returns. Checks that nothing changed come after a refusal that shows
 * at once, such as the offline alert.
 */
package com.alvetor.arsenal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetor.arsenal.R;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    private Activity activity;

    /**
     * Signing in before the profile opens makes the page load as that user, and waiting for the
     * name keeps each test from touching a page that is still loading.
     */
    @Before
    public void openTheSignedInProfile() {
        Screens.firebaseOfThisTest();
        Screens.signIn("fan", "reds1878");
        activity = Screens.open(R.id.nav_profile);
        Screens.waitForText(activity, "Sam Fletcher");
    }

    /**
     * Read anew on each call, so a poll sees what the latest save wrote.
     */
    private JsonObject notifications() {
        return Screens.user(1).getAsJsonObject("notifications");
    }

    /**
     * The bell on Premier League stores league_8 with goals on and adds topic S!team_8. Tapping
     * the league row then lists its teams, and tapping Liverpool stores team_9 and turns its bell
     * red.
     */
    @Test
    public void bellsAndTeamsTurnAlertsOnlyWhileOnline() {
        ((View) Screens.text(activity, "England").getParent()).performClick();
        View premierLeague = (View) Screens.text(activity, "Premier League").getParent();
        premierLeague.findViewById(R.id.img).performClick();
        Ui.waitFor(() -> notifications().has("league_8"));
        assertTrue(notifications().getAsJsonObject("league_8").get("goals").getAsBoolean());
        Ui.waitFor(() -> Screens.fcmTopics().contains("S!team_8"));

        premierLeague.performClick();
        View liverpool = (View) Screens.text(activity, "Liverpool").getParent();
        liverpool.performClick();
        Ui.waitFor(() -> notifications().has("team_9"));
        assertTrue(notifications().getAsJsonObject("team_9").get("kick_of").getAsBoolean());
        Ui.waitFor(() -> Screens.fcmTopics().contains("S!team_9"));
        Ui.waitFor(() -> shadowOf(((ImageView) liverpool.findViewById(R.id.img)).getDrawable()).getCreatedFromResId() == R.drawable.ic_bell_red);

        // With no active network, the next tap must be refused with an alert before anything is
        // saved.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        liverpool.performClick();
        assertEquals(activity.getString(R.string.checkInetConnection), Screens.alert());
        // The refused tap left Liverpool's alert on.
        assertTrue(notifications().getAsJsonObject("team_9").get("kick_of").getAsBoolean());
    }

    @Test
    public void theFilterSwitchesSaveTheirKind() {
        TextView results = Screens.text(activity, "All results");
        results.performClick();
        // One tap on All results saves results_all, and goals_all in the same filter object is
        // expected to be on as well.
        Ui.waitFor(() -> Screens.user(1).getAsJsonObject("filter").get("results_all").getAsBoolean());
        assertTrue(Screens.user(1).getAsJsonObject("filter").get("goals_all").getAsBoolean());
    }

    @Test
    public void privacySwitchesPostTheNewChoice() {
        View ads = (View) Screens.text(activity, "Personalised ads").getParent();
        ads.findViewById(R.id.switchDeviceInformation1).performClick();
        Ui.waitFor(() -> activity.getString(R.string.privacy_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Held once, so the later polls read this same object and pass only if the backend changes
        // it in place.
        JsonObject gdpr = Screens.user(1).getAsJsonObject("gdpr");
        assertEquals("1.00", gdpr.getAsJsonObject("settings").get("personalised_ads").getAsString());
        assertEquals("1.00", gdpr.getAsJsonObject("settings").get("device_information").getAsString());

        // Cleared so the waits below see only toasts from the partner tap.
        ShadowToast.reset();
        Screens.text(activity, "Stats & Co").performClick();
        Ui.waitFor(() -> gdpr.getAsJsonObject("partners").has("statsco"));
        assertEquals(1, gdpr.getAsJsonObject("partners").get("statsco").getAsInt());
        assertEquals(1, gdpr.getAsJsonObject("partners").get("adnet").getAsInt());

        // Choices that the server cannot store, once the partners' answer has come: the page says so.
        Ui.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // With both maps gone from the stored record, each later tap must end in the
        // privacy_not_saved toast.
        gdpr.remove("settings");
        gdpr.remove("partners");
        ads.findViewById(R.id.switchDeviceInformation1).performClick();
        Ui.waitFor(() -> activity.getString(R.string.privacy_not_saved).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        Screens.text(activity, "Stats & Co").performClick();
        Ui.waitFor(() -> activity.getString(R.string.privacy_not_saved).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mailSettingsShowAndSaveOnlyWhatTheBackendTakes() {
        Screens.waitForText(activity, "fan@mail.example");
        Screens.waitForText(activity, "Pro member");
        TextView notifications = activity.findViewById(R.id.mailNotifications);
        notifications.performClick();
        // The toggle turns email_notification off and adds topic U!email_message_1.
        Ui.waitFor(() -> !Screens.user(1).get("email_notification").getAsBoolean());
        Ui.waitFor(() -> Screens.fcmTopics().contains("U!email_message_1"));
        assertFalse(((android.widget.Checkable) notifications).isChecked());

        EditText signature = activity.findViewById(R.id.mailSignature);
        // This is 201 characters, one past the limit, so the save is refused with an alert and the
        // field goes back to the stored signature.
        signature.setText("x".repeat(201));
        Screens.click(activity, R.id.mailSaveSignature);
        assertEquals("A signature has at most 200 characters", Screens.alert());
        assertEquals("Sent from United Reds", signature.getText().toString());
        signature.setText("Up the Reds");
        Screens.click(activity, R.id.mailSaveSignature);
        Ui.waitFor(() -> Screens.user(1).get("email_signature").getAsString().equals("Up the Reds"));
    }
}

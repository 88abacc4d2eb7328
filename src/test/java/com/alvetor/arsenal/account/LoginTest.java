/*
 * Drives the login screens against the test backend through email login with remember-me and
 * logout, a wrong password, phone login after choosing a country, sign-up with the free and Pro
 * plans, and a password reset. Each test opens the profile drawer entry and taps logout before
 * using the login fields. Screens.click lets queued UI work run after each tap, and Screens.alert
 * waits for the message dialog, reads it and closes it. Results are checked on screen, in
 * SharedPrefs and in the backend's account data.
 */
package com.alvetor.arsenal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginTest {

    @Before
    public void firebase() {
        // Runs before each test, so the login's FCM topic subscriptions go to a Firebase bound to
        // this test's application.
        Screens.firebaseOfThisTest();
    }

    @Test
    public void logsInByEmailRemembersTheLoginAndLogsOut() {
        Activity activity = Screens.open(R.id.nav_profile);
        // The logout control is tapped first so that the login fields are shown.
        Screens.click(activity, R.id.logout);
        ((EditText) activity.findViewById(R.id.loginEmail)).setText("fan");
        ((EditText) activity.findViewById(R.id.loginPassword)).setText("reds1878");
        ((CheckBox) activity.findViewById(R.id.loginRemember)).setChecked(true);
        Screens.click(activity, R.id.loginButton);
        // The user's name appearing is the sign that the login has finished.
        Screens.waitForText(activity, "Sam Fletcher");

        assertEquals("1", SharedPrefs.getUserToken().getUserId());
        assertTrue(SharedPrefs.getFIRToken().startsWith("fir-1-"));
        // Topic subscriptions are queued asynchronously, so the test waits for the betting topic
        // and user 1's topic to be subscribed.
        Ui.waitFor(() -> Screens.fcmTopics().contains("S!betting_unitedreds,S!user_1"));
        Ui.waitFor(() -> SharedPrefs.getNotificationsConfig() != null);
        assertTrue(SharedPrefs.getNotificationsConfig().contains("Premier League"));

        Screens.click(activity, R.id.logout);
        // The login label carries its spaces, so it is matched with them.
        Screens.waitForText(activity, " Login ");
        assertNull(SharedPrefs.getUserToken());
        // Logging out also ends the session on the server.
        assertEquals(0, Backend.start().data().object("account").getAsJsonObject("sessions").size());
        // Because remember-me was ticked, the login form shows again with the email and password
        // filled back in.
        Screens.click(activity, R.id.logout);
        assertEquals("fan", ((EditText) activity.findViewById(R.id.loginEmail)).getText().toString());
        assertEquals("reds1878", ((EditText) activity.findViewById(R.id.loginPassword)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.click(activity, R.id.logout);
        ((EditText) activity.findViewById(R.id.loginEmail)).setText("fan");
        ((EditText) activity.findViewById(R.id.loginPassword)).setText("blue");
        Screens.click(activity, R.id.loginButton);
        // The alert shows the server's own error message.
        assertEquals("The password is not correct", Screens.alert());
        assertNull(SharedPrefs.getUserToken());
        // The box was never ticked in this test, and the failed login leaves it unticked.
        assertFalse(((CheckBox) activity.findViewById(R.id.loginRemember)).isChecked());
    }
    @Test
    public void logsInByCountryAndPhoneOnceBothAreGiven() {
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.click(activity, R.id.logout);
        View login = activity.findViewById(R.id.loginButton);
        ((EditText) activity.findViewById(R.id.loginPassword)).setText("ynwa2005");
        // With only a password and a phone number, login stays disabled; it also needs a country.
        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.loginPhone)).setText("851234567");
        assertFalse(login.isEnabled());

        Screens.click(activity, R.id.loginCountry);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks row 9 of the dialog's list without a row view; the next line checks that it is
        // Ireland.
        countries.performItemClick(null, 9, 0);
        assertEquals("Ireland (+353)", ((TextView) activity.findViewById(R.id.loginCountry)).getText().toString());
        // Choosing the country is what enables the login button.
        assertTrue(login.isEnabled());
        Screens.click(activity, R.id.loginButton);
        Screens.waitForText(activity, "Alex Reid");
        assertEquals("2", SharedPrefs.getUserId());
    }

    @Test
    public void signsUpOnceTheLoginIsFreeAndProOnlyWithAPurchase() {
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.click(activity, R.id.logout);
        Screens.click(activity, R.id.loginSignUp);
        ((EditText) activity.findViewById(R.id.signUpFirstName)).setText("Jo");
        ((EditText) activity.findViewById(R.id.signUpLastName)).setText("Moss");
        ((EditText) activity.findViewById(R.id.signUpEmail)).setText("fan");
        ((EditText) activity.findViewById(R.id.signUpPassword)).setText("secret");
        TextView free = activity.findViewById(R.id.planFree);
        Screens.click(activity, R.id.planFree);
        // The chosen plan is marked with the active text colour and the gold gradient background.
        assertEquals(activity.getColor(R.color.signup_active), free.getCurrentTextColor());
        assertEquals(R.drawable.gradient_rectangle_gold, shadowOf(free.getBackground()).getCreatedFromResId());

        Screens.click(activity, R.id.signUpButton);
        // The login "fan" already belongs to an account.
        assertEquals("This e-mail login is already taken", Screens.alert());
        // Billing is not available here, so Pro is not paid for: the account is free, which is
        // said once an account exists.
        Screens.click(activity, R.id.planPro);
        Screens.click(activity, R.id.signUpButton);
        assertEquals("This e-mail login is already taken", Screens.alert());
        // No dialog is left showing after the alert was closed, including any for a purchase.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ((EditText) activity.findViewById(R.id.signUpEmail)).setText("jomoss");
        Screens.click(activity, R.id.signUpButton);
        Screens.waitForText(activity, "Jo Moss");
        Screens.waitForText(activity, "Free member");
        // The profile's own dialogs may have come after the message, which stays shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && Ui.texts(dialog.getWindow().getDecorView()).contains("Pro was not paid for, so your account is free")));
        // The new account is user 3, stored as free.
        assertEquals("free", Screens.user(3).get("status").getAsString());
    }

    @Test
    public void sendsAPasswordResetToAKnownLogin() {
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.click(activity, R.id.logout);
        Screens.click(activity, R.id.loginForgot);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the login field as its first child.
        EditText login = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        login.setText("nobody");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("No account with this e-mail login", Screens.alert());
        login.setText("fan");
        // The same dialog's button is pressed again, this time with a known login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("We sent a link to set a new password to fan@mail.example", Screens.alert());
        // The backend records the reset for user 1.
        assertEquals(1, Backend.start().data().object("account").getAsJsonArray("password_resets").get(0).getAsInt());
    }
}

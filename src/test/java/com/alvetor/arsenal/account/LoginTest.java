package com.alvetor.arsenal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginTest {

    @Before
    public void firebase() {
        Screens.firebaseOfThisTest();
    }

    @Test
    public void logsInByEmailRemembersTheLoginAndLogsOut() {
        Activity activity = Screens.open(R.id.nav_profile);
        Screens.click(activity, R.id.logout);
        ((EditText) activity.findViewById(R.id.loginEmail)).setText("fan");
        ((EditText) activity.findViewById(R.id.loginPassword)).setText("reds1878");
        ((CheckBox) activity.findViewById(R.id.loginRemember)).setChecked(true);
        Screens.click(activity, R.id.loginButton);
        Screens.waitForText(activity, "Sam Fletcher");

        assertEquals("1", SharedPrefs.getUserToken().getUserId());
        assertTrue(SharedPrefs.getFIRToken().startsWith("fir-1-"));
        Ui.waitFor(() -> Screens.fcmTopics().contains("S!betting_unitedreds,S!user_1"));

        Screens.click(activity, R.id.logout);
        Screens.waitForText(activity, " Login ");
        assertNull(SharedPrefs.getUserToken());
        assertEquals(0, Backend.start().data().object("account").getAsJsonObject("sessions").size());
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
        assertEquals("The password is not correct", Screens.alert());
        assertNull(SharedPrefs.getUserToken());
        assertFalse(((CheckBox) activity.findViewById(R.id.loginRemember)).isChecked());
    }
}

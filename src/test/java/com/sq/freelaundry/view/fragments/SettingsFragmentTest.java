/*
 * Tests the Settings section's password change and log out through Robolectric. Before each test,
 * the setup opens section 8 of MainActivity and checks that its title reads "Settings".
 * changePassword fills the two password fields, clicks the change button and returns the text of
 * the resulting toast. assertLogin clears the stored account and then drives a new
 * LoginUserActivity. In the password test the calls build on each other, so the change must
 * succeed before the two login checks.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.submitLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.sq.freelaundry.R;
import com.sq.freelaundry.util.GeneralUtils;
import com.sq.freelaundry.view.activities.LoginUserActivity;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings section's password change and log out, for the demo account (the app
 * reads the signed-in account once per process; deletion has its own test class).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity main;

    @Before
    public void openSettings() {
        main = openSection(8);
        assertEquals("Settings", main.getTitle().toString());
    }

    /** The toast that answers the change; none within half a second gives null. */
    private String changePassword(String current, String next) {
        // Reset first so that a toast from an earlier call is not read as the answer to this
        // change.
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.edittext_settings_currentpassword)).setText(current);
        ((EditText) main.findViewById(R.id.edittext_settings_newpassword)).setText(next);
        main.findViewById(R.id.button_settings_changepassword).performClick();
        // The time limit is part of the wait condition, so the wait stops after 500 ms even when
        // no toast appears; the latest toast text is then null.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> ShadowToast.getLatestToast() != null || System.currentTimeMillis() > end);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on a Login page as a user who has logged out. */
    private void assertLogin(String password, boolean accepted) {
        // Clears the stored account so the login page acts as it would for a logged-out user.
        GeneralUtils.deleteUserAccountFromPreferences(main);
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        if (accepted) {
            ((EditText) login.findViewById(R.id.edittext_loginpage_username)).setText("demo");
            ((EditText) login.findViewById(R.id.edittext_loginpage_password)).setText(password);
            login.findViewById(R.id.button_loginpage_submit).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        } else {
            // A refusal must give a non-empty result from submitLogin and must start no activity.
            assertFalse(submitLogin(login, "demo", "", password, R.id.button_loginpage_submit).isEmpty());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void passwordChangeNeedsTheCurrentOneThenTheNewOneLogsIn() {
        // With an empty new password, no toast appears within the wait.
        assertNull(changePassword("demo1234", ""));
        assertEquals("Password could not be updated. Please try again.", changePassword("wrong", "fresh5678"));
        assertEquals("Password successfully updated!", changePassword("demo1234", "fresh5678"));
        // The old password must now be refused and the new one accepted, which shows the server
        // stored the change.
        assertLogin("demo1234", false);
        assertLogin("fresh5678", true);
    }

    @Test
    public void logOutClearsTheAccountAndOpensLogin() {
        main.findViewById(R.id.button_settings_logout).performClick();
        // Log out must open the login page, finish this activity and remove "logged_in" from the
        // login preferences.
        assertEquals(LoginUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(main.getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE).contains("logged_in"));
    }
}

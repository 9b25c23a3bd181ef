/*
 * Checks the forgot-password path against the test server. A malformed email and an unknown email
 * each get their own message. A known account gets a mailed temporary password, which then logs
 * in.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.lastMailLine;
import static com.sq.freelaundry.TestServer.openSession;
import static com.sq.freelaundry.TestServer.submitLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sq.freelaundry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A temporary password for a known email, which then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private LoginUserActivity login;

    @Before
    public void openLogin() {
        // The session token must exist before the login screen sends requests.
        openSession();
        login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
    }

    @Test
    public void forgotPasswordMailsATemporaryPasswordThatLogsIn() {
        assertTrue(submitLogin(login, "", "not an email", "", R.id.button_loginpage_forgotpass).contains("correct email address"));
        assertTrue(submitLogin(login, "", "nobody@example.edu", "", R.id.button_loginpage_forgotpass).contains("The email you provided is incorrect"));

        assertTrue(submitLogin(login, "demo", "demo@example.edu", "", R.id.button_loginpage_forgotpass).contains("temporary password has been sent"));
        // The password is whatever follows ": " in the mail's line, so "Your temporary password
        // is: abc" gives "abc".
        String temporary = lastMailLine("Your temporary password is:").split(": ")[1];
        ((EditText) login.findViewById(R.id.edittext_loginpage_username)).setText("");
        ((EditText) login.findViewById(R.id.edittext_loginpage_password)).setText(temporary);
        login.findViewById(R.id.button_loginpage_submit).performClick();
        // peek leaves the started intent in place for the get below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

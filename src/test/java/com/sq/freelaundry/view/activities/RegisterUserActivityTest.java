/*
 * Checks sign-up against the test server. The Login page's sign-up button opens registration. A
 * new account is refused as inactive until the link in its verification mail is opened. An empty
 * required field or a taken username is refused.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.lastMailLine;
import static com.sq.freelaundry.TestServer.openSession;
import static com.sq.freelaundry.TestServer.submitLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sq.freelaundry.R;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up from the Login page; the account logs in once its verification link is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {

    /**
     * Fills all four fields and presses submit without waiting; callers wait for whatever they
     * expect next.
     */
    private static void fill(RegisterUserActivity register, String username, String email, String password, String school) {
        ((EditText) register.findViewById(R.id.edittext_register_username)).setText(username);
        ((EditText) register.findViewById(R.id.edittext_register_email)).setText(email);
        ((EditText) register.findViewById(R.id.edittext_register_password)).setText(password);
        ((EditText) register.findViewById(R.id.edittext_register_schoolname)).setText(school);
        register.findViewById(R.id.button_register_submit).performClick();
    }

    @Test
    public void newAccountLogsInOnceVerified() throws Exception {
        openSession();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        login.findViewById(R.id.button_loginpage_signup).performClick();
        // The sign-up intent is reused to build the registration screen as the app would start it.
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), signUp.getComponent().getClassName());

        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class, signUp).setup().get();
        fill(register, "newstudent", "new@example.edu", "secret99", "Lakeside College");
        // Registration closes itself once the server accepts the account.
        waitFor(register::isFinishing);

        // Before verification, the server refuses the login as inactive.
        assertTrue(submitLogin(login, "newstudent", "", "secret99", R.id.button_loginpage_submit).contains("inactive"));
        // The verification link is the last mail's line that starts with http. Reading the whole
        // page completes the request that activates the account.
        try (InputStream page = new URL(lastMailLine("http")).openStream()) {
            page.readAllBytes();
        }
        // The form still holds newstudent and secret99 from submitLogin, so a click retries the
        // same login.
        login.findViewById(R.id.button_loginpage_submit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFieldAndTakenNameAreRefused() {
        openSession();
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        fill(register, "someone", "", "secret99", "Lakeside College");
        // The empty email is caught before any request, so the toast is read at once.
        assertEquals("Please fill all the required fields (*)", ShadowToast.getTextOfLatestToast());

        TextView status = (TextView) register.findViewById(R.id.textview_register_status);
        // demo is the server's existing account, so the server refuses it and the status line
        // shows why.
        fill(register, "demo", "other@example.edu", "secret99", "Lakeside College");
        waitFor(() -> status.length() > 0);
        assertEquals("That username or email is already taken.", status.getText().toString());
    }
}

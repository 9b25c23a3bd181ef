/*
 * Checks the login screen against the test server. A good login saves the account and opens the
 * main screen. Wrong names, passwords and emails show the server's messages. Empty fields or no
 * network are refused at once with a toast.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.openSession;
import static com.sq.freelaundry.TestServer.submitLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sq.freelaundry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, the server's refusals and the form's mistakes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserActivityTest {

    private LoginUserActivity login;

    @Before
    public void openLogin() {
        // Each test starts from a fresh session token, which the login requests need.
        openSession();
        login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
    }

    @Test
    public void loginStoresTheAccountAndOpensTheMainScreen() {
        ((EditText) login.findViewById(R.id.edittext_loginpage_username)).setText("demo");
        ((EditText) login.findViewById(R.id.edittext_loginpage_password)).setText("demo1234");
        // The email stays empty, so this logs in by username.
        login.findViewById(R.id.button_loginpage_submit).performClick();
        // The reply arrives asynchronously; the main screen starts once it has been handled.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // These values match the server's demo account, which TestServer.saveLogin also writes.
        SharedPreferences saved = login.getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("logged_in", false));
        assertEquals("1", saved.getString("userid", null));
        assertEquals("demo1234", saved.getString("password", null));
        assertEquals("Northfield University", saved.getString("school_name", null));
    }

    @Test
    public void serverRefusalsShowTheirMessages() {
        // Messages are checked by substring: an unknown username, a wrong password, then an
        // unknown email with the right password.
        assertTrue(submitLogin(login, "nobody", "", "x", R.id.button_loginpage_submit).contains("Username not found"));
        assertTrue(submitLogin(login, "demo", "", "wrong", R.id.button_loginpage_submit).contains("incorrect"));
        assertTrue(submitLogin(login, "", "nobody@example.edu", "demo1234", R.id.button_loginpage_submit).contains("incorrect"));
    }

    @Test
    public void emptyFieldsAndNoConnectionAreToldWithoutAsking() {
        login.findViewById(R.id.button_loginpage_submit).performClick();
        // The toast is read without waiting, which shows the form is checked before any request is
        // sent.
        assertEquals("Please fill all the required fields (*)", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edittext_loginpage_username)).setText("demo");
        ((EditText) login.findViewById(R.id.edittext_loginpage_password)).setText("demo1234");
        // Null active network info means no connection; the immediate toast shows this check also
        // comes before any request.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.button_loginpage_submit).performClick();
        assertEquals("Please turn on your internet data connection.", ShadowToast.getTextOfLatestToast());
    }
}

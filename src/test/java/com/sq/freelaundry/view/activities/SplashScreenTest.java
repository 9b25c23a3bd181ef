/*
 * Drives the splash screen against the running test server. Each test opens a session, and the
 * outcome depends on the saved login. With no login, the icons appear and Login follows. With a
 * valid login, the main screen opens. With a refused login, the saved data is cleared and Login
 * opens.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.openSession;
import static com.sq.freelaundry.TestServer.saveLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sq.freelaundry.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash screen's session token, then Login or, with a saved account, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Pops the next started activity and returns its class name, or null when nothing was started;
     * a second call sees the intent after that one.
     */
    private static String next(SplashScreen splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withoutAccountShowsTheIconsThenOpensLogin() {
        SplashScreen splash = openSession();
        int[] icons = {R.id.icon_splashscreen_1, R.id.icon_splashscreen_2, R.id.icon_splashscreen_3, R.id.icon_splashscreen_4};
        // Waits for the fourth icon to become visible, then advances the clock 2 s so the delayed
        // move to Login can run.
        waitFor(() -> splash.findViewById(icons[3]).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginUserActivity.class.getName(), next(splash));
    }

    @Test
    public void savedAccountLogsInAndOpensTheMainScreen() {
        saveLogin("1", "demo", "demo1234", 1, "Northfield University");
        SplashScreen splash = openSession();
        // The clock is advanced 1 s first, and then in 100 ms steps until an activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void refusedSavedLoginIsClearedAndOpensLogin() {
        // A wrong password is saved, so the server refuses the automatic login.
        saveLogin("1", "demo", "not-the-password", 1, "Northfield University");
        SplashScreen splash = openSession();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginUserActivity.class.getName(), next(splash));
        // The refused login must remove the logged_in flag from the login preferences, or the next
        // start would try it again.
        assertFalse(splash.getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE).contains("logged_in"));
    }
}

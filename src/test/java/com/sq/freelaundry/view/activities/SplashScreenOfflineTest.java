/*
 * Runs the splash screen with the test server stopped and no active network. With a saved account
 * it must show a connection toast and start nothing; without one it must still go on to the login
 * screen.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.saveLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sq.freelaundry.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash screen without a connection: the network is reported off and the Christy stand-in is
 * stopped, so the session call gets no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenOfflineTest {

    /**
     * Runs once for the class, so every test here starts with the server already down.
     */
    @BeforeClass
    public static void stopTheServer() {
        TestServer.SERVER.stop();
    }

    @Before
    public void reportTheNetworkOff() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how ConnectivityManager reports that there is no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void savedAccountShowsTheConnectionToastAndStays() {
        // The saved account makes the splash screen try the session call, which is the path that
        // needs the network.
        saveLogin("1", "demo", "demo1234", 1, "Northfield University");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enable your internet connection", ShadowToast.getTextOfLatestToast());
        // The activity must not move on once the connection toast is shown.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutAccountGoesOnToLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so delayed navigation gets its turn to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(LoginUserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

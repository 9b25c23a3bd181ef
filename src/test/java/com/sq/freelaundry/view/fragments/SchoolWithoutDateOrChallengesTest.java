/*
 * Runs My Rewards and the campus challenges for a second saved account, whose school has an
 * unreadable lottery date and no challenges. In place of a countdown, the rewards text must become
 * a sign-up link that opens a browser. The challenge map must open with no pins.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.clickAndAwaitRequest;
import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.saveLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.maps.MapFragment;
import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My Rewards and the campus challenges for a school whose lottery date can't be read and that has
 * no campus challenges (its own process, since the app reads the signed-in account once).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolWithoutDateOrChallengesTest {

    @Before
    public void signIn() {
        // Runs before each test, so the app reads this account when it starts.
        saveLogin("2", "pat", "pat12345", 3, "Hillcrest Community College");
    }

    @Test
    public void unreadableLotteryDateOffersTheSignUpLink() {
        MainActivity main = openSection(3);
        // The countdown view is a Button, so it can carry the sign-up link's click.
        Button money = (Button) main.findViewById(R.id.textview_money_myrewardspage);
        // Waits until the server's answer has been read and the link text is shown.
        waitFor(() -> money.getText().toString().startsWith("Click here"));

        money.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://confirmsubscription.com/h/i/SUBSCRIPTION_FORM_ID", browser.getDataString());
    }

    @Test
    public void noChallengesShowAMapWithoutPins() throws InterruptedException {
        MainActivity main = openSection(0);
        // Waits until the list request has been made; the empty answer gives no rows.
        clickAndAwaitRequest(main, R.id.button_homepage_campus_challenge); // the list is empty
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.button_campus_challenge_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty list the complete map still opens, but has no markers.
        assertTrue(((MapFragment) main.getFragmentManager().findFragmentById(R.id.campus_challenge_map_complete)).getMap().getMarkers().isEmpty());
    }
}

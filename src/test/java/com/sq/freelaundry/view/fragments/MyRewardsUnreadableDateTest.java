package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.saveLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: a school whose lottery date can't be read gets the sign-up link (its own process, since
 * the app reads the signed-in account once).
 */
@RunWith(RobolectricTestRunner.class)
public class MyRewardsUnreadableDateTest {

    @Test
    public void unreadableLotteryDateOffersTheSignUpLink() {
        saveLogin("2", "pat", "pat12345", 3, "Hillcrest Community College");
        MainActivity main = openSection(3);
        Button money = (Button) main.findViewById(R.id.textview_money_myrewardspage);
        waitFor(() -> money.getText().toString().startsWith("Click here"));

        money.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://confirmsubscription.com/h/i/SUBSCRIPTION_FORM_ID", browser.getDataString());
    }
}

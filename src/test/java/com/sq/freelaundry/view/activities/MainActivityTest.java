/*
 * Checks the main screen with the demo login. Every menu section opens its screen under its title,
 * and the home page's buttons open their screens and come back. Back presses leave the home page
 * usable, including when a reply arrives after its screen is gone.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.clickAndAwaitRequest;
import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.fragments.CampusChallengeFragment;
import com.sq.freelaundry.view.fragments.HomepageFragment;
import com.sq.freelaundry.view.fragments.MyHealthIQFragment;
import com.sq.freelaundry.view.fragments.MyRewardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's sections and the home page's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling commits pending fragment transactions first, so the name is that of the fragment now
     * in the container.
     */
    private static String shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getName();
    }

    @Test
    public void everySectionOpensItsScreenUnderItsTitle() {
        MainActivity main = openSection(0);
        // The two arrays are parallel: entry i of each gives section i's title and its fragment
        // class.
        String[] titles = main.getResources().getStringArray(R.array.navigationDrawer_items);
        String[] screens = main.getResources().getStringArray(R.array.navigationDrawer_classes);
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(titles.length, menu.size());

        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // RoboMenuItem(i) carries item id i, which the activity uses as the section index.
            main.onOptionsItemSelected(new RoboMenuItem(i));
            assertEquals(screens[i], shown(main));
            assertEquals(titles[i], main.getTitle().toString());
        }
    }

    @Test
    public void homeButtonsOpenHealthIQRewardsAndCampusChallenge() {
        MainActivity main = openSection(0);
        assertEquals(HomepageFragment.class.getName(), shown(main));
        int[] buttons = {R.id.button_homepage_myhealthiq, R.id.button_homepage_myrewards, R.id.button_homepage_campus_challenge};
        Class<?>[] screens = {MyHealthIQFragment.class, MyRewardsFragment.class, CampusChallengeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shown(main));
            // Each button's screen is on the back stack, so popping it returns to the home page.
            main.getSupportFragmentManager().popBackStackImmediate();
            assertEquals(HomepageFragment.class.getName(), shown(main));
        }
    }

    @Test
    public void backToAnEarlierHomePageKeepsItsDomainButtons() {
        MainActivity main = openSection(1); // "Quizzes": a second home page over the first
        // Back removes the second home page and leaves the first.
        main.onBackPressed();
        assertEquals(HomepageFragment.class.getName(), shown(main));
        // The reset makes the wait below see only a dialog opened by this click.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.homepage_turquoise_bottom_right).performClick();
        // The wait is the check: it fails after ten seconds if the domain's dialog never appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void backBeforeTheReplyIsUsedDropsIt() throws InterruptedException {
        MainActivity main = openSection(0);
        for (int button : new int[] {R.id.button_homepage_myhealthiq, R.id.button_homepage_campus_challenge}) {
            // This returns with the screen's reply queued but not yet run. Back then removes the
            // screen before shown idles the looper and runs the reply.
            clickAndAwaitRequest(main, button);
            main.onBackPressed();
            assertEquals(HomepageFragment.class.getName(), shown(main));
        }
    }
}

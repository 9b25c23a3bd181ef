/*
 * Checks My Rewards: the level labels, the entry count, the level progress and the lottery
 * countdown after eight right answers. It also checks the three buttons: refer friends only shows
 * a toast, more quizzes opens the quiz domains, and campus challenge opens that section.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.answer;
import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.pick;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * My Rewards' level, entries, progress and lottery countdown, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRewardsFragmentTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void levelEntriesProgressAndDaysUntilTheLottery() {
        MainActivity main = openSection(0);
        answer(1111, 1121, 1211, 2131, 2211, 2221, 3111, 4111); // eight right answers: 16 points
        main.onOptionsItemSelected(new RoboMenuItem(3));
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown text arrives after the server answers; its "Only" prefix marks that it has
        // been filled in.
        waitFor(() -> text(main, R.id.textview_money_myrewardspage).startsWith("Only"));

        assertEquals("Level 1", text(main, R.id.textview_lowerlevel));
        assertEquals("Level 2", text(main, R.id.textview_higherlevel));
        assertEquals("Entries 2", text(main, R.id.textview_rewards_entries));
        // Integer division: 100 / 15 gives 6, the progress expected for this score.
        assertEquals(100 / 15, ((ProgressBar) main.findViewById(R.id.progressbar_level)).getProgress());
        // The days are counted from now, so the expected text follows the clock; DAYS.between
        // counts whole days only.
        long days = ChronoUnit.DAYS.between(LocalDateTime.now(), LocalDate.of(2027, 6, 30).atStartOfDay());
        assertEquals("Only " + days + " days until we give away 500$", text(main, R.id.textview_money_myrewardspage));
    }

    @Test
    public void referFriendsMoreQuizzesAndCampusChallengeButtons() {
        MainActivity main = openSection(3);
        main.findViewById(R.id.imagebutton_myrewards_referfriends).performClick();
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imagebutton_myrewards_morequizzes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more quizzes button is checked through pick, using the second domain.
        pick("Mental Health", 1);

        // My Rewards is opened again, since the more quizzes button has left it.
        main.onOptionsItemSelected(new RoboMenuItem(3));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.imagebutton_myrewards_campuschallenge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CampusChallengeFragment);
    }
}

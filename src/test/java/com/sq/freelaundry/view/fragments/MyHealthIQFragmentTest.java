/*
 * Reads My HealthIQ's bar graph before and after answers are sent to the server. The bars helper
 * opens the section from the menu, waits until a series is drawn, and reads five points. The More
 * Quizzes button must then open the quiz domains.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.answer;
import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.pick;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * My HealthIQ's five bars, from the server's scores of the user's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHealthIQFragmentTest {

    /** Opens My HealthIQ and reads its bars once they are drawn. */
    private static double[] bars(MainActivity main) {
        // Menu item 2 opens My HealthIQ; each call makes the graph anew, so the second read sees
        // the new scores.
        main.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        GraphView graph = (GraphView) main.findViewById(R.id.graph);
        waitFor(() -> !graph.getSeries().isEmpty());
        double[] bars = new double[5];
        // Takes the points with x from 1 to 5; the loop expects at least five points there.
        Iterator<DataPointInterface> points = graph.getSeries().get(0).getValues(1, 5);
        for (int i = 0; i < 5; i++)
            bars[i] = points.next().getY();
        return bars;
    }

    @Test
    public void barsFollowTheAnswersAndMoreQuizzesOpensTheDomains() {
        MainActivity main = openSection(0);
        // A new account has no answers, so every bar is 0.
        assertArrayEquals(new double[] {0, 0, 0, 0, 0}, bars(main), 0);

        answer(1111, 1122, 4111); // sexual: one right, one wrong; fitness: one right
        assertArrayEquals(new double[] {50, 0, 0, 100, 38}, bars(main), 0);

        main.findViewById(R.id.button_morequizzes_myhealthiq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button's effect is checked by pick, starting from the first domain shown.
        pick("Sexual Health", 0);
    }
}

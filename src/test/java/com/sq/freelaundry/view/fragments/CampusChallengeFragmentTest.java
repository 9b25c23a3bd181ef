/*
 * Tests the campus challenge list, the detail of a single challenge with its map, and the map of
 * all challenges. The openList helper is also used by other tests; it opens the section through
 * the options menu and waits for the server's three rows. Further tests check that both maps keep
 * their pins across a recreated activity, and that a map opened before the list arrives has no
 * pins.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.sq.freelaundry.R;
import com.sq.freelaundry.TestServer;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.ScanQRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The campus challenge list, a challenge's detail with its pin, and the map of all pins.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusChallengeFragmentTest {

    /** Opens the Campus Challenge section and waits for its rows. */
    public static ViewGroup openList(MainActivity main) {
        // Menu item 4 opens the Campus Challenge section.
        main.onOptionsItemSelected(new RoboMenuItem(4));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.linearlayout_campus_challenge_container);
        // Waits for exactly three rows, so callers depend on the server holding three challenges.
        waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    private static String text(ViewGroup view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The looper is idled first so the map fragment is attached before it is looked up by id.
     */
    private static GoogleMap map(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((MapFragment) main.getFragmentManager().findFragmentById(id)).getMap();
    }

    @Test
    public void listRowsOpenTheirDetailAndTheMapShowsEveryPin() {
        MainActivity main = openSection(0);
        ViewGroup rows = openList(main);
        // Row 2 is the counseling challenge; row 0 is used below for its dated time.
        ViewGroup counsel = (ViewGroup) rows.getChildAt(2);
        assertEquals("Counseling Center Visit", text(counsel, R.id.textview_campus_challenge_item));
        assertEquals("Anytime", text(counsel, R.id.textview_campus_challenge_time));
        assertEquals("12/31/2027", text((ViewGroup) rows.getChildAt(0), R.id.textview_campus_challenge_time));
        assertEquals("+4", text(counsel, R.id.textview_campus_challenge_score));
        assertFalse(((CheckBox) counsel.findViewById(R.id.textview_campus_challenge_checkbox)).isChecked());

        counsel.performClick();
        GoogleMap detail = map(main, R.id.campus_challenge_map_detail);
        assertEquals("Counseling Center Visit", ((TextView) main.findViewById(R.id.textview_campus_challenge_detail_title)).getText().toString());
        assertEquals(1, detail.getMarkers().size());
        // A delta of 0 demands the exact latitude, and the camera must be centred on that same
        // pin.
        assertEquals(40.0009, detail.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(40.0009, detail.getCameraTarget().latitude, 0);
        assertEquals(10f, detail.getCameraZoom(), 0);
        main.findViewById(R.id.button_campus_challenge_detail_scan).performClick();
        assertEquals(ScanQRActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Popping the detail returns to the list, which is then reloaded so its map button can be
        // clicked.
        main.getSupportFragmentManager().popBackStackImmediate();
        openList(main);
        main.findViewById(R.id.button_campus_challenge_map).performClick();
        GoogleMap all = map(main, R.id.campus_challenge_map_complete);
        assertEquals(3, all.getMarkers().size());
        assertEquals("Gym Check-in", all.getMarkers().get(0).getTitle());
    }

    @Test
    public void turningTheScreenKeepsDetailAndMap() {
        MainActivity main = openSection(0);
        openList(main).getChildAt(0).performClick();
        // First the detail map is checked; the end of each pass opens the complete map for the
        // next pass.
        for (int id : new int[] {R.id.campus_challenge_map_detail, R.id.campus_challenge_map_complete}) {
            map(main, id);
            main.recreate(); // the state is saved before the screen's views are destroyed
            shadowOf(Looper.getMainLooper()).idle();
            // After recreate the old reference is the destroyed activity, so the new one is read
            // from MainActivity.getContext().
            main = MainActivity.getContext();
            // The detail map keeps its single pin, and the complete map keeps all three.
            assertEquals(id == R.id.campus_challenge_map_detail ? 1 : 3, map(main, id).getMarkers().size());
            main.getSupportFragmentManager().popBackStackImmediate();
            openList(main);
            main.findViewById(R.id.button_campus_challenge_map).performClick();
        }
    }

    @Test
    public void mapBeforeTheListArrivesHasNoPins() {
        MainActivity main = openSection(0);
        synchronized (TestServer.SERVER) { // the server answers nothing meanwhile
            // A fresh fragment is shown so that its list request is still unanswered when the map
            // opens.
            MainActivity.displayFragment(new CampusChallengeFragment());
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.button_campus_challenge_map).performClick();
            assertTrue(map(main, R.id.campus_challenge_map_complete).getMarkers().isEmpty());
        }
    }
}

/*
 * Checks the demo. Paging through its six pages starts nothing until the finish button opens the
 * splash screen. Recreating the activity keeps the slide bitmaps usable, and a saved login skips
 * straight to the splash screen.
 */
package com.sq.freelaundry.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.fragments.DemoFinishFragment;
import com.sq.freelaundry.view.fragments.DemoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The demo's slides, its finish page, and a saved login skipping it.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void slidesThenFinishPageOpenTheSplashScreen() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ViewPager pager = (ViewPager) demo.findViewById(R.id.viewpager_quiz_activity);
        // Five slides plus the finish page.
        assertEquals(6, pager.getAdapter().getCount());

        for (int page = 0; page < 6; page++) {
            pager.setCurrentItem(page);
            // Idling runs the pager's pending fragment transaction, so the page's fragment exists
            // before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Object shown = demo.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_quiz_activity + ":" + page);
            assertTrue("page " + page, page < 5 ? shown instanceof DemoFragment : shown instanceof DemoFinishFragment);
        }
        // Reaching the finish page by paging must not leave the demo.
        assertEquals(null, shadowOf(demo).getNextStartedActivity());

        demo.findViewById(R.id.button_demo_finish).performClick();
        assertEquals(SplashScreen.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningTheScreenKeepsTheSlideImages() {
        ActivityController<DemoActivity> demo = Robolectric.buildActivity(DemoActivity.class).setup();
        demo.recreate(); // the slides are made again from their saved state, and the old ones are destroyed
        ImageView slide = (ImageView) demo.get().findViewById(R.id.demo_image);
        // A bitmap recycled when the old slides were destroyed would fail here; the cast assumes
        // the slides show bitmaps.
        assertFalse(((BitmapDrawable) slide.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void savedLoginGoesStraightToTheSplashScreen() {
        // Only the flag is set, and commit writes it before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE)
                .edit().putBoolean("logged_in", true).commit();
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The splash screen starts during setup, before any page is turned.
        assertEquals(SplashScreen.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }
}

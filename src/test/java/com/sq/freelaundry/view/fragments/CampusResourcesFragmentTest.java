/*
 * Tests the campus resources screen, whose buttons load the school's topic pages into one web
 * view. The button of the current topic alone is selected. Back presses step back through the web
 * view's history while the screen stays shown, whether the key goes to the activity or to the
 * focused web view. Stopping and starting the activity resets the selection to fitness.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The campus resources' topic pages, one topic selected at a time, and back through them.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusResourcesFragmentTest {

    /**
     * The school's name is part of the path, so the pages depend on the signed-in account.
     */
    private static final String SCHOOL_PAGES = "http://wellness-portal.example/campusresources/Northfield University/";

    /** One press of back on the screen: the key's press, then its release. */
    private static void pressBackOnTheScreen(MainActivity main) {
        // Both the press and the release are sent, so a handler that acts on either one is
        // exercised.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Back must step inside the web view's history and never leave the resources screen.
        assertEquals(CampusResourcesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void topicButtonsLoadTheSchoolsPagesAndBackStepsThroughThem() {
        MainActivity main = openSection(5);
        WebView web = (WebView) main.findViewById(R.id.webview_campus_resources);
        View fitness = main.findViewById(R.id.button_campus_resources_fitness);
        View mental = main.findViewById(R.id.button_campus_resources_mental);
        // When the screen opens, the fitness page is loaded and its button is selected.
        assertEquals(SCHOOL_PAGES + "fitnut.html", web.getUrl());
        assertTrue(fitness.isSelected());

        mental.performClick();
        assertEquals(SCHOOL_PAGES + "mentalhealth.html", web.getUrl());
        assertTrue(mental.isSelected());
        assertFalse(fitness.isSelected());
        main.findViewById(R.id.button_campus_resources_sexual).performClick();
        shadowOf(web).pushEntryToHistory(web.getUrl()); // the renderer's history of shown pages
        main.findViewById(R.id.button_campus_resources_substance).performClick();
        shadowOf(web).pushEntryToHistory(web.getUrl());
        assertEquals(SCHOOL_PAGES + "substance.html", web.getUrl());

        // With history at sexual health, then substance, one back goes to the sexual health page.
        pressBackOnTheScreen(main);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(SCHOOL_PAGES + "sexualhealth.html", web.copyBackForwardList().getCurrentItem().getUrl());

        // A link tapped in the page gives the web view the focus.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SCHOOL_PAGES + "counseling.html");
        shadowOf(web).pushEntryToHistory(web.getUrl());
        // The back key now goes to the web view itself, and must take exactly one more step back.
        pressBack(web);
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertEquals(SCHOOL_PAGES + "sexualhealth.html", web.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void returningToTheScreenSelectsFitnessAlone() {
        MainActivity main = openSection(5);
        View mental = main.findViewById(R.id.button_campus_resources_mental);
        mental.performClick();
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Stopping and starting the activity must clear the mental selection and select fitness
        // again.
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnStart(main);
        assertTrue(main.findViewById(R.id.button_campus_resources_fitness).isSelected());
        assertFalse(mental.isSelected());
    }
}

/*
 * Loads the FAQ page, follows a link inside it, and checks that one press of back returns to the
 * FAQ page by exactly one goBack.
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The FAQ page; a link followed in it, and one press of back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQFragmentTest {

    @Test
    public void faqLoadsAndBackReturnsFromAFollowedLink() {
        MainActivity main = openSection(7);
        WebView web = (WebView) main.findViewById(R.id.webview_faq);
        assertEquals("http://www.wellness-portal.example/faq.html", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl()); // the renderer's history of shown pages

        // Returning true means the app's web view client handles the link itself, by loading it
        // into the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.wellness-portal.example/faq-quizzes.html"));
        assertEquals("http://www.wellness-portal.example/faq-quizzes.html", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl());

        // Back must call goBack once and land on the FAQ page again.
        pressBack(web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://www.wellness-portal.example/faq.html", web.copyBackForwardList().getCurrentItem().getUrl());
    }
}

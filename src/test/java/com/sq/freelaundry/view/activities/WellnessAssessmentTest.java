/*
 * Opens the wellness assessment from the main screen and checks its title and its five pages. On
 * each of the four question pages it picks the incorrect choice, and checks that no dialog appears
 * and the correct choice is not highlighted. Submitting on the last page must show a thank-you
 * toast, finish the quiz and leave My HealthIQ in the main container.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.elements.QuizChoiceButton;
import com.sq.freelaundry.view.fragments.MyHealthIQFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wellness assessment, without explanations or highlights, ending on My HealthIQ.
 */
@RunWith(RobolectricTestRunner.class)
public class WellnessAssessmentTest {

    @Test
    public void assessmentHidesAnswersAndEndsOnMyHealthIQ() {
        // Opening this section starts QuizActivity by itself; the wait lasts until that intent has
        // been recorded.
        MainActivity main = openSection(6);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Personal Wellness Assessment", quiz.getTitle().toString());
        // Five pages: the loop below answers pages 0 to 3, and page 4 holds the submit button.
        assertEquals(5, quiz.getViewPager().getAdapter().getCount());

        // Dialogs are reset so the null check after the loop counts only dialogs raised by these
        // answers.
        ShadowAlertDialog.reset();
        for (int page = 0; page < 4; page++) {
            quiz.getViewPager().setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
            // id>:<position>", which is how the page's fragment is found here.
            ViewGroup choices = (ViewGroup) quiz.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_quiz_activity + ":" + page).getView()
                    .findViewById(R.id.question_container_quiz_question_fragment);
            QuizChoiceButton wrong = (QuizChoiceButton) choices.getChildAt(0);
            QuizChoiceButton right = (QuizChoiceButton) choices.getChildAt(1);
            // The two first choices are swapped when needed, so that wrong is always the incorrect
            // one of the pair.
            if (wrong.isCorrect()) {
                wrong = right;
                right = (QuizChoiceButton) choices.getChildAt(0);
            }
            wrong.performClick();
            // The correct choice's background must not come from the "correct" drawable, because
            // the assessment reveals no answers.
            assertNotEquals(R.drawable.button_background_quiz_choice_item_correct, shadowOf(right.getBackground()).getCreatedFromResId());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        quiz.getViewPager().setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        quiz.findViewById(R.id.button_quiz_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thanks for completing the personal wellness assessment!", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
        // Submitting must leave My HealthIQ in the main container, not the section the assessment
        // was opened from.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyHealthIQFragment);
    }
}

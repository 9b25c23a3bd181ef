/*
 * Drives quizzes from the home page through the test server. It opens a domain's list, pages
 * through intro and question pages, answers and submits. It then uses the results page's links
 * back to more quizzes and to campus resources. Helpers find each page by its pager tag, read a
 * question's choice buttons and read which drawable resource a view shows.
 */
package com.sq.freelaundry.view.activities;

import static com.sq.freelaundry.TestServer.levelOf;
import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.pick;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.elements.QuizChoiceButton;
import com.sq.freelaundry.view.fragments.CampusResourcesFragment;
import com.sq.freelaundry.view.fragments.QuizIntroImageFragment;
import com.sq.freelaundry.view.fragments.QuizIntroVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A domain's quizzes, a quiz's pages, answers, submission and results.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Kept from startQuiz so that a test can check the main screen after the quiz hands back to
     * it.
     */
    private MainActivity main;

    /** Opens a domain's quiz list with a home button and starts the quiz at the position. */
    private QuizActivity startQuiz(int homeButton, String quizName, int position) {
        main = openSection(0);
        // The reset makes the wait see the list dialog from this click, not an earlier one.
        ShadowAlertDialog.reset();
        main.findViewById(homeButton).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pick(quizName, position);
        // The main screen starts the quiz only after the server's reply, so its intent is awaited
        // and then used to build the quiz.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(quizName, quiz.getTitle().toString());
        return quiz;
    }

    private static Fragment page(QuizActivity quiz, int position) {
        // Setting the page and idling creates its fragment before the lookup by the adapter's tag.
        quiz.getViewPager().setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return quiz.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_quiz_activity + ":" + position);
    }

    /** The choice buttons of a question page, in order. */
    private static QuizChoiceButton[] choices(Fragment question) {
        ViewGroup container = (ViewGroup) question.getView().findViewById(R.id.question_container_quiz_question_fragment);
        QuizChoiceButton[] buttons = new QuizChoiceButton[container.getChildCount()];
        // Every child of the container is taken as a choice button; any other child fails the
        // cast.
        for (int i = 0; i < buttons.length; i++)
            buttons[i] = (QuizChoiceButton) container.getChildAt(i);
        return buttons;
    }

    private static QuizChoiceButton choice(Fragment question, boolean correct) {
        // Returns the first choice whose correctness matches the flag.
        for (QuizChoiceButton button : choices(question))
            if (button.isCorrect() == correct)
                return button;
        throw new AssertionError("no such choice");
    }

    private static int drawableOf(View view) {
        // Image views are judged by their image and other views by their background; the shadow
        // gives the resource id the drawable came from.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static void submit(QuizActivity quiz) {
        // The submit button sits on the last page.
        page(quiz, quiz.getViewPager().getAdapter().getCount() - 1).getView().findViewById(R.id.button_quiz_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quizPagesThroughIntroAndQuestionThenShowsResultsAndCompletion() {
        QuizActivity quiz = startQuiz(R.id.homepage_turquoise_bottom_right, "Stress Basics", 0);
        // Image intro, video intro, one question, then the submit page.
        assertEquals(4, quiz.getViewPager().getAdapter().getCount());

        ImageView image = (ImageView) ((QuizIntroImageFragment) page(quiz, 0)).getView().findViewById(R.id.imageview_quiz_intro);
        // The intro image loads asynchronously; the wait ends once a drawable 16 pixels wide is
        // shown.
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 16);
        assertTrue(page(quiz, 1) instanceof QuizIntroVideoFragment);
        assertNotNull(((VideoView) page(quiz, 1).getView().findViewById(R.id.videoView_quiz_intro)));

        Fragment question = page(quiz, 2);
        choice(question, true).performClick();
        // A right answer opens a "Did you know..." dialog.
        assertEquals("Did you know...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(R.drawable.button_background_quiz_choice_item_correct, drawableOf(choice(question, true)));
        assertEquals(R.drawable.plus2, drawableOf(question.getView().findViewById(R.id.image_question_score)));
        // Answering disables the other choices.
        assertFalse(choice(question, false).isEnabled());
        // The server's in-level score reaching 2 shows the answer was sent with its two points.
        waitFor(() -> levelOf(Values.currentUserAccount).getInlevelscore() == 2);

        submit(quiz);
        waitFor(() -> ((TextView) quiz.findViewById(R.id.textview_lowerlevel_quiz_results)).length() > 0);
        assertEquals("1/1", ((TextView) quiz.findViewById(R.id.textview_score_quiz_results)).getText().toString());
        assertEquals("Level 0", ((TextView) quiz.findViewById(R.id.textview_lowerlevel_quiz_results)).getText().toString());
        // This is the integer percent of the level: 2 * 100 / 15 = 13.
        assertEquals(2 * 100 / 15, ((ProgressBar) quiz.findViewById(R.id.progressbar_level_quiz_results)).getProgress());

        ShadowAlertDialog.reset();
        quiz.findViewById(R.id.button_more_quizzes_quiz_resultspage).performClick();
        // More quizzes closes the quiz, and the main screen shows the domain list again.
        assertTrue(quiz.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        pick("Mental Health", 1);
        // The domain's quiz list replaces the domain list, and the finished quiz is now marked as
        // completed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount() == 2);
        pick("Stress Basics (Completed)", 0);
    }

    @Test
    public void submitWaitsForEveryAnswerAndWrongAnswersShowTheRightOne() {
        QuizActivity quiz = startQuiz(R.id.homepage_red_bottom_left, "Safer Sex Basics", 0);
        // Nothing has been answered yet, so the submit is refused.
        submit(quiz);
        assertEquals("Please answer all questions before submitting the quiz!", ShadowToast.getTextOfLatestToast());

        // This quiz has no intro pages, so page 0 is a question.
        Fragment first = page(quiz, 0);
        choice(first, false).performClick();
        // A wrong answer marks itself wrong, shows the right choice and shows the minus-one score
        // image.
        assertEquals(R.drawable.button_background_quiz_choice_item_wrong, drawableOf(choice(first, false)));
        assertEquals(R.drawable.button_background_quiz_choice_item_correct, drawableOf(choice(first, true)));
        assertEquals(R.drawable.minus1, drawableOf(first.getView().findViewById(R.id.image_question_score)));
        choice(page(quiz, 1), true).performClick();

        submit(quiz);
        assertEquals("1/2", ((TextView) quiz.findViewById(R.id.textview_score_quiz_results)).getText().toString());
        // Campus resources hands back to the main screen, which now shows its resources page.
        quiz.findViewById(R.id.button_campus_resources_quiz_resultspage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CampusResourcesFragment);
    }
}

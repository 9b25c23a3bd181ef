/*
 * Home screen that leads the user to a quiz. A domain is chosen with one of four buttons or the
 * domain dialog, a background request fetches that domain's quiz list, and the reply opens a quiz
 * picker dialog. Picking a quiz stores its name and flags in QuizActivity's static fields and
 * starts a second request. That reply fills QuizActivity.quizItems and starts the quiz activity.
 * Requests are static, run on new threads and report to the shared currentFragment, and
 * pushServerResponse moves replies onto the UI thread before touching views; the other buttons
 * swap in the health, rewards and campus challenge fragments through MainActivity.
 */
package com.sq.freelaundry.view.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.DomainQuizItem;
import com.sq.api.freelaundry.network.christy.response.DomainQuizResponse;
import com.sq.api.freelaundry.network.christy.response.QuizContentResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.QuizActivity;

/**
 * Home screen with four domain buttons and links to other screens. Every network call is static
 * and reports back to the instance held in currentFragment, the one whose view was created last,
 * so the home page on screen receives the replies.
 */
public class HomepageFragment extends Fragment implements Values, View.OnClickListener,
        ChristyListener {

    /**
     * Set when the view is created, so a home page that back returns to becomes the receiver of
     * server responses again.
     */
    private static HomepageFragment currentFragment;
    private View view;
    private Button apple_activity;
    private Button apple_substance;
    private Button apple_sex;
    private Button apple_mental;
    private Button myrewards;
    private Button myhealthiq;
    private Button campusChallenges;
    /**
     * Quiz id of the latest getQuizContent call, kept as a string and handed to QuizActivity when
     * the content reply arrives.
     */
    private static String selectedQuizId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Set before the arguments check below, so the request made from the domain dialog reports
        // back to this instance.
        currentFragment = this;

        view = inflater.inflate(R.layout.fragment_homepage, container, false);

        apple_activity = (Button) view
                .findViewById(R.id.homepage_yellow_top_left);
        apple_substance = (Button) view
                .findViewById(R.id.homepage_green_top_right);
        apple_sex = (Button) view.findViewById(R.id.homepage_red_bottom_left);
        apple_mental = (Button) view
                .findViewById(R.id.homepage_turquoise_bottom_right);

        myhealthiq = (Button) view
                .findViewById(R.id.button_homepage_myhealthiq);
        myrewards = (Button) view.findViewById(R.id.button_homepage_myrewards);
        campusChallenges = (Button) view.findViewById(R.id.button_homepage_campus_challenge);

        apple_activity.setOnClickListener(this);
        apple_substance.setOnClickListener(this);
        apple_sex.setOnClickListener(this);
        apple_mental.setOnClickListener(this);

        myrewards.setOnClickListener(this);
        myhealthiq.setOnClickListener(this);
        campusChallenges.setOnClickListener(this);

        // getArguments is null for a home page created without a bundle; then no dialog opens and
        // only the buttons are shown.
        if (getArguments() != null && getArguments().getBoolean("showQuizzes")) { // shows the domain quizzes for this user!
            MainActivity.getContext().onSectionAttached(0);
            showQuizDomains();
        }

        return view;
    }

    private void Log(String message) {
        Log.d(HomepageFragment.class.getCanonicalName(), message);
    }

    @Override
    public void onClick(View v) {

        // Each domain button maps to a server domain id: red 1, turquoise 2, green 3, yellow 4.
        // These are the same ids that showQuizDomains derives from its list positions.
        switch (v.getId()) {
            case R.id.homepage_yellow_top_left:
                Log.d(HomepageFragment.class.getCanonicalName(), "Selected activity");
                getQuizzesForDomain(4);
                break;
            case R.id.homepage_green_top_right:
                Log.d(HomepageFragment.class.getCanonicalName(), "Selected substance");
                getQuizzesForDomain(3);
                break;
            case R.id.homepage_red_bottom_left:
                Log.d(HomepageFragment.class.getCanonicalName(), "Selected sex");
                getQuizzesForDomain(1);
                break;
            case R.id.homepage_turquoise_bottom_right:
                Log.d(HomepageFragment.class.getCanonicalName(), "Selected mental");
                getQuizzesForDomain(2);
                break;
            case R.id.button_homepage_myhealthiq:
                FlurryAgent.logEvent("User_Opened_My_HealthIQ");
                MainActivity.displayFragment(new MyHealthIQFragment());
                break;
            case R.id.button_homepage_myrewards:
                FlurryAgent.logEvent("User_Opened_My_Rewards");
                MainActivity.displayFragment(new MyRewardsFragment());
                break;
            case R.id.button_homepage_campus_challenge:
                MainActivity.displayFragment(new CampusChallengeFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Lists the quizzes from one domain reply and, on a pick, requests that quiz's content; the
     * quiz screen starts only when that second reply reaches pushServerResponse.
     */
    private void displayDialogView(final DomainQuizResponse response) {
        FlurryAgent.logEvent("User_Opened_Choose_Quiz_Selector");

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                MainActivity.getContext());
        builderSingle.setTitle("Select a quiz!");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                MainActivity.getContext(),
                R.layout.select_quiz_choice_dialog);

        // Items are added in the reply's order, so the index the pick handler receives is also the
        // index into response.getSQL().
        for (DomainQuizItem quizItem : response.getSQL()) {
            String quizName = quizItem.getQuizname();
            // getCompleted can be null, so it is checked before the comparison unboxes it; only a
            // value of 1 appends " (Completed)" to the shown name.
            if (quizItem.getCompleted() != null && quizItem.getCompleted() == 1)
                quizName += " (Completed)";
            arrayAdapter.add(quizName);
        }

        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Set before the content request, which runs on its own thread and returns later.
                QuizActivity.currentQuizName = response.getSQL().get(which).getQuizname();
                getQuizContent(response.getSQL().get(which).getQuizid()); // this is our current quizID

                FlurryAgent.logEvent("User_Chose_Quiz_withID_" + response.getSQL().get(which).getQuizid());

                // These static flags persist from one quiz to the next, so both are reset on every
                // pick before the completed case sets dontShowScoreAnims again. The content reply
                // is posted to the UI thread, so it runs only after this handler finishes, and
                // QuizActivity sees these values.
                QuizActivity.dontShowScoreAnims = false;
                QuizActivity.isPWA = false;

                // completed quizzes don't replay the score animations
                if (response.getSQL().get(which).getCompleted() != null
                        && response.getSQL().get(which).getCompleted() == 1) {
                    QuizActivity.dontShowScoreAnims = true;
                }

                // the quiz activity is opened once the quiz content arrives in pushServerResponse
            }
        });
        builderSingle.show();
    }

    /**
     * Runs the request off the UI thread. The reply goes to currentFragment through
     * pushServerResponse as HeyChristy.QUIZ_CONTENT.
     */
    public static void getQuizContent(final int quizId) {
        // Stored before the thread starts, so it is in place when the reply is handled.
        selectedQuizId = "" + quizId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeyChristy.getQuizContentForThisUser(currentFragment,
                        currentUserAccount, "" + quizId);
            }
        }).start();
    }

    /**
     * The reply comes back as HeyChristy.DOMAIN_QUIZZES to whichever instance currentFragment
     * holds when the request runs.
     */
    public static void getQuizzesForDomain(final int domainid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Callers pass domain ids 1 to 4, sent as a decimal string.
                HeyChristy.getDomainQuizzesForThisUser(currentFragment,
                        currentUserAccount,
                        "" + domainid);
            }
        }).start();
    }

    /**
     * A reply that arrives while the fragment has no activity is dropped. Otherwise the work is
     * posted to the UI thread, because it opens a dialog or starts an activity.
     */
    @Override
    public void pushServerResponse(final int action, final BasicServerResponse response) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (action) {
                        // The action code decides which response subtype the cast expects.
                        case HeyChristy.DOMAIN_QUIZZES:
                            displayDialogView((DomainQuizResponse) response);
                            break;
                        case HeyChristy.QUIZ_CONTENT:
                            // The items are stored before startActivity, so QuizActivity reads
                            // this quiz's list when it starts.
                            QuizActivity.quizItems = ((QuizContentResponse) response).getSQL();
                            QuizActivity.setCurrentQuizId(selectedQuizId);

                            Log.d(HomepageFragment.class.getCanonicalName(), QuizActivity.quizItems.size() + " quiz items received");

                            startActivity(new Intent(getActivity(), QuizActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Static and built on MainActivity's context, so it needs no home page instance. The list
     * order fixes the domain ids as position plus one.
     */
    public static void showQuizDomains() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.getContext());
        builderSingle.setTitle("Choose a domain");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MainActivity.getContext(), R.layout.select_quiz_choice_dialog);
        arrayAdapter.add("Sexual Health");
        arrayAdapter.add("Mental Health");
        arrayAdapter.add("Substance Use");
        arrayAdapter.add("Fitness/Nutrition");

        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the zero-based row: picking Mental Health at row 1 logs
                // User_Clicked_2_Wedge and requests domain 2.
                FlurryAgent.logEvent("User_Clicked_" + (which + 1) + "_Wedge");

                getQuizzesForDomain(which + 1); // shows quizzes for wedge
                MainActivity.getContext().onSectionAttached(1);
            }
        });

        builderSingle.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true starts a timed event that onStop ends, so the logged duration spans the
        // time the home page stays started.
        FlurryAgent.logEvent("User_Opened_Homepage", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("User_Opened_Homepage");
    }

}

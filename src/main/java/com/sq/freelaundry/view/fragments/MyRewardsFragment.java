/*
 * Shows the user's reward level, entry count, progress within the level and a countdown to the
 * next prize drawing. Creating the view makes this instance the shared currentFragment and starts
 * a background score request. The reply is handled on the UI thread in pushServerResponse, which
 * fills the widgets from the first result row. If the drawing date cannot be read, the money
 * button switches to an invitation that opens a web page. Three image buttons lead to the domain
 * picker, the campus challenge and a "Coming Soon" message.
 */
package com.sq.freelaundry.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.LevelUpItem;
import com.sq.api.freelaundry.network.christy.response.LevelUpScoreResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MyRewardsFragment extends Fragment implements Values, View.OnClickListener,
        ChristyListener {

    /**
     * Shared by all instances; the static getScore reports to whichever instance was set last.
     */
    private static MyRewardsFragment currentFragment;
    private View view;
    private TextView levelLowerBound;
    private TextView levelUpperBound;
    private Button moneyButton;
    private TextView entries;
    private ProgressBar progressBar;
    private ImageButton referFriends;
    private ImageButton campusChallenge;
    private ImageButton moreQuizzes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_my_rewards, container, false);

        currentFragment = this; // the static score request reports back to this instance

        getScore(); // fetches the score in the background; the result arrives in pushServerResponse

        levelLowerBound = (TextView) view
                .findViewById(R.id.textview_lowerlevel);
        levelUpperBound = (TextView) view
                .findViewById(R.id.textview_higherlevel);
        moneyButton = (Button) view
                .findViewById(R.id.textview_money_myrewardspage);
        entries = (TextView) view.findViewById(R.id.textview_rewards_entries);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_level);
        // Stays empty until the score reply sets it.
        progressBar.setProgress(0);

        moreQuizzes = (ImageButton) view.findViewById(R.id.imagebutton_myrewards_morequizzes);
        moreQuizzes.setOnClickListener(this);

        referFriends = (ImageButton) view.findViewById(R.id.imagebutton_myrewards_referfriends);
        referFriends.setOnClickListener(this);

        campusChallenge = (ImageButton) view.findViewById(R.id.imagebutton_myrewards_campuschallenge);
        campusChallenge.setOnClickListener(this);

        return view;
    }

    /**
     * Runs the request on a new thread, so the reply can arrive after the user has left;
     * pushServerResponse drops it when no activity is attached.
     */
    public static void getScore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeyChristy.getLevelUpScoreForThisUser(currentFragment,
                        currentUserAccount);
            }
        }).start();
    }

    @Override
    public void pushServerResponse(final int action,
                                   final BasicServerResponse response) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    switch (action) {
                        case HeyChristy.LEVEL_UP_SCORE:
                            // The level and all later values come from the first result row.
                            int level = ((LevelUpScoreResponse) response).getSQL().get(0)
                                    .getLevel();

                            levelLowerBound.setText("Level " + level);
                            levelUpperBound.setText("Level " + (level + 1));
                            // Entries double with each level: level 3 gives 2^3 = 8. Math.pow
                            // returns a double, hence the int cast.
                            entries.setText("Entries " + (int) Math.pow(2, level));
                            // Integer math turns the in-level score into a percentage of 15
                            // points: 7 gives 700 / 15 = 46, and 15 gives 100.
                            progressBar
                                    .setProgress(((LevelUpScoreResponse) response).getSQL()
                                            .get(0).getInlevelscore() * 100 / 15);

                            // Any failure while reading the drawing date or prize, such as a null
                            // or malformed date, lands in the catch and replaces the countdown
                            // with the invitation text.
                            try {

                                String date = ((LevelUpScoreResponse) response).getSQL()
                                        .get(0).getLotterydate();

                                // Dates are read as month/day/year; the parsed instant is midnight
                                // of that day in the device's default time zone.
                                SimpleDateFormat parserSDF = new SimpleDateFormat(
                                        "MM/dd/yyyy");
                                Date temp = parserSDF.parse(date);
                                long diff = temp.getTime()
                                        - System.currentTimeMillis();

                                String prizeamount = ((LevelUpScoreResponse) response)
                                        .getSQL().get(0).getPrizeamount()
                                        + "";

                                // TimeUnit.DAYS.convert drops partial days, so 36 hours left shows
                                // as 1 day.
                                moneyButton
                                        .setText("Only "
                                                + (TimeUnit.DAYS.convert(diff,
                                                TimeUnit.MILLISECONDS))
                                                + " days until we give away "
                                                + prizeamount + "$");
                            } catch (Exception e) {
                                Log.d(MyRewardsFragment.class.getCanonicalName(), "Could not parse date");
                                moneyButton.setAllCaps(false);
                                moneyButton.setText("Click here to bring HealthIQ rewards to your school. Cash prizes awarded every semester.");
                                // Only this fallback gives the money button a click action, which
                                // opens a web page in a browser.
                                moneyButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent launchBrowser = new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse("https://confirmsubscription.com/h/i/SUBSCRIPTION_FORM_ID"));
                                        startActivity(launchBrowser);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Refer friends only shows a toast; any other id does nothing.
        switch (v.getId()) {
            case R.id.imagebutton_myrewards_referfriends:
                Toast.makeText(getActivity(), "Coming Soon!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imagebutton_myrewards_morequizzes:
                MainActivity.showQuizDomains();
                break;
            case R.id.imagebutton_myrewards_campuschallenge:
                MainActivity.displayFragment(new CampusChallengeFragment());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timed event ended in onStop, so its duration covers the time the screen stays started.
        FlurryAgent.logEvent("User_Opened_MyRewards", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("User_Opened_MyRewards");
    }

}

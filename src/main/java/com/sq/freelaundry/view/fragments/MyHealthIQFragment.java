/*
 * Shows the user's per-domain scores as a bar chart. Constructing the fragment makes it the shared
 * currentFragment, and creating its view starts a background score request. The reply reaches
 * pushServerResponse, which on the UI thread parses five scores from the first result row and
 * draws them as five colored bars on a fixed 0 to 100 scale. A button sends the user to
 * MainActivity's domain picker for more quizzes.
 */
package com.sq.freelaundry.view.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.HiqScoreItem;
import com.sq.api.freelaundry.network.christy.response.HiqScoreResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;

public class MyHealthIQFragment extends Fragment implements Values, ChristyListener, View.OnClickListener {

    /**
     * Set in the constructor, so the most recently constructed instance receives score replies,
     * even one whose view was never created.
     */
    private static MyHealthIQFragment currentFragment;
    private View view;
    private LinearLayout layout;
    private Button moreQuizzes;

    public MyHealthIQFragment() {
        currentFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The request starts before the layout is inflated. Its reply is handled on the UI thread,
        // so it runs only after this method returns.
        getMyHealthIQScore();

        view = inflater.inflate(R.layout.fragment_myhealthiq, container, false);
        moreQuizzes = (Button) view.findViewById(R.id.button_morequizzes_myhealthiq);
        moreQuizzes.setOnClickListener(this);
        layout = (LinearLayout) view
                .findViewById(R.id.layout_graphview_myhealthiq);

        return view;
    }

    /**
     * Runs the request on a new thread; the reply goes to whatever currentFragment holds when the
     * thread runs.
     */
    public static void getMyHealthIQScore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeyChristy.getHiqScoreForThisUser(currentFragment, currentUserAccount);
            }
        }).start();
    }

    @Override
    public void pushServerResponse(final int action,
                                   final BasicServerResponse response) {
        // If the fragment is detached, the response is ignored, also when it leaves before the
        // reply is used on the UI thread.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!isAdded())
                        return;
                    switch (action) {
                        case HeyChristy.HIQ_SCORE:
                            HiqScoreResponse scores = (HiqScoreResponse) response;

                            // Each score defaults to 0, so a missing or unparseable value still
                            // draws a bar of height 0.
                            double fitness = 0;
                            double substance = 0;
                            double mental = 0;
                            double sexual = 0;
                            double average = 0;

                            // Parsing stops at the first failure. If the fitness value cannot be
                            // parsed, sexual and average keep their parsed values while fitness,
                            // substance and mental stay 0. An empty result list throws on get(0)
                            // and leaves all five at 0.
                            try {
                                sexual = Double.parseDouble(scores.getSQL().get(0).getSexual());
                                average = Double.parseDouble(scores.getSQL().get(0).getAverage());
                                fitness = Double.parseDouble(scores.getSQL().get(0).getFitnut());
                                substance = Double.parseDouble(scores.getSQL().get(0).getSubstance());
                                mental = Double.parseDouble(scores.getSQL().get(0).getMental());
                            } catch (Exception e) {
                                Log.d(MyHealthIQFragment.class.getCanonicalName(), "Cannot parse double");
                            }
                            // The graph is looked up through the activity's view hierarchy, not
                            // through this fragment's own view field.
                            GraphView graphview = (GraphView) getActivity()
                                    .findViewById(R.id.graph);
                            // X positions 1 to 5 match the order of the labels set below and the
                            // cases of the color switch.
                            BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(
                                    new DataPoint[]{
                                            new DataPoint(1, sexual),
                                            new DataPoint(2, mental),
                                            new DataPoint(3, substance),
                                            new DataPoint(4, fitness),
                                            new DataPoint(5, average),
                                    });
                            series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
                                @Override
                                public int get(DataPoint data) {
                                    // each bar gets its domain's color

                                    int color;
                                    // The x value is truncated to int to pick a case; any x
                                    // outside 1 to 5 falls back to the app's main blue.
                                    switch ((int) data.getX()) {
                                        case 1:
                                            color = Color.parseColor("#e6576a"); // sexual
                                            break;
                                        case 2:
                                            color = Color.parseColor("#51c3a4"); // mental
                                            break;
                                        case 3:
                                            color = Color.parseColor("#34bc5a"); // substance
                                            break;
                                        case 4:
                                            color = Color.parseColor("#e6dc51"); // fitnut
                                            break;
                                        case 5:
                                            color = Color.parseColor("#b4538f"); // average
                                            break;
                                        default:
                                            color = getResources().getColor(R.color.main_blue);
                                            break;
                                    }

                                    return color;
                                }
                            });
                            series.setSpacing(10);

                            // Values are drawn on top of the bars in white. The vertical axis
                            // labels and grid are made transparent below, so these are the only
                            // numbers shown.
                            series.setDrawValuesOnTop(true);
                            series.setValuesOnTopColor(Color.WHITE);

                            graphview.getLegendRenderer().setVisible(false);

                            // Replaces the numeric x labels with one name per bar.
                            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(
                                    graphview);
                            staticLabelsFormatter.setHorizontalLabels(new String[]{
                                    "Sexual", "Mental", "Substance", "Fitness", "Average"
                            });
                            graphview.getGridLabelRenderer().setLabelFormatter(
                                    staticLabelsFormatter);

                            graphview.getGridLabelRenderer().setNumHorizontalLabels(5); // one per data point
                            graphview.getGridLabelRenderer().setHorizontalLabelsColor(
                                    Color.WHITE);
                            graphview.getGridLabelRenderer().setVerticalLabelsColor(
                                    Color.TRANSPARENT);
                            graphview.getGridLabelRenderer().setGridColor(Color.TRANSPARENT);
                            graphview.getGridLabelRenderer()
                                    .setHorizontalAxisTitleTextSize(20);

                            // Manual bounds fix the scale at 0 to 100 instead of fitting it to the
                            // data, so bar heights compare across visits.
                            graphview.getViewport().setYAxisBoundsManual(true);
                            graphview.getViewport().setMaxY(100);
                            graphview.getViewport().setMinY(0);

                            graphview.addSeries(series);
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
        switch (v.getId()) {
            case R.id.button_morequizzes_myhealthiq:
                MainActivity.showQuizDomains();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timed event started here and ended in onStop.
        FlurryAgent.logEvent("User_Opened_MyHealthIQ", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("User_Opened_MyHealthIQ");
    }
}

/*
 * Shows the quiz results page: a correct-over-total score taken from QuizActivity's counters and a
 * level progress bar filled from a server reply. Each constructor call stores the new instance in
 * a static field. getScore then starts a background thread that asks HeyChristy for the user's
 * level-up score, with that instance as the listener. The reply arrives through pushServerResponse
 * and is posted to the UI thread, where it fills in the level labels and the bar. The two buttons
 * leave the quiz activity for the quiz domains or the campus resources.
 */
package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.LevelUpScoreResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.QuizActivity;

public class QuizResultsFragment extends Fragment implements Values, View.OnClickListener, ChristyListener {
		
	private View view;
	private Button moreQuizzesButton;
	private Button campusResourcesButton;
	/**
	 * Set by the constructor and read by the static getScore, so the most recently constructed
	 * results fragment receives the server reply.
	 */
	private static QuizResultsFragment currentFragment;
	private TextView score;
	private TextView levelLowerBound;
	private TextView levelUpperBound;
	private ProgressBar progressBar;
	
	public QuizResultsFragment() {
		super();
		currentFragment = this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Requested before the views below are inflated. The reply is handled later on the UI
		// thread through pushServerResponse.
		getScore();
		view = inflater.inflate(R.layout.fragment_quiz_results, container, false);
		levelLowerBound = (TextView) view.findViewById(R.id.textview_lowerlevel_quiz_results);
		levelUpperBound = (TextView) view.findViewById(R.id.textview_higherlevel_quiz_results);

		progressBar = (ProgressBar)view.findViewById(R.id.progressbar_level_quiz_results);
		// Stays empty until the level reply fills it in.
		progressBar.setProgress(0);

		moreQuizzesButton = (Button) view.findViewById(R.id.button_more_quizzes_quiz_resultspage);
		moreQuizzesButton.setOnClickListener(this);
		campusResourcesButton = (Button) view.findViewById(R.id.button_campus_resources_quiz_resultspage);
		campusResourcesButton.setOnClickListener(this);
		
		score = (TextView) view.findViewById(R.id.textview_score_quiz_results);
		
		int correctAnswers = QuizActivity.getCurrentActivity().getCorrectAnswers();
		int wrongAnswers = QuizActivity.getCurrentActivity().getWrongAnswers();  
		// For 3 correct and 1 wrong answer this shows "3/4".
		score.setText(correctAnswers + "/" + (correctAnswers + wrongAnswers));

		return view;
	}
	
	private void Log(String msg){
		Log.d(QuizResultsFragment.class.getCanonicalName(), msg);
	}
	
	public void onClick(View view) {
		switch(view.getId()) {

		case R.id.button_more_quizzes_quiz_resultspage:
			// Both buttons hand the next screen to MainActivity's static methods and then finish
			// the quiz activity.
			MainActivity.showQuizDomains();
			this.getActivity().finish();
			break;
		case R.id.button_campus_resources_quiz_resultspage:
			MainActivity.displayFragment(new CampusResourcesFragment());
			this.getActivity().finish();
			break;
		}
	}
	
	public static void getScore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HeyChristy.getLevelUpScoreForThisUser(currentFragment, currentUserAccount);
			}
		}).start();
	}
	
	@Override
	public void pushServerResponse(final int action, final BasicServerResponse response) {
		
		// A reply that arrives after the fragment has left its activity is dropped.
		if(this.getActivity() != null)
			this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch(action) {
					
					// Only the first SQL row of the level-up score response is read.
					case HeyChristy.LEVEL_UP_SCORE:
						{
							// The upper label is the lower level plus one, so a level of 2 shows
							// "Level 2" and "Level 3".
							levelLowerBound.setText("Level " + ((LevelUpScoreResponse)response).getSQL().get(0).getLevel());
							levelUpperBound.setText("Level " + (((LevelUpScoreResponse)response).getSQL().get(0).getLevel() + 1));
							
							// 15 points per level
							progressBar.setProgress(((LevelUpScoreResponse)response).getSQL().get(0).getInlevelscore() * 100 / 15);
						}

						break;
					}
				}
			});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Quiz_Results", true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Quiz_Results");
	}
}

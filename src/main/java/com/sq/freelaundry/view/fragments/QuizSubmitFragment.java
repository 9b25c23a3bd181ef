/*
 * Last quiz page. Its button submits the quiz once every item that has answer choices has been
 * answered. On submit it checks QuizActivity.quizItems. A PWA run is then reported and
 * MainActivity moves to MyHealthIQFragment. Otherwise the quiz is reported, and a
 * QuizResultsFragment page is appended to the pager and shown. Unanswered items produce a short
 * toast instead. onStart and onStop bracket a timed Flurry event.
 */
package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.response.QuizItem;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.QuizActivity;

public class QuizSubmitFragment extends Fragment implements Values, View.OnClickListener {
	

	private View view;
	private Button submitButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		view = inflater.inflate(R.layout.fragment_quiz_submit, container, false);
		submitButton = (Button) view.findViewById(R.id.button_quiz_submit);
		submitButton.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		case R.id.button_quiz_submit:
			// Starts true, so an empty item list, or one with no items that have choices, counts
			// as fully answered.
			boolean hasAnsweredAll = true;
			
			// Only items with answer choices need an answer
			for(QuizItem item : QuizActivity.quizItems) {
				if(item.getQuizAnswers().size() > 0)
					hasAnsweredAll = (hasAnsweredAll && item.getAnswered());
			}
					
			if(hasAnsweredAll) {
				if(QuizActivity.isPWA){
					QuizActivity.getCurrentActivity().reportQuizSubmission();
					Toast.makeText(this.getActivity(), "Thanks for completing the personal wellness assessment!", Toast.LENGTH_LONG).show();
					// The next screen is shown in MainActivity before the quiz activity finishes.
					MainActivity.displayFragment(new MyHealthIQFragment());
					getActivity().finish();
				}else{
					Log.d(QuizSubmitFragment.class.getCanonicalName(), "Submit button pressed");
					QuizActivity.getCurrentActivity().reportQuizSubmission();
					// Submitted once: going back to this page does not submit the quiz again.
					submitButton.setEnabled(false);
					ViewPager pager = QuizActivity.getCurrentActivity().getViewPager();
					pager.invalidate();
					// The results page has to be added and the adapter notified before
					// setCurrentItem. Otherwise the page one past the current one may not exist
					// yet.
					QuizActivity.getCurrentActivity().getFragmentPagerAdapter().addFragment(new QuizResultsFragment());
					QuizActivity.getCurrentActivity().getFragmentPagerAdapter().notifyDataSetChanged();
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
			}
			else
				Toast.makeText(getActivity(), "Please answer all questions before submitting the quiz!", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Quiz_Submit", true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Quiz_Submit");
	}
}

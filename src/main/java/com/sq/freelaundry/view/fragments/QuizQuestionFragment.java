/*
 * Shows one quiz question with a button for each answer choice and handles the single answer the
 * user may give. The caller must pass the item through setQuizItem before the view is created,
 * because onCreateView reads its text and answers. A click on a choice marks the item answered,
 * updates QuizActivity's shared counter and score reports, may explain the answer in a dialog,
 * restyles the buttons and locks them all. The locked state is kept in buttonsEnabled and saved in
 * the instance bundle, so a recreated view comes back with its buttons disabled. A score badge
 * fades in and then out after each answer.
 */
package com.sq.freelaundry.view.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.response.QuizAnswer;
import com.sq.api.freelaundry.network.christy.response.QuizItem;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.util.GeneralUtils;
import com.sq.freelaundry.view.activities.QuizActivity;
import com.sq.freelaundry.view.elements.QuizChoiceButton;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuizQuestionFragment extends Fragment implements Values, View.OnClickListener {

	private View view;
	private TextView questionView;
	private LinearLayout questionContainer;
	private QuizItem quizItem;
	/**
	 * True until a choice is clicked. Once it is false, every button is disabled when the view is
	 * rebuilt.
	 */
	private boolean buttonsEnabled;
	private ImageView score;
	
	/**
	 * Keyed by button text, which onClick uses to tell choice buttons apart. LinkedHashMap keeps
	 * the answer order. Two answers with the same text leave only the later button in the map.
	 */
	private Map<String, QuizChoiceButton> choiceButtons = new LinkedHashMap<String, QuizChoiceButton>();
	private Animation animationFadeIn;
	private Animation animationFadeOut;
	
	public QuizQuestionFragment() {
		super();
		buttonsEnabled = true;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		if(savedInstanceState != null) {
			// Only a bundle written by onSaveInstanceState has this key; otherwise the
			// constructor's true is kept.
			if(savedInstanceState.containsKey("enabled")) {
				buttonsEnabled = savedInstanceState.getBoolean("enabled");
			}
		}
		
		view = inflater.inflate(R.layout.fragment_quiz_question, container, false);
		questionView = (TextView) view.findViewById(R.id.textview_question_quiz);
		// quizItem must already be set through setQuizItem, because both the question text and the
		// answer list come from it.
		questionView.setText(quizItem.getItemtext());
		questionContainer = (LinearLayout) view.findViewById(R.id.question_container_quiz_question_fragment);
		score = (ImageView) view.findViewById(R.id.image_question_score);
		
		for(QuizAnswer answer : quizItem.getQuizAnswers()) {
			QuizChoiceButton button = addChoiceButton(answer);
			choiceButtons.put(button.getText().toString(), button);
		}
		
		if(!buttonsEnabled) {
			Log.d(QuizQuestionFragment.class.getCanonicalName(), "Questions has been answered before. Disabling all buttons.");
			for(QuizChoiceButton answerButton : choiceButtons.values()) {
				answerButton.setEnabled(false);
			}
		}
		
		animationFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
	    animationFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

	    // Chains the badge animations: when the fade-in ends, the fade-out starts, and when that
	    // ends the badge is hidden.
	    animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				score.startAnimation(animationFadeOut);
			}
		});
	    
	    animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				score.setVisibility(View.INVISIBLE);
			}
		});
		
		return view;
	}
			
	@Override
	public void onSaveInstanceState(Bundle instanceState) {
		super.onSaveInstanceState(instanceState);
		instanceState.putBoolean("enabled", buttonsEnabled);
	}
	
	/**
	 * Returns this so the call can be chained on a new fragment, e.g. new
	 * QuizQuestionFragment().setQuizItem(item).
	 */
	public QuizQuestionFragment setQuizItem(QuizItem quizItem) {
		this.quizItem = quizItem;
		return this;
	}

	@SuppressWarnings("deprecation")
	public QuizChoiceButton addChoiceButton(QuizAnswer answer) {
		// Inflates the template layout with no parent and pulls the button out of it. The button
		// is then detached from its inflated parent so it can be added to this fragment's
		// container.
		QuizChoiceButton button = (QuizChoiceButton) getActivity().getLayoutInflater().inflate(R.layout.layout_quiz_question, null).findViewById(R.id.quiz_choice_button);
		((ViewGroup) button.getParent()).removeView(button);

		// The cast relies on the template placing the button inside a LinearLayout. The top margin
		// of 10 pixels spaces the choices apart.
		LinearLayout.LayoutParams  p = (LinearLayout.LayoutParams) button.getLayoutParams();
		p.topMargin = 10;
		button.setLayoutParams(p);
		
		button.setQuizAnswer(answer);
		button.setOnClickListener(this);
		// Adding at getChildCount() appends, so the buttons appear in the order of the answers.
		questionContainer.addView(button, questionContainer.getChildCount());
		return button;
	}

	public void onClick(View v) {
		// Ignores any view whose text is not a registered choice.
		if(!choiceButtons.containsKey(((Button) v).getText().toString()))
			return;

		// Each accepted click marks the item answered, which QuizSubmitFragment later checks
		// through getAnswered. It also bumps QuizActivity's shared counter.
		quizItem.setAnswered();
		QuizActivity.numOfQuestionsAnswered++;
		
		String explanation = ((QuizChoiceButton)v).getQuizAnswer().getExplanation();
		// The explanation dialog is skipped in PWA mode and when the answer has no explanation
		// text.
		if(!QuizActivity.isPWA && GeneralUtils.isNotNullOrEmpty(explanation)) {
			new AlertDialog.Builder(getActivity())
			.setTitle("Did you know...")
			.setMessage(explanation)
			.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setIcon(android.R.drawable.ic_dialog_info)
			.show();
		}

		// Cleared before the buttons are locked, so any later state save records the question as
		// answered.
		buttonsEnabled = false;
		QuizChoiceButton button = (QuizChoiceButton) v;
		reportAnswer(button.getQuizAnswer());
		
		// The chosen button gets the correct or wrong background, and the matching report goes to
		// QuizActivity. The Flurry event and the score badge appear only when neither
		// dontShowScoreAnims nor isPWA is set.
		if(button.isCorrect()) {
			setBackground(button, R.drawable.button_background_quiz_choice_item_correct);
			QuizActivity.getCurrentActivity().reportCorrectAnswer();
			if(QuizActivity.dontShowScoreAnims || QuizActivity.isPWA) {

			} else {
				FlurryAgent.logEvent("User_Answered_Correctly");
				score.setImageResource(R.drawable.plus2);
				score.startAnimation(animationFadeIn);
			}
		} else {
			setBackground(button, R.drawable.button_background_quiz_choice_item_wrong);
			QuizActivity.getCurrentActivity().reportWrongAnswer();
			if(QuizActivity.dontShowScoreAnims || QuizActivity.isPWA) {

			} else {
				FlurryAgent.logEvent("User_Answered_Wrong");
				score.setImageResource(R.drawable.minus1);
				score.startAnimation(animationFadeIn);
			}
		}
		// Highlight the correct answer and lock every choice
		for(QuizChoiceButton choiceButton : choiceButtons.values()) {
			// The correct choice is highlighted even when the user picked a wrong one, except in
			// PWA mode. Every button ends up disabled.
			if(choiceButton.isCorrect() && !QuizActivity.isPWA) {
				setBackground(choiceButton, R.drawable.button_background_quiz_choice_item_correct);
			}
			questionContainer.setEnabled(false);
			choiceButton.setEnabled(false);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setBackground(View v, int drawableId) {
		// Only an SDK equal to JELLY_BEAN takes setBackgroundDrawable; every other version, lower
		// or higher, takes setBackground. Both paths set white text.
		switch(android.os.Build.VERSION.SDK_INT) {
		case android.os.Build.VERSION_CODES.JELLY_BEAN:
			v.setBackgroundDrawable(getResources().getDrawable(drawableId));
			((Button)v).setTextColor(this.getResources().getColor(R.color.white));
			break;
		default:
			v.setBackground(getResources().getDrawable(drawableId));
			((Button)v).setTextColor(this.getResources().getColor(R.color.white));
			break;
		}
	}
	
	private void reportAnswer(QuizAnswer quizAnswer) {
		// Forwards the chosen answer to QuizActivity's static reporter.
		QuizActivity.reportQuizAnswer(quizAnswer);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Quiz_Question", true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Quiz_Question");
	}
}

/*
 * Runs one quiz whose inputs arrive through static fields. A caller fills quizItems,
 * currentQuizName, isPWA and the quiz id through setCurrentQuizId before starting the activity.
 * onCreate records the instance in currentActivity, which other code reaches through
 * getCurrentActivity, and resets the static answer counter. The instance counts right and wrong
 * answers, and sends answers and the final submission to the server on new threads, using
 * currentActivity as the listener.
 */
package com.sq.freelaundry.view.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.QuizAnswer;
import com.sq.api.freelaundry.network.christy.response.QuizItem;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.adapters.QuizFragmentAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Pages through the items of the quiz in quizItems, then its submit and results pages. The
 * quiz, its name and its mode are handed over in the static fields before the activity starts.
 */
public class QuizActivity extends FragmentActivity implements Values, ChristyListener
{
	/**
	 * Must be set before the activity starts; this class itself only declares it.
	 */
	public static List<QuizItem> quizItems;
	public static String currentQuizName;
	/** Set for a quiz that the user completed before: no +2/-1 flashes. */
	public static boolean dontShowScoreAnims;
	/** Set for the wellness assessment: no explanations, highlights or flashes. */
	public static boolean isPWA;
	/**
	 * Reset to 0 in each onCreate. Nothing in this class increments it.
	 */
	public static int numOfQuestionsAnswered;

	/**
	 * Read on background threads by the report methods when they run, not when they are called, so
	 * changing it while a report is pending affects that report.
	 */
	private static String currentQuizId;
	private static QuizActivity currentActivity;

	private ViewPager viewPager;
	private QuizFragmentAdapter fragmentAdapter;
	/**
	 * Per instance, so both counts start at 0 for each new activity, unlike the static counter.
	 */
	private int correctAnswers, wrongAnswers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the layout and adapter are created, so getCurrentActivity and getImageLoader
		// work for anything built below.
		currentActivity = this;
		numOfQuestionsAnswered = 0;
		setContentView(R.layout.activity_demo);
		setTitle(currentQuizName);

		fragmentAdapter = new QuizFragmentAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager_quiz_activity);
		viewPager.setAdapter(fragmentAdapter);
		((CirclePageIndicator) findViewById(R.id.pageindicator_quiz_activity)).setViewPager(viewPager);
	}

	public static void setCurrentQuizId(String quizId)
	{
		currentQuizId = quizId;
	}

	public static QuizActivity getCurrentActivity()
	{
		return currentActivity;
	}

	/**
	 * Initialises the shared loader on first use with default settings. This needs
	 * currentActivity, so it only works after an onCreate. The application context is passed, so
	 * the loader does not hold the activity.
	 */
	public static ImageLoader getImageLoader()
	{
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(currentActivity.getApplicationContext()));
		return imageLoader;
	}

	public void reportCorrectAnswer()
	{
		correctAnswers++;
	}

	public void reportWrongAnswer()
	{
		wrongAnswers++;
	}

	public int getCorrectAnswers()
	{
		return correctAnswers;
	}

	public int getWrongAnswers()
	{
		return wrongAnswers;
	}

	/**
	 * Static, so the listener is currentActivity, the instance most recently created.
	 */
	public static void reportQuizAnswer(final QuizAnswer answer)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				HeyChristy.submitQuizAnswerForThisUser(currentActivity, currentUserAccount, currentQuizId, answer);
			}
		}).start();
	}

	public void reportQuizSubmission()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				HeyChristy.submitQuizForThisUser(currentActivity, currentUserAccount, currentQuizId);
			}
		}).start();
	}

	public ViewPager getViewPager()
	{
		return viewPager;
	}

	public QuizFragmentAdapter getFragmentPagerAdapter()
	{
		return fragmentAdapter;
	}

	/**
	 * Called on the report thread. It only logs and touches no views, so it does not switch to the
	 * UI thread. A successful answer is ignored.
	 */
	@Override
	public void pushServerResponse(int action, BasicServerResponse response)
	{
		if (response.getErrorNo() != 0)
			Log.d(QuizActivity.class.getCanonicalName(), "Server refused action " + action + ": " + response.getErrorNo());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with onEndSession in onStop, so a session covers the time the activity is
		// visible.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}

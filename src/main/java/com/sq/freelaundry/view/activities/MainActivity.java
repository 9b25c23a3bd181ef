package com.sq.freelaundry.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.QuizContentResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.fragments.HomepageFragment;

/**
 * The main screen: one section at a time in its container, starting with the home page; the
 * menu lists every section of navigationDrawer_items.
 */
public class MainActivity extends FragmentActivity implements Values, ChristyListener
{
	/** The quiz that the wellness assessment section starts. */
	private static final String WELLNESS_ASSESSMENT_QUIZ_ID = "1";

	/**
	 * Set by the constructor, so it always points at the most recently created instance. The
	 * static helpers below act on it and need an instance to exist first.
	 */
	private static MainActivity mainActivity;

	public MainActivity()
	{
		mainActivity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// On recreation the fragment manager restores the shown section itself. Adding the home
		// page again would stack a second copy.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.container, new HomepageFragment()).commit();
			// Index 0 must be the home page's title, matching the fragment added just above.
			onSectionAttached(0);
		}
	}

	public static MainActivity getContext()
	{
		return mainActivity;
	}

	public void onSectionAttached(int number)
	{
		setTitle(navigation_drawer_titles[number]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item ids are positions in navigation_drawer_titles. onOptionsItemSelected uses them to
		// index navigation_drawer_classes, so both arrays must list the sections in the same
		// order.
		for (int i = 0; i < navigation_drawer_titles.length; i++)
			menu.add(Menu.NONE, i, i, navigation_drawer_titles[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int position = item.getItemId();
		try
		{
			// Each entry must name a Fragment subclass with a public no-argument constructor. Any
			// other entry is logged, and the current section stays on screen.
			displayFragment((Fragment) Class.forName(navigation_drawer_classes[position]).newInstance());
			onSectionAttached(position);
		}
		catch (Exception e)
		{
			Log.e(MainActivity.class.getCanonicalName(), "Cannot open section " + navigation_drawer_classes[position], e);
		}
		return true;
	}

	/**
	 * Shows the fragment in place of the current section; back returns to the one before. The
	 * fragment is tagged with its class name, which removeFragment takes.
	 */
	public static void displayFragment(Fragment fragment)
	{
		// Allowing state loss lets this run after onSaveInstanceState without throwing, but the
		// change may then be lost on restore.
		mainActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment, fragment.getClass().getCanonicalName())
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	public static void removeFragment(String tag)
	{
		FragmentManager manager = mainActivity.getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tag);
		// A tag with no matching fragment does nothing.
		if (fragment != null)
			manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
	}

	/**
	 * Opens the home page with its "Choose a domain" list.
	 */
	public static void showQuizDomains()
	{
		Bundle arguments = new Bundle();
		arguments.putBoolean("showQuizzes", true);
		HomepageFragment homepage = new HomepageFragment();
		homepage.setArguments(arguments);
		displayFragment(homepage);
	}

	/**
	 * Starts the wellness assessment: its content is fetched, then QuizActivity opens in its mode.
	 */
	public static void launchQuizActivity()
	{
		// The mode and name are set before the fetch, because QuizActivity reads them when it
		// starts.
		QuizActivity.isPWA = true;
		QuizActivity.currentQuizName = mainActivity.getString(R.string.wellness_assessment);
		// The call blocks on the network, so it runs off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HeyChristy.getQuizContentForThisUser(mainActivity, currentUserAccount, WELLNESS_ASSESSMENT_QUIZ_ID);
			}
		}).start();
	}

	@Override
	public void pushServerResponse(final int action, final BasicServerResponse response)
	{
		// The response arrives on the worker thread, and starting an activity needs the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a successful quiz-content answer opens the quiz, and the cast below relies
				// on that check. Failures and other actions are dropped silently.
				if (action == HeyChristy.QUIZ_CONTENT && response.getErrorNo() == 0)
				{
					// The quiz must be in place before startActivity, since QuizActivity takes it
					// from these static fields.
					QuizActivity.quizItems = ((QuizContentResponse) response).getSQL();
					QuizActivity.setCurrentQuizId(WELLNESS_ASSESSMENT_QUIZ_ID);
					startActivity(new Intent(MainActivity.this, QuizActivity.class));
				}
			}
		});
	}

	/**
	 * The map layouts' <fragment> tags hold platform fragments, which the platform's
	 * FragmentManager inflates; the support library would take them for its own.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		if ("fragment".equals(name))
			return super.onCreateView(null, name, context, attrs);
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}

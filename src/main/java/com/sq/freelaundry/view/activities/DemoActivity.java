/*
 * First screen, which shows a swipeable walkthrough with a circle page indicator unless the login
 * preferences mark the user as logged in. In that case it starts SplashScreen instead. The
 * constructor records the instance in a static field so the static goToSplash can start an
 * activity from it. onStart and onStop open and close an analytics session around the visible
 * period.
 */
package com.sq.freelaundry.view.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.adapters.DemoFragmentAdapter;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class DemoActivity extends FragmentActivity implements Values, com.sq.api.freelaundry.meta.Values
{
	private ViewPager viewPager;
	private DemoFragmentAdapter fragmentAdapter;
	private PageIndicator pageIndicator;
	private SharedPreferences preferences;
	
	/**
	 * The most recently constructed instance; goToSplash depends on it, so it works only after an
	 * instance has been created.
	 */
	private static DemoActivity demoActivity;
	
	public DemoActivity()
	{
		demoActivity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		
		preferences = getSharedPreferences("com.sq.freelaundry.loginprefs", MODE_PRIVATE);
		
		if(preferences.getBoolean("logged_in", false))
		{
			// The layout is already set, the pager is left unconfigured, and this activity is not
			// finished, so it stays on the back stack.
			goToSplash();
		}
		else
		{
			fragmentAdapter = new DemoFragmentAdapter(getSupportFragmentManager(), this);
			viewPager = (ViewPager) findViewById(R.id.viewpager_quiz_activity);
			viewPager.setAdapter(fragmentAdapter);
			// Keeps one page on each side of the current page attached.
			viewPager.setOffscreenPageLimit(1);
			pageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator_quiz_activity);
			pageIndicator.setViewPager(viewPager);
		}
	}
	
	public static void goToSplash()
	{
		Intent intent = new Intent(demoActivity, SplashScreen.class);
		demoActivity.startActivity(intent);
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

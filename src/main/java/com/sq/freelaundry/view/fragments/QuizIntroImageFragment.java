/*
 * Shows one quiz intro image in a fragment: getInstance keeps the image address in a field, and
 * onCreateView inflates the layout and hands that address and the image view to the image loader
 * that QuizActivity exposes. Any exception thrown by the loader is caught and logged at debug
 * level, so the page still appears without the picture. onStart and onStop open and close a timed
 * Flurry event for as long as the page is started.
 */
package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.QuizActivity;

public class QuizIntroImageFragment extends Fragment implements Values {

	private View view;
	private ImageView imageView;
	
	private String imageUri;
	
	public static QuizIntroImageFragment getInstance(String imageUri) {
		QuizIntroImageFragment fragment = new QuizIntroImageFragment();
		fragment.imageUri = imageUri;
		return fragment;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		view = inflater.inflate(R.layout.fragment_quiz_image_intro, container, false);
		imageView = (ImageView) view.findViewById(R.id.imageview_quiz_intro);
		
    	try {
			QuizActivity.getImageLoader().displayImage(imageUri, imageView);
    	}
    	catch(Exception e) {
    		Log.d(QuizIntroImageFragment.class.getCanonicalName(), "Error loading image from: " + imageUri);
    	}
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Infographics", true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Infographics");
	}
}

package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.adapters.SQWebViewClient;
import com.sq.freelaundry.view.elements.SQWebView;

/**
 * A resources fragment for the user to view various resources that are available on campus 
 *
 */
public class CampusResourcesFragment extends Fragment implements View.OnClickListener, Values, View.OnKeyListener {

	/**
	 * Web pages of campus resources in four topics. Each topic button switches both the page and a
	 * timed analytics event.
	 */
	private View view;
	private SQWebView webView;
	/**
	 * The URL is built when the field is initialised, so currentUserAccount must be set before
	 * this fragment is created. Topic pages are appended to it, for example url + "fitnut.html".
	 */
	private String url = "http://wellness-portal.example/campusresources/"+currentUserAccount.getSchoolname()+"/";
	private Button mental,sexual,substance,fitness;
	/**
	 * Holds the name of the open topic event so the next click can end it. It starts empty, so the
	 * first click ends an empty-named event.
	 */
	private String currentFlurryEvent = "";
	
	/**
	 * Called when an instance of this is created to inflate the correct layout to show to the user
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		super.onCreateView(inflater, vg, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_campus_resources, vg, false);
		// The root view has to be focusable to receive key events for onKey.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(this);

		// Configure the buttons
		fitness = (Button) view.findViewById(R.id.button_campus_resources_fitness);
		fitness.setOnClickListener(this);
		
		sexual = (Button) view.findViewById(R.id.button_campus_resources_sexual);
		sexual.setOnClickListener(this);
		
		mental = (Button) view.findViewById(R.id.button_campus_resources_mental);
		mental.setOnClickListener(this);
		
		substance = (Button) view.findViewById(R.id.button_campus_resources_substance);
		substance.setOnClickListener(this);

		// Configure the web view
		webView = (SQWebView) view.findViewById(R.id.webview_campus_resources);
		webView.setWebViewClient(new SQWebViewClient(getActivity()));
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// A tapped link gives the web view the focus, so it reports the back key too.
		webView.setOnKeyListener(this);

		return view;
	}

	 /**
     * Called when a view is clicked
     */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_campus_resources_fitness:
			FlurryAgent.endTimedEvent(currentFlurryEvent);
			currentFlurryEvent = "Resources_Fitnut";
			FlurryAgent.logEvent("Resources_Fitnut",true);
			webView.loadUrl(url+"fitnut.html");
			// All buttons are cleared before the new one is selected, so exactly one stays
			// highlighted.
			resetBackgrounds();
			fitness.setSelected(true);
			break;
		case R.id.button_campus_resources_substance:
			FlurryAgent.endTimedEvent(currentFlurryEvent);
			currentFlurryEvent = "Resources_Substance";
			FlurryAgent.logEvent("Resources_Substance",true);
			webView.loadUrl(url+"substance.html");
			resetBackgrounds();
			substance.setSelected(true);
			break;
		case R.id.button_campus_resources_sexual:
			FlurryAgent.endTimedEvent(currentFlurryEvent);
			currentFlurryEvent = "Resources_Sexual";
			FlurryAgent.logEvent("Resources_Sexual",true);
			webView.loadUrl(url+"sexualhealth.html");
			resetBackgrounds();
			sexual.setSelected(true);
			break;
		case R.id.button_campus_resources_mental:
			FlurryAgent.endTimedEvent(currentFlurryEvent);
			currentFlurryEvent = "Resources_Mental";
			FlurryAgent.logEvent("Resources_Mental",true);
			webView.loadUrl(url+"mentalhealth.html");
			resetBackgrounds();
			mental.setSelected(true);
			break;
		default:
			break;
		}
		
	}
	
	private void resetBackgrounds() {
		fitness.setSelected(false);
		substance.setSelected(false);
		sexual.setSelected(false);
		mental.setSelected(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The page loads on every start, so returning to the screen shows fitness again, the only
		// selected button. The root view takes the focus, as buttons take none in touch mode.
		webView.loadUrl(url+"fitnut.html");
		resetBackgrounds();
		fitness.setSelected(true);
		view.requestFocus();
		FlurryAgent.logEvent("User_Opened_Campus_Resources",true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Campus_Resources");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Override to handle the device back button
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {


		// Returning true consumes the back key only while the web view has history. Otherwise the
		// key passes on to the activity. One press is one page: only the key's press goes back.
		boolean back = false;
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
			if( webView != null ){
				if( webView.canGoBack() ){

					webView.goBack();
					back = true;
				}
			}
		}
		return back;
	}
}

package com.sq.freelaundry.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.CampusChallenge;
import com.sq.api.freelaundry.network.christy.response.CampusChallengeResponse;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.ScanQRActivity;
import com.sq.freelaundry.view.elements.CampusChallengeItem;

import java.util.List;

/**
 * Fragment that the user clicks on to view a list of campus challenges
 * 
 */
public class CampusChallengeFragment extends Fragment implements Values, ChristyListener, View.OnClickListener {

	/**
	 * List screen of campus challenges, loaded from the server, with buttons for scanning and the
	 * map view.
	 */
	private View view;
	private static CampusChallengeFragment currentFragment;
	private LinearLayout itemContainer;
	private List<CampusChallenge> challenges;
	private Button scan, map;
	/**
	 * This is set when an item is clicked and read by CampusChallengeDetailFragment when it builds
	 * its view. Because it is static, it outlives this fragment.
	 */
	public static CampusChallenge selectedCampusChallenge;

	/**
	 * Called when an instance of this is created to inflate the correct layout
	 * to show to the user
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		super.onCreateView(inflater, vg, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_campus_challenge, vg, false);
		currentFragment = this;

		itemContainer = (LinearLayout) view.findViewById(R.id.linearlayout_campus_challenge_container);

		map = (Button) view.findViewById(R.id.button_campus_challenge_map);
		map.setOnClickListener(this);
		scan = (Button) view.findViewById(R.id.button_campus_challenge_scan);
		scan.setOnClickListener(this);

		// Get the previewed challenges
		new Thread(new Runnable() {
			// The request runs off the UI thread. The reply comes back through pushServerResponse,
			// which moves the work onto the UI thread.
			public void run() {
				// Get the list of campus challenges from the server
				HeyChristy
						.getAllCampusChallenges(CampusChallengeFragment.currentFragment, currentUserAccount);
			}
		}).start();

		return view;

	}

	/**
	 * Called when we receive a response from the server
	 */
	@Override
	public void pushServerResponse(int action, final BasicServerResponse bsr) {

		// The reply can arrive after the fragment has been detached, or the fragment can leave
		// before the reply is used on the UI thread. In both cases the reply is dropped.
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!isAdded())
						return;

					// Get the JSON information
					challenges = ((CampusChallengeResponse) bsr).getSQL();

					// The old rows are cleared so that a repeated reply replaces the list instead
					// of adding to it.
					itemContainer.removeAllViews();

					// Add the previews to the linear layout
					for (CampusChallenge ch : challenges) {
						CampusChallengeItem tempChallenge = (CampusChallengeItem) getActivity().getLayoutInflater().inflate(R.layout.layout_campus_challenge_listitem, null);
						tempChallenge.setCampusChallenge(ch);

						// Each row shares this onClick, which tells rows apart from buttons with
						// instanceof.
						tempChallenge.setOnClickListener(CampusChallengeFragment.currentFragment);

						itemContainer.addView(tempChallenge);
					}
				}
			});
		}

	}

	/**
	 * Called when the button is clicked to choose what action to take
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_campus_challenge_scan:

			Intent intent = new Intent(getActivity(), ScanQRActivity.class);
			startActivity(intent);
			break;
		case R.id.button_campus_challenge_map:
			MainActivity.displayFragment(new CampusChallengeMapFragment());
			// The list is handed over through a static setter. Until the first reply arrives,
			// challenges is null and the map shows no pins.
			CampusChallengeMapFragment.addMarkers(challenges);
			break;

		default:
			break;
		}

		// Rows have no id matched above, so they fall through the switch to this check.
		if (v instanceof CampusChallengeItem) {
			selectedCampusChallenge = ((CampusChallengeItem) v).getCampusChallenge();

			// Display the detail fragment
			MainActivity.displayFragment(new CampusChallengeDetailFragment());
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Campus_Challenge", true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Campus_Challenge");
	}

}

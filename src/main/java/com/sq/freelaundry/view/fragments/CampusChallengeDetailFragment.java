/*
 * Shows the campus challenge picked in the list screen: its name, description, points and a map
 * pin, plus a button that opens the QR scanner. onCreateView reads the static
 * CampusChallengeFragment.selectedCampusChallenge, so that field must be set before this fragment
 * is displayed; if it is null, the texts and the map stay empty. onStart and onStop open and close
 * one timed analytics event.
 */
package com.sq.freelaundry.view.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sq.api.freelaundry.network.christy.response.CampusChallenge;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.ScanQRActivity;

public class CampusChallengeDetailFragment extends Fragment implements Values, View.OnClickListener {
	private View view;
	/**
	 * Static, and set on each inflation, so it refers to the instance that inflated last.
	 */
	private static CampusChallengeDetailFragment currentFragment;
	private CampusChallenge campusChallenge;
	private ImageButton scan;
	private TextView title, body, score;
	private GoogleMap map;

	/**
	 * Made once per instance and never reset, so a second onCreateView on the same instance keeps
	 * the earlier point in the bounds.
	 */
	private LatLngBounds.Builder builder = new LatLngBounds.Builder();

	/**
	 * Called when an instance of this is created to inflate the correct layout
	 * to show to the user
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {

		// A view left from an earlier call is detached from its parent before a new one is
		// inflated, and MainActivity is told to remove the entry under this class's canonical
		// name.
		if (view != null) {
			Log.d(CampusChallengeDetailFragment.class.getCanonicalName(), "old view already exists");
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				MainActivity.removeFragment(getClass().getCanonicalName());
			}
		}
		// Only InflateException is caught; it is logged, and the previous view, or null, is
		// returned.
		try {
			super.onCreateView(inflater, vg, savedInstanceState);
			view = inflater.inflate(R.layout.fragment_campuschallenge_detail, vg, false);
			currentFragment = this;

			title = (TextView) view.findViewById(R.id.textview_campus_challenge_detail_title);
			body = (TextView) view.findViewById(R.id.textview_campus_challenge_detail_body);
			score = (TextView) view.findViewById(R.id.textview_campus_challenge_detail_score);

			scan = (ImageButton) view.findViewById(R.id.button_campus_challenge_detail_scan);
			scan.setOnClickListener(this);

			// The map fragment is looked up by id in the activity's platform fragment manager, not
			// in this support fragment's manager.
			MapFragment mF = ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.campus_challenge_map_detail));
			map = mF.getMap();

			if (CampusChallengeFragment.selectedCampusChallenge != null) {
				// Pin the selected challenge on the map
				campusChallenge = CampusChallengeFragment.selectedCampusChallenge;

				// GpsX is used as the latitude and GpsY as the longitude.
				final LatLng coords = new LatLng(campusChallenge.getGpsX(), campusChallenge.getGpsY());
				currentFragment.map.addMarker(new MarkerOptions().position(coords).title(campusChallenge.getChallengename()));
				builder.include(coords);

				// With a single point the bounds have zero size; the builder throws only when it
				// holds no point at all.
				final LatLngBounds bounds = builder.build();
				final int padding = 40;
				final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);


				// The camera waits for the map to load because newLatLngBounds needs a laid-out
				// map; zoomTo(10f) then replaces the zoom the bounds gave.
				map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						map.moveCamera(cu);
						map.moveCamera(CameraUpdateFactory.zoomTo(10f));
					}
				});


				title.setText(campusChallenge.getChallengename());
				body.setText(campusChallenge.getDescription());
				// For example, 25 points shows as "+25".
				score.setText("+" + campusChallenge.getHealthiqpoints());

			}

		} catch (InflateException e) {
			Log.d(CampusChallengeDetailFragment.class.getCanonicalName(), "Error on loading fragment");
			e.printStackTrace();
		}

		return view;

	}

	/**
	 * Called when the scan button is clicked to open the QR scanner
	 */
	@Override
	public void onClick(View v) {

		// Only the scan button has this listener, so the view id is not checked.
		Intent intent = new Intent(getActivity(), ScanQRActivity.class);
		startActivity(intent);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map fragment lives in the activity's manager, so it must be removed here by hand. If
		// it is left there, the next inflation of the same layout id finds a duplicate. If the layout
		// failed to inflate, there is no map fragment to remove.
		FragmentManager fm = getActivity().getFragmentManager();
		android.app.Fragment fragment = (fm.findFragmentById(R.id.campus_challenge_map_detail));
		FragmentTransaction ft = fm.beginTransaction();
		if (fragment != null)
			ft.remove(fragment);
		// Unlike commit, this does not throw after the activity has saved its state.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Timed event that onStop ends under the same name, so it spans the started period.
		FlurryAgent.logEvent("User_Opened_Campus_Challenge_Item_Detail",true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Campus_Challenge_Item_Detail");
	}

}

package com.sq.freelaundry.view.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.List;

/**
 * Shows a map fragment with pins belonging to various challenges.
 *
 */
public class CampusChallengeMapFragment extends Fragment implements Values {


	/**
	 * Shows one pin per challenge and fits them all into view.
	 */
	private View view;
	private GoogleMap map;
	private static CampusChallengeMapFragment currentFragment;
	private LatLngBounds.Builder builder;
	/**
	 * This is static so it can be set through addMarkers before the fragment instance builds its
	 * view.
	 */
	private static List<CampusChallenge> campusChallenges;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("called","called");
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_campuschallenge_map, container,false);
		currentFragment = this;

		MapFragment mF = ((MapFragment)getActivity().getFragmentManager().findFragmentById(R.id.campus_challenge_map_complete));
		map = mF.getMap();

		// If addMarkers has not supplied a list, or the list is empty, no pins are added and the
		// camera is not moved.
		if (campusChallenges != null && !campusChallenges.isEmpty()) {
			builder = new LatLngBounds.Builder();

			for (CampusChallenge camp : campusChallenges) {
				// If we are adding pins, then add the pins and zoom to fit them all on screen
				final LatLng coords = new LatLng(camp.getGpsX(), camp.getGpsY());
				currentFragment.map.addMarker(new MarkerOptions().position(coords).title(camp.getChallengename()));
				builder.include(coords);
			}
			// The builder needs at least one point, which the check above ensures.
			final LatLngBounds bounds = builder.build();
			final int padding = 40;
			final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

			map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					map.moveCamera(cu);
					// The fixed zoom of 14 is applied after the fit and replaces its zoom level,
					// so pins far apart may end up off screen.
					map.moveCamera(CameraUpdateFactory.zoomTo(14f));
				}
			});

		}

		return view;
	}


	public static void addMarkers(List<CampusChallenge> cc) {
		campusChallenges = cc;
	}

	@Override   
	public void onDestroyView()
	{
		super.onDestroyView();
		// The MapFragment belongs to the activity's manager and is removed here, so the layout can
		// be inflated again later without an id clash.
		FragmentManager fm = getActivity().getFragmentManager();
		android.app.Fragment fragment = (fm.findFragmentById(R.id.campus_challenge_map_complete));
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Campus_Challenge_Map",true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Campus_Challenge_Map");
	}
}

/*
 * Last page of the demo: inflates its layout and sends the one button's clicks to the static
 * DemoActivity.goToSplash, which needs no reference to this fragment.
 */
package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.DemoActivity;

/**
 * The demo's last page: its button leaves the demo for the splash screen.
 */
public class DemoFinishFragment extends Fragment implements Values, View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager.
		View view = inflater.inflate(R.layout.fragment_demo_finish, vg, false);
		view.findViewById(R.id.button_demo_finish).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		DemoActivity.goToSplash();
	}
}

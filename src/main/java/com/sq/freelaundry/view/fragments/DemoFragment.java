package com.sq.freelaundry.view.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;

/**
 * Shows one drawable resource full screen, chosen through setImage before the fragment is
 * displayed. The choice is kept in the arguments, so a fragment that the system recreates shows it
 * too.
 */
public class DemoFragment extends Fragment implements Values {

	private View view;
	private int drawable;
	private ImageView imageView;
	/**
	 * Called when an instance of this is created to inflate the correct layout to show to the user
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		super.onCreateView(inflater, vg, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_demo, vg,false);
		imageView = (ImageView) view.findViewById(R.id.demo_image);
		drawable = getArguments().getInt("drawable");
		// Decoded for this fragment alone, so that onDestroy can recycle it without breaking the
		// bitmap that Resources caches and shares with later fragments of the same slide.
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), drawable));
		return view;
	}


	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public DemoFragment setImage(int i) {
		drawable = i;
		Bundle arguments = new Bundle();
		arguments.putInt("drawable", i);
		setArguments(arguments);
		return this;
	}
	
	/**
	 * Recycle the image's bitmap when the fragment is destroyed
	 */
	@Override
	public void onDestroy() {
		// setImageBitmap gave the view a BitmapDrawable. Recycling its bitmap frees that memory now
		// instead of waiting for garbage collection.
		super.onDestroy();
		((BitmapDrawable)imageView.getDrawable()).getBitmap().recycle();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Demo",true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Demo");
	}

	
}

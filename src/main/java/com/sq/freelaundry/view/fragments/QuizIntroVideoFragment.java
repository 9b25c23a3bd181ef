/*
 * Plays a quiz intro video in a VideoView with media controls and keeps the playback position
 * across state saves. getInstance stores the video address in a field. onCreateView restores any
 * saved position, attaches the controller and the address, and registers a prepared listener that
 * seeks to that position. onSaveInstanceState records the current position under the same
 * "Position" key and pauses playback. onStart and onStop bracket a timed Flurry event.
 */
package com.sq.freelaundry.view.fragments;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.activities.QuizActivity;

public class QuizIntroVideoFragment extends Fragment implements Values, View.OnClickListener {

	private View view;
	private VideoView video;
	/**
	 * Playback offset in milliseconds, as VideoView.seekTo takes it. It stays 0 on a fresh page,
	 * so playback then starts from the beginning.
	 */
	private int position = 0;
	private MediaController mediaControls;
    private ProgressDialog progressDialog;
    private String videoUri;
	
	public static QuizIntroVideoFragment getInstance(String videoUri) {
		QuizIntroVideoFragment fragment = new QuizIntroVideoFragment();
		fragment.videoUri = videoUri;
		return fragment;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		view = inflater.inflate(R.layout.fragment_quiz_video_intro, container, false);
		video = ((VideoView) view.findViewById(R.id.videoView_quiz_intro));
		
		if(savedInstanceState != null)
			position = savedInstanceState.getInt("Position");
		
        // The controller is created once per fragment instance and reused if the view is inflated
        // again. It is built on QuizActivity's current activity, not on the fragment's own
        // context.
        if (mediaControls == null) 
            mediaControls = new MediaController(QuizActivity.getCurrentActivity());
        
        progressDialog = new ProgressDialog(QuizActivity.getCurrentActivity());
        progressDialog.setTitle("Please wait!");
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot close it; the only dismiss call is in onPrepared.
        progressDialog.setCancelable(false);
		
        try {
	        // Set the media controller buttons
	        video.setMediaController(mediaControls);
	        
	        // Set the video Uri
	        video.setVideoURI(Uri.parse(videoUri));
	
        }
        catch (Exception e) {
            e.printStackTrace();
            // Appending a space makes the logged message a non-null string even when getMessage()
            // returns null. The view is set up and returned either way.
            Log.e(QuizIntroVideoFragment.class.getCanonicalName(), e.getMessage() + " ");
        }

        // request Focus
        video.requestFocus();
        
        // Once prepared, seek to the saved position and stay paused when restoring.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
           @Override
           public void onPrepared(MediaPlayer mediaPlayer) 
           {
              progressDialog.dismiss();
              video.seekTo(position);
              
              // A position of 0 leaves the player as it is. Any other value leaves the video
              // paused at the restored offset.
              if (position == 0)
            	  ;
              else 
                 video.pause();
           }
       });
        
        return view;
	}
	
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onCreateView through the same "Position" key. Pausing here stops playback
        // while the state is being saved.
        savedInstanceState.putInt("Position", video.getCurrentPosition());
        video.pause();
    }  

    public void onClick(View view) {
    	switch(view.getId()) {
    	
    	}
    }
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent("User_Opened_Video", true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Video");
	}
}

/*
 * Settings screen that lets a signed-in user change the password, log out, or delete the account.
 * Button clicks arrive in onClick, which either acts locally for logout or starts a background
 * thread that calls HeyChristy with this fragment as the listener. Server replies are handled in
 * pushServerResponse, keyed by an action code, and each UI change they cause is posted to the UI
 * thread. The static settingsFragment field, set in onCreateView, is the reference those threads
 * hand to HeyChristy.
 */
package com.sq.freelaundry.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.util.GeneralUtils;
import com.sq.freelaundry.view.activities.LoginUserActivity;

/**
 * Acts as its own click listener for all three buttons and as the ChristyListener passed to the
 * network calls.
 */
public class SettingsFragment extends Fragment implements Values, View.OnClickListener, com.sq.api.freelaundry.meta.Values, ChristyListener {

    private View view;
    /**
     * Static so the anonymous threads can pass it; it is reassigned on every onCreateView, so it
     * names the instance that most recently built a view.
     */
    private static SettingsFragment settingsFragment;

    /**
     * Rebuilt on each delete click, so it only ever holds the builder of the last dialog shown.
     */
    private static AlertDialog.Builder alertDialogDeleteAccount;

    private EditText currentPasswordEditText;
    private EditText newPasswordEditText;

    private Button changePasswordButton;
    private Button deleteAccountButton;
    private Button logoutButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        settingsFragment = this;
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_settings, container, false);

        newPasswordEditText = (EditText) view.findViewById(R.id.edittext_settings_newpassword);
        currentPasswordEditText = (EditText) view.findViewById(R.id.edittext_settings_currentpassword);

        changePasswordButton = (Button) view.findViewById(R.id.button_settings_changepassword);
        deleteAccountButton = (Button) view.findViewById(R.id.button_settings_deleteaccount);
        logoutButton = (Button) view.findViewById(R.id.button_settings_logout);

        changePasswordButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.button_settings_changepassword:
            FlurryAgent.logEvent("User_Clicked_Change_Password");
            // account refers to the same object as currentUserAccount, so setting the password
            // below changes that shared object, not a copy.
            final UserAccount account = currentUserAccount;
            // The current password is stored before the emptiness check, so it is set even when
            // the new-password field is empty and no request is sent.
            account.setPassword(currentPasswordEditText.getText().toString());

            // A null or empty new password skips the request silently; no toast is shown.
            if(GeneralUtils.isNotNullOrEmpty(newPasswordEditText.getText().toString())) {
                // The network call runs off the UI thread. The new password is read here, on the
                // UI thread, so the text that was checked is the text that gets sent.
                final String newPassword = newPasswordEditText.getText().toString();
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {                       
                        HeyChristy.updateThisUserPassword(settingsFragment, account, newPassword);
                    }
                }).start();
            }
            break;
            
        case R.id.button_settings_logout:
            FlurryAgent.logEvent("User_Logged_Out");
            // Logout removes only the stored account; unlike deletion, it does not clear the login
            // preferences file.
            GeneralUtils.deleteUserAccountFromPreferences(getActivity());
            Intent intent = new Intent(getActivity(), LoginUserActivity.class);
            startActivity(intent);
            // Finishing the host activity removes this screen from the back stack, so back cannot
            // return to the logged-out session.
            getActivity().finish();
            break;

        case R.id.button_settings_deleteaccount:
            Log.d(SettingsFragment.class.getCanonicalName(), "User wants to delete account");
            
            // Nothing is deleted until the user confirms; the negative button only closes the
            // dialog.
            alertDialogDeleteAccount = new AlertDialog.Builder(getActivity());
            alertDialogDeleteAccount
            .setIcon(R.drawable.ic_action_warning)
            .setTitle(R.string.settings_fragment_forgot_password_alert_title)
            .setMessage(R.string.settings_fragment_forgot_password_alert_message)
            .setPositiveButton(R.string.settings_fragment_forgot_password_alert_positiveaction, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(SettingsFragment.class.getCanonicalName(), "Deleting user account");
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // Runs off the UI thread; pushServerResponse handles the DELETE_USER
                            // action code.
                            HeyChristy.deleteThisUser(settingsFragment, currentUserAccount);
                        }
                    }).start();
                    // The dialog closes at once, without waiting for the server reply.
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.settings_fragment_forgot_password_alert_negativeaction, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
            break;


        default:
            break;
        }

    }


    @Override
    public void pushServerResponse(int action, final BasicServerResponse response) {
        // If the fragment is no longer attached, getActivity() is null and the reply is dropped
        // with no feedback.
        if(getActivity()!=null) {
	        switch(action) {
	        	case HeyChristy.UPDATE_PASSWORD:
	        		// The toast is posted to the UI thread, as in the deletion branch.
	        		getActivity().runOnUiThread(new Runnable() {

	        			@Override
	        			public void run() {
	        		// errorNo 0 is treated as success; any other value, negative or positive,
	        		// shows the retry toast.
	        		switch(response.getErrorNo()) {
		
			        	case 0:
			        		Toast.makeText(getActivity(), "Password successfully updated!", Toast.LENGTH_LONG).show();
			        		break;
			        	
			        	default:
			        		Toast.makeText(getActivity(), "Password could not be updated. Please try again.", Toast.LENGTH_LONG).show();
			        		break;
			        	
	        		}
	        			}
	        		});
		
	        		// Returning here keeps the password reply out of the deletion handling below.
	        		return;
		        	
	        	// DELETE_USER breaks out to reach the result switch below, while any other action
	        	// code returns without effect.
	        	case HeyChristy.DELETE_USER:
	        		break;
		        	
	        	default:
	        		return;
	        }
	
	        // Only errorNo 0 is handled; a failed deletion shows nothing and leaves the user on
	        // this screen.
	        switch(response.getErrorNo()) {
	
		        case 0:
		        	getActivity().runOnUiThread(new Runnable() {
		
		        		@Override
		        		public void run() {
		                    FlurryAgent.logEvent("User_Deleted_Account");

		        			Toast.makeText(getActivity(), "User Account deleted. Sorry to see you go :(", Toast.LENGTH_LONG).show();
		        			GeneralUtils.deleteUserAccountFromPreferences(getActivity());
                            // Besides the stored account, every entry in this preferences file is
                            // cleared; commit() writes synchronously, so the clear is finished
                            // before the login screen starts.
                            SharedPreferences preferences = getActivity().getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
		        			Intent intent = new Intent(getActivity(), LoginUserActivity.class);
		                    startActivity(intent);
		                    // As after logout, back must not return to the deleted account's settings.
		                    getActivity().finish();
		        		};
		        	});
		            
		            break;
	        }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Passing true starts a timed event that onStop ends, so the event measures how long the
        // screen stayed between onStart and onStop.
        FlurryAgent.logEvent("User_Opened_Settings", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("User_Opened_Settings");
    }

}

/*
 * Login screen that takes a username or email plus a password and sends them to
 * HeyChristy.loginThisUser on a background thread. The server's answer returns through
 * pushServerResponse, which moves to the UI thread and maps error numbers to messages. On success
 * the account, with the typed password attached, is saved to the login preferences and
 * MainActivity is started. The forgot-password button sends the email, plus a username if one is
 * typed, to HeyChristy.emailTemporaryPasswordToThisUser the same way. A static field holds the
 * instance so the background runnables and the callback can reach it.
 */
package com.sq.freelaundry.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.meta.Values;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.LoginResponse;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.api.freelaundry.network.util.NetworkUtil;
import com.sq.freelaundry.R;
import com.sq.freelaundry.util.GeneralUtils;

public class LoginUserActivity extends Activity implements View.OnClickListener, Values, ChristyListener {
	private EditText usernameEditText, emailEditText, passwordEditText;
	private TextView loginStatusTextView;
	/**
	 * Set in onCreate. The background threads pass it to HeyChristy, and pushServerResponse does
	 * nothing while it is null.
	 */
	private static LoginUserActivity loginUserActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginUserActivity = this;

		SharedPreferences preferences = getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);
		// Work continues to initializeVariables even after finish(), because finish() only
		// schedules the activity's shutdown.
		if (preferences.getBoolean("logged_in", false)) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
		}

		initializeVariables();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_loginpage_submit:
				Log("Submit button pressed");
				// Checks connectivity first, then requires a password and at least one of username
				// or email.
				if (NetworkUtil.isDataConnectionAvailable(this)) {
					if (validateLoginInput()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The network call stays off the UI thread; its result arrives
								// through pushServerResponse with action HeyChristy.LOGIN.
								HeyChristy.loginThisUser(loginUserActivity, loginUserActivity.getUserCredentialsFromInput());
							}
						}).start();
					} else {
						Toast.makeText(this, "Please fill all the required fields (*)", Toast.LENGTH_LONG).show();
					}
				} else {
					Log("No Internet connection");
					Toast.makeText(this, "Please turn on your internet data connection.", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.button_loginpage_forgotpass:
				if (NetworkUtil.isDataConnectionAvailable(this)) {
					// Read into finals on the UI thread so the runnable below can use them.
					final String email = emailEditText.getText().toString();
					final String username = usernameEditText.getText().toString();

					if (GeneralUtils.isNotNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								UserAccount user = new UserAccount().withEmail(email);
								if (GeneralUtils.isNotNullOrEmpty(username))
									user.setUsername(username);

								HeyChristy.emailTemporaryPasswordToThisUser(loginUserActivity, user);
							}
						}).start();

					} else {
						makeDebugToast("Email verification failed");
						displayLoginWarning("Please give a correct email address");
					}
				} else {
					Log("No Internet connection");
					Toast.makeText(this, "Please turn on your internet data connection.", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.button_loginpage_signup:
				Intent intent = new Intent(getApplicationContext(), RegisterUserActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void pushServerResponse(final int action, final BasicServerResponse response) {
		if (loginUserActivity != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					switch (action) {
						case HeyChristy.LOGIN:
							switch (response.getErrorNo()) {
								case 0:
									// Uses the first account in the list; the typed password is
									// attached so it is stored with the account.
									UserAccount account = ((LoginResponse) response).getUserAccount().get(0);
									makeDebugToast("Login success");
									putUserCredentialsInSharedPreferences(account.withPassword(passwordEditText.getText().toString()));
									Intent intent = new Intent(getApplicationContext(), MainActivity.class);
									startActivity(intent);
									// Unlike the already-logged-in path in onCreate, this leaves
									// the login screen on the back stack.
									break;
								case 2010:
									makeDebugToast("User is inactive");
									displayLoginWarning("This UserAccount is inactive. Please check your email for an verification link.");
									break;
								case 2031:
								case 2032:
									makeDebugToast("Incorrect username or password.");
									displayLoginWarning("Username, email or password is incorrect. Please try again.");
									break;
								case 2041:
									makeDebugToast("Username not found");
									displayLoginWarning("Username not found. Are you sure you have an account?");
									break;
								default:
									makeDebugToast("Login failed.");
									// Every other error number, including codes this switch does
									// not know, ends up here.
									displayLoginWarning("Login failed. Check your internet connection and please try again");
									break;
							}
							break;
						case HeyChristy.TEMP_PASSWORD:
							switch (response.getErrorNo()) {
								case 0:
									makeDebugToast("Temporary password sent.");
									loginStatusTextView.setText("A temporary password has been sent to your email.");
									break;
								case 2032:
									makeDebugToast("Incorrect email address provided.");
									displayLoginWarning("The email you provided is incorrect. Please try again.");
									break;
								default:
									displayLoginWarning("An error has occurred. Please try again.");
									makeDebugToast("Unknown error has occurred.");
									break;
							}
							break;
					}
				}
			});
		}
	}

	/**
	 * The password is always set, even when empty. Username and email are set only when
	 * isNotNullOrEmpty accepts them, so a blank field stays unset.
	 */
	private UserAccount getUserCredentialsFromInput() {
		UserAccount userCredentials;

		userCredentials = new UserAccount().withPassword(passwordEditText.getText().toString());

		String email = emailEditText.getText().toString();
		String username = usernameEditText.getText().toString();

		if (GeneralUtils.isNotNullOrEmpty(username))
			userCredentials.setUsername(username);
		if (GeneralUtils.isNotNullOrEmpty(email))
			userCredentials.setEmail(email);

		return userCredentials;
	}

	/**
	 * Optional fields are written only when present, so a key left from an earlier login keeps its
	 * old value. The password and logged_in are always written, and apply() saves asynchronously.
	 */
	private void putUserCredentialsInSharedPreferences(UserAccount user) {
		SharedPreferences.Editor preferences = getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE).edit();
		if (GeneralUtils.isNotNullOrEmpty(user.getUserid()))
			preferences.putString("userid", user.getUserid());
		if (GeneralUtils.isNotNullOrEmpty(user.getUsername()))
			preferences.putString("username", user.getUsername());
		if (GeneralUtils.isNotNullOrEmpty(user.getEmail()))
			preferences.putString("email", user.getEmail());
		if (GeneralUtils.isNotNullOrEmpty(user.getSchoolname()))
			preferences.putString("school_name", user.getSchoolname());
		if (user.getSchoolid() != null)
			preferences.putInt("school_id", user.getSchoolid());

		preferences.putString("password", user.getPassword());
		preferences.putBoolean("logged_in", true);

		preferences.apply();
	}

	private void displayLoginWarning(String message) {
		// Every warning gets the prefix "Login Failed" and a newline, forgot-password errors
		// included.
		loginStatusTextView.setText("Login Failed\n" + message);
	}

	private boolean validateLoginInput() {
		// Example: username "bob", an empty email and password "x" pass; an empty username and
		// email fail whatever the password.
		return (GeneralUtils.isNotNullOrEmpty(usernameEditText.getText().toString()) || GeneralUtils.isNotNullOrEmpty(emailEditText.getText().toString()))
				&& GeneralUtils.isNotNullOrEmpty(passwordEditText.getText().toString());
	}

	private void initializeVariables() {
		usernameEditText = (EditText) findViewById(R.id.edittext_loginpage_username);
		emailEditText = (EditText) findViewById(R.id.edittext_loginpage_email);
		passwordEditText = (EditText) findViewById(R.id.edittext_loginpage_password);
		loginStatusTextView = (TextView) findViewById(R.id.textview_loginpage_status);
	}

	private static void Log(String string) {
		Log.d(LoginUserActivity.class.getCanonicalName(), string);
	}

	private void makeDebugToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onStartSession(this);
		// A timed event opened here and closed in onStop by endTimedEvent under the same name.
		FlurryAgent.logEvent("User_Opened_Login", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_Login");
		FlurryAgent.onEndSession(this);
	}
}

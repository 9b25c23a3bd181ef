/*
 * A sign-up screen. onClick builds an account from the four fields, checks in turn that every
 * field is filled, that the email looks valid and that a data connection exists, and only then
 * starts the blocking register call on a new thread. The answer arrives on that thread and is
 * moved to the UI thread, where its error number picks a message. On success the activity closes.
 */
package com.sq.freelaundry.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.api.freelaundry.meta.Values;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.api.freelaundry.network.util.NetworkUtil;
import com.sq.freelaundry.R;
import com.sq.freelaundry.util.GeneralUtils;

/**
 * Sign-up form: a new account stays inactive until the link in the server's mail is opened.
 */
public class RegisterUserActivity extends Activity implements View.OnClickListener, Values, ChristyListener {
	private EditText usernameEditText, emailEditText, passwordEditText, schoolEditText;
	private TextView statusTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		usernameEditText = (EditText) findViewById(R.id.edittext_register_username);
		emailEditText = (EditText) findViewById(R.id.edittext_register_email);
		passwordEditText = (EditText) findViewById(R.id.edittext_register_password);
		schoolEditText = (EditText) findViewById(R.id.edittext_register_schoolname);
		statusTextView = (TextView) findViewById(R.id.textview_register_status);
	}

	@Override
	public void onClick(View v) {
		// userid and schoolid stay null, so toNameValuePair sends only the four fields typed on
		// this screen.
		final UserAccount user = new UserAccount()
				.withUsername(usernameEditText.getText().toString())
				.withEmail(emailEditText.getText().toString())
				.withPassword(passwordEditText.getText().toString())
				.withSchoolname(schoolEditText.getText().toString());

		// The first check that fails shows its message and the rest are skipped. The request is
		// sent only when all three checks pass.
		if (!GeneralUtils.isNotNullOrEmpty(user.getUsername()) || !GeneralUtils.isNotNullOrEmpty(user.getEmail())
				|| !GeneralUtils.isNotNullOrEmpty(user.getPassword()) || !GeneralUtils.isNotNullOrEmpty(user.getSchoolname())) {
			Toast.makeText(this, "Please fill all the required fields (*)", Toast.LENGTH_LONG).show();
		} else if (!Patterns.EMAIL_ADDRESS.matcher(user.getEmail()).matches()) {
			statusTextView.setText("Please give a correct email address");
		} else if (!NetworkUtil.isDataConnectionAvailable(this)) {
			Toast.makeText(this, "Please turn on your internet data connection.", Toast.LENGTH_LONG).show();
		} else {
			// The register call blocks on the network, so it must not run on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					HeyChristy.registerThisUser(RegisterUserActivity.this, user);
				}
			}).start();
		}
	}

	@Override
	public void pushServerResponse(int action, final BasicServerResponse response) {
		// The listener is called on the register thread, but the views and Toast must be used on
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 0 means success. The two numbers below get their own messages, and every other
				// value, including NO_RESPONSE when the answer could not be read, falls to
				// default.
				switch (response.getErrorNo()) {
					case 0:
						Toast.makeText(RegisterUserActivity.this, "Account created. Please check your email for a verification link.", Toast.LENGTH_LONG).show();
						// Closes the form and returns to whatever screen opened it.
						finish();
						break;
					case 2021:
						statusTextView.setText("That username or email is already taken.");
						break;
					case 2022:
						statusTextView.setText("We don't know that school yet. Please check its name.");
						break;
					default:
						statusTextView.setText("Sign up failed. Check your internet connection and please try again");
						break;
				}
			}
		});
	}
}

/*
 * Shows the splash screen while a session token is fetched on a background thread, and then
 * decides where the user goes. The server's answer comes back through pushServerResponse, which
 * moves to the UI thread and branches on the action. A SESSION_KEY answer stores the token and
 * checks the saved "logged_in" flag: with no saved login it opens LoginUserActivity after a short
 * icon animation, and otherwise it sends a login request for the stored account. A LOGIN answer
 * opens MainActivity on success, or clears the stored account and opens the login screen. The four
 * splash icons are shown one by one from a worker thread, which posts each change back to the UI
 * thread.
 */
package com.sq.freelaundry.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sq.api.freelaundry.meta.Values;
import com.sq.api.freelaundry.network.christy.ChristyListener;
import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.SessionKeyResponse;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.api.freelaundry.network.util.HttpHandler;
import com.sq.freelaundry.R;
import com.sq.freelaundry.network.NetworkUtil;
import com.sq.freelaundry.util.GeneralUtils;

public class SplashScreen extends Activity implements ChristyListener, Values {

    /**
     * Set in onCreate. The anonymous runnables and background threads use it as the Context and as
     * the ChristyListener they pass to HeyChristy.
     */
    private static SplashScreen splashScreen;
    /**
     * Holds the "logged_in" flag, which is read when the session key arrives.
     */
    private SharedPreferences preferences;

    /**
     * Revealed in this order by beginLoadingIcons.
     */
    private ImageView first, second, third, fourth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else, so the token thread started in onStart (which always runs
        // after onCreate) never sees it null.
        splashScreen = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
        preferences = getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);

        first = (ImageView) findViewById(R.id.icon_splashscreen_1);
        second = (ImageView) findViewById(R.id.icon_splashscreen_2);
        third = (ImageView) findViewById(R.id.icon_splashscreen_3);
        fourth = (ImageView) findViewById(R.id.icon_splashscreen_4);
    }
    @Override
    public void onStart() {
        super.onStart();
        // The analytics session begun here is closed in onStop, so every start is matched by an
        // end.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onStartSession(this);
        // Make sure we are getting our session token on app loading
        new Thread(new Runnable() {
            // The network call runs off the main thread. The answer is handled in
            // pushServerResponse under the SESSION_KEY case.
            @Override public void run() { HeyChristy.getSessionToken(splashScreen); }
        }).start();

    }

    @Override
    public void pushServerResponse(final int action, final BasicServerResponse response) {
        // Callers may deliver answers on a background thread. Toasts, startActivity and new
        // Handler() (which binds to the current thread's looper) all need the UI thread, so the
        // whole switch runs there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case HeyChristy.SESSION_KEY:
                        // A failed answer (no connection) carries no token; the routing below
                        // still runs and checks the connection itself.
                        if (response.getErrorNo() == 0)
                            HttpHandler.setSessionKey(((SessionKeyResponse) response).getSQL().getSessionToken());

                        // Check to see if the user account is already present the first time
                        Log("Checking if user account already exists on phone");
                        // A missing key counts as not logged in, so a fresh install always takes
                        // this branch.
                        if (!preferences.getBoolean("logged_in", false)) {
                            Log("No user account on phone. Now going to login page");
                            // At 450 ms per step the icons appear at 0, 450, 900 and 1350 ms, so
                            // all four show before the 2000 ms jump to the login screen.
                            beginLoadingIcons(450);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    Intent intent = new Intent(getApplicationContext(), LoginUserActivity.class);
                                    startActivity(intent);
                                    // finish() removes the splash screen from the back stack, so
                                    // Back does not return to it.
                                    finish();
                                }
                            }, 2000);
                        }

                        else {
                            Log("User account already exists. Attempting to log in.");
                            // With no connection the user gets only a toast. No navigation
                            // happens, so the splash screen stays up.
                            if (!NetworkUtil.isDataConnectionAvailable(splashScreen)) {
                                Log("No internet connection");
                                Toast.makeText(splashScreen, "Please enable your internet connection", Toast.LENGTH_LONG).show();
                            }
                            else {
                                // The slower 800 ms pace (icons at 0, 800, 1600 and 2400 ms) fills
                                // the wait for the login answer.
                                beginLoadingIcons(800);
                                final UserAccount account = GeneralUtils.getUserAccountFromPreferences(splashScreen);
                                new Thread(new Runnable() {
                                    // The result comes back to pushServerResponse with the LOGIN
                                    // action.
                                    @Override public void run() { HeyChristy.loginThisUser(splashScreen, account); }
                                }).start();
                                Log("Sent login request to the server. Now waiting while loading icons.");
                            }
                        }
                        break;

                    case HeyChristy.LOGIN:
                        // Error number 0 means success; every other value is treated as a failed
                        // login.
                        switch (response.getErrorNo()) {
                            case 0:
                                Log("Login success. going to main Activity");
                                // This already runs on the UI thread, so runOnUiThread executes
                                // the runnable at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 1500);
                                    }
                                });
                                break;

                            default:
                                Log("Login failed. going to Login activity");
                                // The stored account is discarded so that the rejected credentials
                                // are not retried, and the login screen opens with no delay.
                                GeneralUtils.deleteUserAccountFromPreferences(splashScreen);
                                Intent intent = new Intent(getApplicationContext(), LoginUserActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                        }
                        break;

                }
            }
        });
    }

    /**
     * Public and thread-safe for callers: it posts the visibility change to the UI thread, which
     * lets beginLoadingIcons call it from its worker thread.
     */
    public void displayLoadingIcon(final ImageView imageView) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each icon is shown and is followed by a pause of pauseDuration ms. The final sleep delays
     * only the end of the worker thread.
     */
    private void beginLoadingIcons(final long pauseDuration) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    displayLoadingIcon(first);
                    Thread.sleep(pauseDuration);
                    displayLoadingIcon(second);
                    Thread.sleep(pauseDuration);
                    displayLoadingIcon(third);
                    Thread.sleep(pauseDuration);
                    displayLoadingIcon(fourth);
                    Thread.sleep(pauseDuration);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Debug log tagged with this class's canonical name.
     */
    private void Log(String message) {
        android.util.Log.d(SplashScreen.class.getCanonicalName(), message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the analytics session opened in onStart.
        FlurryAgent.onEndSession(this);
    }
}

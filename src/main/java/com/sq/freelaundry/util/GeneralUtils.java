/*
 * Static helpers around the "com.sq.freelaundry.loginprefs" preferences file, which reading,
 * clearing and the login screen all share. It also holds a string-emptiness check and a
 * connectivity check.
 */
package com.sq.freelaundry.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import com.sq.api.freelaundry.meta.Values;
import com.sq.api.freelaundry.network.christy.response.UserAccount;

public class GeneralUtils implements Values
{
	public static boolean isNotNullOrEmpty(String string)
	{
		// Treats the literal text "null" as empty: "null" gives false, "" gives false, "a" gives
		// true.
		return string != null && !string.isEmpty() && !string.equals("null");
	}
	
	public static UserAccount getUserAccountFromPreferences(Context context)
	{
		UserAccount userAccount = new UserAccount();
		SharedPreferences preferences = context.getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);
		
		// When logged_in is false or absent, an empty UserAccount is returned, never null. Keys
		// that are missing read as null, and school_id defaults to -50.
		if(preferences.getBoolean("logged_in", false))
		{
			userAccount
				.withEmail		(preferences.getString("email", null))
				.withUsername	(preferences.getString("username", null))
				.withUserId		(preferences.getString("userid", null))
				.withPassword	(preferences.getString("password", null))
				.withSchoolid	(preferences.getInt("school_id", -50))
				.withSchoolname (preferences.getString("school_name", null));
		}
		
		return userAccount;
	}
	
	public static void deleteUserAccountFromPreferences(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE);
		// Removes every key, including logged_in, and commit() writes synchronously before
		// returning.
		preferences.edit().clear().commit();
	}
	
	
	
	private static void Log(String string)
	{
		Log.d(GeneralUtils.class.getCanonicalName(),string);
	}

	public static boolean checkDataConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Requires the active network to be both available and connected, which is stricter than
		// NetworkUtil's connected-or-connecting test.
		return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager
				.getActiveNetworkInfo().isConnected());
	}
}

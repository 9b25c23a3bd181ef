/*
 * Interface constants set once, when the interface is initialized: the stored user account and the
 * navigation drawer's title and class-name arrays. All three are read through MainActivity's
 * static context, which must be available by then.
 */
package com.sq.freelaundry;

import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.freelaundry.R;
import com.sq.freelaundry.util.GeneralUtils;
import com.sq.freelaundry.view.activities.MainActivity;

public interface Values
{
	public static final UserAccount currentUserAccount = GeneralUtils.getUserAccountFromPreferences(MainActivity.getContext());
	public static final String[] 	navigation_drawer_titles = MainActivity.getContext().getResources().getStringArray(R.array.navigationDrawer_items),
									navigation_drawer_classes = MainActivity.getContext().getResources().getStringArray(R.array.navigationDrawer_classes);
}

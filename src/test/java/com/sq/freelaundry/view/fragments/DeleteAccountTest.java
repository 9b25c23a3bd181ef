/*
 * Deletes the account from Settings by confirming the dialog. The test then checks that the app
 * moves to Login, and that logging in with the same credentials now fails with "Username not
 * found".
 */
package com.sq.freelaundry.view.fragments;

import static com.sq.freelaundry.TestServer.openSection;
import static com.sq.freelaundry.TestServer.submitLogin;
import static com.sq.freelaundry.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.LoginUserActivity;
import com.sq.freelaundry.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Deleting the account from Settings, after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void deletedAccountOpensLoginAndNoLongerLogsIn() {
        // Section 8 is Settings, which holds the delete-account button.
        MainActivity main = openSection(8);
        main.findViewById(R.id.button_settings_deleteaccount).performClick();
        // The positive button of the latest dialog confirms the deletion; the request goes out
        // only after that.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        // A new login activity is built on its own, since the deleted account's saved login is of
        // no use here.
        assertTrue(submitLogin(login, "demo", "", "demo1234", R.id.button_loginpage_submit).contains("Username not found"));
    }
}

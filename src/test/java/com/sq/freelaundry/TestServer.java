package com.sq.freelaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sq.api.freelaundry.network.christy.HeyChristy;
import com.sq.api.freelaundry.network.christy.response.LevelUpItem;
import com.sq.api.freelaundry.network.christy.response.LevelUpScoreResponse;
import com.sq.api.freelaundry.network.christy.response.QuizAnswer;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.api.freelaundry.network.util.HttpHandler;
import com.sq.freelaundry.view.activities.LoginUserActivity;
import com.sq.freelaundry.view.activities.MainActivity;
import com.sq.freelaundry.view.activities.SplashScreen;

import christy.ChristyServer;

import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Christy stand-in for the tests of one JVM, and the waits that the app's server round trips
 * need.
 */
public final class TestServer {

    /**
     * Port 0 lets the system pick a free port. The field is static, so every test class in the JVM
     * shares this one server.
     */
    public static final ChristyServer SERVER = ChristyServer.start(0);

    static {
        // The property is set when this class first loads, so any test whose requests must reach
        // this server touches TestServer first.
        System.setProperty("christy.url", SERVER.url());
    }

    private TestServer() {
    }

    /** Runs the main thread until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline, checked once per pass of the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever when the condition never comes true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Replies posted from worker threads wait on the paused main looper; idling runs them,
            // so the condition can change.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need not declare
                // InterruptedException.
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever was queued after the condition came true, such as views updated by the
        // same reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app's splash screen and waits for the session token that it fetches. */
    public static SplashScreen openSession() {
        // Clearing the key first makes the wait below end only on the token this splash screen
        // fetches, not on one left by an earlier test.
        HttpHandler.setSessionKey(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> HttpHandler.sessionKey != null);
        return splash;
    }

    /** Fills the login form, presses the button and waits for the status line. */
    public static String submitLogin(LoginUserActivity login, String username, String email, String password, int button) {
        TextView status = (TextView) login.findViewById(R.id.textview_loginpage_status);
        // Cleared first, so the wait ends only on this submission's message and not on an earlier
        // one.
        status.setText("");
        ((EditText) login.findViewById(R.id.edittext_loginpage_username)).setText(username);
        ((EditText) login.findViewById(R.id.edittext_loginpage_email)).setText(email);
        ((EditText) login.findViewById(R.id.edittext_loginpage_password)).setText(password);
        login.findViewById(button).performClick();
        waitFor(() -> status.length() > 0);
        return status.getText().toString();
    }

    /** Saves a login as LoginUserActivity does after the server accepts it. */
    public static void saveLogin(String userid, String username, String password, int schoolId, String schoolName) {
        // commit() writes synchronously, so an activity started right after this reads the saved
        // login.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE)
                .edit().putString("userid", userid).putString("username", username).putString("password", password)
                .putInt("school_id", schoolId).putString("school_name", schoolName).putBoolean("logged_in", true)
                .commit();
    }

    /**
     * Starts the main screen for the saved login (the demo account's when none is saved) and
     * opens a section of its menu.
     */
    public static MainActivity openSection(int position) {
        // The demo login is saved only when no login is saved, so a login a test saved itself is
        // kept.
        if (!RuntimeEnvironment.getApplication().getSharedPreferences("com.sq.freelaundry.loginprefs", Context.MODE_PRIVATE)
                .getBoolean("logged_in", false))
            saveLogin("1", "demo", "demo1234", 1, "Northfield University");
        openSession();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item's id is the section's position.
        main.onOptionsItemSelected(new RoboMenuItem(position));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks a button that opens a screen, and waits for the thread of the request that the screen
     * sends: its reply is then queued on the main thread.
     */
    public static void clickAndAwaitRequest(MainActivity main, int button) throws InterruptedException {
        // Threads are listed before the click; every thread not in this set is taken to be the
        // request's.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        main.findViewById(button).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // the screen sends its request
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!running.contains(thread))
                thread.join(10000); // the request's thread ends once it has posted the reply
    }

    /** The server's level-up entry for the account, asked through the app's own call. */
    public static LevelUpItem levelOf(UserAccount account) {
        LevelUpItem[] item = new LevelUpItem[1];
        // item[0] is read as soon as the call returns, so it stays null unless the reply arrives
        // within the call. Only the first entry of the reply is used.
        HeyChristy.getLevelUpScoreForThisUser((action, response) -> item[0] = ((LevelUpScoreResponse) response).getSQL().get(0), account);
        return item[0];
    }

    /** Sends the signed-in user's answers through the app's own call, as a quiz page does. */
    public static void answer(int... answerIds) {
        // The question id is the answer id divided by 100, rounded down: for example, answer 305
        // belongs to question "3".
        for (int answerId : answerIds)
            HeyChristy.submitQuizAnswerForThisUser((action, response) -> assertEquals(0, response.getErrorNo()),
                    Values.currentUserAccount, "" + answerId / 100, new QuizAnswer().withAnswerid(answerId));
    }

    /** Picks an entry of the latest dialog's list, checking its text first. */
    public static void pick(String entry, int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The text is checked first, so a list whose order has changed fails here instead of
        // clicking the wrong entry.
        assertEquals(entry, dialog.getListView().getAdapter().getItem(position));
        shadowOf(dialog).clickOnItem(position);
    }

    /** The line of the server's last mail that starts with the prefix. */
    public static String lastMailLine(String prefix) {
        // Only the latest mail is searched; if no mail has been sent yet, get(-1) throws.
        String mail = SERVER.mailLog().get(SERVER.mailLog().size() - 1);
        for (String line : mail.split("\n"))
            if (line.startsWith(prefix))
                return line;
        throw new AssertionError("no line " + prefix + " in " + mail);
    }

    /**
     * One press of back, the key's press and release, on a web view that a tap has given the
     * focus. Its key listener is called as View.dispatchKeyEvent calls it: Robolectric's web view
     * hands keys to a renderer that it does not have.
     */
    public static void pressBack(WebView web) {
        // The listener is read from View's private listener info. If no key listener is set, the
        // field is null and the call below throws.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        // Down, then up, as a real key press sends them.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }
}

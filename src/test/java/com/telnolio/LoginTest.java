/*
 * Drives the login screen through helpers inherited from AppTest: each test launches LoginAct or
 * calls logIn, fills the fields and taps the login button. It then checks the toast, whether the
 * activity is finishing, which activity started next and what the session preferences hold. The
 * blank-name toast is asserted right after the click with no wait, while the other two cases wait
 * for a result.
 */
package com.telnolio;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in. */
public class LoginTest extends AppTest {

    @Test
    public void emptyUserNameShowsErrorAndStays() {
        LoginAct login = launch(LoginAct.class);
        // Only the password is typed, so the user name field stays empty.
        type(login, R.id.etPassword, "secret");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No activity was started, so the app did not move on from the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        // The Intent returned by logIn is checked as the one for the next screen.
        Intent next = logIn("alice", "alice123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", session().getString(Config.EMAIL_SHARED_PREF, ""));
        assertEquals("101", session().getString(Config.KEY_ID, ""));
        assertFalse(session().getString(Config.HASH_SHARED_PREF, "").isEmpty());
        // The stored match URL must end in a slash.
        assertTrue(session().getString("matchurl", "").endsWith("/"));
        assertTrue(session().getBoolean(Config.LOGGEDIN_SHARED_PREF, false));
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginAct login = launch(LoginAct.class);
        type(login, R.id.etUserName, "alice");
        type(login, R.id.etPassword, "wrong");
        click(login.findViewById(R.id.btnLogin));
        // The wrong-password toast comes only after a reply, so the test waits for any toast; its
        // text is not checked.
        waitUntil("an error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        // A failed login must leave the logged-in flag unset.
        assertFalse(session().getBoolean(Config.LOGGEDIN_SHARED_PREF, false));
    }
}

/*
 * Checks that a stored login lets LoginAct forward straight to MainActivity. It also checks that a
 * login from another device ends the stored session, so MainActivity closes and starts a LoginAct
 * that stays open on its form.
 */
package com.telnolio;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A stored login skips the form; a login elsewhere sends the user back to the login form. */
public class SessionTest extends AppTest {

    /** Logs the user in from another device, straight at the login address. */
    private static void logInElsewhere(String user, String password) throws Exception {
        // Posts the form body straight to Config.LOGIN_URL, outside the app, which leaves the
        // app's stored session stale.
        HttpURLConnection c = (HttpURLConnection) new URL(Config.LOGIN_URL).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_name=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Success"));
    }

    @Test
    public void storedLoginSkipsFormUntilLoggedInElsewhere() throws Exception {
        Intent main = logIn("dave", "dave123");
        LoginAct skipped = launch(LoginAct.class);
        // LoginAct finishes at once and starts MainActivity instead of showing the form.
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        MainActivity current = launch(MainActivity.class, main);
        // The balance loading and MainActivity staying open show that the stored session still
        // works before the second login.
        waitUntil("the balance", () -> current.BALANCEUSER.getText().length() > 0);
        assertFalse(current.isFinishing());

        logInElsewhere("dave", "dave123");
        // The same Intent as before, now launched after the other login.
        MainActivity stale = launch(MainActivity.class, main);
        waitUntil("MainActivity to close", stale::isFinishing);
        Intent back = shadowOf(stale).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), back.getComponent().getClassName());
        // Built from the Intent that MainActivity sent, this LoginAct does not skip ahead, so the
        // form shows.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, back).setup().get();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.btnLogin));
    }
}

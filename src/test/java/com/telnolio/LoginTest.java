package com.telnolio;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: log in; job 2: a stored login skips the form. */
public class LoginTest extends AppTest {

    @Test
    public void emptyUserNameShowsErrorAndStays() {
        LoginAct login = launch(LoginAct.class);
        type(login, R.id.etPassword, "secret");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

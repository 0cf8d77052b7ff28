/*
 * Logs in as carol, launches MainActivity with the intent the login returned, waits for the
 * balance view to fill, then checks the balance, the navigation header name and the three summary
 * fields against fixed figures.
 */
package com.telnolio;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The account summary. */
public class MainActivityTest extends AppTest {

    @Test
    public void showsAccountSummary() {
        Intent main = logIn("carol", "carol123");
        MainActivity activity = launch(MainActivity.class, main);
        TextView balance = activity.findViewById(R.id.user_bal);
        // The balance is filled after launch, so the test waits for any text before reading it.
        waitUntil("the balance", () -> balance.getText().length() > 0);
        // credit 20000.00 and settled P&L +285.00 + 1100.00, no open bets
        assertEquals("21385", balance.getText().toString());
        assertEquals("carol", activity.navUsername.getText().toString());
        // The balance view shows a whole number, while the summary fields show two decimals.
        assertEquals("21385.00", activity.AvailableCredit.getText().toString());
        assertEquals("0.00", activity.Winnings.getText().toString());
        assertEquals("1385.00", activity.Exposuretxt.getText().toString());
    }
}

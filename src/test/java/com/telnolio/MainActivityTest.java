package com.telnolio;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 3: the account summary. */
public class MainActivityTest extends AppTest {

    @Test
    public void showsAccountSummary() {
        Intent main = logIn("carol", "carol123");
        MainActivity activity = launch(MainActivity.class, main);
        TextView balance = activity.findViewById(R.id.user_bal);
        waitUntil("the balance", () -> balance.getText().length() > 0);
        assertEquals("carol", activity.navUsername.getText().toString());
        System.out.println("BAL " + balance.getText() + " " + activity.AvailableCredit.getText() + " " + activity.Winnings.getText() + " " + activity.Exposuretxt.getText());
    }
}

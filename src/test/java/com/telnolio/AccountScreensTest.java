package com.telnolio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Betting P&L and its bets, change password, the rules and the transfer statement. */
public class AccountScreensTest extends AppTest {

    private static ListView rows(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // tall enough for every row of the bets list to be laid out
    public void bettingPlListsMarketsAndOpensItsBets() {
        logIn("carol", "carol123");
        BettingPL pl = launch(BettingPL.class);
        ListView markets = rows(pl, 3); // the header and carol's two settled markets
        View first = markets.getChildAt(1);
        View second = markets.getChildAt(2);
        assertEquals("Hyderabad Hawks v Bangalore Blasters - Match Odds", text(first, R.id.textMarketTitle));
        assertEquals("279.30", text(first, R.id.textNetWin));
        assertEquals("5.70", text(first, R.id.textCommission));
        assertEquals("Gujarat Giants v Lucknow Lions - Match Odds", text(second, R.id.textMarketTitle));
        assertEquals("2024-05-05 15:30", text(second, R.id.textStartTime));
        assertEquals("2024-05-05 19:05", text(second, R.id.textSettledTime));
        assertEquals("22.00", text(second, R.id.textCommission));
        assertEquals("1078.00", text(second, R.id.textNetWin));

        click(second.findViewById(R.id.textMarketTitle));
        Intent next = nextStarted();
        assertEquals("1.170000003", next.getStringExtra("market_id"));
        BettingPLBets bets = launch(BettingPLBets.class, next);
        ListView list = rows(bets, 5); // header, three bets, footer
        assertEquals("Gujarat Giants v Lucknow Lions", text(list, R.id.EventName));
        String[][] expected = {
                {"Lucknow Lions - Back 1000.00 @ 1.80", "won", "800.00"},
                {"Gujarat Giants - Lay 500.00 @ 2.30", "won", "500.00"},
                {"Gujarat Giants - Back 200.00 @ 2.30", "lost", "-200.00"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i + 1);
            assertEquals(expected[i][0], text(row, R.id.textMarketTitle));
            assertEquals(expected[i][1], text(row, R.id.TextResultStatus));
            assertEquals(expected[i][2], text(row, R.id.Textprofitloss));
        }
        assertEquals("1200.00", text(list, R.id.TextSubTotalA));
        assertEquals("500.00", text(list, R.id.TextSubTotalB));
        assertEquals("600.00", text(list, R.id.TextTotalA));
        assertEquals("500.00", text(list, R.id.TextTotalB));
        assertEquals("1100.00", text(list, R.id.TextMarketSubTotal));
        assertEquals("22.00", text(list, R.id.TextCommission));
        assertEquals("1078.00", text(list, R.id.TextNetTotal));
        assertEquals("21385", text(bets, R.id.user_bal));
    }

    private static ChangePassword changePassword(String old, String repeat) {
        ChangePassword screen = launch(ChangePassword.class);
        type(screen, R.id.etUserName, old);
        type(screen, R.id.etPassword, "g1new456");
        type(screen, R.id.etPasswordre, repeat);
        click(screen.findViewById(R.id.btnLogin));
        return screen;
    }

    @Test
    public void changedPasswordLogsInAndOldOneNoLonger() {
        logIn("g1pw", "g1old123");
        ChangePassword screen = changePassword("g1old123", "g1new456");
        waitForToast("Password Change SuccessFully");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        session().edit().clear().commit();
        assertEquals(MainActivity.class.getName(), logIn("g1pw", "g1new456").getComponent().getClassName());
        session().edit().clear().commit();
        LoginAct login = launch(LoginAct.class);
        type(login, R.id.etUserName, "g1pw");
        type(login, R.id.etPassword, "g1old123");
        click(login.findViewById(R.id.btnLogin));
        waitForToast("Invalid user name or password");
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordRefusesEmptyMismatchedAndWrongOld() {
        logIn("carol", "carol123");
        changePassword("", "g1new456");
        assertEquals("Enter Old Password", ShadowToast.getTextOfLatestToast());
        ChangePassword mismatch = changePassword("notcarol", "g1other");
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mismatch).getNextStartedActivity());
        ChangePassword wrong = changePassword("wrong", "g1new456");
        waitForToast("Error in Updating Password");
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void rulesTextShown() {
        String rules = text(launch(RulesAndRegulation.class), R.id.txtrules);
        assertTrue(rules.startsWith("Rules & Regulations\nPART A - INTRODUCTION\n"));
        assertTrue(rules.contains("PART B - GENERAL RULES"));
    }

    @Test
    public void transferStatementListsTransfersWithBalance() {
        logIn("carol", "carol123");
        TransferStatement screen = launch(TransferStatement.class);
        ListView list = rows(screen, 2);
        assertEquals("2024-04-03 11:00  Opening credit from dealer\n15000.00   Balance 15000.00", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("2024-04-22 16:45  Top-up from dealer\n5000.00   Balance 20000.00", ((TextView) list.getChildAt(1)).getText().toString());
        waitUntil("the balance", () -> text(screen, R.id.user_bal).equals("21385"));
    }
}

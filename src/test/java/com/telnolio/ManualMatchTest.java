/*
 * Tests the manual match screen reached from MainActivity's drawer. openScreen launches the home
 * screen with a login intent, taps a drawer row, builds ManualMatchData from the intent that tap
 * started and waits until names, book, sessions and balance are all filled. Tests then tap price
 * boxes to open bet slips, press keypad keys by id, and compare slip fields, the projection lines
 * under each runner and the book against worked figures. Placed or refused bets are checked
 * through bal.php and betdata.php. Each toast wait follows idle, so that delayed main-looper work
 * runs first.
 */
package com.telnolio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual match screen, its match bet slip and its session bets. */
public class ManualMatchTest extends AppTest {

    /** Opens the manual match in the right drawer's row as the user taps it (row 0: M1, 2 runners; row 1: M2, 3 runners). */
    private static ManualMatchData open(Intent main, int row) {
        // Only the activity is returned; tests that must take the screen down use openScreen
        // instead.
        return openScreen(main, row).get();
    }

    /** open, keeping the screen's controller so that a test can leave it. */
    private static ActivityController<ManualMatchData> openScreen(Intent main, int row) {
        MainActivity home = launch(MainActivity.class, main);
        ListView drawer = home.findViewById(R.id.ListViewOtherSportC);
        // The drawer fills after launch, and these tests expect exactly two manual matches, so a
        // count of two marks that loading is done.
        waitUntil("the manual matches", () -> drawer.getChildCount() == 2);
        // The click goes to the row's inner cricketLayoutAA view, not to the row itself.
        click(drawer.getChildAt(row).findViewById(R.id.cricketLayoutAA));
        // Robolectric does not launch a started activity by itself, so the screen is built from
        // the intent the tap started; setup takes it through create, start and resume.
        ActivityController<ManualMatchData> screen = Robolectric.buildActivity(ManualMatchData.class,
                nextStarted()).setup();
        ManualMatchData match = screen.get();
        ListView sessions = match.findViewById(R.id.listViewFancy);
        // Each part of the screen loads separately, so the wait holds until all four texts and the
        // session list are non-empty.
        waitUntil("the match, its book and its sessions", () -> text(match, R.id.TeamAName).length() > 0
                && text(match, R.id.TeamABalance).length() > 0 && sessions.getChildCount() > 0
                && text(match, R.id.user_bal).length() > 0);
        return screen;
    }

    private static void idle(int seconds) {
        // Advances the paused main looper by the given seconds, running tasks that fall due in
        // that span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A row of the sessions list as the screen shows it now. */
    private static View session(ManualMatchData match, int row) {
        // getChildAt counts only the rows currently drawn, so the index is relative to the first
        // visible row.
        return ((ListView) match.findViewById(R.id.listViewFancy)).getChildAt(row);
    }

    /** Taps a price box and returns the slip it opens. */
    private static AlertDialog tap(View box) {
        click(box);
        // Relies on the slip being the most recently shown AlertDialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog slip, int id) {
        click(slip.findViewById(id));
    }

    private static String balance(String uid) throws Exception {
        // Keeps only the whole part of the balance, e.g. "1234.50" becomes "1234", so it can be
        // compared with the screen's user_bal text.
        return new JSONObject(post("bal.php", "uid", uid)).getString("balance").split("\\.")[0];
    }

    private static String book(ManualMatchData match) {
        // Joins the three runner balances with spaces; on a two-runner match the third is whatever
        // TeamCBalance shows, as in "936.00 -1300.00 0.00".
        return text(match, R.id.TeamABalance) + " " + text(match, R.id.TeamBBalance) + " " + text(match, R.id.TeamCBalance);
    }

    private static String projections(ManualMatchData match) {
        // Joins the three projection lines with bars, so "||" means no projection is shown on any
        // runner.
        return text(match, R.id.TeamARunBal) + "|" + text(match, R.id.TeamBRunBal) + "|" + text(match, R.id.TeamCRunBal);
    }

    @Test
    public void showsManualMatch() throws Exception {
        Intent main = logIn("gina", "gina123");
        // a matched back bet already on M2's second runner: the screen must show its book on opening
        assertEquals("Success", post("putbetscw.php", "uid", "107", "hashkey", session().getString(Config.HASH_SHARED_PREF, ""),
                "eventid", "30201002", "marketid", "1.230201002", "stakes", "1000", "rate", "2.60", "fieldbox", "Back2"));
        ManualMatchData match = open(main, 1);
        assertEquals(balance("107"), text(match, R.id.user_bal));
        assertEquals("Pakistan Shaheens v Sri Lanka A", text(match, R.id.txtTeamAName) + " v " + text(match, R.id.txtTeamBName));
        assertEquals(View.VISIBLE, match.findViewById(R.id.Runner3Layout).getVisibility());
        // Runner A is read lay then back, while B and C are read back then lay; the expected
        // string follows that order.
        assertEquals("Pakistan Shaheens 2.10 2.14|Sri Lanka A 2.60 2.66|The Draw 5.00 5.20",
                text(match, R.id.TeamAName) + " " + text(match, R.id.txtTeamAlay) + " " + text(match, R.id.txtTeamABack) + "|"
                + text(match, R.id.TeamBName) + " " + text(match, R.id.txtTeamBBack) + " " + text(match, R.id.txtTeamBLay) + "|"
                + text(match, R.id.TeamCName) + " " + text(match, R.id.txtTeamCBack) + " " + text(match, R.id.txtTeamCLay));
        // Back 1000 at 2.60 on the second runner gives 1000 × (2.60 − 1) = 1600 if it wins and
        // −1000 on each other runner.
        waitUntil("the book", () -> book(match).equals("-1000.00 1600.00 -1000.00"));
        // The marquee must show the newsline.php reply as it is.
        assertEquals(post("newsline.php"), text(match, R.id.txtMarquee));
        ListView sessions = match.findViewById(R.id.listViewFancy);
        assertEquals(2, sessions.getChildCount());
        // Each row reads name, lay price, lay size, back price, back size.
        String[] rows = {"1st Inns Runs Pakistan Shaheens 280 100 284 100", "Fall of 1st Wkt Sri Lanka A 32 100 34 100"};
        for (int i = 0; i < rows.length; i++) {
            View row = session(match, i);
            assertEquals(rows[i], text(row, R.id.SessionName) + " " + text(row, R.id.txtTeamAlay) + " " + text(row, R.id.txtTeamAlaySize)
                    + " " + text(row, R.id.txtTeamABack) + " " + text(row, R.id.txtTeamABackSize));
        }
    }

    @Test
    public void leavingTheManualMatchEndsItsPolls() {
        // openScreen is used because it keeps the controller that assertLeavesNoPolls receives.
        assertLeavesNoPolls(openScreen(logIn("gina", "gina123"), 0));
    }

    @Test
    public void placesManualMatchBet() throws Exception {
        ManualMatchData match = open(logIn("gina", "gina123"), 0);
        // Row 0 is the two-runner M1, so the third runner's layout is gone.
        assertEquals(View.GONE, match.findViewById(R.id.Runner3Layout).getVisibility());
        String before = balance("107");
        AlertDialog slip = tap(match.findViewById(R.id.backldayout));
        assertEquals("Back(Bet For) - India A 1.72", text(slip, R.id.marketname) + text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.et_username));
        // ten adds 300 and btntwo adds 1000, so the stake reaches 1300.
        press(slip, R.id.ten);
        press(slip, R.id.btntwo);
        // Back 1300 at 1.72 gives profit 1300 × 0.72 = 936.0; a back bet's liability equals its
        // stake.
        assertEquals("1300 936.0 1300", text(slip, R.id.et_satck) + " " + text(slip, R.id.profitloss) + " " + text(slip, R.id.et_liability));
        // no other test bets on M1's match odds as gina, so the book starts at 0
        assertEquals("  -->  936.0|  -->  -1300.0|  -->  -1300.0", projections(match));
        // After placing, the book should equal the projections just shown (936, −1300, and 0 for
        // the absent third runner) and the balance should drop by the 1300 stake.
        press(slip, R.id.btn_placebet);
        // Advances the main looper so any delayed step of the placement runs before the toast is
        // awaited.
        idle(3);
        waitForToast("Bet Submitted SuccessFully");
        waitUntil("the new book", () -> book(match).equals("936.00 -1300.00 0.00"));
        waitUntil("the new balance", () -> text(match, R.id.user_bal).equals(String.valueOf(Integer.parseInt(before) - 1300)));
        // The bet list must hold the placed back bet with its stake and odds.
        assertTrue(post("betdata.php", "uid", "107", "eventid", "30201001").contains("India A - Back 1300.00 @ 1.72"));
        // Placing the bet also clears the projections.
        assertEquals("||", projections(match));
    }

    /** The slip's projections per box: the book shown plus the bet's win or loss on each runner, and back/lay profit and liability. */
    @Test
    public void slipProjectsEveryBox() {
        ManualMatchData match = open(logIn("gina", "gina123"), 1);
        int[] boxes = {R.id.backldayout, R.id.layrelativelayout, R.id.teamBbacklayout, R.id.TeamBlayLayout, R.id.teamCbacklayout, R.id.TeamClayLayout};
        // stake 1000 at 2.10, 2.14, 2.60, 2.66, 5.00, 5.20: win (back) or liability (lay) 1100, 1140, 1600, 1660, 4000, 4200
        float[][] change = {{1100, -1000, -1000}, {-1140, 1000, 1000}, {-1000, 1600, -1000}, {1000, -1660, 1000},
            {-1000, -1000, 4000}, {1000, 1000, -4200}};
        // Each pair is liability then profit: a back bet shows the stake as liability and (odds −
        // 1) × stake as profit, a lay the reverse, e.g. lay 1000 at 2.14 risks 1140 to win 1000.
        String[] fields = {"1000 1100.0", "1140.0 1000", "1000 1600.0", "1660.0 1000", "1000 4000.0", "4200.0 1000"};
        for (int b = 0; b < boxes.length; b++) {
            // The book is read before each box, so each expected projection is relative to what
            // the screen shows at that moment.
            String[] book = book(match).split(" ");
            AlertDialog slip = tap(match.findViewById(boxes[b]));
            // btntwo alone sets a stake of 1000.
            press(slip, R.id.btntwo);
            assertEquals("box " + b, fields[b], text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
            String[] shown = projections(match).split("\\|");
            for (int r = 0; r < 3; r++) {
                // Projections print as e.g. "  -->  1100.0", so the arrow is removed and the value
                // is compared as a float within 0.01.
                assertEquals("box " + b + " runner " + r, Float.parseFloat(book[r]) + change[b][r],
                        Float.parseFloat(shown[r].replace("-->", "").trim()), 0.01f);
            }
            // Cancelling must close the slip and clear every projection before the next box is
            // tried.
            press(slip, R.id.btncancel);
            assertFalse(slip.isShowing());
            assertEquals("||", projections(match));
        }
    }

    /** Refusals of the match slip: no stake, odds that moved from the screen's, a liability above the balance. */
    @Test
    public void slipRefusesBadBets() throws Exception {
        ManualMatchData match = open(logIn("gina", "gina123"), 0);
        // Kept so that the end of the first part can show no refused bet reached the bet list.
        String bets = post("betdata.php", "uid", "107", "eventid", "30201001");
        AlertDialog slip = tap(match.findViewById(R.id.layrelativelayout));
        assertEquals("Lay(Bet Against) - 1.74", text(slip, R.id.marketname) + text(slip, R.id.et_username));
        // With no stake the slip refuses at once and stays open.
        press(slip, R.id.btn_placebet);
        assertEquals("Please Enter Stakes", ShadowToast.getTextOfLatestToast());
        assertTrue(slip.isShowing());
        press(slip, R.id.btntwo);
        ((EditText) slip.findViewById(R.id.et_username)).setText("1.80");
        press(slip, R.id.btn_placebet);
        idle(3);
        waitForToast("Match Odds Changed");
        // Unlike the empty-stake case, this refusal closes the slip and clears the projections.
        assertFalse(slip.isShowing());
        assertEquals("||", projections(match));
        // The bet list must be unchanged.
        assertEquals(bets, post("betdata.php", "uid", "107", "eventid", "30201001"));

        session().edit().clear().commit(); // signed out, so that the login form shows again
        // hank (uid 108) holds 500, below the 1000 stake that btntwo sets.
        ManualMatchData poor = open(logIn("hank", "hank123"), 0);
        slip = tap(poor.findViewById(R.id.teamBbacklayout));
        press(slip, R.id.btntwo);
        press(slip, R.id.btn_placebet);
        idle(3);
        waitForToast("Insufficient Coins");
        // The refused bet must leave hank's balance unchanged.
        assertEquals("500", balance("108"));
        // a session bet above the balance: the stand-in answers icoins, the adapter shows its error
        slip = tap(session(poor, 0).findViewById(R.id.yesLayout));
        press(slip, R.id.btntwo);
        press(slip, R.id.btn_placebet);
        idle(2);
        waitForToast("Error In Submitting Bet");
        // hank's bet list for eventid 0 must still be empty.
        assertEquals("{\"matched\":[]}", post("betdata.php", "uid", "108", "eventid", "0"));
    }

    @Test
    public void placesManualSessionBet() throws Exception {
        ManualMatchData match = open(logIn("gina", "gina123"), 0);
        // notlayout opens the Not side of session row 0.
        AlertDialog slip = tap(session(match, 0).findViewById(R.id.notlayout));
        assertEquals("Not - 6 Over Runs India A 48 @ 100", text(slip, R.id.marketname) + text(slip, R.id.txtalertteamname) + " "
                + text(slip, R.id.et_username) + text(slip, R.id.txtattherate) + text(slip, R.id.txtSessionSize));
        press(slip, R.id.btntwo);
        // Not at rate 100: liability 100 × 1000 / 100 = 1000.0, and the profit equals the 1000
        // stake.
        assertEquals("1000.0 1000", text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
        press(slip, R.id.btn_placebet);
        idle(2);
        waitForToast("Bet Submitted SuccessFully");
        assertTrue(post("betdata.php", "uid", "107", "eventid", "30201001").contains("6 Over Runs India A - Not 48 1000.00 @ 100"));
    }

    /** The session slip: a stake with a decimal point is refused, not a crash; Place tapped twice posts one bet. */
    @Test
    public void sessionSlipTakesOneBetPerSlip() throws Exception {
        ManualMatchData match = open(logIn("gina", "gina123"), 0);
        AlertDialog slip = tap(session(match, 1).findViewById(R.id.yesLayout));
        ((EditText) slip.findViewById(R.id.et_satck)).setText("300.5");
        press(slip, R.id.btn_placebet);
        assertEquals("Please Enter Stakes", ShadowToast.getTextOfLatestToast());
        assertTrue(slip.isShowing());
        // Clears the refused stake, so that ten alone gives 300.
        press(slip, R.id.Btn_Clear);
        press(slip, R.id.ten);
        press(slip, R.id.btn_placebet);
        // A second Place tap straight after the first, before the looper is idled; only one bet
        // may be stored.
        slip.findViewById(R.id.btn_placebet).performClick();
        idle(2);
        String bet = "12 Over Runs India A - Yes 98 300.00 @ 90";
        waitUntil("the bet", () -> bets(bet) > 0);
        // Allows about 1.5 s more for a duplicate to appear; the wait ends early if one does, and
        // the count must then be exactly one.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("a second bet, if any", () -> bets(bet) > 1 || System.currentTimeMillis() > end);
        assertEquals(1, bets(bet));
    }

    /** How often gina's open bets on M1 list this bet. */
    private static int bets(String bet) {
        try {
            // quote makes the bet text literal, so its dots are not regex syntax, and limit −1
            // keeps trailing empty pieces, so pieces − 1 counts every occurrence, e.g. "aXbX"
            // split on X gives 3 pieces, 2 matches.
            return post("betdata.php", "uid", "107", "eventid", "30201001").split(Pattern.quote(bet), -1).length - 1;
        } catch (IOException e) {
            // Wraps IOException as a test failure, so bets declares no checked exception and can
            // be called inside the waitUntil conditions.
            throw new AssertionError(e);
        }
    }

    /** Session rows: Not and Yes take their own line and rate (liability = rate x stake / 100 on Not, the stake on Yes); a running session takes no bet. */
    @Test
    public void sessionSidesAndRunningSession() {
        ManualMatchData match = open(logIn("gina", "gina123"), 0);
        AlertDialog slip = tap(session(match, 1).findViewById(R.id.yesLayout));
        press(slip, R.id.btntwo);
        assertEquals("Yes - 98 @ 90: 1000 900.0", text(slip, R.id.marketname) + text(slip, R.id.et_username) + text(slip, R.id.txtattherate)
                + text(slip, R.id.txtSessionSize) + ": " + text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
        press(slip, R.id.btncancel);
        slip = tap(session(match, 1).findViewById(R.id.notlayout));
        press(slip, R.id.btntwo);
        assertEquals("Not - 96 @ 110: 1100.0 1000", text(slip, R.id.marketname) + text(slip, R.id.et_username) + text(slip, R.id.txtattherate)
                + text(slip, R.id.txtSessionSize) + ": " + text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
        press(slip, R.id.btncancel);

        View running = session(match, 2);
        assertEquals("20 Over Runs India A", text(running, R.id.SessionName));
        // A running session shows its status overlay with blank prices.
        assertEquals(View.VISIBLE, running.findViewById(R.id.relativestatus).getVisibility());
        assertEquals("Ball Running|", text(running, R.id.txtStatuslabel) + text(running, R.id.txtTeamAlay) + "|" + text(running, R.id.txtTeamABack));
        // performClick returns false when no click listener is set, so neither side of a running
        // session responds.
        assertFalse(running.findViewById(R.id.notlayout).performClick());
        assertFalse(running.findViewById(R.id.yesLayout).performClick());
        // The latest dialog is still the cancelled Not slip, so no new slip opened.
        assertSame(slip, ShadowAlertDialog.getLatestAlertDialog());
    }
}

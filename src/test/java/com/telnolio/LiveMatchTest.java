package com.telnolio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match screen, its odds and sessions, and the two bet slips; then the rules they rest on. */
public class LiveMatchTest extends AppTest {

    @Test
    public void matchScreenShowsBalanceAndTabs() throws Exception {
        LiveMatch match = open("bob", "bob123", "30101001");
        TextView balance = match.findViewById(R.id.user_bal);
        String expected = new JSONObject(post("bal.php", "uid", "102")).getString("balance").split("\\.")[0];
        waitUntil("the balance", () -> expected.contentEquals(balance.getText()));
        TabLayout tabs = match.findViewById(R.id.tablayout);
        ViewPager pager = match.findViewById(R.id.viewpager);
        String[] titles = {"MatchOdds", "Live", "Open Bets"};
        Class<?>[] pages = {Match_Odds_F.class, Others_Fr.class, Fancy_Fr.class};
        assertEquals(3, tabs.getTabCount());
        for (int i = 2; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            Fragment page = match.viewPagerAdapter.getItem(i);
            waitUntil("page " + titles[i], () -> page.getView() != null && page.getView().isShown());
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(page));
        }
    }

    @Test
    public void matchOddsShowRunnersPricesBookNewsAndScore() throws Exception {
        logIn("g2book", "g2book123");
        // a bet the user made earlier: back Mumbai Mavericks 1000 at 1.85
        assertEquals("Success", post("putbetscw.php", "uid", "1201", "hashkey", session().getString(Config.HASH_SHARED_PREF, ""),
                "eventid", "30101001", "marketid", "1.230101001", "stakes", "1000", "rate", "1.85", "fieldbox", "Back1"));
        LiveMatch match = openLoggedIn("30101001");
        View page = odds(match).getView();
        ListView list = page.findViewById(R.id.listView);
        tickUntilBook(list, "850.00 -1000.00");
        View row = row(list);
        assertEquals("Mumbai Mavericks", text(row, R.id.TeamAName));
        assertEquals("1.85 12500 1.87 9800", prices(row, R.id.txtTeamAlay, R.id.txtTeamAlaySize, R.id.txtTeamABack, R.id.txtTeamABackSize));
        assertEquals("Chennai Chargers", text(row, R.id.TeamBName));
        assertEquals("2.14 8700 2.18 11200", prices(row, R.id.txtTeamBBack, R.id.txtTeamBBackSize, R.id.txtTeamBLay, R.id.txtTeamBLaySize));
        assertEquals("254310", text(row, R.id.txtMatchedBet));
        assertEquals(View.VISIBLE, row.findViewById(R.id.inplay_Image).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtMatchTime).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layoutdraw).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.RelativeStatus2).getVisibility());
        assertEquals("Welcome to the exchange. Fancy sessions settle on official scores.", text(page, R.id.txtMarquee));
        waitUntil("the score", () -> page.findViewById(R.id.CricketScore).getVisibility() == View.VISIBLE);
        assertEquals("Mumbai Mavericks: 87-2 (10.3 Ovs)   ", text(page, R.id.BettingTeamData));
        assertEquals("Mumbai Mavericks opt to bat", text(page, R.id.Descriptiondata));
        // a second later the row is drawn again from a fresh answer
        ListAdapter first = list.getAdapter();
        tick(list);
        assertNotSame(first, list.getAdapter());
        assertEquals("2.14", text(row(list), R.id.txtTeamBBack));

        // an upcoming match with three runners shows its start time instead of the in-play mark
        View next = odds(openLoggedIn("30101002")).getView();
        ListView list2 = next.findViewById(R.id.listView);
        View row2 = row(list2);
        assertEquals(View.VISIBLE, row2.findViewById(R.id.layoutdraw).getVisibility());
        assertEquals("The Draw", text(row2, R.id.TeamCName));
        assertEquals("4.20 1500 4.40 1200", prices(row2, R.id.txtTeamCBAck, R.id.txtTeamCBAckSize, R.id.txtTeamCLay, R.id.txtTeamCLaySize));
        assertEquals(View.VISIBLE, row2.findViewById(R.id.txtMatchTime).getVisibility());
        assertEquals(View.INVISIBLE, row2.findViewById(R.id.inplay_Image).getVisibility());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(1893456000000L)), text(row2, R.id.txtMatchTime));
    }

    @Test
    public void backBetSlipPlacesMatchedBet() throws Exception {
        LiveMatch match = open("bob", "bob123", "30101001");
        ListView list = odds(match).getView().findViewById(R.id.listView);
        TextView balance = match.findViewById(R.id.user_bal);
        waitUntil("the balance", () -> balance.getText().length() > 0);
        int before = Integer.parseInt(balance.getText().toString());
        click(row(list).findViewById(R.id.backldayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Back(Bet For) - Mumbai Mavericks 1.85", text(slip, R.id.marketname) + text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.et_username));
        click(slip.findViewById(R.id.btn_placebet));
        waitForToast("Please Enter Stakes");
        type(slip, R.id.et_satck, "200");
        click(slip.findViewById(R.id.btn_placebet));
        waitForToast("Minimum Stakes 300 ");
        click(slip.findViewById(R.id.Btn_Clear));
        click(slip.findViewById(R.id.ten));
        click(slip.findViewById(R.id.btntwo));
        assertEquals("1300", text(slip, R.id.et_satck));
        assertEquals("1105.0 1300", text(slip, R.id.profitloss) + " " + text(slip, R.id.et_liability));
        tick(list);
        assertEquals("  -->  1105.0  -->  -1300.0", text(row(list), R.id.TeamARunBal) + text(row(list), R.id.TeamBRunBal));
        click(slip.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitForToast("Bet Submitted SuccessFully");
        waitUntil("the new balance", () -> String.valueOf(before - 1300).contentEquals(balance.getText()));
        tickUntilBook(list, "1105.00 -1300.00");
        assertEquals("", text(row(list), R.id.TeamARunBal));
        assertTrue(post("betdata.php", "uid", "102", "eventid", "30101001").contains("Mumbai Mavericks - Back 1300.00 @ 1.85"));
    }

    @Test
    public void fancySessionsShowLinesRatesAndStatus() {
        LiveMatch match = open("erin", "erin123", "30101001");
        View page = odds(match).getView();
        ListView fancy = page.findViewById(R.id.listViewFancy);
        waitUntil("the sessions", () -> fancy.getChildCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.SessionHeader).getVisibility());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            View r = fancy.getChildAt(i);
            shown[i] = text(r, R.id.SessionName) + "|" + prices(r, R.id.txtTeamAlay, R.id.txtTeamAlaySize, R.id.txtTeamABack, R.id.txtTeamABackSize)
                    + "|" + (r.findViewById(R.id.relativestatus).getVisibility() == View.VISIBLE ? text(r, R.id.txtStatuslabel) : "open");
        }
        assertEquals("12 Over Runs MM |102 100 104 100|open", shown[0]);
        assertEquals("15 Over Runs MM |129 110 131 90|Ball Running", shown[1]);
        assertEquals("Fall of 3rd Wkt MM |   |SUSPENDED", shown[2]);
    }

    @Test
    public void notBetSlipPostsSessionBet() throws Exception {
        LiveMatch match = open("bob", "bob123", "30101002");
        ListView fancy = odds(match).getView().findViewById(R.id.listViewFancy);
        TextView balance = match.findViewById(R.id.user_bal);
        waitUntil("the sessions and balance", () -> fancy.getChildCount() == 2 && balance.getText().length() > 0);
        int before = Integer.parseInt(balance.getText().toString());
        click(fancy.getChildAt(1).findViewById(R.id.notlayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not - Australia 1st Inns Runs  291 @ 105", text(slip, R.id.marketname) + text(slip, R.id.txtalertteamname)
                + " " + text(slip, R.id.et_username) + text(slip, R.id.txtattherate) + text(slip, R.id.txtSessionSize));
        type(slip, R.id.et_satck, "299");
        assertEquals("313.95 299", text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
        click(slip.findViewById(R.id.btn_placebet));
        waitForToast("Minimum Stakes 300 ");
        click(slip.findViewById(R.id.Btn_Clear));
        click(slip.findViewById(R.id.ten));
        click(slip.findViewById(R.id.btntwo));
        assertEquals("1365.0 1300", text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
        click(slip.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitForToast("Bet Submitted SuccessFully");
        waitUntil("the new balance", () -> String.valueOf(before - 1365).contentEquals(balance.getText()));
        assertTrue(post("betdata.php", "uid", "102", "eventid", "30101002").contains("Australia 1st Inns Runs (ENG v AUS) - Not 291 1300.00 @ 105"));
    }

    // ---- rules ----

    @Test
    public void recheckMatchesBackAtOrUnderBestBackAndLayAtOrOverBestLay() throws Exception {
        LiveMatch match = open("bob", "bob123", "30101002");
        ListView list = odds(match).getView().findViewById(R.id.listView);
        // best back / lay: England 2.50 / 2.54, Australia 2.90 / 2.96, The Draw 4.20 / 4.40
        assertEquals("Bet Submitted SuccessFully", place(list, R.id.backldayout, "2.40", "300"));
        assertEquals("Bet Submitted SuccessFully", place(list, R.id.layrelativelayout, "2.54", "300"));
        assertEquals("Bet Submitted SuccessFully", place(list, R.id.TeamBlayLayout, "3.00", "300"));
        assertEquals("Bet Waiting For Matched", place(list, R.id.teamcbacklayout, "4.50", "300"));
        assertEquals("Bet Waiting For Matched", place(list, R.id.TeamclayLayout, "4.30", "300"));
        String matched = post("betdata.php", "uid", "102", "eventid", "30101002");
        String unmatched = post("ubetdata.php", "uid", "102", "eventid", "30101002");
        for (String bet : new String[] {"England - Back 300.00 @ 2.50", "England - Lay 300.00 @ 2.54", "Australia - Lay 300.00 @ 2.96"}) {
            assertTrue(matched, matched.contains(bet));
        }
        assertTrue(unmatched, unmatched.contains("The Draw - Back 300.00 @ 4.50") && unmatched.contains("The Draw - Lay 300.00 @ 4.30"));
    }

    @Test
    public void slipProjectsBookForBackAndLay() throws Exception {
        logIn("g2book", "g2book123");
        // earlier bet: back England 1000 at 2.50, book England 1500, Australia -1000, The Draw -1000
        assertEquals("Success", post("putbetsscw.php", "uid", "1201", "hashkey", session().getString(Config.HASH_SHARED_PREF, ""),
                "eventid", "30101002", "marketid", "1.230101002", "stakes", "1000", "rate", "2.50", "fieldbox", "Back1"));
        LiveMatch match = openLoggedIn("30101002");
        View page = odds(match).getView();
        ListView list = page.findViewById(R.id.listView);
        tickUntilBook(list, "1500.00 -1000.00");
        assertEquals("770.0 500 730.0 -500.0 -500.0", project(list, R.id.layrelativelayout));
        assertEquals("500 950.0 1000.0 -50.0 -1500.0", project(list, R.id.teamBbacklayout));
        assertEquals("1700.0 500 2000.0 -500.0 -2700.0", project(list, R.id.TeamclayLayout));
        assertEquals("1500.00 -1000.00 -1000.00", prices(row(list), R.id.TeamABalance, R.id.TeamBBalance, R.id.TeamCBalance));
        // a session's Yes risks the stake and wins it at the rate
        ListView fancy = page.findViewById(R.id.listViewFancy);
        click(fancy.getChildAt(1).findViewById(R.id.yesLayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes - 295 @ 95", text(slip, R.id.marketname) + text(slip, R.id.et_username) + text(slip, R.id.txtattherate) + text(slip, R.id.txtSessionSize));
        type(slip, R.id.et_satck, "500");
        assertEquals("500 475.0", text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss));
    }

    @Test
    public void suspendedMarketsAndRunningBallsTakeNoBets() {
        LiveMatch match = open("erin", "erin123", "30101003");
        View page = odds(match).getView();
        View row = row(page.findViewById(R.id.listView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.RelativeStatus2).getVisibility());
        assertEquals("Delhi Daredevils Kolkata Knights", prices(row, R.id.TeamAName, R.id.TeamBName));
        assertEquals("   ", prices(row, R.id.txtTeamAlay, R.id.txtTeamABack, R.id.txtTeamBBack, R.id.txtTeamBLay));
        assertFalse(row.findViewById(R.id.backldayout).performClick());
        assertFalse(row.findViewById(R.id.TeamBlayLayout).performClick());
        ListView fancy = page.findViewById(R.id.listViewFancy);
        waitUntil("the session", () -> fancy.getChildCount() == 1);
        assertEquals("156 158", prices(fancy.getChildAt(0), R.id.txtTeamAlay, R.id.txtTeamABack));

        ListView sessions = odds(openLoggedIn("30101001")).getView().findViewById(R.id.listViewFancy);
        waitUntil("the sessions", () -> sessions.getChildCount() == 3);
        assertFalse(sessions.getChildAt(1).findViewById(R.id.notlayout).performClick());
        assertFalse(sessions.getChildAt(2).findViewById(R.id.yesLayout).performClick());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        click(sessions.getChildAt(0).findViewById(R.id.notlayout));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void betsOverTheBalanceAreRefused() throws Exception {
        LiveMatch match = open("erin", "erin123", "30101001");
        View page = odds(match).getView();
        TextView balance = match.findViewById(R.id.user_bal);
        waitUntil("the balance", () -> "1000".contentEquals(balance.getText()));
        assertEquals("Error In Submitting Bet", place(page.findViewById(R.id.listView), R.id.backldayout, "1.85", "1300"));
        ListView fancy = page.findViewById(R.id.listViewFancy);
        click(fancy.getChildAt(0).findViewById(R.id.notlayout));
        int shown = ShadowToast.shownToastCount();
        type(ShadowAlertDialog.getLatestAlertDialog(), R.id.et_satck, "1300");
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitUntil("an answer", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("Error In Submitting Bet", ShadowToast.getTextOfLatestToast());
        waitUntil("the balance again", () -> "1000".contentEquals(balance.getText()));
        assertEquals("{\"matched\":[]}", post("betdata.php", "uid", "105", "eventid", "0"));
    }

    @Test
    public void slipForAnotherBoxOfTheRowShowsThatBox() {
        LiveMatch match = open("erin", "erin123", "30101001");
        View row = row(odds(match).getView().findViewById(R.id.listView));
        click(row.findViewById(R.id.backldayout));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btncancel));
        shadowOf(Looper.getMainLooper()).idle();
        click(row.findViewById(R.id.teamBbacklayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Back(Bet For) - Chennai Chargers 2.14", text(slip, R.id.marketname) + text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.et_username));
    }

    @Test
    public void oddsEditedAfterTheStakeAreTheOddsPlaced() throws Exception {
        LiveMatch match = open("bob", "bob123", "30101002");
        ListView list = odds(match).getView().findViewById(R.id.listView);
        tick(list);
        click(row(list).findViewById(R.id.backldayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        type(slip, R.id.et_satck, "300");
        type(slip, R.id.et_username, "2.60");
        int shown = ShadowToast.shownToastCount();
        click(slip.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil("an answer", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("Bet Waiting For Matched", ShadowToast.getTextOfLatestToast());
        assertTrue(post("ubetdata.php", "uid", "102", "eventid", "30101002").contains("England - Back 300.00 @ 2.60"));
        // emptied odds are refused, not a crash
        assertEquals("Error In Submitting Bet", place(list, R.id.backldayout, "", "300"));
    }

    @Test
    public void stakesOverTheLimitAreNotPlaced() {
        LiveMatch match = open("erin", "erin123", "30101001");
        View page = odds(match).getView();
        click(row(page.findViewById(R.id.listView)).findViewById(R.id.backldayout));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        type(slip, R.id.et_satck, "500300");
        click(slip.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(slip.isShowing());
        click(slip.findViewById(R.id.btncancel));
        ListView fancy = page.findViewById(R.id.listViewFancy);
        waitUntil("the sessions", () -> fancy.getChildCount() == 3);
        click(fancy.getChildAt(0).findViewById(R.id.notlayout));
        AlertDialog session = ShadowAlertDialog.getLatestAlertDialog();
        type(session, R.id.et_satck, "500300");
        click(session.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(session.isShowing());
        assertEquals("Stakes Limit 500000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheMatchScreenEndsItsPolls() {
        logIn("bob", "bob123");
        assertLeavesNoPolls(openScreen("30101001"));
    }

    // ---- helpers ----

    /** Opens the slip from a price box of a fresh row, sets odds and stake, places it (the price is rechecked 4 s later) and returns the toast it ends with. */
    static String place(ListView list, int box, String odds, String stake) {
        tick(list);
        click(row(list).findViewById(box));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        type(slip, R.id.et_username, odds);
        type(slip, R.id.et_satck, stake);
        int shown = ShadowToast.shownToastCount();
        click(slip.findViewById(R.id.btn_placebet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil("an answer", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the slip at the shown odds with stake 500 and returns liability, profit and the three projections the row shows next, then cancels. */
    static String project(ListView list, int box) {
        tick(list);
        click(row(list).findViewById(box));
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        type(slip, R.id.et_satck, "500");
        tick(list);
        String shown = text(slip, R.id.et_liability) + " " + text(slip, R.id.profitloss) + " "
                + prices(row(list), R.id.TeamARunBal, R.id.TeamBRunBal, R.id.TeamCRunBal).replace("  -->  ", "");
        click(slip.findViewById(R.id.btncancel));
        return shown;
    }

    /** Logs in, lets MainActivity store the feed's header pairs, and opens the match as a row of the in-play list does. */
    static LiveMatch open(String user, String password, String event) {
        logIn(user, password);
        return openLoggedIn(event);
    }

    static LiveMatch openLoggedIn(String event) {
        return openScreen(event).get();
    }

    /** openLoggedIn, keeping the screen's controller so that a test can leave it. */
    static ActivityController<LiveMatch> openScreen(String event) {
        launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil("the header pairs", () -> RuntimeEnvironment.getApplication().getSharedPreferences("LTH", 0).contains("key1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatch.class);
        Bundle bundle = new Bundle();
        bundle.putString("status", event);
        bundle.putString("Eventtype", "4");
        intent.putExtras(bundle);
        ActivityController<LiveMatch> screen = Robolectric.buildActivity(LiveMatch.class, intent).setup();
        ListView list = odds(screen.get()).getView().findViewById(R.id.listView);
        waitUntil("the market", () -> list.getChildCount() > 0);
        return screen;
    }

    static Match_Odds_F odds(LiveMatch match) {
        return (Match_Odds_F) match.viewPagerAdapter.getItem(0);
    }

    static View row(ListView list) {
        return list.getChildAt(0);
    }

    /** Lets the one-second poll run and waits for the list drawn from its answer. */
    static void tick(ListView list) {
        ListAdapter old = list.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the next poll", () -> list.getAdapter() != old && list.getChildCount() > 0);
    }

    /** Polls until the row shows the book: it arrives from wmedata.php a poll or two after it is asked. */
    static void tickUntilBook(ListView list, String book) {
        for (int i = 0; i < 5 && !book.equals(prices(row(list), R.id.TeamABalance, R.id.TeamBBalance)); i++) {
            tick(list);
        }
        assertEquals(book, prices(row(list), R.id.TeamABalance, R.id.TeamBBalance));
    }

    static void type(AlertDialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    static String prices(View row, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(row, ids[i]);
        }
        return String.join(" ", texts);
    }
}

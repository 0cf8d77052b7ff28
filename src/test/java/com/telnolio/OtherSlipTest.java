/*
 * Drives the bet slip that OtherAdapter opens for a market row, and checks through the backend
 * that each bet is filed as matched or unmatched by its price. Each test opens LiveMatch's Live
 * tab only to borrow its empty list as parent and context. It then builds an OtherAdapter over a
 * hand-made LiveMatchList, clicks a price box and calls PopoupNew to open the slip. Stake buttons
 * add to the stake, and the slip's profit and the adapter's redrawn per-runner projections follow
 * it. place submits the slip, and the betdata.php or ubetdata.php answer is searched for the bet's
 * text.
 */
package com.telnolio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other-market slip of OtherAdapter, and putbets.php matching by price through it. */
public class OtherSlipTest extends AppTest {

    /**
     * Set by each test before slip is called, since slip builds its row views with this list as
     * parent.
     */
    private ListView scores;

    /** Logs frank in, opens the match screen and returns the Live tab's list, which Others_Fr fills with no rows. */
    private ListView liveList() {
        logIn("frank", "frank123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatch.class);
        LiveMatch match = launch(LiveMatch.class, intent.putExtra("status", "30101002").putExtra("Eventtype", "4"));
        match.tabLayout.getTabAt(1).select();
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (f instanceof Others_Fr) {
                return f.getView().findViewById(R.id.scoredata);
            }
        }
        throw new AssertionError("no Live tab");
    }

    /** The 3-runner market 1.230101002 as Match_Odds_F builds its row, with the user's book per runner. */
    private static LiveMatchList row() {
        // As the assertions read them, the prices run England 2.50/2.54, Australia 2.90/2.96 and
        // The Draw 4.20/4.40. The book of 150.00, -300.00 and -300.00 is where the projections
        // start.
        return new LiveMatchList("1893456000000", "England v Australia", "false", "2.50", "4300", "3", "1.230101002", "98120.00",
                "2.54", "3900", "England", "Australia", "The Draw", "2.90", "5100", "2.96", "2800", "4.20", "1500", "4.40", "1200",
                "30101002", "150.00", "-300.00", "-300.00", "", "true");
    }

    /** Shows the row through a new adapter, clicks the box and opens the slip. */
    private AlertDialog slip(OtherAdapter adapter, int box) {
        // The click picks the runner and side the slip opens for. A later click replaces an
        // earlier one, as theBoxTappedLastIsTheOneBet checks.
        click(adapter.getView(0, null, scores).findViewById(box));
        adapter.PopoupNew();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Places the slip and lets the 4 s wait and the answer pass. */
    private static void place(AlertDialog slip, String toast) {
        // Cleared first so an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(slip.findViewById(R.id.btn_placebet));
        // Advances the main looper's clock by four seconds so the slip's delayed submission runs,
        // then waits for the answer's toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitForToast(toast);
    }

    @Test
    public void slipComputesAndPlacesTheBet() throws Exception {
        scores = liveList();
        assertEquals(0, scores.getAdapter().getCount());
        OtherAdapter adapter = new OtherAdapter(Collections.singletonList(row()), scores.getContext());
        View shown = adapter.getView(0, null, scores);
        assertEquals("2.50 2.54 2.90 2.96 4.20 4.40", text(shown, R.id.txtTeamAlay) + " " + text(shown, R.id.txtTeamABack) + " "
                + text(shown, R.id.txtTeamBBack) + " " + text(shown, R.id.txtTeamBLay) + " " + text(shown, R.id.txtTeamCBAck) + " "
                + text(shown, R.id.txtTeamCLay));

        AlertDialog slip = slip(adapter, R.id.teamcbacklayout);
        assertEquals("The Draw Back(Bet For) - 4.20", text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.marketname) + text(slip, R.id.et_username));
        click(slip.findViewById(R.id.ten));
        click(slip.findViewById(R.id.btntwo));
        // ten adds 300 and btntwo adds 1000, giving 1300. A back's profit is stake times (price −
        // 1): 1300 × 3.20 = 4160.0, and the liability equals the stake.
        assertEquals("1300", ((EditText) slip.findViewById(R.id.et_satck)).getText().toString());
        assertEquals("4160.0", ((EditText) slip.findViewById(R.id.profitloss)).getText().toString());
        assertEquals("1300", ((EditText) slip.findViewById(R.id.et_liability)).getText().toString());
        View redrawn = adapter.getView(0, null, scores);
        // Starting from the book of 150, -300 and -300, England and Australia each lose the 1300
        // stake (-1150 and -1600). The Draw gains 4160, so −300 + 4160 = 3860.
        assertEquals("  -->  -1150.0|  -->  -1600.0|  -->  3860.0", text(redrawn, R.id.TeamARunBal) + "|"
                + text(redrawn, R.id.TeamBRunBal) + "|" + text(redrawn, R.id.TeamCRunBal));

        place(slip, "Bet Submitted SuccessFully");
        String bets = post("betdata.php", "uid", "106", "eventid", "30101002");
        assertTrue(bets, bets.contains("The Draw - Back 1300.00 @ 4.20"));
    }

    @Test
    public void emptyStakeIsRefusedAndPriceDecidesMatched() throws Exception {
        scores = liveList();
        AlertDialog slip = slip(new OtherAdapter(Collections.singletonList(row()), scores.getContext()), R.id.backldayout);
        // The empty stake is refused with a toast before any wait, so place is not used for this
        // tap.
        click(slip.findViewById(R.id.btn_placebet));
        assertEquals("Please Enter Stakes", ShadowToast.getTextOfLatestToast());

        // back above the best back price (2.50): unmatched
        ((EditText) slip.findViewById(R.id.et_username)).setText("2.60");
        click(slip.findViewById(R.id.ten));
        place(slip, "Bet Waiting For Matched");
        // lay below the best lay price (2.96): unmatched
        slip = slip(new OtherAdapter(Collections.singletonList(row()), scores.getContext()), R.id.TeamBlayLayout);
        ((EditText) slip.findViewById(R.id.et_username)).setText("2.90");
        click(slip.findViewById(R.id.btntwo));
        place(slip, "Bet Waiting For Matched");
        // lay at the best lay price (2.54): matched
        slip = slip(new OtherAdapter(Collections.singletonList(row()), scores.getContext()), R.id.layrelativelayout);
        // The lay box fills the price field with the runner's best lay price, so this lay sits at
        // the market price.
        assertEquals("2.54", ((EditText) slip.findViewById(R.id.et_username)).getText().toString());
        // btnthree adds 2500, the stake the backend later shows for this bet.
        click(slip.findViewById(R.id.btnthree));
        place(slip, "Bet Submitted SuccessFully");

        String unmatched = post("ubetdata.php", "uid", "106", "eventid", "30101002");
        String matched = post("betdata.php", "uid", "106", "eventid", "30101002");
        assertTrue(unmatched, unmatched.contains("England - Back 300.00 @ 2.60") && unmatched.contains("Australia - Lay 1000.00 @ 2.90"));
        assertTrue(matched, matched.contains("England - Lay 2500.00 @ 2.54"));
    }

    @Test
    public void betOnAnEarlierRowGoesToThatRowsMarket() throws Exception {
        scores = liveList();
        LiveMatchList mumbai = new LiveMatchList("1718000000000", "Mumbai Mavericks v Chennai Chargers", "true", "1.85", "12500", "2",
                "1.230101001", "254310.45", "1.87", "9800", "Mumbai Mavericks", "Chennai Chargers", "", "2.14", "8700", "2.18", "11200",
                "", "", "", "", "30101001", "0", "0", "0", "", "true");
        // Both rows' views are built before the first row's box is clicked, so the slip must take
        // the clicked row's market and not the last one drawn.
        OtherAdapter adapter = new OtherAdapter(Arrays.asList(mumbai, row()), scores.getContext());
        View first = adapter.getView(0, null, scores);
        adapter.getView(1, null, scores);
        click(first.findViewById(R.id.backldayout));
        adapter.PopoupNew();
        AlertDialog slip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mumbai Mavericks Back(Bet For) - 1.85", text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.marketname) + text(slip, R.id.et_username));
        click(slip.findViewById(R.id.ten));
        place(slip, "Bet Submitted SuccessFully");
        String bets = post("betdata.php", "uid", "106", "eventid", "30101001");
        assertTrue(bets, bets.contains("Mumbai Mavericks - Back 300.00 @ 1.85"));
    }

    @Test
    public void theBoxTappedLastIsTheOneBet() throws Exception {
        scores = liveList();
        OtherAdapter adapter = new OtherAdapter(Collections.singletonList(row()), scores.getContext());
        // A back on England is picked first, then the lay on Australia through slip, and only the
        // second is placed.
        click(adapter.getView(0, null, scores).findViewById(R.id.backldayout));
        AlertDialog slip = slip(adapter, R.id.TeamBlayLayout);
        assertEquals("Australia Lay(Bet Against) - 2.96", text(slip, R.id.txtalertteamname) + " " + text(slip, R.id.marketname) + text(slip, R.id.et_username));
        click(slip.findViewById(R.id.ten));
        place(slip, "Bet Submitted SuccessFully");
        String bets = post("betdata.php", "uid", "106", "eventid", "30101002");
        assertTrue(bets, bets.contains("Australia - Lay 300.00 @ 2.96"));
    }

    @Test
    public void aSecondTapOnPlaceBetPlacesNoSecondBet() throws Exception {
        scores = liveList();
        AlertDialog slip = slip(new OtherAdapter(Collections.singletonList(row()), scores.getContext()), R.id.TeamclayLayout);
        click(slip.findViewById(R.id.ten));
        // Two taps on ten make a 600 stake.
        click(slip.findViewById(R.id.ten));
        ShadowToast.reset();
        click(slip.findViewById(R.id.btn_placebet));
        // The second tap is sent directly while the first submission still waits on the looper.
        slip.findViewById(R.id.btn_placebet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitForToast("Bet Submitted SuccessFully");
        // Gives a second request, if one had been sent, time to land before the list is read.
        Thread.sleep(500);
        String bets = post("betdata.php", "uid", "106", "eventid", "30101002");
        // Equal first and last indexes mean the description does not appear twice in the answer.
        assertEquals(bets, bets.indexOf("The Draw - Lay 600.00 @ 4.40"), bets.lastIndexOf("The Draw - Lay 600.00 @ 4.40"));
    }

    @Test
    public void aCommaDecimalLocaleStillProjects() {
        Locale locale = Locale.getDefault();
        try {
            // Germany's comma decimal separator checks that the slip and projections still work
            // out their numbers. The old locale is restored in finally so later tests run under
            // it.
            Locale.setDefault(Locale.GERMANY);
            scores = liveList();
            OtherAdapter adapter = new OtherAdapter(Collections.singletonList(row()), scores.getContext());
            AlertDialog slip = slip(adapter, R.id.backldayout);
            ((EditText) slip.findViewById(R.id.et_satck)).setText("333");
            // A stake of 333 on England at 2.50 gives 333 × 1.50 = 499.5 profit. England's book of
            // 150 becomes 649.5, and the other two become −300 − 333 = -633.0.
            assertEquals("499.5", ((EditText) slip.findViewById(R.id.profitloss)).getText().toString());
            View redrawn = adapter.getView(0, null, scores);
            assertEquals("  -->  649.5|  -->  -633.0|  -->  -633.0", text(redrawn, R.id.TeamARunBal) + "|"
                    + text(redrawn, R.id.TeamBRunBal) + "|" + text(redrawn, R.id.TeamCRunBal));
        } finally {
            Locale.setDefault(locale);
        }
    }
}

/*
 * Checks the matched and unmatched open-bet lists in two places: the Open Bets tab of LiveMatch
 * and the OpenBets screen reached from the drawer. Each test logs alice in, places bets straight
 * through the backend with bet, opens the screen and waits for both list adapters. It then reads
 * rows through rows and deletes one through delete. A deletion is checked by the toast, the list
 * on screen and the backend's own ubetdata.php answer. On the drawer screen it is also checked
 * through the liability from bal.php.
 */
package com.telnolio;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Open Bets tab of LiveMatch; the account's open bets from the drawer; then their row rules. */
public class OpenBetsTest extends AppTest {

    /** Places a bet as the logged-in user: matched through putbetscw.php, unmatched through putbetsucw.php. */
    private static void bet(boolean matched, String eventId, String marketId, String box, String stake, String rate) throws Exception {
        // Sends the uid and hashkey that the session holds after logIn, so bet must follow logIn
        // in each test.
        String answer = post(matched ? "putbetscw.php" : "putbetsucw.php", "uid", session().getString("uid", ""),
                "hashkey", session().getString("hashkey", ""), "eventid", eventId, "marketid", marketId,
                "stakes", stake, "rate", rate, "fieldbox", box);
        // The two endpoints answer differently, "Success" and "Unmatch", so this checks that the
        // bet went through the intended one.
        assertEquals(matched ? "Success" : "Unmatch", answer);
    }

    /** The rows a list shows, as the bet descriptions. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A missing adapter gives an empty list. Each view is built fresh by the adapter with no
        // convertView, so rows not laid out on screen are read too.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.CreditText2)).getText().toString());
        }
        return out;
    }

    private static boolean shows(List<String> rows, String part) {
        return rows.stream().anyMatch(r -> r.contains(part));
    }

    /** Clicks the delete button on the row whose description holds the text. */
    private static void delete(ListView list, String part) {
        // Only the first row whose description holds the text is clicked, so the text must pick
        // out one bet. If no row matches, the test fails with that text in the message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.CreditText2)).getText().toString().contains(part)) {
                click(row.findViewById(R.id.deleteBet));
                return;
            }
        }
        throw new AssertionError("no row " + part);
    }

    private static String unmatched(String eventId) throws Exception {
        return post("ubetdata.php", "uid", session().getString("uid", ""), "eventid", eventId);
    }

    @Test
    public void matchTabListsTheEventsBetsAndDeletesAnUnmatchedOne() throws Exception {
        logIn("alice", "alice123");
        // Four bets go on event 30101001, two matched and two unmatched, and one unmatched bet
        // goes on 30101002, which this tab must leave out.
        bet(true, "30101001", "1.230101001", "Back1", "311", "1.85");
        bet(true, "30101001", "1.230101001", "Lay2", "312", "2.18");
        bet(false, "30101001", "1.230101001", "Back2", "313", "2.30");
        bet(false, "30101001", "1.230101001", "Lay1", "314", "1.80");
        bet(false, "30101002", "1.230101002", "Back1", "315", "2.60");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatch.class);
        LiveMatch match = launch(LiveMatch.class, intent.putExtra("status", "30101001").putExtra("Eventtype", "4"));
        // Tab 2 is the one whose fragment is a Fancy_Fr, and its view holds both lists.
        match.tabLayout.getTabAt(2).select();
        View tab = null;
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fancy_Fr) {
                tab = f.getView();
            }
        }
        // Both lists live in the one fragment view: listViewmatched for matched bets and listView
        // for unmatched ones.
        ListView matched = tab.findViewById(R.id.listViewmatched);
        ListView unmatched = tab.findViewById(R.id.listView);
        waitUntil("both lists", () -> matched.getAdapter() != null && unmatched.getAdapter() != null);
        List<String> m = rows(matched);
        List<String> u = rows(unmatched);
        assertTrue(m.toString(), shows(m, "Mumbai Mavericks - Back 311.00 @ 1.85") && shows(m, "Chennai Chargers - Lay 312.00 @ 2.18"));
        assertTrue(u.toString(), shows(u, "Chennai Chargers - Back 313.00 @ 2.30") && shows(u, "Mumbai Mavericks - Lay 314.00 @ 1.80"));
        // The 315 bet belongs to the other event, and 313 was placed unmatched, so neither may
        // appear in the wrong list.
        assertFalse(shows(m, "315.00") || shows(u, "315.00") || shows(m, "313.00"));

        delete(unmatched, "313.00");
        waitForToast("Bet Deleted Succesfully");
        assertFalse(shows(rows(unmatched), "313.00"));
        assertTrue(shows(rows(unmatched), "314.00"));
        // The backend check shows the delete reached the server and not just the adapter.
        assertFalse(unmatched("30101001").contains("313.00"));
    }

    @Test
    public void drawerScreenListsEveryEventsBetsAndDeleteFreesTheLiability() throws Exception {
        logIn("alice", "alice123");
        bet(true, "30101001", "1.230101001", "Back2", "321", "2.14");
        bet(true, "30101002", "1.230101002", "Lay3", "322", "4.40");
        bet(false, "30101001", "1.230101001", "Lay2", "323", "2.10");
        bet(false, "30101002", "1.230101002", "Back3", "324", "4.50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBets.class);
        // Status and Eventtype "0" open the screen across the account's events, so bets on both
        // 30101001 and 30101002 are expected.
        OpenBets screen = launch(OpenBets.class, intent.putExtra("status", "0").putExtra("Eventtype", "0"));
        ListView matched = screen.findViewById(R.id.listViewmatched);
        ListView unmatched = screen.findViewById(R.id.listView);
        waitUntil("both lists", () -> matched.getAdapter() != null && unmatched.getAdapter() != null);
        List<String> m = rows(matched);
        List<String> u = rows(unmatched);
        assertTrue(m.toString(), shows(m, "Chennai Chargers - Back 321.00 @ 2.14") && shows(m, "The Draw - Lay 322.00 @ 4.40"));
        assertTrue(u.toString(), shows(u, "Chennai Chargers - Lay 323.00 @ 2.10") && shows(u, "The Draw - Back 324.00 @ 4.50"));

        // Read before the delete so the drop can be measured against it.
        double liability = new JSONObject(post("bal.php", "uid", "101")).getDouble("liability");
        delete(unmatched, "324.00");
        waitForToast("Bet Deleted Succesfully");
        assertFalse(shows(rows(unmatched), "324.00"));
        assertTrue(shows(rows(unmatched), "323.00"));
        assertFalse(unmatched("0").contains("324.00"));
        // Worked case: the deleted bet is a back of 324.00 at 4.50, and the liability must fall by
        // exactly its 324 stake, within 0.001.
        assertEquals(liability - 324, new JSONObject(post("bal.php", "uid", "101")).getDouble("liability"), 0.001);
    }

    /** The text colour of the row whose description holds the text. */
    private static int colour(ListView list, String part) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView desc = list.getAdapter().getView(i, null, list).findViewById(R.id.CreditText2);
            if (desc.getText().toString().contains(part)) {
                return desc.getCurrentTextColor();
            }
        }
        throw new AssertionError("no row " + part);
    }

    @Test
    public void rowsColouredBySideAndARefusedDeleteShowsTheError() throws Exception {
        logIn("alice", "alice123");
        bet(true, "30101002", "1.230101002", "Back2", "331", "2.90");
        bet(true, "30101002", "1.230101002", "Lay1", "332", "2.54");
        bet(false, "30101002", "1.230101002", "Lay2", "333", "2.80");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBets.class);
        OpenBets screen = launch(OpenBets.class, intent.putExtra("status", "0").putExtra("Eventtype", "0"));
        ListView matched = screen.findViewById(R.id.listViewmatched);
        ListView unmatched = screen.findViewById(R.id.listView);
        waitUntil("both lists", () -> matched.getAdapter() != null && unmatched.getAdapter() != null);
        // Matched backs and matched lays each have their own colour, and unmatched rows a third,
        // checked here on a lay.
        assertEquals(Color.parseColor("#FF65B3ED"), colour(matched, "Back 331.00"));
        assertEquals(Color.parseColor("#eb7ca2"), colour(matched, "Lay 332.00"));
        assertEquals(Color.parseColor("#fbbc05"), colour(unmatched, "Lay 333.00"));

        // the bet is gone from the backend before the screen deletes it
        JSONArray open = new JSONObject(unmatched("30101002")).getJSONArray("unmatched");
        for (int i = 0; i < open.length(); i++) {
            if (open.getJSONObject(i).getString("ubet_desc").contains("333.00")) {
                post("DeleteUnmatchBet.php", "ubetid", open.getJSONObject(i).getString("ubetid"));
            }
        }
        delete(unmatched, "333.00");
        waitForToast("Error in Deleting Bet");
    }
}

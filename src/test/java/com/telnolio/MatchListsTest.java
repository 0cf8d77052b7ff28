/*
 * Checks the two match lists of MainActivity as the backend fills them. The in-play cricket list
 * leaves out events that the logged-in user's dealer blocks. The right-drawer list of manual
 * matches leaves out a stopped one. Each test logs in, launches MainActivity and waits for a row
 * count, then reads row texts and clicks a row to check which screen the started Intent names and
 * which extras it carries.
 */
package com.telnolio;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The in-play cricket list; other (manual) matches in the right drawer; blocked events per dealer. */
public class MatchListsTest extends AppTest {

    /**
     * Waiting on the laid-out child count means getChildAt below returns real row views, and the
     * count itself proves how many events were kept.
     */
    private static ListView listOf(String user, String password, int id, int rows) {
        MainActivity main = launch(MainActivity.class, logIn(user, password));
        ListView list = main.findViewById(id);
        waitUntil(rows + " rows", () -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Formats the start time as the row shows it, in the default time zone, so the expected text
     * follows whatever zone the test runs in.
     */
    private static String start(long ms) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(ms));
    }

    @Test
    public void inPlayListLeavesOutBlockedEventsAndOpensLiveMatch() {
        // the feed answers only with the header pairs of result.json; carol's dealer blocks 30101003
        ListView list = listOf("carol", "carol123", R.id.listView, 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Mumbai Mavericks v Chennai Chargers", text(first, R.id.txtTeamCricket));
        assertEquals(start(1718000000000L), text(first, R.id.txtTeamAlay));
        // Only the first event is in play. Its label is visible, while the second row's label is
        // INVISIBLE, not GONE, so the label's space stays in the row.
        assertEquals("InPlay", text(first, R.id.txtInplay));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtInplay).getVisibility());
        assertEquals("England v Australia", text(second, R.id.txtTeamCricket));
        assertEquals(start(1893456000000L), text(second, R.id.txtTeamAlay));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.txtInplay).getVisibility());

        // Clicking the second row's layout, not the first, shows that the Intent carries that
        // row's own event id 30101002.
        click(second.findViewById(R.id.cricketLayout));
        Intent live = nextStarted();
        assertEquals(LiveMatch.class.getName(), live.getComponent().getClassName());
        assertEquals("30101002", live.getStringExtra("status"));
        assertEquals("4", live.getStringExtra("Eventtype"));
    }

    @Test
    public void blockedEventShownForDealerThatDoesNotBlockIt() {
        ListView list = listOf("dave", "dave123", R.id.listView, 3);
        assertEquals("Delhi Daredevils v Kolkata Knights", text(list.getChildAt(2), R.id.txtTeamCricket));
    }

    @Test
    public void startedManualMatchesListedAndOpenManualMatchData() {
        // the node named by fireapi.php holds three matches, one of them stopped
        ListView list = listOf("dave", "dave123", R.id.ListViewOtherSportC, 2);
        assertEquals("India A v South Africa A", text(list.getChildAt(0), R.id.txtTeamCricket));
        assertEquals("Pakistan Shaheens v Sri Lanka A", text(list.getChildAt(1), R.id.txtTeamCricket));

        // Clicking the second row's cricketLayoutAA checks that the Intent carries that row's own
        // event id and the M2 type.
        click(list.getChildAt(1).findViewById(R.id.cricketLayoutAA));
        Intent manual = nextStarted();
        assertEquals(ManualMatchData.class.getName(), manual.getComponent().getClassName());
        assertEquals("30201002", manual.getStringExtra("status"));
        assertEquals("M2", manual.getStringExtra("Eventtype"));
        assertEquals("https://your-project-id.firebaseio.com/manual", manual.getStringExtra("betfiar_id"));
    }
}

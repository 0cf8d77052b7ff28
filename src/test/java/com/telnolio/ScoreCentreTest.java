/*
 * Checks the live score card on the Live tab of LiveMatch against the backend's card for an event.
 * The card covers rates, partnership, projected or required score, last wicket, the current and
 * last overs ball by ball, both batsmen and the bowler. liveTab opens the screen, finds the
 * Others_Fr view and waits for the first poll. balls turns each ball slot into its text and
 * background drawable name, so colours compare as strings. A first-innings card shows PROJSCR, a
 * chase shows RRR, and an event with no card hides the whole panel.
 */
package com.telnolio;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live score centre, the Live tab of LiveMatch; then its innings branch and a match with no card. */
public class ScoreCentreTest extends AppTest {

    /** Opens LiveMatch for the event as the app does, picks the Live tab and lets the first poll answer. */
    private static View liveTab(String eventId, boolean expectCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatch.class);
        LiveMatch match = launch(LiveMatch.class, intent.putExtra("status", eventId).putExtra("Eventtype", "4"));
        match.tabLayout.getTabAt(1).select();
        View live = null;
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (f instanceof Others_Fr) {
                live = f.getView();
            }
        }
        TextView crr = live.findViewById(R.id.crr);
        // Advances the main looper's clock by a second so a delayed first poll can be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With a card, a filled current run rate marks the answer. Without one nothing changes on
        // screen, so two seconds of wall time are allowed for the answer to arrive and be handled.
        if (expectCard) {
            waitUntil("the score card", () -> crr.getText().length() > 0);
        } else {
            long end = System.currentTimeMillis() + 2000;
            waitUntil("the first poll's answer", () -> System.currentTimeMillis() > end);
        }
        return live;
    }

    /** Each shown ball as "value:drawable" ("" for a hidden slot). */
    private static String balls(View page, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            TextView ball = page.findViewById(id);
            // Hidden slots read no background. Visible ones report the drawable resource they were
            // created from, and its entry name goes after the text.
            int res = ball.getVisibility() == View.VISIBLE ? shadowOf(ball.getBackground()).getCreatedFromResId() : 0;
            String name = res == 0 ? "" : ":" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
            // A hidden slot still adds its separating space, and trim only removes spaces at the
            // ends, so hidden slots after the shown balls vanish from the string.
            out.append(ball.getVisibility() == View.VISIBLE ? ball.getText() + name : "").append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Seven slots for each over, current and last, and the slots not used are hidden.
     */
    private static final int[] CURRENT = {R.id.cball1, R.id.cball2, R.id.cball3, R.id.cball4, R.id.cball5, R.id.cball6, R.id.cball7};
    private static final int[] LAST = {R.id.lball1, R.id.lball2, R.id.lball3, R.id.lball4, R.id.lball5, R.id.lball6, R.id.lball7};

    @Test
    public void liveTabShowsTheScoreCard() {
        logIn("alice", "alice123");
        View live = liveTab("30101001", true);
        assertEquals("8.29", text(live, R.id.crr));
        assertEquals("41(27)", text(live, R.id.pship));
        assertEquals("PROJSCR", text(live, R.id.projscrtext));
        assertEquals("165", text(live, R.id.projscr));
        assertEquals("I Kishan 23(18)", text(live, R.id.lastwkt));
        assertEquals(View.VISIBLE, live.findViewById(R.id.mainscoredata).getVisibility());
        assertEquals("Ov 11 5 runs 87-2 T Varun to R Sharman and S Yadav",
                text(live, R.id.cover) + " " + text(live, R.id.coverruns) + " " + text(live, R.id.cscore) + " " + text(live, R.id.coverdesc));
        // Three balls in the current over, so the last four slots are hidden.
        assertEquals("1:circle_green 4:circle_blue 0:circle_ball", balls(live, CURRENT));
        assertEquals("Ov 10 13 runs 82-2 D Chahal to R Sharman and I Kishan",
                text(live, R.id.lover) + " " + text(live, R.id.loverruns) + " " + text(live, R.id.lscore) + " " + text(live, R.id.loverdesc));
        assertEquals("W:cercle_red 6:circle_six 0:circle_ball 2:circle_green 1:circle_green 4:circle_blue", balls(live, LAST));
        assertEquals("R Sharman* 44 30 4 2 146.67", text(live, R.id.textBatsmanName1) + " " + text(live, R.id.textBatsmanRun1) + " "
                + text(live, R.id.textBatsmanBall1) + " " + text(live, R.id.textBatsman41) + " " + text(live, R.id.textBatsman61) + " "
                + text(live, R.id.textBatsmanSr1));
        assertEquals("S Yadav 5 3 1 0 166.67", text(live, R.id.textBatsmanName2) + " " + text(live, R.id.textBatsmanRun2) + " "
                + text(live, R.id.textBatsmanBall2) + " " + text(live, R.id.textBatsman42) + " " + text(live, R.id.textBatsman62) + " "
                + text(live, R.id.textBatsmanSr2));
        assertEquals("T Varun 2.3 0 19 1 7.60", text(live, R.id.textBowlName) + " " + text(live, R.id.textBowlOver) + " "
                + text(live, R.id.textBowlMedd) + " " + text(live, R.id.textBowlRun) + " " + text(live, R.id.textBowlWicket) + " "
                + text(live, R.id.textBowlEco));
    }

    @Test
    public void secondInningsShowsRequiredRateAndNoCardShowsNothing() {
        logIn("alice", "alice123");
        View chase = liveTab("30101003", true);
        assertEquals("RRR", text(chase, R.id.projscrtext));
        assertEquals("9.64", text(chase, R.id.projscr));
        assertEquals("7.83", text(chase, R.id.crr));
        assertEquals("R Singh*", text(chase, R.id.textBatsmanName2));
        assertEquals("6:circle_six 1:circle_green", balls(chase, CURRENT));
        assertEquals("1:circle_green W:cercle_red 4:circle_blue 0:circle_ball 3:circle_green 1:circle_green", balls(chase, LAST));

        // A second LiveMatch, opened in the same test, for an event that has no card.
        View none = liveTab("30101002", false);
        // With no card the panel is GONE and none of the fields were filled.
        assertEquals(View.GONE, none.findViewById(R.id.mainscoredata).getVisibility());
        assertEquals("", text(none, R.id.crr) + text(none, R.id.projscr) + text(none, R.id.textBatsmanName1) + text(none, R.id.lastwkt));
    }
}

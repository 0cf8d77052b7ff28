/*
 * Polls a match-statistics endpoint once a second and shows the live cricket state for one event.
 * onCreateView looks up every score view, hides the main score block and reads the event id from
 * the host activity's intent extras. It then starts a Handler loop that calls LoadMatchList every
 * 1000 ms until onDestroyView removes it. LoadMatchList queues a Volley GET whose URL ends in that
 * id. Its response listener reads the JSON "result" object section by section (batting team,
 * current over, last over, last batsman out, toss, batsmen, bowler) and writes the values straight
 * into the views. A section absent from a later response leaves the earlier text on screen.
 */
package com.telnolio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The TextView and View fields below are assigned only in onCreateView and written only from the
 * Volley response listener built in LoadMatchList, so onCreateView must have run before the first
 * response arrives.
 */
public class Others_Fr extends Fragment {

    Context mContext = getActivity();
    TextView TextBMName1;
    TextView TextBMRun1;
    TextView TextBMBall1;
    TextView TextBM41;
    TextView TextBM61;
    TextView TextBMSR1;
    TextView TextBMName2;
    TextView TextBMRun2;
    TextView TextBMBall2;
    TextView TextBM42;
    TextView TextBM62;
    TextView TextBMSR2;
    TextView TextBowlName1;
    TextView TextBowlOver;
    TextView TextBowlM;
    TextView TextBowlRun;
    TextView TextBowlWicket;
    TextView TextBEco;
    View view, view1;

    /**
     * Carries the one-second refresh loop; onDestroyView clears every callback and message on it,
     * and that is the only thing in this class that stops the polling.
     */
    final Handler handler = new Handler();
    TextView crr;
    TextView pship;
    TextView projscr;
    TextView lastwkt;
    TextView cball1;
    TextView cball2;
    TextView cball3;
    TextView cball4;
    TextView cball5;
    TextView cball6;
    TextView cball7;
    TextView cball8;
    TextView cball9;
    TextView cball10;
    TextView coverdesc;
    TextView cover;
    TextView coverruns;
    TextView cscore;
    TextView lball1;
    TextView lball2;
    TextView lball3;
    TextView lball4;
    TextView lball5;
    TextView lball6;
    TextView lball7;
    TextView lball8;
    TextView lball9;
    TextView lball10;
    TextView loverdesc;
    TextView lover;
    TextView loverruns;
    TextView lscore;
    TextView projscrtext;
    FrameLayout mainscoredata;
    String TeamAName = "";
    String TeamBName = "";
    String Matched = "0";
    /**
     * The over batsman names are fields, not locals, so when a response's batsNames array is empty
     * the name stored from an earlier response is reused in the over description.
     */
    String cOverbatsman1 = "";
    String cOverbatsman2 = "";
    String lOverbatsman1 = "";
    String lOverbatsman2 = "";
    String name = "";
    String partnerShipBalls = "";
    String partnerShipScore = "";
    /**
     * Holds partnership runs followed by balls in brackets, for example "45(30)" when
     * partnerShipScore is "45" and partnerShipBalls is "30".
     */
    String PSHIP = "";
    String Crr = "";
    String score = "";
    String wickets = "";
    String overs = "";
    String balls = "";
    /**
     * Built as name, score/wickets and overs.balls in brackets; a team "Team A" on 120 for 3 after
     * 15 overs and 2 balls gives "Team A 120/3(15.2)".
     */
    String currentScore = "";
    String requiredRunRate = "";
    String requiredRuns = "";
    String projScr = "";
    String target = "";
    String remainingBalls = "";
    /**
     * Built from requiredRuns and remainingBalls on each response that reaches that part of the
     * parse; requiredRuns may date from an earlier response when the current one has no
     * battingTeam object.
     */
    String RequiredDesc = "";
    String currentInning = "";
    String oversPerInning = "";
    String cOverCom = "";
    String cOverNumber = "";
    String cOverruns = "";
    String cOverscore = "";
    String cOverwickets = "";
    String lOverCom = "";
    String lOverNumber = "";
    String lOverruns = "";
    String lOverscore = "";
    String lOverwickets = "";
    String OutBatsman = "";
    String OutBatsmanruns = "";
    String OutBatsmanballs = "";
    String LastWicket = "";
    String tossteam = "";
    String tossdecision = "";
    String tossdesc = "";
    /**
     * Set in onCreateView from the "status" intent extra and appended as the last path segment of
     * the stats URL in LoadMatchList.
     */
    String EventId = "";
    String EventType;
    String uid;
    /**
     * Created on the first LoadMatchList call that finds the fragment attached, then reused by
     * every later tick.
     */
    RequestQueue requestQueue;
    FragmentActivity fragmentActivity;
    View viewtxt1;
    View viewtxt2;
    View viewtxt3;
    View viewtxt4;
    View viewtxt5;
    View viewtxt6;
    /**
     * Shared with OtherAdapter, which reads this same list object; it is emptied at the start of
     * each response.
     */
    List<LiveMatchList> liveList;
    OtherAdapter OtherAdapter;
    ListView listView;
    ListView listViewlo;
    List<String> description;
    List<String> status;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public Others_Fr() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_others_, container, false);

        // Both list views are passed to Utility.setListViewHeightBasedOnChildren after each parsed
        // response.
        listView = (ListView) view.findViewById(R.id.scoredata);
        listViewlo = (ListView) view.findViewById(R.id.lastoverdata);

        // Must be created before the adapter so the adapter and the response handler work on the
        // same list instance.
        liveList = new ArrayList<LiveMatchList>();
        // The adapter holds liveList itself, so clearing the list changes what the adapter shows
        // once it is notified.
        OtherAdapter = new OtherAdapter(liveList, getActivity());
        // Only listView is bound to OtherAdapter here; notifyDataSetChanged in the response
        // handler refreshes it.
        listView.setAdapter(OtherAdapter);


        // Reload the match stats every second
        final Runnable refresh = new Runnable() {
            // LoadMatchList only queues a request and returns at once, so the next run is posted
            // one second later whether or not the previous response has arrived; several requests
            // can be in flight and each response is applied when it comes back.
            public void run() {
                LoadMatchList();
                // Re-posting this same Runnable is what keeps the loop going; removing it from the
                // handler ends the cycle.
                handler.postDelayed(this, 1000);
            }
        };
        // The first load starts one second after the view is created, so the layout's own texts
        // show until the first response is applied.
        handler.postDelayed(refresh, 1000);

        // Each id must exist in fragment_others_; a missing one leaves its field null and the
        // first setText on it in the response listener throws.
        crr = (TextView) view.findViewById(R.id.crr);

        pship = (TextView) view.findViewById(R.id.pship);

        projscr = (TextView) view.findViewById(R.id.projscr);

        lastwkt = (TextView) view.findViewById(R.id.lastwkt);

        // cball1 to cball10 are ten slots for the balls of the current over; the response handler
        // fills one per entry of currentOver.balls, in order, and hides the rest.
        cball1 = (TextView) view.findViewById(R.id.cball1);

        cball2 = (TextView) view.findViewById(R.id.cball2);

        cball3 = (TextView) view.findViewById(R.id.cball3);

        cball4 = (TextView) view.findViewById(R.id.cball4);

        cball5 = (TextView) view.findViewById(R.id.cball5);

        cball6 = (TextView) view.findViewById(R.id.cball6);

        cball7 = (TextView) view.findViewById(R.id.cball7);

        cball8 = (TextView) view.findViewById(R.id.cball8);

        cball9 = (TextView) view.findViewById(R.id.cball9);

        cball10 = (TextView) view.findViewById(R.id.cball10);

        // coverdesc shows "bowler to batsman" text, cover the over number, coverruns the over's
        // runs and cscore the score-wickets pair, all from the currentOver object.
        coverdesc = (TextView) view.findViewById(R.id.coverdesc);

        cover = (TextView) view.findViewById(R.id.cover);

        coverruns = (TextView) view.findViewById(R.id.coverruns);

        cscore = (TextView) view.findViewById(R.id.cscore);

        // lball1 to lball10 mirror the cball slots for the entries of lastOver.balls.
        lball1 = (TextView) view.findViewById(R.id.lball1);

        lball2 = (TextView) view.findViewById(R.id.lball2);

        lball3 = (TextView) view.findViewById(R.id.lball3);

        lball4 = (TextView) view.findViewById(R.id.lball4);

        lball5 = (TextView) view.findViewById(R.id.lball5);

        lball6 = (TextView) view.findViewById(R.id.lball6);

        lball7 = (TextView) view.findViewById(R.id.lball7);

        lball8 = (TextView) view.findViewById(R.id.lball8);

        lball9 = (TextView) view.findViewById(R.id.lball9);

        lball10 = (TextView) view.findViewById(R.id.lball10);

        // The last-over header views are filled from the lastOver object the same way the
        // current-over ones are filled from currentOver.
        loverdesc = (TextView) view.findViewById(R.id.loverdesc);

        lover = (TextView) view.findViewById(R.id.lover);

        loverruns = (TextView) view.findViewById(R.id.loverruns);

        lscore = (TextView) view.findViewById(R.id.lscore);

        // The first row of batsman views takes the entry at index 0 of the batsmen array.
        TextBMName1 = (TextView) view.findViewById(R.id.textBatsmanName1);

        TextBMRun1 = (TextView) view.findViewById(R.id.textBatsmanRun1);


        TextBMBall1 = (TextView) view.findViewById(R.id.textBatsmanBall1);

        TextBM41 = (TextView) view.findViewById(R.id.textBatsman41);

        TextBM61 = (TextView) view.findViewById(R.id.textBatsman61);

        TextBMSR1 = (TextView) view.findViewById(R.id.textBatsmanSr1);

        // The second row takes the entry at index 1; any further entries in the array are not
        // shown.
        TextBMName2 = (TextView) view.findViewById(R.id.textBatsmanName2);

        TextBMRun2 = (TextView) view.findViewById(R.id.textBatsmanRun2);

        TextBMBall2 = (TextView) view.findViewById(R.id.textBatsmanBall2);

        TextBM42 = (TextView) view.findViewById(R.id.textBatsman42);

        TextBM62 = (TextView) view.findViewById(R.id.textBatsman62);

        TextBMSR2 = (TextView) view.findViewById(R.id.textBatsmanSr2);

        // The bowler row is filled from the "bowler" object and blanked when reading it fails.
        TextBowlName1 = (TextView) view.findViewById(R.id.textBowlName);

        TextBowlOver = (TextView) view.findViewById(R.id.textBowlOver);

        TextBowlM = (TextView) view.findViewById(R.id.textBowlMedd);


        TextBowlRun = (TextView) view.findViewById(R.id.textBowlRun);


        TextBowlWicket = (TextView) view.findViewById(R.id.textBowlWicket);


        TextBEco = (TextView) view.findViewById(R.id.textBowlEco);


        // This label is switched between "RRR" and "PROJSCR" by the current inning, and projscr
        // shows the matching number.
        projscrtext = (TextView) view.findViewById(R.id.projscrtext);

        // viewtxt1 to viewtxt3 are made visible together with the current-over texts, viewtxt4 to
        // viewtxt6 with the last-over texts; no line here hides them again.
        viewtxt1 = view.findViewById(R.id.view1);

        viewtxt2 = view.findViewById(R.id.view2);

        viewtxt3 = view.findViewById(R.id.view3);

        viewtxt4 = view.findViewById(R.id.view4);

        viewtxt5 = view.findViewById(R.id.view5);

        viewtxt6 = view.findViewById(R.id.view6);

        // Holds the main score block that stays hidden until a response carries a currentOver
        // object.
        mainscoredata = (FrameLayout) view.findViewById(R.id.mainscoredata);

        // This is the only place the block is hidden, so once a current over has been shown it
        // stays visible for the life of this view.
        mainscoredata.setVisibility(View.GONE);

        // getExtras returns null when the launching intent has no extras, so the host activity
        // must be started with extras holding at least "status".
        Bundle extras = getActivity().getIntent().getExtras();
        // The event id comes from the "status" key; an absent key gives null, which is then
        // appended to the URL as the text "null".
        EventId = extras.getString("status");
        EventType = extras.getString("Eventtype");

        return view;
    }

    /**
     * Without this, the Runnable posted in onCreateView would keep calling LoadMatchList and
     * writing to views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, including the
        // refresh Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds and queues one GET request per call; all parsing and view updates happen in the
     * response listener, which Volley calls on the main thread, so the views can be set directly
     * there.
     */
    private void LoadMatchList() {
        // The event id is the final path segment of the request; the response arrives as a String
        // and is parsed with org.json below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.lotusbook.com/api/match-center/stats/4/" + EventId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Emptied before parsing so the adapter shows no stale rows once
                        // notifyDataSetChanged runs further down.
                        liveList.clear();
                        // Any JSONException thrown directly in this try ends the handling of this
                        // response; views already set from it keep their new values and the
                        // sections after the failing read are left as they were.
                        try {
                            // Parsing fails with a JSONException, caught below, when the body is
                            // not a JSON object or has no "result" key.
                            JSONObject jsonObj = new JSONObject(response);
                            // getString returns the value's text form even for objects and arrays,
                            // which the next line re-parses to learn its kind.
                            String strResult = jsonObj.getString("result");
                            // For "result": {"a":1} the text is {"a":1} and nextValue returns a
                            // JSONObject; for [] it returns a JSONArray; for a JSON null or a
                            // plain string it returns neither, and the last branch of this test is
                            // taken.
                            Object mresult = new JSONTokener(strResult).nextValue();
                            // Only an object result updates the screen; the array and other
                            // branches at the end change no view.
                            if (mresult instanceof JSONObject) {
                                JSONObject result = jsonObj.getJSONObject("result");
                                // Skipped when "battingTeam" is missing or not an object (before
                                // play); the rest of this response is still read.
                                if (result.optJSONObject("battingTeam") != null) {
                                    // Each getString here throws when its key is missing, which
                                    // skips every later section of this response, including
                                    // remainingBalls and the over data.
                                    JSONObject battingTeam = result.getJSONObject("battingTeam");
                                    Others_Fr.this.name = battingTeam.getString("name");
                                    Others_Fr.this.partnerShipBalls = battingTeam.getString("partnerShipBalls");
                                    Others_Fr.this.partnerShipScore = battingTeam.getString("partnerShipScore");
                                    // With partnerShipScore "45" and partnerShipBalls "30" this
                                    // gives "45(30)".
                                    Others_Fr.this.PSHIP = Others_Fr.this.partnerShipScore + "(" + Others_Fr.this.partnerShipBalls + ")";
                                    Others_Fr.this.Crr = battingTeam.getString("runRate");
                                    Others_Fr.this.score = battingTeam.getString("score");
                                    Others_Fr.this.wickets = battingTeam.getString("wickets");
                                    Others_Fr.this.overs = battingTeam.getString("overs");
                                    Others_Fr.this.balls = battingTeam.getString("balls");
                                    // Numbers arrive as strings, so "120", "3", "15" and "2" join
                                    // to "Team A 120/3(15.2)" with the team name in front.
                                    Others_Fr.this.currentScore = Others_Fr.this.name + " " + Others_Fr.this.score + "/" + Others_Fr.this.wickets + "(" + Others_Fr.this.overs + "." + Others_Fr.this.balls + ")";
                                    Others_Fr.this.requiredRunRate = battingTeam.getString("requiredRunRate");
                                    Others_Fr.this.requiredRuns = battingTeam.getString("requiredRuns");
                                    Others_Fr.this.projScr = battingTeam.getString("projScr");
                                    Others_Fr.this.target = battingTeam.getString("target");

                                    // Only the run rate and partnership texts are written inside
                                    // this block; the other values are stored in fields, and the
                                    // required and projected figures are shown just below.
                                    Others_Fr.this.crr.setText(Others_Fr.this.Crr);
                                    Others_Fr.this.pship.setText(Others_Fr.this.PSHIP);


                                }
                                // Read outside the battingTeam check, so a result object without
                                // "remainingBalls" ends the handling of the response here.
                                Others_Fr.this.remainingBalls = result.getString("remainingBalls");
                                // With requiredRuns "24" and remainingBalls "18" the text is
                                // "24needed in 18balls".
                                Others_Fr.this.RequiredDesc = Others_Fr.this.requiredRuns + "needed in " + Others_Fr.this.remainingBalls + "balls";
                                // getString turns a numeric inning 2 into the string "2", so the
                                // comparison below works for both string and number values.
                                Others_Fr.this.currentInning = result.getString("currentInning");
                                Others_Fr.this.oversPerInning = result.getString("oversPerInning");
                                // Inning "2" shows the required run rate under the label "RRR";
                                // any other value, including "1", shows the projected score under
                                // "PROJSCR".
                                if (Others_Fr.this.currentInning.equals("2")) {
                                    Others_Fr.this.projscrtext.setText("RRR");
                                    // requiredRunRate comes from the last battingTeam object read,
                                    // which may belong to an earlier response if this one had
                                    // none.
                                    Others_Fr.this.projscr.setText(Others_Fr.this.requiredRunRate);
                                } else {
                                    Others_Fr.this.projscrtext.setText("PROJSCR");
                                    Others_Fr.this.projscr.setText(Others_Fr.this.projScr);
                                }

                                // The same text-and-reparse test as for "result" decides whether
                                // currentOver is an object; a missing key throws and ends this
                                // response's handling.
                                String strcResult = result.getString("currentOver");
                                Object mcresult = new JSONTokener(strcResult).nextValue();
                                // When currentOver is not an object (an array or another value),
                                // none of the current-over views change and they keep the last
                                // values shown.
                                if (mcresult instanceof JSONObject) {
                                    // Revealed here on every response with a current over; nothing
                                    // else in this class hides it again.
                                    mainscoredata.setVisibility(View.VISIBLE);

                                    JSONObject currentOver = result.getJSONObject("currentOver");
                                    // The bowler name is kept local; only the batsman names are
                                    // stored in fields.
                                    String cbowlerName = currentOver.getString("bowlerName");


                                    // A missing batsNames array throws and stops this response
                                    // before any current-over text is set.
                                    JSONArray cbatsNames = currentOver.getJSONArray("batsNames");
                                    // Reset for each response, so a second name from an earlier
                                    // over never appears when this over lists only one batsman.
                                    String namesadd = "";
                                    if (cbatsNames.length() > 0) {
                                        // With an empty array cOverbatsman1 keeps the name from
                                        // the last response that had one, or the empty string
                                        // before any.
                                        Others_Fr.this.cOverbatsman1 = cbatsNames.getString(0);
                                    }
                                    if (cbatsNames.length() > 1) {
                                        Others_Fr.this.cOverbatsman2 = cbatsNames.getString(1);
                                        // With bowler "A" and names ["B","C"] the description
                                        // becomes "A to B and C"; with ["B"] alone it is "A to B".
                                        namesadd = " and " + Others_Fr.this.cOverbatsman2;
                                    }
                                    Others_Fr.this.cOverCom = cbowlerName + " to " + Others_Fr.this.cOverbatsman1 + namesadd;
                                    Others_Fr.this.coverdesc.setText(Others_Fr.this.cOverCom);


                                    Others_Fr.this.cOverNumber = currentOver.getString("overNumber");
                                    // An overNumber of "12" shows as "Ov 12".
                                    Others_Fr.this.cover.setText("Ov " + Others_Fr.this.cOverNumber);
                                    Others_Fr.this.viewtxt1.setVisibility(View.VISIBLE);

                                    // A runs value of "7" shows as "7 runs".
                                    Others_Fr.this.cOverruns = currentOver.getString("runs");
                                    Others_Fr.this.coverruns.setText(Others_Fr.this.cOverruns + " runs");
                                    Others_Fr.this.viewtxt2.setVisibility(View.VISIBLE);

                                    Others_Fr.this.cOverscore = currentOver.getString("score");
                                    Others_Fr.this.cOverwickets = currentOver.getString("wickets");
                                    // Score "56" and wickets "2" show as "56-2".
                                    Others_Fr.this.cscore.setText(Others_Fr.this.cOverscore + "-" + Others_Fr.this.cOverwickets);
                                    Others_Fr.this.viewtxt3.setVisibility(View.VISIBLE);
                                    // A missing balls array throws here, after the over header
                                    // views have already been updated from this response.
                                    JSONArray cballs = currentOver.getJSONArray("balls");
                                    // Only the first ten entries can be shown because there are
                                    // ten slots; clength decides how many of them are filled.
                                    int clength = cballs.length();

                                    // Each slot is cleared and hidden before it may be filled, so
                                    // an over with fewer balls than the previous response shows no
                                    // leftover values; INVISIBLE keeps the slot's space so the row
                                    // does not shift.
                                    Others_Fr.this.cball1.setText("");
                                    Others_Fr.this.cball1.setVisibility(View.INVISIBLE);
                                    // The first ball is at index 0; for an empty balls array every
                                    // slot stays hidden.
                                    if (clength > 0) {
                                        // Values are matched as exact strings, so "W", "4", "6"
                                        // and "0" get their own backgrounds and anything else,
                                        // such as "1" or "1wd", falls to the final branch.
                                        String cvalue = cballs.getJSONObject(0).getString("value");
                                        Others_Fr.this.cball1.setText(cvalue);
                                        Others_Fr.this.cball1.setVisibility(View.VISIBLE);
                                        // A wicket ball gets the cercle_red background.
                                        if (cvalue.equals("W")) {
                                            Others_Fr.this.cball1.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (cvalue.equals("4")) {
                                            Others_Fr.this.cball1.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (cvalue.equals("6")) {
                                            Others_Fr.this.cball1.setBackgroundResource(R.drawable.circle_six);
                                        } else if (cvalue.equals("0")) {
                                            Others_Fr.this.cball1.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            // Every other value, for example "2" or an extra, gets
                                            // circle_green.
                                            Others_Fr.this.cball1.setBackgroundResource(R.drawable.circle_green);
                                        }

                                    }
                                    // Slot 2 reads index 1 with the same reset, fill and
                                    // background rules as slot 1.
                                    Others_Fr.this.cball2.setText("");
                                    Others_Fr.this.cball2.setVisibility(View.INVISIBLE);
                                    // With a six-ball over clength is 6, so slots 1 to 6 are shown
                                    // and 7 to 10 stay hidden.
                                    if (clength > 1) {
                                        JSONObject ballObject = cballs.getJSONObject(1);
                                        Others_Fr.this.cball2.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball2.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball2.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball2.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball2.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball2.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball2.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 3 reads index 2 under the same rules.
                                    Others_Fr.this.cball3.setText("");
                                    Others_Fr.this.cball3.setVisibility(View.INVISIBLE);
                                    if (clength > 2) {
                                        JSONObject ballObject = cballs.getJSONObject(2);
                                        Others_Fr.this.cball3.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball3.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball3.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball3.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball3.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball3.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball3.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 4 reads index 3.
                                    Others_Fr.this.cball4.setText("");
                                    Others_Fr.this.cball4.setVisibility(View.INVISIBLE);
                                    if (clength > 3) {
                                        JSONObject ballObject = cballs.getJSONObject(3);
                                        Others_Fr.this.cball4.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball4.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball4.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball4.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball4.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball4.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball4.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 5 reads index 4.
                                    Others_Fr.this.cball5.setText("");
                                    Others_Fr.this.cball5.setVisibility(View.INVISIBLE);
                                    if (clength > 4) {
                                        JSONObject ballObject = cballs.getJSONObject(4);
                                        Others_Fr.this.cball5.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball5.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball5.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball5.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball5.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball5.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball5.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 6 reads index 5; a legal over with no extras fills
                                    // exactly up to here.
                                    Others_Fr.this.cball6.setText("");
                                    Others_Fr.this.cball6.setVisibility(View.INVISIBLE);
                                    if (clength > 5) {
                                        JSONObject ballObject = cballs.getJSONObject(5);
                                        Others_Fr.this.cball6.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball6.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball6.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball6.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball6.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball6.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball6.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slots 7 to 10 take the extra entries an over can have, such
                                    // as wides and no-balls; slot 7 reads index 6.
                                    Others_Fr.this.cball7.setText("");
                                    Others_Fr.this.cball7.setVisibility(View.INVISIBLE);
                                    // With eight entries clength is 8, so this slot and slot 8 are
                                    // shown while 9 and 10 stay hidden.
                                    if (clength > 6) {
                                        JSONObject ballObject = cballs.getJSONObject(6);
                                        Others_Fr.this.cball7.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball7.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball7.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball7.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball7.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball7.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball7.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 8 reads index 7.
                                    Others_Fr.this.cball8.setText("");
                                    Others_Fr.this.cball8.setVisibility(View.INVISIBLE);
                                    if (clength > 7) {
                                        JSONObject ballObject = cballs.getJSONObject(7);
                                        Others_Fr.this.cball8.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball8.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball8.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball8.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball8.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball8.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball8.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 9 reads index 8.
                                    Others_Fr.this.cball9.setText("");
                                    Others_Fr.this.cball9.setVisibility(View.INVISIBLE);
                                    if (clength > 8) {
                                        JSONObject ballObject = cballs.getJSONObject(8);
                                        Others_Fr.this.cball9.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball9.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball9.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball9.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball9.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball9.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball9.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 10 reads index 9 and is the last; entries from index 10
                                    // onward are never shown.
                                    Others_Fr.this.cball10.setText("");
                                    Others_Fr.this.cball10.setVisibility(View.INVISIBLE);
                                    if (clength > 9) {
                                        JSONObject ballObject = cballs.getJSONObject(9);
                                        Others_Fr.this.cball10.setText(ballObject.getString("value"));
                                        Others_Fr.this.cball10.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.cball10.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.cball10.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.cball10.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.cball10.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.cball10.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                } else if (mcresult instanceof JSONArray) {

                                }

                                // lastOver goes through the same object test; a missing key throws
                                // and skips the remaining sections, including the batsmen and
                                // bowler.
                                String strlResult = result.getString("lastOver");
                                Object mlresult = new JSONTokener(strlResult).nextValue();
                                // When lastOver is not an object, the last-over views and viewtxt4
                                // to viewtxt6 keep what they showed before.
                                if (mlresult instanceof JSONObject) {
                                    JSONObject lastOver = result.getJSONObject("lastOver");
                                    // Read first, so a lastOver object without a bowler name
                                    // leaves every last-over view unchanged.
                                    String lbowlerName = lastOver.getString("bowlerName");


                                    JSONArray lbatsNames = lastOver.getJSONArray("batsNames");
                                    // Reset per response for the same reason as in the
                                    // current-over block, so a single-name last over shows no
                                    // second batsman.
                                    String namesadd = "";
                                    if (lbatsNames.length() > 0) {
                                        // With an empty batsNames array the name from an earlier
                                        // last over is kept in lOverbatsman1 and reused.
                                        Others_Fr.this.lOverbatsman1 = lbatsNames.getString(0);
                                    }
                                    if (lbatsNames.length() > 1) {
                                        Others_Fr.this.lOverbatsman2 = lbatsNames.getString(1);
                                        namesadd = " and " + Others_Fr.this.lOverbatsman2;
                                    }
                                    // With bowler "A" and names ["B","C"] this reads "A to B and
                                    // C".
                                    Others_Fr.this.lOverCom = lbowlerName + " to " + Others_Fr.this.lOverbatsman1 + namesadd;
                                    Others_Fr.this.loverdesc.setText(Others_Fr.this.lOverCom);


                                    Others_Fr.this.lOverNumber = lastOver.getString("overNumber");
                                    // An overNumber of "11" is shown as "Ov 11".
                                    Others_Fr.this.lover.setText("Ov " + Others_Fr.this.lOverNumber);
                                    Others_Fr.this.viewtxt4.setVisibility(View.VISIBLE);

                                    Others_Fr.this.lOverruns = lastOver.getString("runs");
                                    // A runs value of "9" shows as "9 runs".
                                    Others_Fr.this.loverruns.setText(Others_Fr.this.lOverruns + " runs");
                                    Others_Fr.this.viewtxt5.setVisibility(View.VISIBLE);

                                    Others_Fr.this.lOverscore = lastOver.getString("score");
                                    Others_Fr.this.lOverwickets = lastOver.getString("wickets");
                                    // Score "49" with wickets "1" shows as "49-1".
                                    Others_Fr.this.lscore.setText(Others_Fr.this.lOverscore + "-" + Others_Fr.this.lOverwickets);
                                    Others_Fr.this.viewtxt6.setVisibility(View.VISIBLE);
                                    // A missing balls array throws here, after the last-over
                                    // header texts are already written.
                                    JSONArray lballs = lastOver.getJSONArray("balls");
                                    int llength = lballs.length();

                                    // Each last-over slot is cleared and hidden before it may be
                                    // filled, as with the current-over slots, so a shorter over
                                    // leaves no stale values.
                                    Others_Fr.this.lball1.setText("");
                                    Others_Fr.this.lball1.setVisibility(View.INVISIBLE);
                                    // Index 0 of lastOver.balls; the same exact-string colour
                                    // mapping applies: "W" red, "4" blue, "6" six, "0" dot and
                                    // anything else green.
                                    if (llength > 0) {
                                        JSONObject ballObject = lballs.getJSONObject(0);
                                        Others_Fr.this.lball1.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball1.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball1.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball1.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball1.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball1.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball1.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 2 reads index 1.
                                    Others_Fr.this.lball2.setText("");
                                    Others_Fr.this.lball2.setVisibility(View.INVISIBLE);
                                    if (llength > 1) {
                                        JSONObject ballObject = lballs.getJSONObject(1);
                                        Others_Fr.this.lball2.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball2.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball2.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball2.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball2.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball2.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball2.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 3 reads index 2.
                                    Others_Fr.this.lball3.setText("");
                                    Others_Fr.this.lball3.setVisibility(View.INVISIBLE);
                                    if (llength > 2) {
                                        JSONObject ballObject = lballs.getJSONObject(2);
                                        Others_Fr.this.lball3.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball3.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball3.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball3.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball3.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball3.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball3.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 4 reads index 3.
                                    Others_Fr.this.lball4.setText("");
                                    Others_Fr.this.lball4.setVisibility(View.INVISIBLE);
                                    if (llength > 3) {
                                        JSONObject ballObject = lballs.getJSONObject(3);
                                        Others_Fr.this.lball4.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball4.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball4.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball4.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball4.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball4.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball4.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 5 reads index 4.
                                    Others_Fr.this.lball5.setText("");
                                    Others_Fr.this.lball5.setVisibility(View.INVISIBLE);
                                    if (llength > 4) {
                                        JSONObject ballObject = lballs.getJSONObject(4);
                                        Others_Fr.this.lball5.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball5.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball5.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball5.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball5.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball5.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball5.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 6 reads index 5.
                                    Others_Fr.this.lball6.setText("");
                                    Others_Fr.this.lball6.setVisibility(View.INVISIBLE);
                                    if (llength > 5) {
                                        JSONObject ballObject = lballs.getJSONObject(5);
                                        Others_Fr.this.lball6.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball6.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball6.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball6.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball6.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball6.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball6.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 7 reads index 6; slots from here on are filled only
                                    // when the last over had extra deliveries.
                                    Others_Fr.this.lball7.setText("");
                                    Others_Fr.this.lball7.setVisibility(View.INVISIBLE);
                                    if (llength > 6) {
                                        JSONObject ballObject = lballs.getJSONObject(6);
                                        Others_Fr.this.lball7.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball7.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball7.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball7.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball7.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball7.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball7.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 8 reads index 7.
                                    Others_Fr.this.lball8.setText("");
                                    Others_Fr.this.lball8.setVisibility(View.INVISIBLE);
                                    if (llength > 7) {
                                        JSONObject ballObject = lballs.getJSONObject(7);
                                        Others_Fr.this.lball8.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball8.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball8.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball8.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball8.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball8.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball8.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 9 reads index 8.
                                    Others_Fr.this.lball9.setText("");
                                    Others_Fr.this.lball9.setVisibility(View.INVISIBLE);
                                    if (llength > 8) {
                                        JSONObject ballObject = lballs.getJSONObject(8);
                                        Others_Fr.this.lball9.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball9.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball9.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball9.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball9.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball9.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball9.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }
                                    // Slot 10 reads index 9; later entries of the array are not
                                    // displayed.
                                    Others_Fr.this.lball10.setText("");
                                    Others_Fr.this.lball10.setVisibility(View.INVISIBLE);
                                    if (llength > 9) {
                                        JSONObject ballObject = lballs.getJSONObject(9);
                                        Others_Fr.this.lball10.setText(ballObject.getString("value"));
                                        Others_Fr.this.lball10.setVisibility(View.VISIBLE);
                                        if (ballObject.getString("value").equals("W")) {
                                            Others_Fr.this.lball10.setBackgroundResource(R.drawable.cercle_red);
                                        } else if (ballObject.getString("value").equals("4")) {
                                            Others_Fr.this.lball10.setBackgroundResource(R.drawable.circle_blue);
                                        } else if (ballObject.getString("value").equals("6")) {
                                            Others_Fr.this.lball10.setBackgroundResource(R.drawable.circle_six);
                                        } else if (ballObject.getString("value").equals("0")) {
                                            Others_Fr.this.lball10.setBackgroundResource(R.drawable.circle_ball);
                                        } else {
                                            Others_Fr.this.lball10.setBackgroundResource(R.drawable.circle_green);
                                        }
                                    }


                                } else if (mlresult instanceof JSONArray) {

                                }
                                // Called on every response whose result is an object and that gets
                                // this far, whether or not either over section was present.
                                Utility.setListViewHeightBasedOnChildren(listView);
                                Utility.setListViewHeightBasedOnChildren(listViewlo);

                                // Tells the list view that liveList, emptied at the start of this
                                // response, has changed.
                                OtherAdapter.notifyDataSetChanged();

                                // lastBatsmanOut uses the same object test; when it is not an
                                // object the last-wicket text from an earlier response stays.
                                String strlbResult = result.getString("lastBatsmanOut");
                                Object mlbresult = new JSONTokener(strlbResult).nextValue();
                                if (mlbresult instanceof JSONObject) {
                                    if (result.getJSONObject("lastBatsmanOut") != null || !result.getJSONObject("lastBatsmanOut").equals("")) {
                                        JSONObject lastBatsmanOut = result.getJSONObject("lastBatsmanOut");
                                        // Reading name, runs and balls before any view is set
                                        // means a missing key leaves lastwkt unchanged and ends
                                        // this response's handling.
                                        Others_Fr.this.OutBatsman = lastBatsmanOut.getString("name");
                                        Others_Fr.this.OutBatsmanruns = lastBatsmanOut.getString("batsManRuns");
                                        Others_Fr.this.OutBatsmanballs = lastBatsmanOut.getString("balls");
                                        // Name "B", runs "12" and balls "9" give "B 12(9)".
                                        Others_Fr.this.LastWicket = Others_Fr.this.OutBatsman + " " + Others_Fr.this.OutBatsmanruns + "(" + Others_Fr.this.OutBatsmanballs + ")";

                                        Others_Fr.this.lastwkt.setText(Others_Fr.this.LastWicket);
                                    }
                                } else if (mlbresult instanceof JSONArray) {

                                }

                                // A missing tossWinner key throws and skips the batsmen and bowler
                                // sections of this response.
                                String strtResult = result.getString("tossWinner");
                                Object mtresult = new JSONTokener(strtResult).nextValue();
                                if (mtresult instanceof JSONObject) {

                                    JSONObject tossWinner = result.getJSONObject("tossWinner");
                                    Others_Fr.this.tossteam = tossWinner.getString("name");
                                    Others_Fr.this.tossdecision = tossWinner.getString("decision");
                                    // The name and the decision are joined with nothing between
                                    // them, so "Team A" and "bat" give "Team Abat".
                                    Others_Fr.this.tossdesc = Others_Fr.this.tossteam + Others_Fr.this.tossdecision;

                                } else if (mtresult instanceof JSONArray) {

                                }
                                // Only the array form of batsmen updates the views; the object
                                // branch below does nothing.
                                String strbtsmResult = result.getString("batsmen");
                                Object mbtsmresult = new JSONTokener(strbtsmResult).nextValue();
                                if (mbtsmresult instanceof JSONObject) {


                                } else if (mbtsmresult instanceof JSONArray) {


                                    // Each entry is expected to hold name, isOnStrike, balls,
                                    // batsmanRuns, fours, sixes and strikeRate; a missing key
                                    // throws before that row's views are written.
                                    JSONArray batsmen = result.getJSONArray("batsmen");
                                    int batsmenLength = batsmen.length();
                                    // With an empty array neither row changes, so the previous
                                    // batsmen's figures stay on screen.
                                    if (batsmenLength > 0) {
                                        JSONObject firstBatsman = batsmen.getJSONObject(0);

                                        String batsmenNamet1 = firstBatsman.getString("name");
                                        // getString turns a JSON boolean into "true" or "false",
                                        // so the string test below works whether the value arrives
                                        // as a boolean or as a string.
                                        String isOnStrikeBatsmant1 = firstBatsman.getString("isOnStrike");
                                        String batsmenBallst1 = firstBatsman.getString("balls");
                                        String batsmenRunst1 = firstBatsman.getString("batsmanRuns");
                                        String fourst1 = firstBatsman.getString("fours");
                                        String sixest1 = firstBatsman.getString("sixes");
                                        String strikeRatet1 = firstBatsman.getString("strikeRate");

                                        // The batsman on strike is marked with a trailing "*", so
                                        // "B" on strike shows as "B*".
                                        if (isOnStrikeBatsmant1.equals("true")) {
                                            Others_Fr.this.TextBMName1.setText(batsmenNamet1 + "*");
                                        } else {
                                            Others_Fr.this.TextBMName1.setText(batsmenNamet1);
                                        }
                                        Others_Fr.this.TextBMBall1.setText(batsmenBallst1);
                                        Others_Fr.this.TextBMRun1.setText(batsmenRunst1);
                                        Others_Fr.this.TextBM41.setText(fourst1);
                                        Others_Fr.this.TextBM61.setText(sixest1);
                                        Others_Fr.this.TextBMSR1.setText(strikeRatet1);

                                    }
                                    // When only one batsman is listed, the second row keeps
                                    // whatever it showed before.
                                    if (batsmenLength > 1) {
                                        JSONObject secondBatsman = batsmen.getJSONObject(1);

                                        String batsmenNamet2 = secondBatsman.getString("name");
                                        String isOnStrikeBatsmant2 = secondBatsman.getString("isOnStrike");
                                        String batsmenBallst2 = secondBatsman.getString("balls");
                                        String batsmenRunst2 = secondBatsman.getString("batsmanRuns");
                                        String fourst2 = secondBatsman.getString("fours");
                                        String sixest2 = secondBatsman.getString("sixes");
                                        String strikeRatet2 = secondBatsman.getString("strikeRate");

                                        // The same strike marker applies to the second row, so
                                        // either row can carry the "*".
                                        if (isOnStrikeBatsmant2.equals("true")) {
                                            Others_Fr.this.TextBMName2.setText(batsmenNamet2 + "*");
                                        } else {
                                            Others_Fr.this.TextBMName2.setText(batsmenNamet2);
                                        }
                                        Others_Fr.this.TextBMBall2.setText(batsmenBallst2);
                                        Others_Fr.this.TextBMRun2.setText(batsmenRunst2);
                                        Others_Fr.this.TextBM42.setText(fourst2);
                                        Others_Fr.this.TextBM62.setText(sixest2);
                                        Others_Fr.this.TextBMSR2.setText(strikeRatet2);


                                    }

                                }

                                // bowler goes through the same object test; when it is not an
                                // object the bowler row keeps the last values shown.
                                String strbwlResult = result.getString("bowler");
                                Object mbwlresult = new JSONTokener(strbwlResult).nextValue();
                                if (mbwlresult instanceof JSONObject) {

                                    // A failure inside this inner try is handled here rather than
                                    // by the outer catch, so it blanks the bowler row instead of
                                    // leaving it as it was.
                                    try {
                                        if (result.getJSONObject("bowler") != null || !result.getJSONObject("bowler").equals("")) {
                                            // All six values are read before any view is set, so a
                                            // missing key never leaves the row half updated; the
                                            // catch below blanks all six instead.
                                            JSONObject bowler = result.getJSONObject("bowler");
                                            String bowlerName = bowler.getString("name");
                                            String bowlerOvers = bowler.getString("overs");
                                            String bowlerMaidens = bowler.getString("maidens");
                                            String bowlerRuns = bowler.getString("bowlerRuns");
                                            String bowlerWickets = bowler.getString("wickets");
                                            String bowlerEconomy = bowler.getString("economy");

                                            // Shows name, overs, maidens, runs, wickets and
                                            // economy in the order the row lays them out.
                                            Others_Fr.this.TextBowlName1.setText(bowlerName);
                                            Others_Fr.this.TextBowlOver.setText(bowlerOvers);
                                            Others_Fr.this.TextBowlM.setText(bowlerMaidens);
                                            Others_Fr.this.TextBowlRun.setText(bowlerRuns);
                                            Others_Fr.this.TextBowlWicket.setText(bowlerWickets);
                                            Others_Fr.this.TextBEco.setText(bowlerEconomy);
                                        } else {
                                            result.getJSONArray("bowler");
                                            Others_Fr.this.TextBowlName1.setText("");
                                            Others_Fr.this.TextBowlOver.setText("");
                                            Others_Fr.this.TextBowlM.setText("");
                                            Others_Fr.this.TextBowlRun.setText("");
                                            Others_Fr.this.TextBowlWicket.setText("");
                                            Others_Fr.this.TextBEco.setText("");
                                        }
                                    } catch (JSONException e) {
                                        // Blanking the row on any read error keeps an earlier
                                        // bowler's figures from showing next to the current over.
                                        e.printStackTrace();
                                        Others_Fr.this.TextBowlName1.setText("");
                                        Others_Fr.this.TextBowlOver.setText("");
                                        Others_Fr.this.TextBowlM.setText("");
                                        Others_Fr.this.TextBowlRun.setText("");
                                        Others_Fr.this.TextBowlWicket.setText("");
                                        Others_Fr.this.TextBEco.setText("");
                                    }


                                } else if (mbwlresult instanceof JSONArray) {


                                }
                            } else if (mresult instanceof JSONArray) {
                                // An array result updates no view; the screen keeps its last
                                // values.
                                jsonObj.getJSONArray("result");
                            } else {
                                // A result that is neither object nor array, such as a JSON null,
                                // also leaves the screen unchanged.
                                jsonObj.getString("result");
                            }
                        } catch (JSONException e) {
                            // The error is only logged; the next tick of the refresh loop sends a
                            // fresh request.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored here, so the screen keeps its last values
            // until a later request succeeds.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        // The queue is built once, from the activity the fragment is attached to, and kept for all
        // later calls.
        if (getActivity() != null && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        // Adding returns at once; the listener above runs later on the main thread when the
        // response or error arrives.
        requestQueue.add(stringRequest);

    }
}

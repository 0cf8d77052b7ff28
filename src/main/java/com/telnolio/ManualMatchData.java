/*
 * Runs a betting screen for one match. It polls a JSON feed every second for a two- or
 * three-runner market and its session markets, and fetches the user's balance, per-runner position
 * and a news line from POST endpoints. Intent extras give the feed path, and the first feed
 * response supplies the market id that WinMatchData needs. Tapping a price cell records the cell,
 * and PopoupNew opens a slip that projects positions as the stake changes. Place Bet waits three
 * seconds, then CheckDataU re-checks the live price and PlaceBet submits. All requests share one
 * lazily created Volley queue, and all timers share one Handler that onDestroy clears.
 */
package com.telnolio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualMatchData extends AppCompatActivity {
    private TextView Timertext1;
    private ProgressBar progressBar1;
    /**
     * Progress value written to the countdown's progress bar on each tick; nothing in this class
     * assigns it after this initial 0.
     */
    private int pStatus = 0;
    /**
     * TeamBoxData holds the key of the last tapped price cell, one of Back1, Lay1, Back2, Lay2,
     * Back3 or Lay3; CheckDataU reads it to find which on-screen price to compare. OddsBoxType is
     * the Back or Lay label shown at the top of the slip.
     */
    String TeamBoxData ="",OddsBoxType ="";
    /**
     * Copies of the tapped cell's name, price and key made in PopoupNew; the stake watcher
     * switches on TeamBox to decide which runner wins or loses by how much.
     */
    String TeamNameNew ="",TeamOddsNew ="",TeamBox ="";
    /**
     * Runner name and price read from the tapped cell by the click listeners in onCreate, before
     * PopoupNew copies them.
     */
    String TeamNameGet ="",TeamOddsGet ="";
    /**
     * StakeText and Rate are rewritten on every stake change in the slip, and they are the values
     * PlaceBet sends as stakes and rate.
     */
    String StakeText ="";
    String Rate ="";
    /**
     * Cell key frozen when Place Bet is pressed; PlaceBet sends it as fieldbox and LoadMatchList12
     * switches on it.
     */
    String FieldBox ="";
    TextView TextUserBal;
    SharedPreferences sharedPreferences;
    /**
     * Projected position per runner if the slip's bet were placed, recomputed by the stake watcher
     * on each change.
     */
    private Float ProfitlossValTeamABox, ProfitlossValTeamBBox,ProfitlossValTeamCBox;
    /**
     * Current position per runner as text from WinMatchData. They start at "0" so the stake
     * watcher can parse them even before that request answers.
     */
    String teamabal ="0",teambbal ="0",teamcbal ="0";
    RequestQueue requestQueue;
    /**
     * MarketIdGet stays empty until the first feed response sets it, and the emptiness check in
     * TeenPattiMatch makes that the only time it starts WinMatchData. RealStacks mirrors the raw
     * stake text.
     */
    String MarketIdGet = "", RealStacks = "";
    String uid = "", hashkey = "", MatchId = "";
    /**
     * Rate and match state chosen by LoadMatchList12 when it compares the slip's rate with the
     * server rate.
     */
    private String BetableRate = "0.00";
    private String BetMatchedType = "";
    TextView ToolbarTitle;
    /**
     * NumRunners is the feed's runner count, which PlaceBet uses to pick its endpoint. GetUrlStr
     * is the host name returned by MatchUrl. The Session and StatusLabel fields are scratch values
     * reused while SessionFancy parses each session object.
     */
    String NumRunners = "", SessionId = "",StatusLabel = "",GetUrlStr = "",SportsID = "",BetFairID = "";
    /**
     * Main-thread Handler shared by the size ticker, the refresh loops and the WinMatchData
     * retries; onDestroy removes everything posted to it.
     */
    final Handler handler = new Handler();
    String[] GetSessionObject = {"1","2","3","4","5","6"};
    /**
     * Keys of the session objects looked up in each feed response, in display order; key "2" is
     * not among them because TeenPattiMatch reads it as the main market.
     */
    String[] GetSessionObject1 = {"3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35","36","37","38","39","40","41","42","43","44","45","46"};
    String SessionNot = "",SessionNotLine = "",SessionYes = "",SessionLine = "",SessionName = "",MatchIDN = "";
    RelativeLayout Back1Layout,Lay1Layout, RelativeSuspend, RelativeSuspend3;
    LinearLayout SessionHe, TeamBBackLayout, TeamBlayLayout, TeamCBackLayout, TeamClayLayout, Runner3LL;
    ListView ListViewSession;
    /**
     * SessionFancy refills this same fancyLists object and then notifies the adapter, so the list
     * must be cleared and filled in place, never replaced by a new list.
     */
    ManualSessionAdapter1 adapterSession;
    List<ManualSessionList1> fancyLists;
    TextView TextTeamNameA, TextTeamNameB, TextTeamNameC,TextCard1, TextCard2, TextCard3, TextCard4, TextCard5, TextCard6;
    TextView TextTeamABalance, TextTeamBBalance, TextTeamCBalance;
    TextView TextTeamARun, TextTeamBRun, TextTeamCRun;
    TextView TextTeamBBack, TextTeamALay,TextTeamABack, TextTeamBLay, TextTeamCBack, TextTeamCLay, TextTeamBLaySize, TextTeamALaySize, TextTeamABackSize, TextTeamBBackSize, TextTeamCBackSize, TextTeamCLaySize, TextWinner, Status2, StatusSuspend, TextNewsLine;
    TextView HTeamAName, HTeamBName;
    /**
     * Stake limits and the currency flag are declared for the slip but not read by any method
     * here.
     */
    private int StackLimit = 0;
    int StackLimitMin = 0,StackPositive;
    private String CheckINR ="";
    ImageView ImgClose;
    TextView  GameCount;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_match_data);

        // Custom toolbar; its up arrow is tinted white below and handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);


        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null){
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }



        // Extras: status becomes SportsID, Eventtype becomes MatchId and betfiar_id becomes
        // BetFairID. TeenPattiMatch and SessionFancy build their feed URL as
        // BetFairID/MatchId.json from the last two.
        Bundle bundle = getIntent().getExtras();
        getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        SportsID = bundle.getString("status");
        MatchId = bundle.getString("Eventtype");
        BetFairID = bundle.getString("betfiar_id");

        TextUserBal = (TextView) findViewById(R.id.user_bal);
        ToolbarTitle = (TextView) findViewById(R.id.toolbar_title);


        // Shows random four-digit sizes next to the odds
        final Runnable randomSizes = new Runnable() {
            public void run() {
                // (int)(random × 9000) is 0 to 8999, so each size shown is 1000 to 9999; none of
                // these values come from the feed.
                TextTeamCLaySize.setText("" + ((int) (Math.random() * 9000) + 1000));
                TextTeamBLaySize.setText("" + ((int) (Math.random() * 9000) + 1000));

                TextTeamCBackSize.setText("" + ((int) (Math.random() * 9000) + 1000));
                TextTeamBBackSize.setText("" + ((int) (Math.random() * 9000) + 1000));

                TextTeamALaySize.setText("" + ((int) (Math.random() * 9000) + 1000));
                TextTeamABackSize.setText("" + ((int) (Math.random() * 9000) + 1000));

                // Reposts itself, so the sizes change every 1.5 seconds until onDestroy clears the
                // handler.
                handler.postDelayed(this, 1500);
            }
        };
        // The first run is delayed, and posting on the main thread runs it only after onCreate
        // returns, by which time the size views below have been assigned.
        handler.postDelayed(randomSizes, 1500);

        // These requests go out before the views are looked up further down. Volley delivers
        // responses on the main thread after onCreate has returned, so the text views are assigned
        // by the time any response touches them.
        UserBalance();
        NewsLine();
        MatchUrl();
        TeenPattiMatch();
        SessionFancy();

       // Polls the market and session feed once a second. MatchUrl starts a second such loop when
       // it answers, so from then on both feeds are requested about twice a second.
       final Runnable refreshMarkets = new Runnable() {
            public void run() {
                TeenPattiMatch();
                SessionFancy();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(refreshMarkets, 1000);



        TextTeamNameA = (TextView) findViewById(R.id.TeamAName);
        TextTeamABalance = (TextView) findViewById(R.id.TeamABalance);
        TextTeamARun = (TextView) findViewById(R.id.TeamARunBal);
        TextTeamNameB = (TextView) findViewById(R.id.TeamBName);
        TextTeamBBalance = (TextView) findViewById(R.id.TeamBBalance);
        TextTeamBRun = (TextView) findViewById(R.id.TeamBRunBal);
        TextTeamNameC = (TextView) findViewById(R.id.TeamCName);
        TextTeamCBalance = (TextView) findViewById(R.id.TeamCBalance);
        TextTeamCRun = (TextView) findViewById(R.id.TeamCRunBal);

        TextTeamALay = (TextView) findViewById(R.id.txtTeamAlay);
        TextTeamALaySize = (TextView) findViewById(R.id.txtTeamAlaySize);
        TextTeamABack = (TextView) findViewById(R.id.txtTeamABack);
        TextTeamABackSize = (TextView) findViewById(R.id.txtTeamABackSize);

        TextTeamBBack = (TextView) findViewById(R.id.txtTeamBBack);
        TextTeamBBackSize = (TextView) findViewById(R.id.txtTeamBBackSize);
        TextTeamBLay = (TextView) findViewById(R.id.txtTeamBLay);
        TextTeamBLaySize = (TextView) findViewById(R.id.txtTeamBLaySize);

        TextTeamCBack = (TextView) findViewById(R.id.txtTeamCBack);
        TextTeamCBackSize = (TextView) findViewById(R.id.txtTeamCBackSize);
        TextTeamCLay = (TextView) findViewById(R.id.txtTeamCLay);
        TextTeamCLaySize = (TextView) findViewById(R.id.txtTeamCLaySize);


        Back1Layout = findViewById(R.id.backldayout);
        Lay1Layout = findViewById(R.id.layrelativelayout);

        TeamBBackLayout = findViewById(R.id.teamBbacklayout);
        TeamBlayLayout = findViewById(R.id.TeamBlayLayout);

        TeamCBackLayout = findViewById(R.id.teamCbacklayout);
        TeamClayLayout = findViewById(R.id.TeamClayLayout);

        HTeamAName = (TextView) findViewById(R.id.txtTeamAName);
        HTeamBName = (TextView) findViewById(R.id.txtTeamBName);
        RelativeSuspend = findViewById(R.id.RelativeStatus2);
        RelativeSuspend3 = findViewById(R.id.RelativeStatus3);
        Status2 = (TextView) findViewById(R.id.Status2);
        StatusSuspend = (TextView) findViewById(R.id.Status1);

        // Row of the third runner; TeenPattiMatch hides it when the feed reports two runners.
        Runner3LL = findViewById(R.id.Runner3Layout);

        //Session Fac
        ListViewSession = (ListView) findViewById(R.id.listViewFancy);
        // Empty at first; SessionFancy fills it from the feed and the adapter shows whatever it
        // holds.
        fancyLists = new ArrayList<>();
        SessionHe = findViewById(R.id.SessionHeader);
        adapterSession = new ManualSessionAdapter1(fancyLists, getApplicationContext(),ManualMatchData.this);
        ListViewSession.setAdapter(adapterSession);
        TextNewsLine = (TextView) findViewById(R.id.txtMarquee);
        ImgClose = (ImageView) findViewById(R.id.CloseMarqueee);


        // Hides the news line and its close icon. NewsLine runs only once, from onCreate, so after
        // this they stay hidden for the life of the screen.
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextNewsLine.setVisibility(View.GONE);
                ImgClose.setVisibility(View.GONE);
            }
        });

        Back1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TeenPattiMatch writes the feed's back1 price into TextTeamALay, so the Back1
                // cell reads that view; the view names and feed keys are crossed for runner A
                // only, while runners B and C read the view that matches their key.
                TeamBoxData = "Back1";
                TeamNameGet = TextTeamNameA.getText().toString();
                TeamOddsGet = TextTeamALay.getText().toString();
                // An empty price, as before the first feed response, opens no slip.
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
        Lay1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamBoxData = "Lay1";
                TeamNameGet = TextTeamNameA.getText().toString();
                // TextTeamABack holds the feed's lay1 price, so the Lay1 cell reads it here.
                TeamOddsGet = TextTeamABack.getText().toString();
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
        TeamBBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runner B's cells read the views whose names match their feed keys, back2 and
                // lay2.
                TeamBoxData = "Back2";
                TeamNameGet = TextTeamNameB.getText().toString();
                TeamOddsGet = TextTeamBBack.getText().toString();
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
        TeamBlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamBoxData = "Lay2";
                TeamNameGet = TextTeamNameB.getText().toString();
                TeamOddsGet = TextTeamBLay.getText().toString();
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
        TeamCBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runner C's cells sit inside Runner3LL, so they cannot be tapped while the feed
                // reports only two runners.
                TeamBoxData = "Back3";
                TeamNameGet = TextTeamNameC.getText().toString();
                TeamOddsGet = TextTeamCBack.getText().toString();
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
        TeamClayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamBoxData = "Lay3";
                TeamNameGet = TextTeamNameC.getText().toString();
                TeamOddsGet = TextTeamCLay.getText().toString();
                if (!TeamOddsGet.equals("")) {
                    PopoupNew();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the size ticker, both refresh loops and any pending WinMatchData retries in one
        // call. Requests already queued in Volley are not touched here and may still answer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the call still falls through to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void MatchUrl() {

        // uid and hashkey are stored in fields here. This request overrides no getParams, so it is
        // posted without parameters.
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "Not Available");
        hashkey = sharedPreferences.getString("hashkey", "Not Available");
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/mannualurl.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        GetUrlStr = response;
                        final Runnable refreshMarkets = new Runnable() {
                            @Override
                            public void run() {
                                TeenPattiMatch();
                                SessionFancy();

                                handler.postDelayed(this, 1000);
                            }
                        };
                        // not when the answer comes after the screen was left: onDestroy has cleared the handler
                        if (!isFinishing()) {
                            handler.postDelayed(refreshMarkets, 1000);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

        };
        // Created on first use by whichever request runs first; every method in this class adds to
        // this one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ManualMatchData.this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches BetFairID/MatchId.json and fills the main market: the two runner names, the six back
     * and lay prices, and the runner count that shows or hides the third row.
     */
    public void TeenPattiMatch() {
        String MarketURl = BetFairID + "/" + MatchId + ".json";
        Log.d("dfdffdff", "" + MarketURl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, MarketURl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {


                try {
                    JSONObject jobj = new JSONObject(response);
                        // Only the first response to get this far sets the market id and asks for
                        // the user's position; later polls skip this block.
                        if (MarketIdGet.equals("")) {
                            MarketIdGet = jobj.getString("fe");
                            WinMatchData();
                        }
                        // Key "2" holds the six prices. Each getString throws if its key is
                        // missing, and the catch below then leaves every view not yet written in
                        // this response as it was.
                        JSONObject jsonObject2 = jobj.getJSONObject("2");


                        TextTeamALay.setText(jsonObject2.getString("back1"));
                        TextTeamABack.setText(jsonObject2.getString("lay1"));
                        TextTeamBBack.setText(jsonObject2.getString("back2"));
                        TextTeamBLay.setText(jsonObject2.getString("lay2"));
                        TextTeamCBack.setText(jsonObject2.getString("back3"));
                        TextTeamCLay.setText(jsonObject2.getString("lay3"));

                        TextTeamNameA.setText(jobj.getString("rn1"));
                        TextTeamNameB.setText(jobj.getString("rn2"));
                        // The third runner is always labelled The Draw rather than named from the
                        // feed.
                        TextTeamNameC.setText("The Draw");

                        HTeamAName.setText(jobj.getString("rn1"));
                        HTeamBName.setText(jobj.getString("rn2"));

                        // Stored for PlaceBet, which picks the two-runner endpoint only when this
                        // is exactly "2".
                        NumRunners = jobj.getString("tr");

                        // A count of "2" hides the third runner's row; any other value, such as
                        // "3", shows it.
                        if(jobj.getString("tr").equals("2")){
                            Runner3LL.setVisibility(View.GONE);
                        }else{
                            Runner3LL.setVisibility(View.VISIBLE);
                        }





                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sportsid", SportsID);
                params.put("matchid",MatchId);
                params.put("BetFairID",BetFairID);
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ManualMatchData.this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Asks for the user's current position on each runner of this market and colours each figure
     * by sign: green above zero, red below, dark at exactly zero.
     */
    public void WinMatchData() {
        final String uidw;
        SharedPreferences sharedPreferencesw = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uidw = sharedPreferencesw.getString("uid", "Not Available");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/wmedata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Any status other than Success, or a reply that is not valid JSON,
                            // retries after one second on the shared handler; network errors reach
                            // the empty error listener and are not retried.
                            if (jobj.getString("status").equals("Success")) {
                                // These strings also feed the stake watcher, which adds the slip's
                                // projected win or loss to them. Example: team_a_balance "-150" is
                                // shown in red and becomes bala = -150 there.
                                teamabal = jobj.getString("team_a_balance");
                                float numteamabal = Float.parseFloat(teamabal);
                                teambbal = jobj.getString("team_b_balance");
                                float numteambbal = Float.parseFloat(teambbal);
                                teamcbal = jobj.getString("team_c_balance");
                                float numteamcbal = Float.parseFloat(teamcbal);


                                TextTeamABalance.setText(teamabal);
                                if (numteamabal > 0){
                                    TextTeamABalance.setTextColor(Color.parseColor("#006400"));
                                }else if (numteamabal < 0){
                                    TextTeamABalance.setTextColor(Color.parseColor("#FF0000"));
                                }else{
                                    TextTeamABalance.setTextColor(Color.parseColor("#000032"));
                                }
                                TextTeamBBalance.setText(teambbal);
                                if (numteambbal > 0){
                                    TextTeamBBalance.setTextColor(Color.parseColor("#006400"));
                                }else if (numteambbal < 0){
                                    TextTeamBBalance.setTextColor(Color.parseColor("#FF0000"));
                                }else{
                                    TextTeamBBalance.setTextColor(Color.parseColor("#000032"));
                                }
                                TextTeamCBalance.setText(teamcbal);
                                if (numteamcbal > 0){
                                    TextTeamCBalance.setTextColor(Color.parseColor("#006400"));
                                }else if (numteamcbal < 0){
                                    TextTeamCBalance.setTextColor(Color.parseColor("#FF0000"));
                                }else{
                                    TextTeamCBalance.setTextColor(Color.parseColor("#000032"));
                                }
                            }else{handler.postDelayed(new Runnable() { public void run() { WinMatchData(); } }, 1000);}
                        } catch (JSONException e) {
                            handler.postDelayed(new Runnable() { public void run() { WinMatchData(); } }, 1000);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // marketid is only known after the first feed response, which is why
                // TeenPattiMatch starts this request rather than onCreate.
                params.put("uid", uidw);
                params.put("eventid", SportsID);
                params.put("marketid", MarketIdGet);

                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Builds and shows the bet slip for the cell recorded in TeamBoxData, with the rate field,
     * stake field, ten quick-stake buttons, live profit and liability, and a countdown overlay
     * used once Place Bet is pressed.
     */
    public void PopoupNew() {

        // Every branch copies the same name and price; the branches differ only in the Back or Lay
        // label. A key outside the six would leave the previous copies in place.
        if (TeamBoxData.equals("Back1") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamBoxData;
        } else if (TeamBoxData.equals("Lay1") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamBoxData;
        } else if (TeamBoxData.equals("Back2") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamBoxData;
        } else if (TeamBoxData.equals("Lay2") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamBoxData;
        }
        else if (TeamBoxData.equals("Back3") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamBoxData;
        } else if (TeamBoxData.equals("Lay3") && TeamBoxData != null && !TeamBoxData.equals("")) {
            TeamNameNew = TeamNameGet;
            TeamOddsNew = TeamOddsGet;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamBoxData;
        }


        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated on each call, so each slip starts with an empty stake, and the
        // fields etUsername, Timertext1 and progressBar1 now point at this slip's views.
        final View dialogLayout = inflater.inflate(R.layout.new_dilog_back, null);
        etUsername = (EditText) dialogLayout.findViewById(R.id.et_username);

        final TextView teamname = (TextView) dialogLayout.findViewById(R.id.txtalertteamname);
        final TextView marketName = (TextView) dialogLayout.findViewById(R.id.marketname);
        marketName.setText(OddsBoxType);

        Button btncancel = (Button) dialogLayout.findViewById(R.id.btncancel);
        final EditText stack = (EditText) dialogLayout.findViewById(R.id.et_satck);

        Button Clear = (Button) dialogLayout.findViewById(R.id.Btn_Clear);

        final Button one = (Button) dialogLayout.findViewById(R.id.ten);
        final Button two = (Button) dialogLayout.findViewById(R.id.btntwo);
        final Button three = (Button) dialogLayout.findViewById(R.id.btnthree);
        final Button four = (Button) dialogLayout.findViewById(R.id.btnfour);
        final Button five = (Button) dialogLayout.findViewById(R.id.btnFive);
        final Button six = (Button) dialogLayout.findViewById(R.id.btnSix);
        final Button seven = (Button) dialogLayout.findViewById(R.id.btnSeven);
        final Button eight = (Button) dialogLayout.findViewById(R.id.btneight);
        final Button nine = (Button) dialogLayout.findViewById(R.id.btnnine);
        final Button ten = (Button) dialogLayout.findViewById(R.id.btnten);

        // Profit and liability boxes; the stake watcher decides which of them gets the stake and
        // which the computed amount.
        final EditText ProfitLoss = dialogLayout.findViewById(R.id.profitloss);

        final EditText Laibility = dialogLayout.findViewById(R.id.et_liability);
        final Button btnPlaceBet = (Button) dialogLayout.findViewById(R.id.btn_placebet);

        final RelativeLayout relativeLayout = dialogLayout.findViewById(R.id.layoutload);
        Timertext1 = (TextView) dialogLayout.findViewById(R.id.countdown);
        progressBar1 = (ProgressBar) dialogLayout.findViewById(R.id.progressBarCircle);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The countdown overlay stays hidden until Place Bet is pressed.
        relativeLayout.setVisibility(View.GONE);
        // The rate field starts at the tapped price and stays editable; CheckDataU later compares
        // its text with the live price.
        etUsername.setText(TeamOddsNew);
        teamname.setText(TeamNameNew);


        stack.requestFocus();
        etUsername.setEnabled(true);
        // Quick-stake amounts for the ten buttons; the labels set below must agree with them, with
        // +100K standing for 100000.
        btn1 = 300;
        btn2 = 1000;
        btn3 = 2500;
        btn4 = 5000;
        btn5 = 10000;
        btn6 = 25000;
        btn7 = 50000;
        btn8 = 100000;
        btn9 = 200000;
        btn10 = 500000;
        one.setText("+300");
        two.setText("+1000");
        three.setText("+2500");
        four.setText("+5000");
        five.setText("+10000");
        six.setText("+25000");
        seven.setText("+50000");
        eight.setText("+100K");
        nine.setText("+200K");
        ten.setText("+500K");
        // Each quick-stake button adds its amount to the current stake: an empty field becomes the
        // amount, and "300" plus +1000 becomes "1300". Text that is not a whole number, such as
        // "12.5", makes parseInt throw and the tap changes nothing.
        one.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn1;
                        stack.setText(Integer.toString(total));

                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn1;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        // Same pattern as the first button with btn2; the remaining buttons repeat it with their
        // own amounts.
        two.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {

                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn2;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn2;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn3;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn3;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn4;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn4;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn5;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn5;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn6;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn6;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn7;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn7;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "ResourceType"})
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn8;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn8;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn9;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn9;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                try {
                    if (stack.length() == 0) {
                        int total = 0;
                        total += btn10;
                        stack.setText(Integer.toString(total));
                    } else {
                        int total = Integer.parseInt((stack.getText().toString()));
                        total += btn10;
                        stack.setText(Integer.toString(total));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });
        // Recomputes the slip and the per-runner projection whenever the stake text changes,
        // including changes made by the quick-stake buttons and by Clear.
        stack.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String st = stack.getText().toString().trim();
                    RealStacks = s.toString();
                    // Rate and StakeText are kept in fields because PlaceBet sends them after the
                    // three-second countdown.
                    Rate = etUsername.getText().toString();
                    StakeText = s.toString();
                    Laibility.setText(StakeText);
                    // An empty stake or a non-numeric rate throws NumberFormatException here; the
                    // catch at the end swallows it, so the projection keeps its previous values.
                    Float Rate1 = Float.valueOf(etUsername.getText().toString());
                    Float stake = Float.valueOf(s.toString());
                    // mainloss is the net win of a back bet, rate × stake − stake, rounded to two
                    // decimals. Example: rate 1.85 and stake 1000 give 1850 − 1000 = 850.
                    Float mainloss = Rate1 * stake;
                    mainloss = mainloss - stake;
                    DecimalFormat df = new DecimalFormat("##.##");
                    mainloss = Float.valueOf(df.format(mainloss));
                    Float bala = Float.valueOf(teamabal);
                    Float balb = Float.valueOf(teambbal);
                    Float balc = Float.valueOf(teamcbal);
                    // The chosen runner moves by mainloss and the other two by the stake, in
                    // opposite directions for back and lay. With 850 and 1000 from above and
                    // positions 0, 0, 0: Back1 gives A 850, B −1000, C −1000; Lay1 gives A −850, B
                    // 1000, C 1000.
                    switch (TeamBox) {
                        case "Back1":
                            ProfitlossValTeamABox = bala + mainloss;
                            ProfitlossValTeamBBox = balb - stake;
                            ProfitlossValTeamCBox = balc - stake;
                            break;
                        case "Lay1":
                            ProfitlossValTeamABox = bala - mainloss;
                            ProfitlossValTeamBBox = balb + stake;
                            ProfitlossValTeamCBox = balc + stake;
                            break;
                        case "Back2":
                            ProfitlossValTeamABox = bala - stake;
                            ProfitlossValTeamBBox = balb + mainloss;
                            ProfitlossValTeamCBox = balc - stake;
                            break;
                        case "Lay2":
                            ProfitlossValTeamABox = bala + stake;
                            ProfitlossValTeamBBox = balb - mainloss;
                            ProfitlossValTeamCBox = balc + stake;
                            break;
                        case "Back3":
                            ProfitlossValTeamABox = bala - stake;
                            ProfitlossValTeamBBox = balb - stake;
                            ProfitlossValTeamCBox = balc + mainloss;
                            break;
                        case "Lay3":
                            ProfitlossValTeamCBox = balc - mainloss;
                            ProfitlossValTeamABox = bala + stake;
                            ProfitlossValTeamBBox = balb + stake;
                            break;
                    }
                    // Each projection is rounded to two decimals and passed back through float, so
                    // 850 is shown as 850.0.
                    String ProfitlossTeamA = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamABox)));
                    String ProfitlossTeamB = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamBBox)));
                    String ProfitlossTeamC = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamCBox)));
                    // For a back bet the profit box shows mainloss and the liability box the
                    // stake; for a lay bet the two swap. With rate 1.85 and stake 1000, a lay
                    // shows liability 850 and profit 1000.
                    if (TeamBox.equals("Back1") || TeamBox.equals("Back2") || TeamBox.equals("Back3")) {
                        ProfitLoss.setText(String.valueOf(mainloss));
                        Laibility.setText(st);

                    } else if (TeamBox.equals("Lay1") || TeamBox.equals("Lay2") || TeamBox.equals("Lay3")) {
                        {
                            Laibility.setText(String.valueOf(mainloss));
                            ProfitLoss.setText(st);
                        }
                    }

                    // Each projection is shown after an arrow beside the runner's position and
                    // coloured by sign in the same way as WinMatchData's figures.
                    Float ProfitLossTeamARunG =  Float.parseFloat(ProfitlossTeamA);
                    if (ProfitLossTeamARunG > 0){
                        TextTeamARun.setTextColor(Color.parseColor("#006400"));
                    }else if (ProfitLossTeamARunG < 0){
                        TextTeamARun.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        TextTeamARun.setTextColor(Color.parseColor("#000032"));
                    }
                    TextTeamARun.setText("  -->  "+ProfitlossTeamA);


                    Float ProfitLossTeamBRunG =  Float.parseFloat(ProfitlossTeamB);
                    if (ProfitLossTeamBRunG > 0){
                        TextTeamBRun.setTextColor(Color.parseColor("#006400"));

                    }else if (ProfitLossTeamBRunG < 0){
                        TextTeamBRun.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        TextTeamBRun.setTextColor(Color.parseColor("#000032"));
                    }
                    TextTeamBRun.setText("  -->  "+ProfitlossTeamB);


                    Float ProfitLossTeamCRunG =  Float.parseFloat(ProfitlossTeamC);
                    if (ProfitLossTeamCRunG > 0){
                        TextTeamCRun.setTextColor(Color.parseColor("#006400"));
                    }else if (ProfitLossTeamCRunG < 0){
                        TextTeamCRun.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        TextTeamCRun.setTextColor(Color.parseColor("#000032"));
                    }
                    TextTeamCRun.setText("  -->  "+ProfitlossTeamC);



                } catch (NumberFormatException nfe) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Emptying the stake runs the watcher with empty text, which throws and is caught, so the
        // labels cleared here stay empty.
        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stack.setText("");
                ProfitLoss.setText("");
                TextTeamARun.setText("");
                TextTeamBRun.setText("");
                TextTeamCRun.setText("");
            }
        });
        AlertDialog.Builder alert = new AlertDialog.Builder(ManualMatchData.this);
        alert.setView(dialogLayout);
        // Not cancelable, so back presses and outside taps do nothing; only Cancel or the end of
        // the bet countdown closes the slip.
        alert.setCancelable(false);
        dialogBack1 = alert.create();
        // Cancel drops the projection labels so the main screen shows only the real positions
        // again.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextTeamARun.setText("");
                TextTeamBRun.setText("");
                TextTeamCRun.setText("");
                dialogBack1.dismiss();
            }
        });
        btnPlaceBet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btnPlaceBet.setEnabled(true);
                btnPlaceBet.setEnabled(true);
                String InputEx = stack.getText().toString();
                try {
                    Integer.parseInt(InputEx);
                } catch (NumberFormatException nfe) {
                }
                // matches("") is true only for empty text; whitespace-only input carries on to the
                // countdown.
                if (InputEx.matches("")) {
                    Toasty.error(getApplicationContext(), "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();
                } else {
                    // Removing these listeners makes further taps on Place Bet, Cancel and Clear
                    // do nothing, so a slip can start its countdown only once.
                    btnPlaceBet.setOnClickListener(null);
                    btncancel.setOnClickListener(null);
                    btncancel.setEnabled(true);
                    Clear.setEnabled(true);
                    Clear.setOnClickListener(null);
                    relativeLayout.setVisibility(View.VISIBLE);
                    // A negative top margin of 360 pulls the countdown overlay up over the slip
                    // while it runs; onFinish puts the margin back to zero.
                    params.setMargins(0, -360, 0, 0);
                    relativeLayout.setLayoutParams(params);
                    // Three-second countdown that ticks once a second; the number shown is the
                    // whole seconds left.
                    final CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(final long millisUntilFinished) {
                            progressBar1.setProgress(pStatus);
                            Timertext1.setText("" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            // Re-checks the price against the feed and sends the bet only if it
                            // has not moved; the slip closes whether or not the bet goes out.
                            CheckDataU();
                            dialogBack1.dismiss();
                            Timertext1.setText("");
                            progressBar1.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                            params.setMargins(0, 0, 0, 0);
                            relativeLayout.setLayoutParams(params);
                        }
                    };
                    mCountDownTimer.start();
                    // Set after start(), yet before onFinish can run, because timer callbacks
                    // arrive later on the main thread; PlaceBet reads FieldBox when it builds its
                    // parameters.
                    FieldBox = TeamBox;
                }
            }
        });
        WindowManager.LayoutParams lp = dialogBack1.getWindow().getAttributes();
        // Anchors the slip to the bottom-start corner; the transparent window background lets the
        // layout's own background show instead of the default frame.
        dialogBack1.getWindow().setGravity(Gravity.START | Gravity.BOTTOM);
        lp.x = 25;
        lp.y = 25;
        dialogBack1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBack1.show();
    }

    //User Data
    public void UserBalance() {
        // Shows the user's balance without its decimal part: "1520.75" becomes "1520". A reply
        // that is not JSON or lacks balance leaves the old value on screen.
        final String uid;
        SharedPreferences sharedPreferencesb = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = sharedPreferencesb.getString("uid", "Not Available");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/bal.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            TextUserBal.setText(jobj.getString("balance").split("\\.", 2)[0]);
                        } catch (JSONException e) {


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // uid is copied into a final local so the anonymous request can read it in
                // getParams.
                params.put("uid", uid);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    //Bet Method
    private void PlaceBet() {
        // Sends the bet with the stake, rate and cell key captured by the slip, plus the stored
        // uid and hashkey; the reply is read as plain text, not JSON.
        final String uidwe, hashkeywe;
        SharedPreferences sharedPreferencesb = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uidwe = sharedPreferencesb.getString("uid", "Not Available");
        hashkeywe = sharedPreferencesb.getString("hashkey", "Not Available");
        String StrUrl = "";

            // A count of "2" uses the two-runner endpoint; any other value, including the empty
            // string before the first feed response, uses the other one.
            if (NumRunners.equals("2")) {
                StrUrl = "https://api.example/putbetscw.php";
            } else {
                StrUrl = "https://api.example/putbetsscw.php";
            }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, StrUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every reply closes the slip and clears the projection labels. Only
                        // Success also refreshes the balance through UserBalance and the positions
                        // through WinMatchData.
                        switch (response) {
                            case "Success":
                                dialogBack1.dismiss();
                                Toasty.success(getApplicationContext(), "Bet Submitted SuccessFully", Toast.LENGTH_SHORT, true).show();
                                UserBalance();
                                if (getApplicationContext() instanceof LiveMatch) {
                                    ((LiveMatch) getApplicationContext()).UserBalance();
                                    UserBalance();
                                }
                                if (getApplicationContext() instanceof MainActivity) {
                                    ((MainActivity) getApplicationContext()).UserBalance();
                                }

                                TextTeamARun.setText("");
                                TextTeamBRun.setText("");
                                TextTeamCRun.setText("");

                                WinMatchData();
                                break;
                            // icoins reports that the balance was too low for the stake.
                            case "icoins":
                                dialogBack1.dismiss();
                                Toasty.warning(getApplicationContext(), "Insufficient Coins", Toast.LENGTH_SHORT, true).show();
                                TextTeamARun.setText("");
                                TextTeamBRun.setText("");
                                TextTeamCRun.setText("");
                                break;
                            // Unmatch means the bet was taken but is not matched yet.
                            case "Unmatch":
                                dialogBack1.dismiss();
                                Toasty.warning(getApplicationContext(), "Bet Waiting For Matched", Toast.LENGTH_SHORT, true).show();
                                if (getApplicationContext() instanceof LiveMatch) {
                                    ((LiveMatch) getApplicationContext()).UserBalance();
                                }
                                TextTeamARun.setText("");
                                TextTeamBRun.setText("");
                                TextTeamCRun.setText("");
                                break;
                            // Any other reply text, including an empty one, is shown as a failed
                            // submission.
                            default:
                                dialogBack1.dismiss();
                                Toasty.error(getApplicationContext(), "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                if (getApplicationContext() instanceof MainActivity) {
                                    ((MainActivity) getApplicationContext()).UserBalance();
                                }

                                TextTeamARun.setText("");
                                TextTeamBRun.setText("");
                                TextTeamCRun.setText("");
                                break;


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uidwe);
                params.put("hashkey", hashkeywe);
                params.put("eventid", SportsID);
                params.put("marketid", MarketIdGet);
                // StakeText and Rate hold the values from the last stake change, which is the
                // state of the slip when the countdown ended.
                params.put("stakes", StakeText);
                params.put("rate", Rate);
                params.put("fieldbox", FieldBox);


                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    // MarketOdds
    private void LoadMatchList12() {
        // The host comes from MatchUrl; until that request answers, GetUrlStr is empty and the URL
        // has no host.
        String StrU = "https://" + GetUrlStr + "/Admin/othermatchodds.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, StrU, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("pattiapi");
                    // Only the first element of pattiapi is read, and only when its status is
                    // success and its id equals this screen's market id.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    if (jsonObject1.getString("status").equals("success")) {
                        String EventNumid = jsonObject1.getString("id");
                        String EventStatus = jsonObject1.getString("runstatus");
                        if (EventNumid.equals(MarketIdGet)) {
                            if (EventStatus.equals("start")) {
                                // A back request is matched when the requested rate is at or below
                                // the server rate for that runner, and a lay request when it is at
                                // or above. Example: Back1 at 1.90 against arate 1.95 is matched
                                // at 1.95; at 2.00 it is unmatched and keeps 2.00.
                                switch (FieldBox) {
                                    case "Back1":
                                        BetableRate = jsonObject1.getString("arate");
                                        float fRate1 = Float.parseFloat(BetableRate);
                                        float fRate = Float.parseFloat(Rate);
                                        if (fRate <= fRate1) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetableRate = Rate;
                                            BetMatchedType = "unmatched";
                                            PlaceBet();
                                        }
                                        break;
                                    case "Lay1":
                                        BetableRate = jsonObject1.getString("arate1");
                                        float fRate11 = Float.parseFloat(BetableRate);
                                        float fRate2 = Float.parseFloat(Rate);
                                        if (fRate2 >= fRate11) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetMatchedType = "unmatched";
                                            BetableRate = Rate;
                                            PlaceBet();
                                        }
                                        break;
                                    case "Back2":
                                        BetableRate = jsonObject1.getString("brate");
                                        float fRate2b = Float.parseFloat(BetableRate);
                                        float fRate2a = Float.parseFloat(Rate);
                                        if (fRate2a <= fRate2b) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetableRate = Rate;
                                            BetMatchedType = "unmatched";
                                            PlaceBet();
                                        }
                                        break;
                                    case "Lay2":
                                        BetableRate = jsonObject1.getString("brate1");
                                        float fRate22b = Float.parseFloat(BetableRate);
                                        float fRate22a = Float.parseFloat(Rate);
                                        if (fRate22a >= fRate22b) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetMatchedType = "unmatched";
                                            BetableRate = Rate;
                                            PlaceBet();
                                        }
                                        break;
                                    case "Back3":
                                        BetableRate = jsonObject1.getString("crate");
                                        float fRate3b = Float.parseFloat(BetableRate);
                                        float fRate3a = Float.parseFloat(Rate);
                                        if (fRate3a <= fRate3b) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetableRate = Rate;
                                            BetMatchedType = "unmatched";
                                            PlaceBet();
                                        }
                                        break;
                                    case "Lay3":
                                        BetableRate = jsonObject1.getString("crate1");
                                        float fRate33b = Float.parseFloat(BetableRate);
                                        float fRate33a = Float.parseFloat(Rate);
                                        if (fRate33a >= fRate33b) {
                                            BetMatchedType = "matched";
                                            PlaceBet();
                                        } else {
                                            BetMatchedType = "unmatched";
                                            BetableRate = Rate;
                                            PlaceBet();
                                        }
                                        break;
                                    default:
                                        Toasty.error(getApplicationContext(), "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                        break;
                                }
                            } else {
                                Toasty.error(getApplicationContext(), "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    // Check Data
    public void CheckDataU() {
        // Compares the slip's rate with the price now shown in the tapped cell, as text after
        // trimming; only an exact match places the bet.
        String FetchEventRateFromFiel = "";
        String UserPutedRate = etUsername.getText().toString().trim();
        // Uses the same view-to-key mapping as the click listeners in onCreate, so Back1 reads
        // TextTeamALay.
        if (TeamBoxData.equals("Back1") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamALay.getText().toString().trim();

        } else if (TeamBoxData.equals("Lay1") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamABack.getText().toString().trim();

        } else if (TeamBoxData.equals("Back2") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamBBack.getText().toString().trim();
        } else if (TeamBoxData.equals("Lay2") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamBLay.getText().toString().trim();
        } else if (TeamBoxData.equals("Back3") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamCBack.getText().toString().trim();

        } else if (TeamBoxData.equals("Lay3") && TeamBoxData != null && !TeamBoxData.equals("")) {
            FetchEventRateFromFiel = TextTeamCLay.getText().toString().trim();
        } else {
            Toast.makeText(getApplicationContext(), "else", Toast.LENGTH_LONG).show();
        }

        // Example: a slip opened at "1.85" whose price refreshes to "1.86" during the countdown is
        // rejected; "1.8" and "1.80" also count as different, and so does a rate edited by hand.
        if (FetchEventRateFromFiel.equals(UserPutedRate)) {
            PlaceBet();
        } else {
           TextTeamARun.setText("");
            TextTeamBRun.setText("");
            TextTeamCRun.setText("");
            Toasty.error(getApplicationContext(), "Match Odds Changed", Toast.LENGTH_SHORT, true).show();
        }
    }

    // Session Volly
    public void SessionFancy() {
        // Same feed URL as TeenPattiMatch; each response rebuilds the whole session list from it.
        final String MarketURl = BetFairID + "/" + MatchId + ".json";
        final String SessionBaseUrl =  BetFairID + "/" + MatchId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, MarketURl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared in place so the adapter, which holds this list object, sees only
                        // the rows from this response.
                        fancyLists.clear();
                        try {
                            SessionHe.setVisibility(View.VISIBLE);
                            JSONObject obj = new JSONObject(response);
                            // evid is stored on every row as its event id; a missing key throws
                            // before any row is added.
                            MatchIDN= obj.getString("evid");
                            // Keys are visited in array order, so rows appear in key order and
                            // keys absent from the response are skipped.
                            for(final String value : GetSessionObject1) {

                                if(obj.has(value)) {


                                    JSONObject jsonObject1 = obj.getJSONObject(value);

                                    SessionNot = jsonObject1.getString("back1");
                                    SessionNotLine = jsonObject1.getString("back2");
                                    SessionYes = jsonObject1.getString("lay1");

                                    SessionLine = jsonObject1.getString("lay2");

                                    StatusLabel = jsonObject1.getString("runstatus");

                                    SessionId = jsonObject1.getString("sid");
                                    SessionName = jsonObject1.getString("marketname");
                                    String sNumId = jsonObject1.getString("id");

                                    Log.d("ghfdghsgh",SessionName+"ff"+SessionYes);
                                    // Argument order: sid goes in as the id and the object's own
                                    // id goes last; back1 and back2 become the back value and
                                    // rate, lay1 and lay2 the lay value and rate.
                                    ManualSessionList1 item = new ManualSessionList1(StatusLabel, SessionId, SessionName, SessionNot, SessionNotLine, SessionYes, SessionLine, MatchIDN,SessionBaseUrl,sNumId);
                                    fancyLists.add(item);




                                }

                            }

                            // The list height is set from its children before the adapter is told
                            // the data changed.
                            if(getApplicationContext()!=null){
                                Utility.setListViewHeightBasedOnChildren(ListViewSession);
                                adapterSession.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sportsid", "3");
                params.put("matchid", MatchId);


                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    public void NewsLine() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/newsline.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply hides the marquee and its close icon; any other text is
                        // shown in it.
                        if (response.equals("")) {
                            TextNewsLine.setVisibility(View.GONE);
                            ImgClose.setVisibility(View.GONE);
                        } else {
                            TextNewsLine.setText(response);
                            TextNewsLine.setVisibility(View.VISIBLE);
                            ImgClose.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

        };
        // The queue is created only inside this check, so it must already exist if the check
        // fails; earlier calls in onCreate create it.
        if (getApplicationContext() != null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
        }
        requestQueue.add(stringRequest);
    }

    // Bet Popup
    AlertDialog dialogBack1;
    /**
     * The rate field of the slip last built by PopoupNew; CheckDataU reads it after the countdown.
     */
    EditText etUsername;
    /**
     * Quick-stake amounts, set each time PopoupNew builds a slip.
     */
    private int btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;

    /**
     * Inner, non-static row holder for one session market, built by SessionFancy and handed to
     * ManualSessionAdapter1 through fancyLists; being inner, each row keeps a reference to this
     * activity.
     */
    public class ManualSessionList1 {
        String Status;
        String Id;
        String SessionName;
        /**
         * BackValue and BackRate come from the feed's back1 and back2, LayValue and LayRate from
         * lay1 and lay2.
         */
        String BackValue;
        String BackRate;
        String LayValue;
        String LayRate;
        String EventId;
        /**
         * UrlGet is the feed path without .json; SessionIDGetSend is the session object's own id
         * field.
         */
        String UrlGet;
        String SessionIDGetSend;

        /**
         * Parameter order must match the call in SessionFancy; all ten values are stored as given,
         * with no checks for null or empty text.
         */
        public ManualSessionList1(String status, String id, String sessionName, String backValue, String backRate, String layValue, String layRate, String eventId, String urlGet, String sessionIdGetSend) {
            Status = status;
            Id = id;
            SessionName = sessionName;
            BackValue = backValue;
            BackRate = backRate;
            LayValue = layValue;
            LayRate = layRate;
            EventId = eventId;
            UrlGet = urlGet;
            SessionIDGetSend = sessionIdGetSend;
        }

        public String getStatus() {
            return Status;
        }

        public String getId() {
            return Id;
        }

        public String getSessionName() {
            return SessionName;
        }

        public String getBackValue() {
            return BackValue;
        }

        public String getBackRate() {
            return BackRate;
        }

        public String getLayValue() {
            return LayValue;
        }

        public String getLayRate() {
            return LayRate;
        }

        public String getEventId() {
            return EventId;
        }

        public String getUrlGet() {
            return UrlGet;
        }

        public String getSessionIDGetSend() {
            return SessionIDGetSend;
        }
    }

}

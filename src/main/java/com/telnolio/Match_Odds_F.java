/*
 * Drives a live match screen from three polled JSON feeds and two POST calls. One Runnable on the
 * main-thread Handler sends LoadMatchList, SessionFancy and GetTeamScoreCricket every second.
 * onCreateView also sends all three at once, so the first round does not wait for the timer. Every
 * request goes through one shared Volley queue, and each response handler writes straight into the
 * fragment's views and fields. LoadMatchList and SessionFancy reuse the same Runners, Matched and
 * StatusLabel fields as scratch space; their parses never interleave because Volley delivers
 * responses on the main thread one at a time. LoadMatchList sets MarketID1 and then triggers
 * WinMatchData, whose balances are copied into odds rows built on later polls.
 */
package com.telnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Match screen fragment. Every second it polls the match odds, fancy sessions and cricket score
 * for the event named in the activity's intent. The news line is fetched once each time the view
 * is created, the balances once the first odds answer has named the market.
 */
public class Match_Odds_F extends Fragment {

    /**
     * Odds rows list. Each odds response replaces its adapter with a new LiveMatchAdapter instead
     * of updating it in place.
     */
    ListView listView;
    LiveMatchAdapter adapter;
    /**
     * Cleared at the start of each odds response and refilled from it. The same list instance is
     * handed to every new adapter.
     */
    List<LiveMatchList>liveList;

    View view;
    TextView TextteamAName,TextteamBName, TextMatchTime;
    /**
     * Header above the fancy list. It is made visible once a fancy entry with at least one runner
     * is parsed.
     */
    LinearLayout SessionHe;
    ProgressBar progressBar;
    /**
     * Doubles as a flag. Its layout text is read once into TextFast. The text "2", written after
     * the balances arrive, stops LoadMatchList from requesting them again.
     */
    TextView TextCountdown;
    /**
     * Score panel, made visible whenever the score feed returns an object result.
     */
    RelativeLayout RLCricket;
    TextView TextBettingTeamData,TextDescData, TextNewsLine;
    ImageView CloseMarqueee;

    ListView listViewSession;
    FamcyListAdapter adapterSession;
    /**
     * Filled by SessionFancy and shown through adapterSession, which is created once in
     * onCreateView over this same list instance.
     */
    List<FancyList>fancyLists;

    Context cont;
    /**
     * One queue for every request in this class. Whichever request method runs first creates it,
     * later ones reuse it, and onDestroy stops it.
     */
    RequestQueue requestQueue;
    /**
     * MarketID is overwritten from the first result entry on each odds response. EventId and
     * EventType come from the activity's intent extras and form the tail of both feed URLs.
     */
    String MarketID="", EventId, uid, EventType;
    /**
     * Main-thread handler that runs the one-second poll. onDestroyView clears all its pending
     * callbacks.
     */
    final Handler handler = new Handler();
    List<String> status = null;
    List<String> description = null;
    /**
     * Balances of up to three runners. They stay "0.00" until WinMatchData succeeds, and each odds
     * row copies whatever they hold at the moment it is built.
     */
    String teamabal="0.00", teambbal="0.00", teamcbal="0.00";
    /**
     * Scratch fields written by both list parsers. When the back or lay array is empty, the
     * matching price and size become empty strings.
     */
    String Runners1="",Runners1BackPrice="0",Runners1BackSize="0",Runners1LayPrice="0",Runners1LaySize="0";
    String Runners2="",Runners2BackPrice="0",Runners2BackSize="0",Runners2LayPrice="0",Runners2LaySize="0";
    String Runners3="",Runners3BackPrice="0",Runners3BackSize="0",Runners3LayPrice="0",Runners3LaySize="0";
    /**
     * MarketID1 is set only from LoadMatchList's response and is then read by WinMatchData. Matched
     * and StatusLabel are overwritten by both list parsers.
     */
    String Matched="0", MarketID1="", StatusLabel="";
    /**
     * urlNEw and urlFancy are base URLs, each followed by EventType, a slash and EventId.
     */
    String TextFast="",urlNEw="",urlFancy="";
    /**
     * Ten header name/value pairs, loaded in onCreateView and sent with every GET request. Each
     * one falls back to "No name defined" when its preference key is absent.
     */
    String Key1LT="",Key1ValLT="",
            Key2LT="",Key2ValLT="",
            Key3LT="",Key3ValLT="",
            Key4LT="",Key4ValLT="",
            Key5LT="",Key5ValLT="",
            Key6LT="",Key6ValLT="",
            Key7LT="",Key7ValLT="",
            Key8LT="",Key8ValLT="",
            Key9LT="",Key9ValLT="",
            Key10LT="",Key10ValLT="";
    String CountdownValue;
    public Match_Odds_F() {
        // Required empty public constructor
    }
    /**
     * Reads the user id and the feed base URL from the "myloginapp" preferences. Both fall back to
     * "Not Available" when absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getActivity().getSharedPreferences("myloginapp",  Context.MODE_PRIVATE);
        uid = preferences.getString("uid", "Not Available");
        // Both fields read the same "matchurl" key. So LoadMatchList and SessionFancy request the
        // same address and differ only in how they parse the answer.
        urlNEw = preferences.getString("matchurl", "Not Available");
        urlFancy = preferences.getString("matchurl", "Not Available");
        }
    /**
     * Loads the header pairs, binds the views and reads the event from the intent. It then starts
     * the one-second poll, fires an immediate first round of the three feeds and, unless the
     * countdown text is "2", asks for the news line.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Loaded before any request is built, because every getHeaders override below reads these
        // fields when Volley sends the request.
        SharedPreferences preferencesLTH = getActivity().getSharedPreferences("LTH",  Context.MODE_PRIVATE);
        Key1LT = preferencesLTH.getString("key1", "No name defined");
        Key1ValLT = preferencesLTH.getString("key1val", "No name defined");
        Key2LT = preferencesLTH.getString("key2", "No name defined");
        Key2ValLT = preferencesLTH.getString("key2val", "No name defined");
        Key3LT = preferencesLTH.getString("key3", "No name defined");
        Key3ValLT = preferencesLTH.getString("key3val", "No name defined");
        Key4LT = preferencesLTH.getString("key4", "No name defined");
        Key4ValLT = preferencesLTH.getString("key4val", "No name defined");
        Key5LT = preferencesLTH.getString("key5", "No name defined");
        Key5ValLT = preferencesLTH.getString("key5val", "No name defined");
        Key6LT = preferencesLTH.getString("key6", "No name defined");
        Key6ValLT = preferencesLTH.getString("key6val", "No name defined");
        Key7LT = preferencesLTH.getString("key7", "No name defined");
        Key7ValLT = preferencesLTH.getString("key7val", "No name defined");
        Key8LT = preferencesLTH.getString("key8", "No name defined");
        Key8ValLT = preferencesLTH.getString("key8val", "No name defined");
        Key9LT = preferencesLTH.getString("key9", "No name defined");
        Key9ValLT = preferencesLTH.getString("key9val", "No name defined");
        Key10LT = preferencesLTH.getString("key10", "No name defined");
        Key10ValLT = preferencesLTH.getString("key10val", "No name defined");

        cont = getActivity();
        view = inflater.inflate(R.layout.fragment_match__odds_, container, false);
        listView = view.findViewById(R.id.listView);
        // Fresh lists on each view creation. The response handlers clear and refill them in place.
        liveList = new ArrayList<>();
        fancyLists=new ArrayList<>();
        progressBar =(ProgressBar) view.findViewById(R.id.progressBarCircle);
        TextCountdown=(TextView)view.findViewById(R.id.countdown);
        RLCricket=(RelativeLayout) view.findViewById(R.id.CricketScore);
        TextBettingTeamData=(TextView) view.findViewById(R.id.BettingTeamData);
        TextDescData=(TextView) view.findViewById(R.id.Descriptiondata);
        // Precondition: the activity's intent must carry extras, because the two reads below
        // dereference the bundle. The event id is stored under the key "status".
        Bundle bundle = this.getActivity().getIntent().getExtras();
        EventId = bundle.getString("status");
        EventType = bundle.getString("Eventtype");
        SessionHe = (LinearLayout) view.findViewById(R.id.SessionHeader);
        TextNewsLine = (TextView)view.findViewById(R.id.txtMarquee);
        CloseMarqueee = (ImageView)view.findViewById(R.id.CloseMarqueee);
        // Hides both the marquee and its own close button for the rest of this view's life.
        CloseMarqueee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextNewsLine.setVisibility(View.GONE);
                CloseMarqueee.setVisibility(View.GONE);
            }
        });
        TextteamAName = (TextView)view.findViewById(R.id.txtTeamAName);
        TextteamBName = (TextView)view.findViewById(R.id.txtTeamBName);
        TextMatchTime = (TextView)view.findViewById(R.id.txtMatchTime);
        // Read once from the countdown view's initial text. Later changes to TextCountdown, such as
        // WinMatchData setting "2", never update TextFast.
        TextFast = TextCountdown.getText().toString();
        // Both branches send the same three requests and re-post the Runnable. Polling therefore
        // continues every second until onDestroyView removes the callbacks.
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                if (TextFast.equals("0")) {
                    LoadMatchList();
                    SessionFancy();
                    GetTeamScoreCricket();
                    handler.postDelayed(this, 1000);
                } else {
                    LoadMatchList();
                    SessionFancy();
                    GetTeamScoreCricket();
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first timed run is one second out; the direct calls just below cover the initial
        // load.
        handler.postDelayed(refreshTask, 1000);
        // When the countdown view's layout text is "0", its text is replaced by MarketID. MarketID
        // still holds its initial value here, since no response can have arrived yet.
        // CountdownValue records the resulting text.
        if (TextFast.equals("0")) {
            TextCountdown.setText(MarketID);
            LoadMatchList();
            SessionFancy();
            GetTeamScoreCricket();
            CountdownValue = TextCountdown.getText().toString();
        } else {
            LoadMatchList();
            SessionFancy();
            GetTeamScoreCricket();
        }

        // The news line is requested once per view creation, and only when the countdown's layout
        // text is not "2". The balances wait for MarketID1 (LoadMatchList).
        if (TextFast.equals("2")) {

        }else{
            NewsLine();
        }
        if (TextFast.equals("0")){

        }else{
        }

        /////////////////////~Session~///////////////////////////////
        listViewSession = view.findViewById(R.id.listViewFancy);
        // The adapter is attached after the first SessionFancy request is queued. The response
        // cannot be delivered before this method returns, because Volley posts responses to the
        // main thread this method is running on.
        adapterSession = new FamcyListAdapter(fancyLists,getActivity());
        listViewSession.setAdapter(adapterSession);
        return view;
    }

    /**
     * Stops the poll when the view is torn down, so no new requests are queued against its views.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Stops the shared queue's dispatchers when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Fetches the event's markets and rebuilds liveList with one row per MATCH_ODDS market that
     * has two or three runners. It then swaps in a new adapter and, until the balances have
     * arrived, calls WinMatchData with the market id it just found.
     */
    public void LoadMatchList(){

        // Example: base "B/", EventType "4" and EventId "123" give "B/4/123".
        String url1 = urlNEw+EventType+"/"+EventId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Cleared before parsing. A response that fails partway leaves the list
                    // holding only the rows added before the failure.
                    liveList.clear();
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing "result" array throws JSONException. The catch then skips both
                        // the adapter update and the balances request for this poll.
                        JSONArray array = json.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            // MarketID always comes from entry 0, whichever entry is being
                            // processed.
                            JSONObject firstMarket = array.getJSONObject(0);
                            String numRunners = o.getString("numRunners");
                            String betAllow = o.getString("isBettable");

                            int runnerCount = Integer.parseInt(numRunners);
                            MarketID = firstMarket.getString("id");
                            Matched = o.getString("matched");
                            // Keeps only the integer part: "15230.75" becomes "15230", and a value
                            // without a dot is unchanged.
                            String[] words = Matched.split("\\.", 2);
                            Matched = words[0];
                            // After the loop, Matched and StatusLabel hold the last entry's
                            // values.
                            StatusLabel = o.getString("status");
                            JSONObject e = o.getJSONObject("event");
                            String eventTime = o.getString("start");
                            // Only pre-match entries set the start time. "start" is read as epoch
                            // milliseconds and formatted in the device's default time zone; for
                            // example, 0 formats as 01/01/1970 00:00 in UTC.
                            if (o.getString("inPlay").equals("false")) {
                                String PARSED_DATE1 = "dd/MM/yyyy HH:mm";
                                String dateAsString1 = new SimpleDateFormat(PARSED_DATE1)
                                        .format(new Date(Long.parseLong(eventTime)));
                                TextMatchTime.setText(dateAsString1);
                            }
                            // An entry whose mtype is not MATCH_ODDS, or whose runner count is not
                            // 2 or 3, adds no row. It still updates MarketID, Matched and
                            // StatusLabel.
                            JSONArray runn = o.getJSONArray("runners");
                            String mtype = o.getString("mtype");
                            if (runnerCount == 3 && mtype.equals("MATCH_ODDS")){
                                // With three runners the bound runn.length()-2 is 1. The single
                                // pass reads runners 0, 1 and 2 by fixed index and adds one row.
                                for (int j = 0; j < runn.length()-2; j++){
                                    JSONObject jj=runn.getJSONObject(0);
                                    Runners1 = jj.getString("name");
                                    TextteamAName.setText(Runners1);
                                    // MarketID1 is set only in the two match-odds branches;
                                    // WinMatchData sends it as "marketid".
                                    MarketID1 = o.getString("id");
                                    JSONArray jsonArrayback = jj.getJSONArray("back");
                                    // Only the first back quote is used. Its size is cut at the
                                    // dot the same way as Matched, so "250.5" becomes "250".
                                    if (jsonArrayback != null && jsonArrayback.length() > 0) {
                                        JSONObject back = jsonArrayback.getJSONObject(0);
                                        Runners1BackPrice = back.getString("price");
                                        String TeamABackSize=back.getString("size");
                                        String[] Asplit = TeamABackSize.split("\\.", 2);
                                        Runners1BackSize = Asplit[0];
                                    }else{
                                        Runners1BackPrice = "";
                                        Runners1BackSize ="";
                                    }
                                    // The lay side follows the same first-quote rule, with empty
                                    // strings when the array is empty.
                                    JSONArray jsonArraylay = jj.getJSONArray("lay");
                                    if (jsonArraylay != null && jsonArraylay.length() > 0) {
                                        JSONObject lay = jsonArraylay.getJSONObject(0);
                                        Runners1LayPrice = lay.getString("price");
                                        String TeamALaySize=lay.getString("size");
                                        String[] splitALaySize = TeamALaySize.split("\\.", 2);
                                        Runners1LaySize = splitALaySize[0];
                                    }else{
                                        Runners1LayPrice = "";
                                        Runners1LaySize ="";
                                    }
                                    // Runner 1 fills the second team label; runner 2 below has no
                                    // label of its own.
                                    JSONObject jjTeamB=runn.getJSONObject(1);
                                    Runners2 = jjTeamB.getString("name");
                                    TextteamBName.setText(Runners2);
                                    JSONArray jsonArrayBbarerback = jjTeamB.getJSONArray("back");
                                    if (jsonArrayBbarerback != null && jsonArrayBbarerback.length() > 0) {
                                        JSONObject back = jsonArrayBbarerback.getJSONObject(0);
                                        Runners2BackPrice = back.getString("price");
                                        String TeamBBackSize=back.getString("size");
                                        String[] Bsplit = TeamBBackSize.split("\\.", 2);
                                        Runners2BackSize = Bsplit[0];
                                    }else{
                                        Runners2BackPrice = "";
                                        Runners2BackSize ="";
                                    }
                                    JSONArray jsonArrayBlay = jjTeamB.getJSONArray("lay");
                                    if (jsonArrayBlay != null && jsonArrayBlay.length() > 0) {
                                        JSONObject lay = jsonArrayBlay.getJSONObject(0);
                                        Runners2LayPrice = lay.getString("price");
                                        String TeamBLaySize=lay.getString("size");
                                        String[] BLaySize = TeamBLaySize.split("\\.", 2);
                                        Runners2LaySize = BLaySize[0];
                                    }else{
                                        Runners2LayPrice = "";
                                        Runners2LaySize ="";
                                    }

                                    JSONObject jjTeamC=runn.getJSONObject(2);
                                    Runners3 = jjTeamC.getString("name");
                                    JSONArray jsonArrayCbarerback = jjTeamC.getJSONArray("back");
                                    if (jsonArrayCbarerback != null && jsonArrayCbarerback.length() > 0) {
                                        JSONObject back = jsonArrayCbarerback.getJSONObject(0);
                                        Runners3BackPrice = back.getString("price");
                                        String TeamCBackSize=back.getString("size");
                                        String[] Csplit = TeamCBackSize.split("\\.", 2);
                                        Runners3BackSize = Csplit[0];

                                    }else{
                                        Runners3BackPrice = "";
                                        Runners3BackSize ="";
                                    }

                                    JSONArray jsonArrayClay = jjTeamC.getJSONArray("lay");
                                    if (jsonArrayClay != null && jsonArrayClay.length() > 0) {
                                        JSONObject layC = jsonArrayClay.getJSONObject(0);
                                        Runners3LayPrice = layC.getString("price");
                                        String TeamCLaySize=layC.getString("size");
                                        String[] CLaySize = TeamCLaySize.split("\\.", 2);
                                        Runners3LaySize = CLaySize[0];
                                    }else{
                                        Runners3LayPrice = "";
                                        Runners3LaySize ="";
                                    }

                                    // The row carries MarketID1, the match-odds market's id,
                                    // together with the event id and the balances as they stand at
                                    // this moment.
                                    LiveMatchList Livelist = new LiveMatchList(
                                            o.getString("start"),
                                            e.getString("name"),
                                            o.getString("inPlay"),
                                            Runners1BackPrice ,
                                            Runners1BackSize,
                                            o.getString("numRunners"),
                                            MarketID1,Matched,
                                            Runners1LayPrice,
                                            Runners1LaySize,
                                            Runners1,
                                            Runners2,
                                            Runners3,
                                            Runners2BackPrice ,
                                            Runners2BackSize,
                                            Runners2LayPrice,
                                            Runners2LaySize,
                                            Runners3BackPrice ,
                                            Runners3BackSize,
                                            Runners3LayPrice,
                                            Runners3LaySize,
                                            e.getString("id"),
                                            teamabal,
                                            teambbal,
                                            teamcbal,
                                            StatusLabel,betAllow);
                                    liveList.add(Livelist);
                                }


                            } else if (runnerCount == 2 && mtype.equals("MATCH_ODDS")) {
                                // With two runners the bound runn.length()-1 is 1. The single pass
                                // reads runners 0 and 1 and adds one row.
                                for (int j = 0; j < runn.length()-1; j++){
                                    JSONObject jj=runn.getJSONObject(0);
                                    Runners1 = jj.getString("name");
                                    TextteamAName.setText(Runners1);
                                    MarketID1 = o.getString("id");
                                    JSONArray jsonArrayback = jj.getJSONArray("back");
                                    if (jsonArrayback != null && jsonArrayback.length() > 0) {
                                        JSONObject back = jsonArrayback.getJSONObject(0);
                                        Runners1BackPrice = back.getString("price");
                                        String TeamABackSize=back.getString("size");
                                        String[] Asplit = TeamABackSize.split("\\.", 2);
                                        Runners1BackSize = Asplit[0];
                                    }else{
                                        Runners1BackPrice = "";
                                        Runners1BackSize ="";
                                    }
                                    JSONArray jsonArraylay = jj.getJSONArray("lay");
                                    if (jsonArraylay != null && jsonArraylay.length() > 0) {
                                        JSONObject lay = jsonArraylay.getJSONObject(0);
                                        Runners1LayPrice = lay.getString("price");
                                        String TeamALaySize=lay.getString("size");
                                        String[] splitALaySize = TeamALaySize.split("\\.", 2);
                                        Runners1LaySize = splitALaySize[0];
                                    }else{
                                        Runners1LayPrice = "";
                                        Runners1LaySize ="";
                                    }
                                    JSONObject jjTeamB=runn.getJSONObject(1);
                                    Runners2 = jjTeamB.getString("name");
                                    TextteamBName.setText(Runners2);
                                    JSONArray jsonArrayBbarerback = jjTeamB.getJSONArray("back");
                                    if (jsonArrayBbarerback != null && jsonArrayBbarerback.length() > 0) {
                                        JSONObject back = jsonArrayBbarerback.getJSONObject(0);
                                        Runners2BackPrice = back.getString("price");
                                        String TeamBBackSize=back.getString("size");
                                        String[] Bsplit = TeamBBackSize.split("\\.", 2);
                                        Runners2BackSize = Bsplit[0];
                                    }else{
                                        Runners2BackPrice = "";
                                        Runners2BackSize ="";
                                    }
                                    JSONArray jsonArrayBlay = jjTeamB.getJSONArray("lay");
                                    if (jsonArrayBlay != null && jsonArrayBlay.length() > 0) {
                                        JSONObject lay = jsonArrayBlay.getJSONObject(0);
                                        Runners2LayPrice = lay.getString("price");
                                        String TeamBLaySize=lay.getString("size");
                                        String[] BLaySize = TeamBLaySize.split("\\.", 2);
                                        Runners2LaySize = BLaySize[0];
                                    }else{
                                        Runners2LayPrice = "";
                                        Runners2LaySize ="";
                                    }
                                    // The Runners3 fields are passed as they stand. They were last
                                    // written by an earlier three-runner parse, or still hold
                                    // their initial values.
                                    LiveMatchList Livelist = new LiveMatchList(
                                            o.getString("start"),
                                            e.getString("name"),
                                            o.getString("inPlay"),
                                            Runners1BackPrice ,
                                            Runners1BackSize,
                                            o.getString("numRunners"),
                                            MarketID1,Matched,
                                            Runners1LayPrice,
                                            Runners1LaySize,
                                            Runners1,
                                            Runners2,Runners3,                                                Runners2BackPrice ,Runners2BackSize,
                                            Runners2LayPrice,
                                            Runners2LaySize,
                                            Runners3BackPrice ,
                                            Runners3BackSize,
                                            Runners3LayPrice,
                                            Runners3LaySize,
                                            e.getString("id"),
                                            teamabal,
                                            teambbal,
                                            teamcbal,
                                            StatusLabel,betAllow);
                                    liveList.add(Livelist);

                                }
                            }

                        }////////////////For Loop Main..............


                        // Guarded because a response can arrive after the fragment has detached,
                        // when getActivity() returns null.
                        if(getActivity()!=null)
                        {
                            // A new adapter is built over the same liveList on every response and
                            // re-attached to the ListView.
                            adapter = new LiveMatchAdapter(liveList,getActivity(), Match_Odds_F.this);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // MarketID1 is known from here on; asked until WinMatchData writes "2".
                        if (!TextCountdown.getText().toString().equals("2")) {
                            WinMatchData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError){
                }
            }
        ){
            // Builds the request headers from the ten preference pairs. When two names are equal
            // the later put wins, and Key1 is put last. If every name is the default "No name
            // defined", the map holds a single entry with Key1ValLT.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Key2LT, Key2ValLT);
                params.put(Key3LT, Key3ValLT);
                params.put(Key4LT, Key4ValLT);
                params.put(Key5LT, Key5ValLT);
                params.put(Key6LT, Key6ValLT);
                params.put(Key7LT, Key7ValLT);
                params.put(Key8LT, Key8ValLT);
                params.put(Key9LT, Key9ValLT);
                params.put(Key10LT, Key10ValLT);
                params.put(Key1LT, Key1ValLT);
                return params;
            }
        };

        // Creates the shared queue if this is the first request to run.
        if (getActivity() != null && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }



    /**
     * Posts uid, EventId and MarketID1 to fetch the user's balances on this market. On "Success"
     * it stores the three balances and writes "2" into TextCountdown, which LoadMatchList checks
     * before calling again. Rows built after that carry the new balances.
     */
    public void WinMatchData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
            "https://odds-backend.example/wmedata.php",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A body that is not a JSON object, or that lacks "status", throws and
                        // ends in the catch.
                        String status = json.getString("status");
                        if (status.equals("Success")){
                            // A missing balance key throws before "2" is written, so the request
                            // repeats on the next poll. A network error does the same, since the
                            // error listener does nothing.
                            teamabal = json.getString("team_a_balance");
                            teambbal = json.getString("team_b_balance");
                            teamcbal = json.getString("team_c_balance");
                            TextCountdown.setText("2");
                        }else {
                            // A non-success status leaves TextCountdown as it is, so the next LoadMatchList
                            // poll asks again, a second later.
                        }
                    }catch (JSONException e) {
                        // So does a malformed body.
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }){
            // Form fields sent in the POST body. MarketID1 keeps its initial value if no
            // match-odds market has been parsed yet.
            @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("eventid", EventId);
                params.put("marketid", MarketID1);
                return params;
            }
        };
        if (getActivity() != null && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Posts with no form fields and shows the whole response body as the marquee text. Errors are
     * ignored, so the text stays as it was.
     */
    public void NewsLine() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://odds-backend.example/newslinecw.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TextNewsLine.setText(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }){
        };
        if (getActivity() != null && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the same event feed as LoadMatchList. It rebuilds fancyLists with one row per
     * single-runner entry whose statusLabel is not the text "null", then resizes the list view and
     * notifies the adapter.
     */
    public void SessionFancy()
    {

        String aurl = urlFancy+EventType+"/"+EventId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, aurl,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    fancyLists.clear();
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.getJSONArray("result");
                        // Entries are kept in feed order; each qualifying entry adds exactly one
                        // row.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            String numRunners = o.getString("numRunners");
                            // Shares Matched and StatusLabel with LoadMatchList, so whichever
                            // response parses last leaves its values there.
                            Matched = o.getString("matched");
                            String[] words = Matched.split("\\.", 2);
                            Matched = words[0];
                            // Reads "statusLabel", where LoadMatchList reads "status".
                            StatusLabel = o.getString("statusLabel");
                            JSONObject e = o.getJSONObject("event");
                            String event_id = e.getString("id");
                            JSONArray runn = o.getJSONArray("runners");
                            // getString returns "null" for a JSON null, which is why the label is
                            // compared with that text. Example: numRunners "1" with statusLabel
                            // "ACTIVE" adds a row, while numRunners "2" adds none.
                            if (numRunners.equals("1") && !StatusLabel.equals("null")) {
                                // Passed to the row as text; one runner gives "1".
                                String RunnersLength= String.valueOf(runn.length());
                                String ids = "";
                                // Each pass reads runner 0 again, so the row reflects runner 0
                                // however many runners there are. With no runners the loop is
                                // skipped, ids keeps its initial value and the Runners1 fields
                                // keep whatever the previous parse left in them.
                                for (int j = 0; j < runn.length(); j++){
                                    if (runn.length() > 0){
                                        SessionHe.setVisibility(View.VISIBLE);
                                    }
                                    JSONObject jj=runn.getJSONObject(0);
                                    ids = jj.getString("id");
                                    Runners1 = jj.getString("name");
                                    // Drops everything from the first "(": "Total runs (20 ov)"
                                    // becomes "Total runs " with its trailing space. A name
                                    // without "(" is unchanged.
                                    String[] splits = Runners1.split("\\(", 2);
                                    Runners1 = splits[0];
                                    // The "lay" side fills the Back fields and the "back" side
                                    // below fills the Lay fields. They go in that order into the
                                    // FancyList constructor.
                                    JSONArray jsonArrayback = jj.getJSONArray("lay");
                                    if (jsonArrayback != null && jsonArrayback.length() > 0) {
                                        JSONObject back = jsonArrayback.getJSONObject(0);
                                        // Line and price are both cut at the dot: line "45.5"
                                        // becomes "45", and price "110.0" becomes "110".
                                        Runners1BackPrice = back.getString("line");
                                        String[] splitInline = Runners1BackPrice.split("\\.", 2);
                                        Runners1BackPrice = splitInline[0];
                                        Runners1BackSize = back.getString("price");
                                        String[] splitInprice = Runners1BackSize.split("\\.", 2);
                                        Runners1BackSize = splitInprice[0];
                                    }else{
                                        Runners1BackPrice = "";
                                        Runners1BackSize ="";
                                    }
                                    JSONArray jsonArraylay = jj.getJSONArray("back");
                                    if (jsonArraylay != null && jsonArraylay.length() > 0) {
                                        JSONObject lay = jsonArraylay.getJSONObject(0);
                                        Runners1LayPrice = lay.getString("line");
                                        String[] splitOutline = Runners1LayPrice.split("\\.", 2);
                                        Runners1LayPrice = splitOutline[0];
                                        Runners1LaySize = lay.getString("price");
                                        String[] splitOutprice = Runners1LaySize.split("\\.", 2);
                                        Runners1LaySize = splitOutprice[0];
                                    }else{
                                        Runners1LayPrice = "";
                                        Runners1LaySize ="";
                                    }
                                }
                                // One row per qualifying entry, built after the inner loop, so it
                                // holds the last pass's values.
                                FancyList fancy = new FancyList(
                                        Runners1,
                                        Runners1BackPrice,
                                        Runners1BackSize,
                                        Runners1LayPrice,
                                        Runners1LaySize,
                                        StatusLabel,
                                        ids,
                                        event_id,
                                        RunnersLength);
                                fancyLists.add(fancy);
                            }
                        }       ////////////////Mani For Loop
                        // Skips the view update if the fragment has detached; the list itself has
                        // still been refilled.
                        if(getActivity()!=null){
                            Utility.setListViewHeightBasedOnChildren(listViewSession);
                            adapterSession.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same ten header pairs, in the same order, as the other GET requests.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Key2LT, Key2ValLT);
                params.put(Key3LT, Key3ValLT);
                params.put(Key4LT, Key4ValLT);
                params.put(Key5LT, Key5ValLT);
                params.put(Key6LT, Key6ValLT);
                params.put(Key7LT, Key7ValLT);
                params.put(Key8LT, Key8ValLT);
                params.put(Key9LT, Key9ValLT);
                params.put(Key10LT, Key10ValLT);
                params.put(Key1LT, Key1ValLT);
                return params;
            }
        };
        // Only this request overrides the retry policy. It passes a timeout argument of 0 with
        // Volley's default retry count and backoff multiplier; the other requests keep Volley's
        // default policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (getActivity() != null && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }




    ////Get Team Score Cricket..

    public void GetTeamScoreCricket(){
        // The score endpoint is keyed by EventId alone; EventType plays no part here.
        String url = "https://www.odds-site.example/api/match-center/stats/4/"+EventId;
        StringRequest requestGTS = new StringRequest(Request.Method.GET, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The result is read as text and re-tokenized to learn its JSON type. Only
                        // an object updates the panel; an array or a scalar is read and ignored.
                        String resultOne = object.getString("result");
                        Object json = new JSONTokener(resultOne).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject o = object.getJSONObject("result");
                            String currentInning = o.getString("currentInning");
                            String matchStatus = o.getString("status");
                                // The panel is shown on every object result, before any field that
                                // might be missing is read.
                                RLCricket.setVisibility(View.VISIBLE);
                                JSONObject ParBat=o.getJSONObject("battingTeam");
                                String BatTeamName = ParBat.getString("name");
                                // Example: name "A", score 145, wickets 3, overs 17 and balls 2
                                // give "A: 145-3 (17.2 Ovs)   ".
                                String SetBatScore =BatTeamName+": "+ParBat.getString("score")+"-"+
                                        ParBat.getString("wickets")+" ("+ParBat.getString("overs")
                                        +"."+ParBat.getString("balls")+" Ovs)   ";
                                TextBettingTeamData.setText(SetBatScore);
                                // Both values are read on every object result, even in the first
                                // innings. If either key is missing, the exception ends this
                                // handler before the description is touched.
                                String remainingBalls = o.getString("remainingBalls");
                                String  requiredRunsCount = ParBat.getString("requiredRuns");
                                // Example: "A need 36 runs in 18 balls". This text is shown only
                                // when currentInning is "2".
                                String chaseText = BatTeamName+" need "+requiredRunsCount+" runs in "+ remainingBalls +" balls";

                            String tosswin = o.getString("tossWinner");
                            String decision;
                            String tossText;
                            // Uses the same text-then-tokenize test as the result above. An object
                            // tossWinner gives the winner's name plus " opt to bat" when decision
                            // is "optToBat", and " opt to ball" for any other decision. An array
                            // or scalar gives empty text.
                            Object tossValue = new JSONTokener(tosswin).nextValue();
                            if (tossValue instanceof JSONObject) {
                                JSONObject Before_tos = o.getJSONObject("tossWinner");
                                tossText = Before_tos.getString("name");
                                      decision = Before_tos.getString("decision");
                                      if (decision.equals("optToBat")){
                                            tossText = tossText+" opt to bat";
                                      }else {
                                            tossText = tossText+" opt to ball";
                                      }
                                } else if (tossValue instanceof JSONArray) {
                                      tossText = "";
                                } else {
                                      tossText = "";
                                }

                                String matchResult = o.getString("result");
                                String update;
                                Object resultValue = new JSONTokener(matchResult).nextValue();
                                // An object result joins winnerName, type and "the match" with
                                // spaces; winner "A" and type "won" give "A won the match".
                                // Anything else gives empty text.
                                if (resultValue instanceof JSONObject) {
                                    JSONObject updatesres = o.getJSONObject("result");
                                    String resultType = updatesres.getString("type");
                                    String winingteam = updatesres.getString("winnerName");
                                    update = winingteam+" "+ resultType +" the match";
                                }else if (resultValue instanceof JSONArray) {
                                    update = "";
                                } else {
                                    update = "";
                                }

                                // First innings shows the toss, second innings the runs still needed
                                switch (currentInning) {
                                    case "1": TextDescData.setText(tossText);
                                    break;
                                    case "2": TextDescData.setText(chaseText);
                                    break;
                                }
                                // Runs after the switch, so a completed match shows the result
                                // text whatever the innings. An innings other than "1" or "2"
                                // otherwise leaves the description as it was.
                                if (matchStatus.equals("Completed")){
                                    TextDescData.setText(update);
                                }
                        }
                        else if (json instanceof JSONArray) {
                            JSONArray array = object.getJSONArray("result");
                        }else {
                            String str = object.getString("result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();;
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError){
                }
            }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same ten header pairs as the other GET requests; the last put, Key1, wins any
                // name clash.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Key2LT, Key2ValLT);
                params.put(Key3LT, Key3ValLT);
                params.put(Key4LT, Key4ValLT);
                params.put(Key5LT, Key5ValLT);
                params.put(Key6LT, Key6ValLT);
                params.put(Key7LT, Key7ValLT);
                params.put(Key8LT, Key8ValLT);
                params.put(Key9LT, Key9ValLT);
                params.put(Key10LT, Key10ValLT);
                params.put(Key1LT, Key1ValLT);
                return params;
            }
        };
                // Creates the shared queue if this request is the first to run.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getActivity());
                }
                requestQueue.add(requestGTS);
    }
}

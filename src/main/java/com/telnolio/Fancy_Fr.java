/*
 * Shows the user's bets for one event in two lists. onCreateView reads the user id and the
 * "status" and "Eventtype" extras from the host activity's intent, then fires two POST requests.
 * UserBets parses the "matched" array into OpenBetsList rows for listView2, and UserBetsUnMatched
 * parses "unmatched" into OpenBetsListUn rows for listView. Both requests send the same uid and
 * eventid pair and share one lazily created Volley queue. Each response sets a new adapter on its
 * list and resizes the ListView to fit.
 */
package com.telnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fancy_Fr extends Fragment {
    TextView AvailableCredit,Winnings,Exposuretxt;
    TextView AvailableCredit2,Winnings2,Exposuretxt2;
    View view;
    ListView listView,listView2;
    List<OpenBetsList> liveList;
    List<OpenBetsListUn> liveList2;
    RequestQueue requestQueue;
    ExpandableRelativeLayout expandable1,expandableLayout2;
    /**
     * Scratch fields reused by both response loops. Each bet overwrites them before its row is
     * built, so they end up holding the last parsed bet's values. EventId and EventType stay "0"
     * until onCreateView replaces them.
     */
    String StatusMathced="",BetDesc="",MarketName="",Placed="",EventId="0",EventType="0",FieldStr="",UNBETIDSTR="";
    OpenBetsAdapter adapter;
    OpenBetsAdapterUnMatched openBetsAdapterUnMatched;
    /**
     * Read from preferences in onCreateView; each getParams reads uid from this field when Volley
     * builds the body.
     */
    String uid,hashkey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fancy_, container, false);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        uid=sharedPreferences.getString(Config.KEY_ID, "Not Available");
        hashkey=sharedPreferences.getString(Config.HASH_SHARED_PREF, "Not Available");
        // The extras come from the activity's intent as set by CricketMatchAdapter: "status"
        // carries the event's in-play value and "Eventtype" its event ID.
        Bundle bundle = getActivity().getIntent().getExtras();
        EventId = bundle.getString("status");
        EventType = bundle.getString("Eventtype");

        AvailableCredit=(TextView)view.findViewById(R.id.CreditText);
        Winnings=(TextView)view.findViewById(R.id.WinText);
        Exposuretxt=(TextView)view.findViewById(R.id.ExposureText);

        AvailableCredit2=(TextView)view.findViewById(R.id.CreditText2);
        Winnings2=(TextView)view.findViewById(R.id.WinText2);
        Exposuretxt2=(TextView)view.findViewById(R.id.ExposureText2);

        listView=(ListView)view.findViewById(R.id.listView);
        listView2=(ListView)view.findViewById(R.id.listViewmatched);
        // Both lists are created before the requests are queued, because the response callbacks
        // append to them.
        liveList = new ArrayList<>();
        liveList2 = new ArrayList<>();
        // Both requests are in flight at once and can finish in either order; each response
        // touches only its own list and adapter.
        UserBets();
        UserBetsUnMatched();

        return view;
    }

    public void UserBets() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange.example/betdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {JSONObject obj = new JSONObject(response);
                            JSONArray matchedBets = obj.getJSONArray("matched");
                            // Every element must carry all five string keys. A missing key throws
                            // JSONException, which skips the rest of the loop and the adapter
                            // update below.
                            for (int i = 0; i < matchedBets.length(); i++) {

                                JSONObject bet = matchedBets.getJSONObject(i);
                                StatusMathced=bet.getString("status");
                                BetDesc=bet.getString("bet_desc");
                                MarketName=bet.getString("market");
                                Placed=bet.getString("placed");
                                FieldStr=bet.getString("field");
                                OpenBetsList openBetsList = new OpenBetsList(StatusMathced,BetDesc,MarketName,Placed,FieldStr);
                                liveList.add(openBetsList);
                            }

                            // A new adapter is built over the accumulated list each time this
                            // response arrives.
                            adapter = new OpenBetsAdapter(liveList,  getActivity());
                            listView2.setAdapter(adapter);
                            // Runs after setAdapter, so the helper works with the adapter just
                            // set.
                            Utility.setListViewHeightBasedOnChildren(listView2);
                            adapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //You can handle error here if you want
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("uid", uid);
                // When status is "999", the event ID from "Eventtype" is sent instead; otherwise
                // the status value itself goes out as eventid. For example, status "999" with
                // Eventtype "28500000" sends eventid=28500000.
                if (EventId.equals("999")) {
                    params.put("eventid",EventType);
                } else {
                    params.put("eventid",EventId);
                }
                //returning parameter
                return params;

            }
        };
        if (requestQueue == null) {
            // The queue is created from the host activity on first use and shared with
            // UserBetsUnMatched.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }
    /**
     * Follows the same flow as UserBets, but for the "unmatched" array, whose keys carry a "u"
     * prefix and add ubetid. Its rows go to listView, while UserBets fills listView2.
     */
    public void UserBetsUnMatched() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange.example/ubetdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {JSONObject obj = new JSONObject(response);
                            JSONArray unmatchedBets = obj.getJSONArray("unmatched");
                            for (int i = 0; i < unmatchedBets.length(); i++) {

                                JSONObject bet = unmatchedBets.getJSONObject(i);
                                StatusMathced=bet.getString("ustatus");
                                BetDesc=bet.getString("ubet_desc");
                                MarketName=bet.getString("umarket");
                                Placed=bet.getString("uplaced");
                                FieldStr=bet.getString("ufield");
                                // ubetid is kept only for unmatched rows and is passed as the
                                // sixth constructor argument.
                                UNBETIDSTR=bet.getString("ubetid");
                                OpenBetsListUn openBetsListUn = new OpenBetsListUn(StatusMathced,BetDesc,MarketName,Placed,FieldStr,UNBETIDSTR);
                                liveList2.add(openBetsListUn);
                            }

                            openBetsAdapterUnMatched = new OpenBetsAdapterUnMatched(liveList2,  getActivity());
                            // The unmatched adapter goes on listView; the matched one is on
                            // listView2.
                            listView.setAdapter(openBetsAdapterUnMatched);
                            Utility.setListViewHeightBasedOnChildren(listView);
                            openBetsAdapterUnMatched.notifyDataSetChanged();


                        } catch (JSONException e) {
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //You can handle error here if you want
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("uid", uid);
                // Same eventid choice as UserBets, so both lists are queried for the same event.
                if (EventId.equals("999")) {
                    params.put("eventid",EventType);
                } else {
                    params.put("eventid",EventId);
                }
                //returning parameter
                return params;

            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }
}

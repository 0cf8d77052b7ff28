/*
 * Shows the single bets of one market, chosen by the "market_id" extra from BettingPLAdapter. The
 * event name goes in a header and the market totals in a footer. onCreate queues a balance request
 * and a bets request on one shared Volley queue, then builds the list with its header and footer.
 * The bets response fills betList with BettingPlBetsList rows for BettingPlAdapterBets and writes
 * the totals into the header and footer TextViews. Those views are assigned after the request is
 * queued; this works because Volley runs response callbacks on the main thread only after onCreate
 * returns.
 */
package com.telnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BettingPLBets extends AppCompatActivity {

    String uid = "";
    String hashkey = "";
    /**
     * Set from the response's top-level "event" value, then copied into every row and into the
     * header.
     */
    String Event = "";
    String StatusStr = "";
    String MarketId = "";
    String description = "";
    String netpl = "";
    String Field = "";
    String Placed = "";
    /**
     * Market totals from the response's top-level object, shown exactly as received; this class
     * does no arithmetic on them.
     */
    String SubTotalA = "";
    String SubTotalB = "";
    String TotalA = "";
    String TotalB = "";
    String Total = "";
    String Commimssion = "";
    String NetTotal = "";
    String ResultStatus = "";
    ListView view;
    List<BettingPlBetsList> betList;
    ProgressBar progressBar;
    /**
     * Created by UserBalance, which runs first, and reused by BettingPL.
     */
    RequestQueue requestQueue;
    Context context;
    TextView TextUserBal, ToolbarTitle;
    TextView TxtEventName, TxtSubTotalA, TxtSubTotalB, TxtTotalA, TxtTotalB, TxtMarketSubTotal, TxtCommission, TxtNetTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_plbets);
        UserBalance();
        Toolbar toolbar = findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);

        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        TextUserBal = findViewById(R.id.user_bal);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Cricket");
        progressBar = findViewById(R.id.lodergif);
        // Expects the launching intent to carry market_id, as BettingPLAdapter sets it; the value
        // is posted as marketid.
        Bundle b = getIntent().getExtras();
        MarketId = b.getString("market_id");
        // Queued before the list, header and footer views are assigned below; the response runs
        // after onCreate completes, when they all exist.
        BettingPL();

        view = findViewById(R.id.listView);
        betList = new ArrayList<>();
        ViewGroup headerView;
        headerView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.bettingpl_header, view, false);
        view.addHeaderView(headerView);
        // ListView's lookup also searches its header and footer views, so each TextView is found
        // right after its view is added, before any layout.
        TxtEventName = view.findViewById(R.id.EventName);
        ViewGroup footerView;
        footerView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.footer_beeting, view, false);

        view.addFooterView(footerView);
        // These footer TextViews receive the seven totals from the response.
        TxtSubTotalA = view.findViewById(R.id.TextSubTotalA);
        TxtSubTotalB = view.findViewById(R.id.TextSubTotalB);
        TxtTotalA = view.findViewById(R.id.TextTotalA);
        TxtTotalB = view.findViewById(R.id.TextTotalB);
        TxtMarketSubTotal = view.findViewById(R.id.TextMarketSubTotal);
        TxtCommission = view.findViewById(R.id.TextCommission);
        TxtNetTotal = view.findViewById(R.id.TextNetTotal);
    }

    /**
     * Posts uid and marketid. It expects a JSON object holding an "event" string, a "bets" array
     * and seven total strings: subtotala, subtotalb, totala, totalb, total, comm and nettotal.
     * Each bets entry holds status, bet_desc, netpl, field, placed and result_status.
     */
    public void BettingPL() {

        SharedPreferences userdata = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = userdata.getString("uid", "Not Available");
        hashkey = userdata.getString("hashkey", "Not Available");
        String url = "https://exchange-api.example/bettingplbets.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so the loading indicator disappears even when the body is
                // malformed.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    Event = obj.getString("event");
                    JSONArray userArray = obj.getJSONArray("bets");

                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject Obj = userArray.getJSONObject(i);
                        StatusStr = Obj.getString("status");
                        description = Obj.getString("bet_desc");
                        netpl = Obj.getString("netpl");
                        Field = Obj.getString("field");
                        Placed = Obj.getString("placed");
                        ResultStatus = Obj.getString("result_status");
                        // The arguments are positional strings in the BettingPlBetsList
                        // constructor order, where placed comes before field; a swap still
                        // compiles.
                        BettingPlBetsList simpleList = new BettingPlBetsList(Event, StatusStr, description, netpl, Placed,Field,ResultStatus);
                        betList.add(simpleList);

                    }
                    // Totals are read only after every bet has parsed. A missing key in any bet
                    // throws first, so neither the totals nor the adapter get set.
                    SubTotalA = obj.getString("subtotala");
                    SubTotalB = obj.getString("subtotalb");
                    TotalA = obj.getString("totala");
                    TotalB = obj.getString("totalb");
                    Total = obj.getString("total");
                    Commimssion = obj.getString("comm");
                    NetTotal = obj.getString("nettotal");
                    // Header and footer texts are written before the adapter is attached; an empty
                    // bets array still shows them, with no rows between.
                    TxtEventName.setText(Event);
                    TxtSubTotalA.setText(SubTotalA);
                    TxtSubTotalB.setText(SubTotalB);
                    TxtTotalA.setText(TotalA);
                    TxtTotalB.setText(TotalB);
                    TxtMarketSubTotal.setText(Total);
                    TxtCommission.setText(Commimssion);
                    TxtNetTotal.setText(NetTotal);
                    // Each response wraps betList in a new adapter.
                    BettingPlAdapterBets adapter = new BettingPlAdapterBets(betList, getApplicationContext());
                    view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    view.refreshDrawableState();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only hides the progress bar; the header, footer and list keep their
                        // layout text.
                        progressBar.setVisibility(View.GONE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("marketid", MarketId);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow closes this screen, which returns to the activity that started
            // it.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same balance request as in BettingPL: it posts uid, shows the integer part of "balance",
     * and ignores parse and network failures.
     */
    public void UserBalance() {
        SharedPreferences userdata = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = userdata.getString("uid", "Not Available");
        hashkey = userdata.getString("hashkey", "Not Available");
        String url = "https://exchange-api.example/bal.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String balanceStr = obj.getString("balance");
                            // Show only the integer part of the balance
                            final String[] tokens = balanceStr.split("\\.", 2);
                            // For "250.5", the split with limit 2 gives "250" and "5", so "250" is
                            // shown; "250" with no dot is shown whole.
                            String Bal = tokens[0];
                            TextUserBal.setText(Bal);
                        } catch (JSONException e) {
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

}

/*
 * Shows one row of settled profit and loss per market for the logged-in user, and the user's
 * balance in the toolbar. onCreate reads the stored uid, then queues two POST requests on one
 * shared Volley queue: one for the balance and one for the list. The list response becomes
 * BettingPlList rows in betList, which are handed to BettingPLAdapter; tapping a row's title there
 * opens BettingPLBets for that market. Both response handlers use views that onCreate assigns
 * after the requests are queued. This works because Volley delivers callbacks on the main thread,
 * which cannot run them until onCreate returns.
 */
package com.telnolio;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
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

public class BettingPL extends AppCompatActivity {

    /**
     * Read from the "myloginapp" preferences. When the key is absent it holds "Not Available", and
     * that text is what gets posted as uid.
     */
    String uid = "";
    String hashkey = "";
    /**
     * Holders that are overwritten for each array entry during parsing, so after a response they
     * hold the last entry's values.
     */
    String StatusStr = "";
    String MarketID = "";
    String description = "";
    String netpl = "";
    String commission = "";
    String Settle = "";
    String Start = "";
    ListView view;
    /**
     * Filled by the list response, and created in onCreate before that response can arrive.
     */
    List<BettingPlList> betList;
    ProgressBar progressBar;
    /**
     * Created by whichever request method runs first (UserBalance here) and reused by the other,
     * so both requests share one queue.
     */
    RequestQueue requestQueue;
    TextView TextUserBal, ToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_pl);
        // Queued before TextUserBal is assigned; the response sets that view only after onCreate
        // has finished.
        UserBalance();
        Toolbar toolbar = findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);
        SharedPreferences userdata = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = userdata.getString("uid", "Not Available");
        hashkey = userdata.getString("hashkey", "Not Available");

        // A missing hashkey shows up as the default marker, and that sends the user to the login
        // screen.
        if (hashkey.equals("Not Available")) {
            startActivity(new Intent(BettingPL.this, LoginAct.class));
        }
        // SRC_ATOP tinting keeps the arrow's shape but draws it in white.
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
        // The request goes out before view, betList and progressBar are assigned below; its
        // callback runs later on the main thread, once they are set.
        BettingPLFun();
        view = findViewById(R.id.listView);
        betList = new ArrayList<>();
        progressBar = findViewById(R.id.lodergif);
        ViewGroup headerView;
        headerView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.bettingpl_header, view, false);
        // The header is added before any adapter exists, so it sits above the rows once the
        // response supplies one.
        view.addHeaderView(headerView);
        // ListView's lookup also searches its header views, so this block is found right after the
        // header is added. It is hidden here, while BettingPLBets fills its event name.
        RelativeLayout TitleEvent = view.findViewById(R.id.relativeEventName);
        TitleEvent.setVisibility(View.GONE);

    }

    /**
     * Posts uid and expects a JSON object whose "profitloss" array holds one object per market,
     * each with status, market_id, desc, netpl, comm, settle and start strings.
     */
    public void BettingPLFun() {

        SharedPreferences userdata = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = userdata.getString("uid", "Not Available");
        hashkey = userdata.getString("hashkey", "Not Available");
        String url = "https://exchange-api.example/bettingpl.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so the loading indicator goes away even when the body
                // fails to parse.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray userArray = obj.getJSONArray("profitloss");

                    // Rows are appended in array order; an empty array gives an adapter with no
                    // rows below the header.
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject Obj = userArray.getJSONObject(i);
                        StatusStr = Obj.getString("status");
                        MarketID = Obj.getString("market_id");
                        description = Obj.getString("desc");
                        netpl = Obj.getString("netpl");
                        commission = Obj.getString("comm");
                        Settle = Obj.getString("settle");
                        Start = Obj.getString("start");
                        // The arguments are positional strings and must follow the BettingPlList
                        // constructor order, since a swap still compiles.
                        BettingPlList simpleList = new BettingPlList(StatusStr, MarketID, description, netpl, commission, Settle, Start);
                        betList.add(simpleList);
                    }
                    BettingPLAdapter adapter = new BettingPLAdapter(betList, getApplicationContext());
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
                        progressBar.setVisibility(View.GONE);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen, which returns to the activity that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts uid to the balance endpoint and writes the "balance" value into the toolbar. Parse and
     * network failures are ignored, so the text keeps whatever the layout gave it.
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
                            // For "1523.75", the split with limit 2 gives "1523" and "75", so
                            // "1523" is shown. "1523" with no dot is kept whole, and "-12.5" shows
                            // "-12".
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

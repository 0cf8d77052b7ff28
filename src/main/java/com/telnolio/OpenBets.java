/*
 * Shows the user's balance and their matched and unmatched open bets for one event. onCreate reads
 * uid from shared preferences and the event id from the launching Intent, then queues three Volley
 * POSTs that share one request queue. Each response is parsed on the main thread: the balance
 * response fills the toolbar label, and the two bet responses fill lists that are bound to two
 * ListViews. The bet responses arrive only after onCreate has returned, and that is why the views
 * and lists assigned at the end of onCreate are ready when the responses are handled. Failed
 * requests and malformed JSON are ignored, which leaves the screen unchanged.
 */
package com.telnolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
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

public class OpenBets extends AppCompatActivity {
    /**
     * Created lazily by whichever of the three request methods runs first, then reused by the
     * others so all requests share one queue.
     */
    RequestQueue requestQueue;
    TextView ToolbarTitle,TextUserBal,AvailableCredit,Winnings,Exposuretxt,AvailableCredit2,Winnings2,Exposuretxt2,navUsername,UserBalOutside;
    String uid,hashkey;

    /**
     * Scratch values rewritten for every JSON row by both bet parsers; each row's values are
     * copied into a new list item right away, so only the last row's values remain here.
     */
    String StatusMathced = "",BetDesc = "",MarketName = "",Placed="";
    /**
     * Holds matched bets, which are shown in listView2; liveList2 holds unmatched bets, which are
     * shown in listView, so the pairings cross over.
     */
    List<OpenBetsList> liveList;
    List<OpenBetsListUn> liveList2;
    OpenBetsAdapter adapter;
    OpenBetsAdapterUnMatched openBetsAdapterUnMatched;
    ListView listView,listView2;
    ExpandableRelativeLayout expandableLayout1,expandableLayout2;
    /**
     * EventId starts as "0" but is replaced in onCreate by the Intent extra "status", and that
     * value is what both bet requests post as eventid.
     */
    String EventId = "0",EventType = "0",FieldStr = "",UNBETIDSTR = "";

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bets);
        // The balance request is queued before TextUserBal is assigned below; this works because
        // Volley delivers the response on the main thread only after onCreate returns. It also
        // reads uid itself rather than waiting for the read further down.
        UserBalance();
        Toolbar myChildToolbar =(Toolbar)findViewById(R.id.toolbaret);
        setSupportActionBar(myChildToolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        // Tints the back-arrow drawable white before it becomes the Up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextUserBal = (TextView)findViewById(R.id.user_bal);
        ToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Open Bets");
        SharedPreferences prefs = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = prefs.getString("uid", "Not Available");
        hashkey = prefs.getString("hashkey", "Not Available");
        // getExtras() returns null when the Intent has no extras, so the next line would throw;
        // callers must start this activity with "status" and "Eventtype" extras.
        Bundle b = getIntent().getExtras();
        EventId = b.getString("status");
        EventType = b.getString("Eventtype");
        AvailableCredit = (TextView)findViewById(R.id.CreditText);
        Winnings = (TextView)findViewById(R.id.WinText);
        Exposuretxt = (TextView)findViewById(R.id.ExposureText);
        AvailableCredit2 = (TextView)findViewById(R.id.CreditText2);
        Winnings2 = (TextView)findViewById(R.id.WinText2);
        Exposuretxt2 = (TextView)findViewById(R.id.ExposureText2);
        // Both requests are queued before the ListViews and lists are assigned on the next lines,
        // which relies on responses arriving after onCreate finishes; moving the list creation out
        // of onCreate would leave the handlers adding to null.
        UserBets();
        UserBetsUnMatched();
        listView = (ListView)findViewById(R.id.listView);
        listView2 = (ListView)findViewById(R.id.listViewmatched);
        liveList = new ArrayList<>();
        liveList2 = new ArrayList<>();
    }

    /**
     * Posts uid and eventid, reads the "matched" array, turns each entry into an OpenBetsList and
     * appends it to liveList. It then binds a new OpenBetsAdapter to listView2. The list is not
     * cleared first, so each call appends the returned rows to those already held.
     */
    public void UserBets() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://betting.example/betdata.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // getJSONArray throws if "matched" is missing, and the empty catch
                            // below then skips the adapter setup, so the list view stays empty.
                            JSONArray mArry = object.getJSONArray("matched");
                            for (int i=0; i<mArry.length(); i++){
                                JSONObject jsonObject = mArry.getJSONObject(i);
                                StatusMathced = jsonObject.getString("status");
                                BetDesc = jsonObject.getString("bet_desc");
                                MarketName = jsonObject.getString("market");
                                Placed = jsonObject.getString("placed");
                                FieldStr = jsonObject.getString("field");

                                OpenBetsList openBetsList = new OpenBetsList(StatusMathced,BetDesc,MarketName,Placed,FieldStr);
                                liveList.add(openBetsList);
                            }
                            adapter = new OpenBetsAdapter(liveList,getApplicationContext());
                            listView2.setAdapter(adapter);
                            Utility.setListViewHeightBasedOnChildren(listView2);

                            // Called right after setting a new adapter, so the view redraws with
                            // the rows appended above.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                        }


                    }

                }, new Response.ErrorListener() {
            // Network and HTTP errors are dropped with no message, so the list just stays as it
            // was.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            // Sent as form fields; uid holds "Not Available" when no login was saved under "uid".
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("eventid", EventId);
                return params;
            }


        };

        // Reuses the queue made by an earlier request so this activity uses a single queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }
    /**
     * Same flow as UserBets but reads the "unmatched" array with "u"-prefixed keys plus "ubetid",
     * the id later posted when a bet is deleted; results go to liveList2 and listView. The
     * unmatched adapter can call this method again after a delete, and liveList2 is not cleared
     * between calls.
     */
    public void UserBetsUnMatched() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://betting.example/ubetdata.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray mArry = object.getJSONArray("unmatched");
                            for (int i=0; i<mArry.length(); i++){
                                JSONObject jsonObject = mArry.getJSONObject(i);
                                // Reuses the same scratch fields as the matched parser; the status
                                // value here is the one the unmatched adapter checks for "nobets".
                                StatusMathced = jsonObject.getString("ustatus");
                                BetDesc = jsonObject.getString("ubet_desc");
                                MarketName = jsonObject.getString("umarket");
                                Placed = jsonObject.getString("uplaced");
                                FieldStr = jsonObject.getString("ufield");
                                UNBETIDSTR = jsonObject.getString("ubetid");

                                OpenBetsListUn openBetsListUn = new OpenBetsListUn(StatusMathced,BetDesc,MarketName,Placed,FieldStr,UNBETIDSTR);
                                liveList2.add(openBetsListUn);
                            }
                            openBetsAdapterUnMatched = new OpenBetsAdapterUnMatched(liveList2,getApplicationContext());
                            listView.setAdapter(openBetsAdapterUnMatched);
                            Utility.setListViewHeightBasedOnChildren(listView);
                            openBetsAdapterUnMatched.notifyDataSetChanged();
                        } catch (JSONException e) {
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("eventid", EventId);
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
        int id = item.getItemId();
        switch(id)
        {
            // The toolbar Up arrow closes this screen rather than navigating to a parent activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads uid from preferences itself, because it runs before onCreate reads them, then posts
     * only uid and shows the whole-number part of the returned balance.
     */
    public void UserBalance() {
        SharedPreferences prefs = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = prefs.getString("uid", "Not Available");
        hashkey = prefs.getString("hashkey", "Not Available");

        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://betting.example/bal.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String balance = object.getString("balance");
                            // The dot is escaped because split takes a regex; with limit 2,
                            // "1234.56" gives ["1234", "56"] and "1234" gives ["1234"], so index 0
                            // always exists. An unescaped "." matches any character, so "1234.56"
                            // would split into "" and "234.56" and the label would be blank.
                            String[] balvalue = balance.split("\\.",2);
                            TextUserBal.setText(balvalue[0]);
                        } catch (JSONException e) {
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);

                return params;
            }


        };

        if(requestQueue==null)
            requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);
    }
}

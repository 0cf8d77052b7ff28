/*
 * Runs the main screen of a login-gated betting client. It wires two navigation drawers and their
 * header shortcuts, then fills two match lists from remote JSON through one Volley queue that is
 * created on first use. onCreate starts three independent chains. GetLotuSHData fetches ten header
 * name/value pairs and caches them under "LTH". SportsURLS fetches a base URL, then OtherSpot
 * loads the right-drawer list. If online, Session checks the stored hashkey and on a match runs
 * UserBalance and BlockMarket, whose response triggers InPlayCriMatch. The Key fields,
 * blockedEventIds and StatusBlock are shared state: one response writes them and later requests
 * read them.
 */
package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item listener for both NavigationViews, so onNavigationItemSelected receives taps
 * from either drawer.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Header views filled by UserBalance; BALANCEUSER sits outside the drawer header and shows
     * only the integer part of the balance.
     */
    TextView AvailableCredit, Winnings, Exposuretxt, BALANCEUSER;
    TextView navUsername;
    /**
     * Filled from the balance response; UserBalnew is the text of the balance before its first
     * dot.
     */
    String UserNameGet = "", UserBalance = "", UserBalnew = "", NetExposure = "", ProFitLoss = "";
    /**
     * uid and hashkey are read from "myloginapp" in onCreate; Session sends uid and compares its
     * reply with hashkey. EventCodeBlock and StatusBlock end up holding the last entry seen in
     * BlockMarket's loop.
     */
    String uid, hashkey, EventCodeBlock = "0", StatusBlock = "";
    LinearLayout BettingPLLayout, ChangePassword, SignOut, TransferStatement, OpenBets, RulesRegulation;
    ListView listView, ListViewOtherSportC;
    List<CricketList> crilIst;
    /**
     * Shared by every request method; each method creates it when it is still null, so whichever
     * request is queued first creates it.
     */
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    private SharedPreferences sharedpreferencesone;

    /**
     * Event codes collected by BlockMarket; entries are only ever added, so repeated BlockMarket
     * responses keep appending, duplicates included.
     */
    ArrayList<String> blockedEventIds = new ArrayList<>();
    List<String> status;

    /**
     * Rows for the right-drawer list; OtherSpot clears it at the start of each response, so each
     * load replaces the previous rows.
     */
    List<CricketList1> criList1 = new ArrayList<>();
    /**
     * Raw body of the SportsURLS response; OtherSpot appends ".json" to it, and it is passed on to
     * each row.
     */
    String GetFireURL = "";
    /**
     * Top-level keys that OtherSpot looks up, in this order; absent keys are skipped, so the list
     * never has more than ten rows.
     */
    String GetSessionObject[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Ten header name/value pairs sent by InPlayCriMatch. They are loaded from "LTH" in onCreate
     * and in each in-play response, and from the remote result in GetLotuSHData; "No name defined"
     * is used when nothing is cached.
     */
    String Key1LT = "", Key1ValLT = "";
    String Key2LT = "", Key2ValLT = "";
    String Key3LT = "", Key3ValLT = "";
    String Key4LT = "", Key4ValLT = "";
    String Key5LT = "", Key5ValLT = "";
    String Key6LT = "", Key6ValLT = "";
    String Key7LT = "", Key7ValLT = "";
    String Key8LT = "", Key8ValLT = "";
    String Key9LT = "", Key9ValLT = "";
    String Key10LT = "", Key10ValLT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sets the Firebase context; GetLotuSHData itself fetches its data with a plain Volley
        // GET.
        Firebase.setAndroidContext(this);
        // Only queues the request; its response arrives later on the main thread, after onCreate
        // has already read the cached pairs below.
        GetLotuSHData();

        SportsURLS();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        RelativeLayout menuRight = (RelativeLayout) findViewById(R.id.menuRight);
        ListViewOtherSportC = (ListView) findViewById(R.id.ListViewOtherSportC);

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand menu button toggles the drawer on the END edge; onBackPressed
                // handles only the START edge.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }

        });

        // UserBalance writes the integer balance into this file under "BALENCE".
        sharedpreferencesone = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        NavigationView navigationView1 = (NavigationView) findViewById(R.id.nav_view2);
        BALANCEUSER = (TextView) findViewById(R.id.user_bal);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView1.setNavigationItemSelectedListener(this);
        navigationView1.setNavigationItemSelectedListener(this);
        // The header of the second navigation view holds the username, the three balance figures
        // and all the shortcut rows wired below.
        View headerView = navigationView1.getHeaderView(0);
        navUsername = (TextView) headerView.findViewById(R.id.UserName);

        BettingPLLayout = (LinearLayout) headerView.findViewById(R.id.BettingPL);
        ChangePassword = (LinearLayout) headerView.findViewById(R.id.change_passsword);
        SignOut = (LinearLayout) headerView.findViewById(R.id.Sign_Out);
        TransferStatement = (LinearLayout) headerView.findViewById(R.id.transfer_statement);
        OpenBets = (LinearLayout) headerView.findViewById(R.id.openbets);
        RulesRegulation = (LinearLayout) headerView.findViewById(R.id.rulesRegulation);

        AvailableCredit = (TextView) headerView.findViewById(R.id.CreditText);
        Winnings = (TextView) headerView.findViewById(R.id.WinText);
        Exposuretxt = (TextView) headerView.findViewById(R.id.ExposureText);

        BettingPLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, BettingPL.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ChangePassword.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        SignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole "myloginapp" file, removing uid, hashkey, dlid and sporturl.
                // Unlike the mismatch path in Session, this does not call finish().
                sharedPreferences.edit().clear().apply();
                Intent intent = new Intent(MainActivity.this, LoginAct.class);
                startActivity(intent);
            }
        });
        TransferStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TransferStatement.class);
                startActivity(intent);
            }
        });

        RulesRegulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RulesAndRegulation.class);
                startActivity(intent);
            }
        });
        OpenBets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenBets is started with status "0" and Eventtype "0" in its bundle, plus the
                // "key" extra.
                Intent i = new Intent();
                i.putExtra("key", "value");

                Bundle bundle = new Bundle();

                bundle.putString("status", "0");
                bundle.putString("Eventtype", "0");


                i.putExtras(bundle);
                i.setClass(MainActivity.this, OpenBets.class);
                startActivity(i);
            }
        });

        // The listeners above read sharedPreferences only when they fire, and the Session
        // callbacks run only after onCreate returns, so assigning it here is early enough.
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "Not Available");
        hashkey = sharedPreferences.getString("hashkey", "Not Available");
        // When offline, No_Connection is opened and no balance, block list or in-play list is
        // requested. GetLotuSHData and SportsURLS have already been queued regardless.
        if (isConnected()) {
            Session();
        } else {
            Intent intent = new Intent(MainActivity.this, No_Connection.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Set after Session is queued; this still works because Volley delivers responses on the
        // main thread only after onCreate returns.
        listView = (ListView) findViewById(R.id.listView);
        crilIst = new ArrayList<>();

        // Links the toolbar's drawer icon to the START drawer and keeps the icon state in sync
        // with it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view);
        navigationView2.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons keep their own colours.
        navigationView2.setItemIconTintList(null);


        // Reads the pairs cached by a previous GetLotuSHData response; on the first run every key
        // and value is "No name defined".
        SharedPreferences ShareFire = getSharedPreferences("LTH", Context.MODE_PRIVATE);

        Key1LT = ShareFire.getString("key1", "No name defined");
        Key1ValLT = ShareFire.getString("key1val", "No name defined");


        Key2LT = ShareFire.getString("key2", "No name defined");
        Key2ValLT = ShareFire.getString("key2val", "No name defined");


        Key3LT = ShareFire.getString("key3", "No name defined");
        Key3ValLT = ShareFire.getString("key3val", "No name defined");


        Key4LT = ShareFire.getString("key4", "No name defined");
        Key4ValLT = ShareFire.getString("key4val", "No name defined");


        Key5LT = ShareFire.getString("key5", "No name defined");
        Key5ValLT = ShareFire.getString("key5val", "No name defined");


        Key6LT = ShareFire.getString("key6", "No name defined");
        Key6ValLT = ShareFire.getString("key6val", "No name defined");


        Key7LT = ShareFire.getString("key7", "No name defined");
        Key7ValLT = ShareFire.getString("key7val", "No name defined");


        Key8LT = ShareFire.getString("key8", "No name defined");
        Key8ValLT = ShareFire.getString("key8val", "No name defined");


        Key9LT = ShareFire.getString("key9", "No name defined");
        Key9ValLT = ShareFire.getString("key9val", "No name defined");


        Key10LT = ShareFire.getString("key10", "No name defined");
        Key10ValLT = ShareFire.getString("key10val", "No name defined");
    }

    @Override
    public void onBackPressed() {

        // Back closes only the START drawer. If only the END drawer is open, back goes straight to
        // super and leaves the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The cricket item has no action of its own; the drawer is still closed below.
        if (id == R.id.cricket_drawer) {

        } else if (id == R.id.nav_share) {

            // Hands a plain-text share message to whatever app handles ACTION_SEND, without a
            // chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "DownLoad the Real time odds exchange App." + "\\" + "\n" + "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        // Every item, from either navigation view, ends by closing the START drawer and reporting
        // the tap as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * POSTs the stored dlid and expects an object whose "EventId" array holds entries with
     * "status" and "EventCode". InPlayCriMatch is queued before the loop runs, but the loop still
     * finishes first, because the in-play response is delivered on the main thread after this
     * callback returns. If "EventId" is missing, JSONException is thrown first and the in-play
     * list is never requested.
     */
    public void BlockMarket() {
        // "Not Available" is sent when no dlid is stored.
        final String Dlid = sharedPreferences.getString("dlid", "Not Available");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://betting-backend.example/BlockMarket.php",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray blockedEvents = jsonObject.getJSONArray("EventId");
                            InPlayCriMatch();
                            for (int l = 0; l < blockedEvents.length(); l++) {
                                JSONObject object = blockedEvents.getJSONObject(l);
                                // Overwritten on every pass, so only the last entry's status
                                // decides filtering. Example: [{status Success, EventCode 101},
                                // {status Fail, EventCode 102}] adds both codes, but StatusBlock
                                // ends as "Fail" and nothing is filtered. An empty array leaves
                                // StatusBlock unchanged.
                                StatusBlock = object.getString("status");
                                EventCodeBlock = object.getString("EventCode");
                                blockedEventIds.add(EventCodeBlock);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Network errors are ignored, which also means InPlayCriMatch is never started.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("dlid", Dlid);
                return p;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * GETs the stored sport URL with "4" appended, sending the ten Key pairs as headers. For each
     * element of "result", the event id is checked against the block list and the surviving events
     * become rows.
     */
    public void InPlayCriMatch() {

        SharedPreferences preferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        // If "sporturl" is not stored, the request goes to "Not Available4".
        final String SportURlA = preferences.getString("sporturl", "Not Available");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, SportURlA + "4",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The cache is re-read after the response; getHeaders has already run for
                        // this request, so these values only affect later requests.
                        SharedPreferences ShareFire = getSharedPreferences("LTH", Context.MODE_PRIVATE);

                        Key1LT = ShareFire.getString("key1", "No name defined");
                        Key1ValLT = ShareFire.getString("key1val", "No name defined");


                        Key2LT = ShareFire.getString("key2", "No name defined");
                        Key2ValLT = ShareFire.getString("key2val", "No name defined");


                        Key3LT = ShareFire.getString("key3", "No name defined");
                        Key3ValLT = ShareFire.getString("key3val", "No name defined");


                        Key4LT = ShareFire.getString("key4", "No name defined");
                        Key4ValLT = ShareFire.getString("key4val", "No name defined");


                        Key5LT = ShareFire.getString("key5", "No name defined");
                        Key5ValLT = ShareFire.getString("key5val", "No name defined");


                        Key6LT = ShareFire.getString("key6", "No name defined");
                        Key6ValLT = ShareFire.getString("key6val", "No name defined");


                        Key7LT = ShareFire.getString("key7", "No name defined");
                        Key7ValLT = ShareFire.getString("key7val", "No name defined");


                        Key8LT = ShareFire.getString("key8", "No name defined");
                        Key8ValLT = ShareFire.getString("key8val", "No name defined");


                        Key9LT = ShareFire.getString("key9", "No name defined");
                        Key9ValLT = ShareFire.getString("key9val", "No name defined");


                        Key10LT = ShareFire.getString("key10", "No name defined");
                        Key10ValLT = ShareFire.getString("key10val", "No name defined");

                        JSONObject Rootobj = null;
                        try {
                            Rootobj = new JSONObject(response);
                            JSONArray jsonArray = Rootobj.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo1 = jsonArray.getJSONObject(i);
                                JSONObject evt = jo1.getJSONObject("event");
                                String betfiar_idA = evt.getString("id");

                                // skip events that the block list marks for this dealer
                                boolean removeTeams = false;
                                // Filtering applies only when StatusBlock is exactly "Success";
                                // ids are compared as exact strings, so "101" and "0101" do not
                                // match.
                                if (StatusBlock.equals("Success")) {
                                    for (String blockedId : blockedEventIds) {
                                        if (blockedId.equals(betfiar_idA)) {
                                            removeTeams = true;
                                        }
                                    }
                                }
                                if (!removeTeams) {
                                    String CricName = evt.getString("name");
                                    String DateTime = jo1.getString("start");
                                    // The event's inPlay string is passed for each of the last
                                    // three arguments.
                                    CricketList cricketList = new CricketList(
                                            CricName,
                                            DateTime,
                                            jo1.getString("eventTypeId"),
                                            betfiar_idA,
                                            jo1.getString("inPlay"),
                                            jo1.getString("inPlay"),
                                            jo1.getString("inPlay"));
                                    crilIst.add(cricketList);
                                }
                            }
                            //creating adapter object
                            CricketMatchAdapter adapter = new CricketMatchAdapter(crilIst, getApplicationContext());
                            listView.setAdapter(adapter);
                            Utility.setListViewHeightBasedOnChildren(listView);
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored and the in-play list stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // header names and values: the pairs GetLotuSHData read from result.json (at start, the ones kept under "LTH")
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // HashMap keeps the last value put for a given name, and Key1 is put last, so it
                // wins any clash. Example: with nothing cached, all ten names are "No name
                // defined", and the map holds a single entry whose value is Key1ValLT.
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put(Key2LT, Key2ValLT);
                headers.put(Key3LT, Key3ValLT);
                headers.put(Key4LT, Key4ValLT);
                headers.put(Key5LT, Key5ValLT);
                headers.put(Key6LT, Key6ValLT);
                headers.put(Key7LT, Key7ValLT);
                headers.put(Key8LT, Key8ValLT);
                headers.put(Key9LT, Key9ValLT);
                headers.put(Key10LT, Key10ValLT);
                headers.put(Key1LT, Key1ValLT);
                return headers;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }

    /**
     * POSTs uid and compares the whole response body with the stored hashkey. Any difference,
     * including extra whitespace, logs the user out. On a match, UserBalance and BlockMarket are
     * queued in that order, and their responses are handled independently.
     */
    public void Session() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://betting-backend.example/hash.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals(hashkey)) {
                            // Clears the login file, opens LoginAct and finishes, so back does not
                            // return to this screen.
                            sharedPreferences.edit().clear().apply();
                            Intent intent = new Intent(MainActivity.this, LoginAct.class);
                            startActivity(intent);
                            finish();
                        } else {
                            UserBalance();
                            BlockMarket();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // On a network error there is no logout, and no balance, block list or in-play list is
            // loaded.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("uid", uid);
                return p;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * POSTs uid and reads "username", "balance", "liability" and "profitloss" from the JSON reply
     * into the header views.
     */
    public void UserBalance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://betting-backend.example/bal.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            UserNameGet = jsonObject.getString("username");
                            UserBalance = jsonObject.getString("balance");
                            NetExposure = jsonObject.getString("liability");
                            ProFitLoss = jsonObject.getString("profitloss");
                            // With limit 2, "1500.75" splits into ["1500","75"] and gives "1500";
                            // "1500" gives ["1500"], so an undotted balance is shown unchanged.
                            String[] separated_balance = UserBalance.split("\\.", 2);
                            UserBalnew = separated_balance[0];


                            navUsername.setText(UserNameGet);
                            AvailableCredit.setText(UserBalance);
                            // Winnings shows the liability value and Exposuretxt shows profitloss,
                            // exactly as assigned here.
                            Winnings.setText(NetExposure);

                            Exposuretxt.setText(ProFitLoss);

                            BALANCEUSER.setText(UserBalnew);

                            // Saves the integer balance so other code reading "MyPrefs" can use
                            // it.
                            SharedPreferences.Editor editor = sharedpreferencesone.edit();
                            editor.putString("BALENCE", UserBalnew);
                            editor.apply();

                        } catch (JSONException e) {

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("uid", uid);
                return p;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Counts as connected only when an active network exists, is available and is connected. Any
     * exception is logged and false is returned.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = cm.getActiveNetworkInfo();
            connected = nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    public void SportsURLS() {

        // The response body is taken whole and untrimmed as the base URL, then OtherSpot is
        // started with it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/~appuser/fireapi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        GetFireURL = response;
                        OtherSpot();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Reloads the right-drawer list with the stored base URL each time the activity restarts; if
     * SportsURLS has not answered yet, GetFireURL is "" and the request goes to ".json".
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        OtherSpot();
    }

    /**
     * GETs the base URL plus ".json" and expects an object keyed "1" to "10". Each present entry
     * whose "status" is "start" becomes one row, and the rows are shown through
     * OtherSportsAdapter1.
     */
    public void OtherSpot() {
        String URL = GetFireURL + ".json";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        criList1.clear();
                        JSONObject obj = null;
                        try {


                            obj = new JSONObject(response);

                            for (int i = 0; i < GetSessionObject.length; i++) {
                                if (obj.has(GetSessionObject[i])) {
                                    JSONObject jsonObject = obj.getJSONObject(GetSessionObject[i]);
                                    String Status = jsonObject.getString("status");

                                    // The comparison is exact, so any other status is skipped. A
                                    // present entry with no "status" throws, which stops the
                                    // remaining keys and skips the adapter update, leaving
                                    // criList1 cleared.
                                    if (Status.equals("start")) {
                                        // Values map onto constructor parameters by position:
                                        // "inplay" goes to EventID, "ID" goes to inPlay, "evid"
                                        // goes to both TeamAlay and EvenType, and GetFireURL goes
                                        // to TeamAlaySize.
                                        CricketList1 cricketList1 = new CricketList1(
                                                jsonObject.getString("name"),
                                                jsonObject.getString("time"),
                                                jsonObject.getString("inplay"),
                                                jsonObject.getString("ID"),
                                                jsonObject.getString("evid"),
                                                jsonObject.getString("evid"),
                                                GetFireURL
                                        );
                                        criList1.add(cricketList1);
                                    }
                                }
                            }
                            OtherSportsAdapter1 adapter = new OtherSportsAdapter1(criList1, getApplicationContext());
                            ListViewOtherSportC.setAdapter(adapter);
                            Utility.setListViewHeightBasedOnChildren(ListViewOtherSportC);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("sportsid", "3");
                return stringMap;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Shows one team name per row and opens ManualMatchData with that row's values when the row is
     * tapped.
     */
    public class OtherSportsAdapter1 extends ArrayAdapter<CricketList1> {
        private List<CricketList1> heroList;
        private Context mCtx;

        public OtherSportsAdapter1(List<CricketList1> heroList, Context mCtx) {
            super(mCtx, R.layout.new_other_matches1, heroList);
            this.heroList = heroList;
            this.mCtx = mCtx;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View ConvertV, @NonNull ViewGroup parent) {
            // A fresh row is inflated on every call; ConvertV is not reused.
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View listViewItem = inflater.inflate(R.layout.new_other_matches1, null, true);

            TextView t_matchname = (TextView) listViewItem.findViewById(R.id.txtTeamCricket);
            RelativeLayout relativeLayoutCricket = (RelativeLayout) listViewItem.findViewById(R.id.cricketLayoutAA);

            final CricketList1 cricketList1 = heroList.get(position);


            t_matchname.setText(cricketList1.getTeamname());

            relativeLayoutCricket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(view.getContext(), ManualMatchData.class);
                    i.putExtra("key", "value");

                    Bundle bundle = new Bundle();

                    // Following the mapping in OtherSpot, status carries the entry's "evid",
                    // Eventtype its "ID", and betfiar_id the base URL.
                    bundle.putString("status", cricketList1.getTeamAlay());
                    bundle.putString("Eventtype", cricketList1.getInPlay());

                    bundle.putString("betfiar_id", cricketList1.getTeamAlaySize());


                    i.putExtras(bundle);
                    // mCtx is the application context passed in by OtherSpot, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mCtx.startActivity(i);
                }
            });

            return listViewItem;
        }
    }

    /**
     * Plain value holder. The constructor's last parameter fills TeamAlaySize and its sixth fills
     * EvenType, so the argument order does not follow the field order.
     */
    public class CricketList1 {

        String Teamname, Time, EventID, inPlay, TeamAlay, TeamAlaySize, EvenType;

        public CricketList1(String teamname, String time, String eventID, String inPlay, String teamAlay, String evenType, String teamAlaySize) {
            this.Teamname = teamname;
            this.Time = time;
            this.EventID = eventID;
            this.inPlay = inPlay;
            this.TeamAlay = teamAlay;
            this.TeamAlaySize = teamAlaySize;
            this.EvenType = evenType;
        }

        public String getTeamname() {
            return Teamname;
        }

        public String getTime() {
            return Time;
        }

        public String getEventID() {
            return EventID;
        }

        public String getInPlay() {
            return inPlay;
        }

        public String getTeamAlay() {
            return TeamAlay;
        }

        public String getTeamAlaySize() {
            return TeamAlaySize;
        }

        public String getEvenType() {
            return EvenType;
        }

    }

    /**
     * GETs result.json, copies all ten name/value pairs into the Key fields, and caches them under
     * "LTH" in a single apply.
     */
    public void GetLotuSHData() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://your-project-id.firebaseio.com/result.json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // getString throws on the first missing key; fields assigned before it
                            // keep their new values, while the cache below is not written at all.
                            Key1LT = obj.getString("key1");
                            Key1ValLT = obj.getString("key1val");


                            Key2LT = obj.getString("key2");
                            Key2ValLT = obj.getString("key2val");


                            Key3LT = obj.getString("key3");
                            Key3ValLT = obj.getString("key3val");


                            Key4LT = obj.getString("key4");
                            Key4ValLT = obj.getString("key4val");


                            Key5LT = obj.getString("key5");
                            Key5ValLT = obj.getString("key5val");


                            Key6LT = obj.getString("key6");
                            Key6ValLT = obj.getString("key6val");


                            Key7LT = obj.getString("key7");
                            Key7ValLT = obj.getString("key7val");


                            Key8LT = obj.getString("key8");
                            Key8ValLT = obj.getString("key8val");


                            Key9LT = obj.getString("key9");
                            Key9ValLT = obj.getString("key9val");


                            Key10LT = obj.getString("key10");
                            Key10ValLT = obj.getString("key10val");


                            // The cached pairs are what onCreate and each InPlayCriMatch response
                            // read back on later runs.
                            SharedPreferences SharedPrefLT = getSharedPreferences("LTH", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = SharedPrefLT.edit();
                            editor.putString("key1", Key1LT);
                            editor.putString("key1val", Key1ValLT);

                            editor.putString("key2", Key2LT);
                            editor.putString("key2val", Key2ValLT);

                            editor.putString("key3", Key3LT);
                            editor.putString("key3val", Key3ValLT);

                            editor.putString("key4", Key4LT);
                            editor.putString("key4val", Key4ValLT);

                            editor.putString("key5", Key5LT);
                            editor.putString("key5val", Key5ValLT);

                            editor.putString("key6", Key6LT);
                            editor.putString("key6val", Key6ValLT);

                            editor.putString("key7", Key7LT);
                            editor.putString("key7val", Key7ValLT);

                            editor.putString("key8", Key8LT);
                            editor.putString("key8val", Key8ValLT);

                            editor.putString("key9", Key9LT);
                            editor.putString("key9val", Key9ValLT);

                            editor.putString("key10", Key10LT);
                            editor.putString("key10val", Key10ValLT);

                            editor.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            protected Map<String, String> getParams() {
                HashMap<String, String> stringMap = new HashMap<>();
                stringMap.put("sportsid", "3");
                return stringMap;

            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }


}

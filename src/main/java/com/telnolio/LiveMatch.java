/*
 * Hosts the match screen: a toolbar with a back arrow and the user's balance, and a TabLayout
 * bound to a ViewPager holding Match_Odds_F, Others_Fr and Fancy_Fr. onCreate checks for a stored
 * hash key, builds the tabs, queues one balance request and starts a Handler loop that onDestroy
 * clears. Fancy_Fr reads its event from this activity's intent extras, so the intent that starts
 * this screen carries "status" and "Eventtype", as CricketMatchAdapter sets them.
 */
package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatch extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TabLayout tabLayout;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    /**
     * Created on the main thread, so posted runnables run there; onDestroy removes all of them.
     */
    final Handler handler = new Handler();
    ListView listView;
    RequestQueue requestQueue;
    List<LiveMatchList> liveList;
            /**
             * Fields filled by UserBalance; the onCreate locals with the same names do not change
             * them.
             */
            String uid="", hashkey="",Matched="0";
    List<String> description, status;
    String UserBAlStr="";
    TextView ToolbarTitle,TextUserBal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match);
        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // These locals shadow the fields; only hash_key is used here.
        String uid=sharedPreferences.getString(Config.KEY_ID, "Not Available");
        String hash_key=sharedPreferences.getString(Config.HASH_SHARED_PREF, "Not Available");
        // Without a stored hash key, LoginAct is started, but onCreate continues and builds this
        // screen as well.
        if(hash_key.equals("Not Available")){
            Intent intent = new Intent(LiveMatch.this, LoginAct.class);
            startActivity(intent);
        }
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);
        Drawable upArrow =getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // These calls rely on the toolbar set two lines above being the support action bar.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setTitle("gjgj");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextUserBal=(TextView)findViewById(R.id.user_bal);
        ToolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Match");
        //Initializing the tablayout
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // parseColor reads the "#RRGGBB" form; a malformed string would throw
        // IllegalArgumentException.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF4081"));
        //Intialization the view pager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //Initializating viewpager adapter object
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        //Adding fragments of your choice
        String EventId= getIntent().getExtras().getString("Eventtype");
        // setupWithViewPager creates one tab per adapter page and labels the tabs with the
        // adapter's page titles.
        viewPagerAdapter.addFragments(new Match_Odds_F(), "MatchOdds");
        viewPagerAdapter.addFragments(new Others_Fr(), "Live");
        viewPagerAdapter.addFragments(new Fancy_Fr(), "Open Bets");
        //Adding the adapter to the viewPager
        viewPager.setAdapter(viewPagerAdapter);
        //Finally adding ViewPager to your TabLayout
        tabLayout.setupWithViewPager(viewPager);
        listView = (ListView) findViewById(R.id.listView);
        liveList = new ArrayList<>();

       // Runs once per onCreate; the balance is not requested again while this screen is open.
       UserBalance();

        // Reschedules itself every 5 seconds without doing further work
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {

                handler.postDelayed(this, 5000);
            }
        };
        // The first run comes 5000 ms after onCreate. Each run posts itself again with the same
        // delay, so the chain lasts until onDestroy clears the handler.
        handler.postDelayed(refreshTask, 5000);

    }
    /**
     * Like ChangePassword.UserBalance, but it keeps the full balance text in UserBAlStr and shows
     * only the part before the first dot, so "980.50" shows "980".
     */
    public void UserBalance() {

        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        uid = sharedPreferences.getString(Config.KEY_ID, "Not Available");
        hashkey = sharedPreferences.getString(Config.HASH_SHARED_PREF, "Not Available");

        StringRequest stringRequestTotal = new StringRequest(Request.Method.POST, "https://exchange.example/bal.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {JSONObject obj = new JSONObject(response);
                            UserBAlStr = obj.getString("balance");
                            String [] strAry = UserBAlStr.split("\\.",2);

                            TextUserBal.setText(strAry[0]);

                        }catch (JSONException e) {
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
                params.put(Config.UID_SHARED_PREF, uid);

                //returning parameter
                return params;
            }

        };
        //Adding request to the queue
        if (requestQueue == null) {
            // Created on first use from this activity and kept for later requests.
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequestTotal);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation at this point.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which ends the refresh chain.
        // Without this, the runnable would keep rescheduling and keep a reference to this activity
        // after it is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // finish closes the screen; the superclass call below still runs.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false marks no navigation item as selected; no item is handled here.
        return false;
    }
}

/*
 * Binds each LiveMatchList row to a freshly inflated list item that shows up to three runners with
 * their back and lay prices, balances and projected balances, and turns a tap on a price box into
 * the selection of that runner and side. The selection lives in adapter fields: pickRow copies the
 * tapped row's ids, names, prices and balances into them and then one box tag is set. PopoupNew
 * reads those fields to build a bet slip dialog whose stake buttons and text watchers compute
 * profit, liability and projected balances, storing the projections in the "MyPrefs" preferences
 * that getView reads back into each row's run-balance views. Placing a bet locks the button, waits
 * four seconds and then has OtherBet post the fields to the server, while a six-second countdown
 * closes the dialog. PopoupNew therefore has to run after a box tap, because getView leaves the
 * fields holding whichever row it drew last.
 */
package com.telnolio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The adapter keeps one slip's worth of state in plain fields, so only one selection and one open
 * slip are tracked at a time.
 */
public class OtherAdapter extends ArrayAdapter<LiveMatchList> {
    /**
     * Used for inflation, preferences, toasts, the dialog and the Volley queue.
     */
    private Context mCtx;
    /**
     * The same list handed to ArrayAdapter; getView reads rows from it by position.
     */
    private java.util.List<LiveMatchList> livelist;
    /**
     * Pushed to the countdown bar on every tick; no code in this class assigns it, so the bar
     * receives 0 each time.
     */
    private int pStatus = 0;
    /**
     * EventID and MarketID are overwritten by every getView call and again by pickRow; OtherBet
     * sends the values they hold when the request runs.
     */
    private String EventID ,MarketID,NumRunners;
    /**
     * Timertext1 and progressBar1 belong to the countdown overlay of the most recently built slip
     * and are reassigned by each PopoupNew call.
     */
    private TextView Timertext1;
    private ProgressBar progressBar1;
     /**
      * The "MyPrefs" file that holds the projected balances; it is wiped by Clear, by Cancel and
      * by every server reply.
      */
     private SharedPreferences sharedpreferencestwo;
    /**
     * The most recently created slip; the server reply, the Cancel button and the countdown all
     * dismiss it.
     */
    private AlertDialog dialogBack1;
    /**
     * Tag of the box the slip was opened for, copied into FieldBox when the bet is placed and sent
     * as "fieldbox".
     */
    private String TeamBox ="";
    /**
     * The six box tags hold "" when unselected and "Back1".."Back3" or "Lay1".."Lay3" when
     * selected; because pickRow clears them all first, at most one is set after a tap.
     */
    private String TeamABackBox ="",TeamBBackBox ="",TeamCBackBox ="";
    private String TeamALayBox ="",TeamBLayBox ="",TeamCLayBox ="";
    private String teamAname ="",teamBname ="",teamCname ="";
    /**
     * Name, odds and side label shown on the slip, chosen by PopoupNew from the selected tag.
     */
    private String TeamNameNew ="",TeamOddsNew ="",OddsBoxType ="";
    /**
     * Projected balances, null until the stake watcher first computes them.
     */
    private Float ProfitlossValTeamABox,ProfitlossValTeamBBox,ProfitlossValTeamCBox;
    /**
     * These start at "0" so Float.valueOf succeeds before pickRow has copied a row's real
     * balances.
     */
    private String Teamabal ="0",TeamBbal ="0",TeamCbal ="0";
    /**
     * uid and hashkey come from the "myloginapp" preferences in getView; Rate and StakeText come
     * from the stake watcher; FieldBox is set when Place Bet is tapped.
     */
    private String uid ,hashkey,Rate,StakeText,FieldBox,GetRealStack;
    private ProgressBar progressBar;
    private String teamALay ="",teamALaySize ="", TeamALay1 ="", teamABck ="", teamABckSize ="",teambback ="",teambBackSize ="",teamBLay ="",teamBLaySize ="",teamCback ="",teamCbackSize ="",teamClay ="",teamCLaySize ="";
     private String  StatusLabelString ="";

    /**
     * Reassigned to each drawn row's view, so it refers to the item inflated last.
     */
    TextView TeamARunBAl;
    /**
     * KEY stores team A's projection, STACKS team B's and STACKSC team C's; RealStacks is read
     * into GetRealStack.
     */
    private final String MyPREFERENCES = "MyPrefs";
    private final String KEY = "Key";
    private final String STACKS = "STACKS";
    private final String RealStacks = "RealStacks";
    private final String STACKSC = "STACKSC";

    private TextView Timertext;


    //constructor to get the list

    public OtherAdapter(java.util.List<LiveMatchList> dtList, Context mCtx) {
        // getView inflates R.layout.other_layout on its own, so the layout passed here is only
        // what ArrayAdapter holds.
        super(mCtx, R.layout.live_match, dtList);
        livelist = dtList;
        this.mCtx = mCtx;
    }


    /**
     * Builds a new item view for each call instead of reusing convertView, binds the row's prices,
     * names, balances and stored projections, and attaches one tap handler to each of the six
     * price boxes.
     */
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with a null parent each time, so every call allocates a new view tree.
        View listViewItem = inflater.inflate(R.layout.other_layout, null, true);

        //getting all views
        TextView txtTeamAName = (TextView) listViewItem.findViewById(R.id.txtTeamAName);
        TextView txtTeamBName = (TextView) listViewItem.findViewById(R.id.txtTeamBName);
        TextView txtTeamAlay = (TextView) listViewItem.findViewById(R.id.txtTeamAlay);
        TextView txtTeamAlaySize = (TextView) listViewItem.findViewById(R.id.txtTeamAlaySize);
        LinearLayout layoutrunner2layout = (LinearLayout) listViewItem.findViewById(R.id.Runner2Layout);
        LinearLayout layoutdraw = (LinearLayout) listViewItem.findViewById(R.id.layoutdraw);
        TextView txtTeamABack = (TextView) listViewItem.findViewById(R.id.txtTeamABack);
        TextView txtTeamABackSize = (TextView) listViewItem.findViewById(R.id.txtTeamABackSize);
        TextView TeamAName = (TextView) listViewItem.findViewById(R.id.TeamAName);
        TextView TeamBName = (TextView) listViewItem.findViewById(R.id.TeamBName);
        TextView TeamCName = (TextView) listViewItem.findViewById(R.id.TeamCName);
        TextView txtTeamBBack = (TextView) listViewItem.findViewById(R.id.txtTeamBBack);
        TextView txtTeamBBackSize = (TextView) listViewItem.findViewById(R.id.txtTeamBBackSize);
        TextView txtTeamBLay = (TextView) listViewItem.findViewById(R.id.txtTeamBLay);
        TextView txtTeamBLaySize = (TextView) listViewItem.findViewById(R.id.txtTeamBLaySize);
        TextView txtTeamCBAck = (TextView) listViewItem.findViewById(R.id.txtTeamCBAck);
        TextView txtTeamCBAckSize = (TextView) listViewItem.findViewById(R.id.txtTeamCBAckSize);
        TextView txtTeamCLay = (TextView) listViewItem.findViewById(R.id.txtTeamCLay);
        TextView txtTeamCLaySize = (TextView) listViewItem.findViewById(R.id.txtTeamCLaySize);
        TextView txtMatchedBet = (TextView) listViewItem.findViewById(R.id.txtMatchedBet);
        TextView txtMatchTime = (TextView) listViewItem.findViewById(R.id.txtMatchTime);
        ImageView inplay_Image = (ImageView) listViewItem.findViewById(R.id.inplay_Image);
        ImageView inplay_stop = (ImageView) listViewItem.findViewById(R.id.inplay_stop);
         RelativeLayout layoutbackbox = (RelativeLayout) listViewItem.findViewById(R.id.backldayout);
        RelativeLayout layoutlaybox = (RelativeLayout) listViewItem.findViewById(R.id.layrelativelayout);
        LinearLayout teamblayoutBak = (LinearLayout) listViewItem.findViewById(R.id.teamBbacklayout);
        LinearLayout teamblayoutlay = (LinearLayout) listViewItem.findViewById(R.id.TeamBlayLayout);
        LinearLayout teamclayoutbackbox = (LinearLayout) listViewItem.findViewById(R.id.teamcbacklayout);
        LinearLayout teamclayoutlaybox = (LinearLayout) listViewItem.findViewById(R.id.TeamclayLayout);
        TextView TeamABalance = (TextView) listViewItem.findViewById(R.id.TeamABalance);
        TeamARunBAl = (TextView) listViewItem.findViewById(R.id.TeamARunBal);
        TextView TeamBBalance = (TextView) listViewItem.findViewById(R.id.TeamBBalance);
        TextView TeamBRunBal = (TextView) listViewItem.findViewById(R.id.TeamBRunBal);
        TextView TeamCBalance = (TextView) listViewItem.findViewById(R.id.TeamCBalance);
        TextView TeamCRunBal = (TextView) listViewItem.findViewById(R.id.TeamCRunBal);

        //getting the item for the specified position
        final LiveMatchList other_lists = livelist.get(position);

        // These fields are overwritten on every draw and end up holding the row drawn last; a tap
        // fixes them through pickRow.
        EventID = other_lists.getEventID();
        MarketID = other_lists.getMarketID();

        // Only the exact string "false" counts as not in play: it shows the start time and the
        // stop icon. Any other value shows the in-play icon, and a null value would throw here.
        if (other_lists.getInPlay().equals("false")) {
            txtMatchTime.setVisibility(View.VISIBLE);
            inplay_Image.setVisibility(View.INVISIBLE);
            inplay_stop.setVisibility(View.VISIBLE);
        }else{
            txtMatchTime.setVisibility(View.INVISIBLE);
            inplay_Image.setVisibility(View.VISIBLE);
            inplay_stop.setVisibility(View.INVISIBLE);
        }

        NumRunners = other_lists.getNumOfRunners();

        // "2" shows the second runner row; "3" shows both the second row and the draw row, since
        // the second check turns the second row back on after the first check hid it; any other
        // count hides both rows.
        if (other_lists.getNumOfRunners().equals("2")) {
            layoutrunner2layout.setVisibility(View.VISIBLE);
        }else{
            layoutrunner2layout.setVisibility(View.GONE);
        }

        if (other_lists.getNumOfRunners().equals("3")) {
            layoutdraw.setVisibility(View.VISIBLE);
            layoutrunner2layout.setVisibility(View.VISIBLE);
        }else{
            layoutdraw.setVisibility(View.GONE);
        }

        // Holds the projections the slip's stake watcher writes, which are read further down in
        // this method.
        sharedpreferencestwo = mCtx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // If the user is not logged in, both values fall back to "Not Available" and are sent like
        // that.
        SharedPreferences pref = mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid =  pref.getString("uid", "Not Available");
        hashkey =  pref.getString("hashkey", "Not Available");

        txtTeamAlay.setText(other_lists.getTeamAlay());
        txtTeamAlaySize.setText(other_lists.getTeamAlaySize());
        txtTeamAName.setText(other_lists.getTeamANAme());
        txtTeamBName.setText(other_lists.getTeamBNAme());
        txtTeamABack.setText(other_lists.getTeamABack());
        teamABck = other_lists.getTeamABack();
        teamALay = other_lists.getTeamAlay();
        teambback = other_lists.getTeamBLay();
        teamBLay = other_lists.getTeamBBack();
        txtTeamABackSize.setText(other_lists.getTeamAbackSize());
        TeamAName.setText(other_lists.getTeamANAme());
        teamAname = other_lists.getTeamANAme();
        TeamBName.setText(other_lists.getTeamBNAme());
        teamBname = other_lists.getTeamBNAme();
        TeamCName.setText(other_lists.getTeamCNAme());
        teamCname = other_lists.getTeamCNAme();

        // For teams B and C the view named back shows the getter named lay and the reverse;
        // pickRow copies the same pairing, so the odds on the slip match the box the user tapped.
        txtTeamBLay.setText(other_lists.getTeamBBack());
        txtTeamBLaySize.setText(other_lists.getTeamBBackSize());
        txtTeamBBack.setText(other_lists.getTeamBLay());
        txtTeamBBackSize.setText(other_lists.getTeamBLaySize());

        txtTeamCBAck.setText(other_lists.getTeamCLay());
        teamCback =  other_lists.getTeamCLay();
        txtTeamCBAckSize.setText(other_lists.getTeamCLaySize());
        txtTeamCLay.setText(other_lists.getTeamCBack());
        teamClay =  other_lists.getTeamCBack();
        txtTeamCLaySize.setText(other_lists.getTeamCBackSize());
        txtMatchedBet.setText(other_lists.getMatchedBet());
        // The match time is parsed as epoch milliseconds and formatted in the device's time zone;
        // a non-numeric value throws NumberFormatException and the item is not built.
        txtMatchTime.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(Long.parseLong(other_lists.getMatchTime()))));

        // Absent keys give null, which shows as empty text; once the slip writes values they look
        // like "  -->  85.0".
        String stakes = sharedpreferencestwo.getString(STACKS, null);

        String stakesc = sharedpreferencestwo.getString(STACKSC, null);

        String key = sharedpreferencestwo.getString(KEY, null);

        GetRealStack = sharedpreferencestwo.getString(RealStacks, null);

        // The same stored projections appear on every row, because the preferences are not tied to
        // a particular event.
        TeamARunBAl.setText(key);
        TeamBRunBal.setText(stakes);
        TeamCRunBal.setText(stakesc);

        TeamABalance.setText(other_lists.getTeamabalance());
        TeamBBalance.setText(other_lists.getTeambbalance());
        TeamCBalance.setText(other_lists.getTeamcbalance());



        //marks the team A back box as selected
        layoutbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickRow has to come first because it clears every tag; setting the tag before it
                // would wipe the tag straight away. The captured other_lists is the tapped row,
                // not the last row drawn.
                pickRow(other_lists);
                TeamABackBox = "Back1";
            }
        });

        //marks the team A lay box as selected
        layoutlaybox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the other boxes: select the row, then set this box's tag.
                pickRow(other_lists);
                TeamALayBox = "Lay1";
            }
        });

        //marks the team B back box as selected
        teamblayoutBak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRow(other_lists);
                TeamBBackBox = "Back2";
            }
        });

        //marks the team B lay box as selected
        teamblayoutlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRow(other_lists);
                TeamBLayBox = "Lay2";
            }
        });


        //marks the team C back box as selected
        teamclayoutbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRow(other_lists);
                TeamCBackBox = "Back3";
            }
        });

        //marks the team C lay box as selected
        teamclayoutlaybox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRow(other_lists);
                TeamCLayBox = "Lay3";
            }
        });

        return listViewItem;
    }


    // A tapped box picks its own row: the slip, its projections and the bet read these fields,
    // which getView leaves holding the row drawn last (the book it leaves to this), and the box
    // tapped before is let go.
    private void pickRow(LiveMatchList row) {
        // Clearing all six tags matters because PopoupNew and the stake watcher test them in a
        // fixed order and take the first match; without it, tapping A back and then B lay would
        // still resolve to Back1.
        TeamABackBox = TeamALayBox = TeamBBackBox = TeamBLayBox = TeamCBackBox = TeamCLayBox = "";
        EventID = row.getEventID();
        MarketID = row.getMarketID();
        teamAname = row.getTeamANAme();
        teamBname = row.getTeamBNAme();
        teamCname = row.getTeamCNAme();
        teamABck = row.getTeamABack();
        teamALay = row.getTeamAlay();
        teambback = row.getTeamBLay();
        teamBLay = row.getTeamBBack();
        teamCback = row.getTeamCLay();
        teamClay = row.getTeamCBack();
        // Balances are copied only here, so Teamabal and the other two stay "0" until a box has
        // been tapped.
        Teamabal = row.getTeamabalance();
        TeamBbal = row.getTeambbalance();
        TeamCbal = row.getTeamcbalance();
    }

    /**
     * Sends the slip as a form POST through Volley and reports the plain-text reply; it is called
     * from the four-second delayed task set up by Place Bet.
     */
    private void OtherBet() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/plesk-site-preview/betsite.example/203.0.113.10/putbets.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Only the exact reply "Success" is treated as matched and "Unmatch" as
                        // pending; any other text is treated as an error. Every branch closes the
                        // slip and wipes the stored projections, so the next draw shows empty run
                        // balances.
                        if (response.equals("Success")) {

                            dialogBack1.dismiss();
                            // commit writes synchronously on the main thread, so the preferences
                            // are already empty before the toast appears.
                            sharedpreferencestwo.edit().clear().commit();
                            Toasty.success(mCtx, "Bet Submitted SuccessFully", Toast.LENGTH_SHORT, true).show();

                        }else if (response.equals("Unmatch")) {

                            dialogBack1.dismiss();
                            sharedpreferencestwo.edit().clear().commit();
                            Toasty.warning(mCtx, "Bet Waiting For Matched", Toast.LENGTH_SHORT, true).show();

                        }else{

                            dialogBack1.dismiss();
                            sharedpreferencestwo.edit().clear().commit();
                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the slip is left open with its preferences intact;
                        // the countdown's onFinish still dismisses it after six seconds.
                        Toast.makeText(mCtx, ""+ error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it sends the request, so it reads the fields' values
                // at that moment, not the values they had when the request was built.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("hashkey", hashkey);
                params.put("eventid", EventID);
                params.put("marketid", MarketID);
                params.put("stakes", StakeText);
                params.put("rate", Rate);
                params.put("fieldbox", FieldBox);
                return params;
            }
        };

        // Each call builds a new request queue for its single request.
        RequestQueue queue = Volley.newRequestQueue(mCtx);
        queue.add(stringRequest);
    }

    /**
     * Works out the slip contents from the selected tag, inflates the slip, wires its stake
     * buttons and watchers, and shows it anchored at the bottom left of the screen.
     */
    public  void  PopoupNew (){
        // The tags are tested in the order A back, A lay, B back, B lay, C back, C lay and the
        // first match wins. If none is set, the slip keeps the name, odds and label from the
        // previous slip, which are "" at first. The tags are never null here because they start as
        // "" and pickRow resets them to "".
        if(TeamABackBox.equals("Back1") && TeamABackBox != null && TeamABackBox != "" ){
            TeamNameNew  = teamAname;
            TeamOddsNew = teamALay;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamABackBox;
        }else if(TeamALayBox.equals("Lay1") && TeamALayBox != null && TeamALayBox != "" ){
            TeamNameNew = teamAname;
            TeamOddsNew = teamABck;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamALayBox;
        }
        else if(TeamBBackBox.equals("Back2") && TeamBBackBox != null && TeamBBackBox != "" ){
            TeamNameNew = teamBname;
            TeamOddsNew = teambback;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamBBackBox;
        }else if(TeamBLayBox.equals("Lay2") && TeamBLayBox != null && TeamBLayBox != "" ){
            TeamNameNew = teamBname;
            TeamOddsNew = teamBLay;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamBLayBox;
        }
        else if(TeamCBackBox.equals("Back3") && TeamCBackBox != null && TeamCBackBox != "" ){
            TeamNameNew = teamCname;
            TeamOddsNew = teamCback;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamCBackBox;
        }else if(TeamCLayBox.equals("Lay3") && TeamCLayBox != null && TeamCLayBox != "" ){
            TeamNameNew = teamCname;
            TeamOddsNew = teamClay;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamCLayBox;
        }
        // The slip view is inflated without a parent; the dialog builder attaches it.
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflaterAndroid.inflate(R.layout.new_dilog_back, null);

        final EditText etUsername = (EditText) mView.findViewById(R.id.et_username);
        final TextView teamNameView = (TextView) mView.findViewById(R.id.txtalertteamname);
        final TextView marketname = (TextView) mView.findViewById(R.id.marketname);
        marketname.setText(OddsBoxType);
        final Button cancelButton = (Button) mView.findViewById(R.id.btncancel);
        final EditText stack = (EditText) mView.findViewById(R.id.et_satck);
        final Button Clear = (Button) mView.findViewById(R.id.Btn_Clear);
        final Button Ten = (Button) mView.findViewById(R.id.ten);
        final Button btnTwo = (Button) mView.findViewById(R.id.btntwo);
        final Button btnThree = (Button) mView.findViewById(R.id.btnthree);
        final Button btnFour = (Button) mView.findViewById(R.id.btnfour);
        final Button btnFive = (Button) mView.findViewById(R.id.btnFive);
       final Button btnSix= (Button) mView.findViewById(R.id.btnSix);
        final Button btnSeven = (Button) mView.findViewById(R.id.btnSeven);
        final Button btneight = (Button) mView.findViewById(R.id.btneight);
        final Button btnnine = (Button) mView.findViewById(R.id.btnnine);
        final Button btnten = (Button) mView.findViewById(R.id.btnten);
        final EditText ProfitLoss = (EditText) mView.findViewById(R.id.profitloss);
        final EditText Laibility = (EditText) mView.findViewById(R.id.et_liability);
        final Button PlaceBet =  (Button) mView.findViewById(R.id.btn_placebet);
        final RelativeLayout loadingLayout = (RelativeLayout) mView.findViewById(R.id.layoutload);
        Timertext1 = (TextView) mView.findViewById(R.id.countdown);
        progressBar1 = (ProgressBar)mView.findViewById(R.id.progressBarCircle);
        // One params object is shared by the Place Bet handler and the countdown's onFinish, which
        // sets the overlay's margins and then resets them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The loading overlay stays hidden until a bet is placed.
        loadingLayout.setVisibility(View.GONE);

        // The odds field is prefilled here, and the stake watcher reads it back as both Rate and
        // the multiplier.
        etUsername.setText(TeamOddsNew);
        teamNameView.setText(TeamNameNew);

        // Focus goes straight to the stake field so typing starts there.
        stack.requestFocus();

        // Adds the number on this button's label to the current stake, so with a label of 100 and
        // a stake of 500 the field becomes 600.
        Ten.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // An empty field would make parseInt throw, so in that case the label value is
                    // used on its own, added to 0.
                    if (stack.length() == 0 || stack.equals("")){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(Ten.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(Ten.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        // Buttons two to six follow the same pattern as the first and add the value shown on their
        // own labels.
        btnTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("")){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(btnTwo.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(btnTwo.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btnThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("")){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(btnThree.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(btnThree.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}
            }
        });


        btnFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("")){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(btnFour.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(btnFour.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btnFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("")){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(btnFive.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(btnFive.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btnSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("") ){
                        int Count = 0;
                        int Total = Count + Integer.parseInt(btnSix.getText().toString());
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + Integer.parseInt(btnSix.getText().toString());
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        // Buttons seven to ten add fixed amounts of 1000, 5000, 10000 and 20000 whatever their
        // labels say.
        btnSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("") ){
                        int Count = 0;
                        int Total = Count + 1000;
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + 1000;
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btneight.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceType")
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("") ){
                        int Count = 0;
                        int Total = Count + 5000;
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + 5000;
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btnnine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("") ){
                        int Count = 0;
                        int Total = Count + 10000;
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + 10000;
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        btnten.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (stack.length() == 0 || stack.equals("") ){
                        int Count = 0;
                        int Total = Count + 20000;
                        stack.setText(Integer.toString(Total));
                    }else{

                        int oldValue = Integer.parseInt(stack.getText().toString());
                        int Total =  oldValue + 20000;
                        stack.setText(Integer.toString(Total));

                    }

                }catch (NumberFormatException e){}

            }
        });

        // Only warns: a stake above 20000, for example 20000 plus 1000 giving 21000, shows the
        // toast but stays in the field and can still be placed.
        stack.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textsize = s.toString();
                try {
                    int value = Integer.parseInt(textsize);
                    if (value > 20000) {
                        Toast toast = Toasty.error(getContext(),"Stakes Limit 20000", Toast.LENGTH_SHORT, true);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }catch (NumberFormatException e){}

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });




        // Recomputes profit, liability and all three projected balances on every change to the
        // stake, including changes made by the buttons and by Clear.
        stack.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    String stacks = stack.getText().toString().trim();
                    // Rate and StakeText are captured before any parsing, so OtherBet sends the
                    // raw text even when a later parse fails.
                    Rate = etUsername.getText().toString();
                    StakeText = s.toString();
                    // The liability is first set to the stake; the side-specific block below
                    // overwrites it when parsing succeeds.
                    Laibility.setText(StakeText);

                    Float rate = Float.valueOf(etUsername.getText().toString());
                    Float stak = Float.valueOf(s.toString());
                    // The profit on winning, for example odds 1.85 and stake 100 give 1.85 × 100 −
                    // 100 = 85.
                    Float PL = rate * stak - stak;

                    // At most two decimals with no grouping and "." as the separator, so
                    // Float.valueOf can read the result back in any locale; 84.999 formats as
                    // "85".
                    DecimalFormat precision = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

                    PL = Float.valueOf(precision.format(PL));

                    // An empty or non-numeric balance throws here and skips the rest of the
                    // update, leaving the slip's fields and the stored projections as they were.
                    Float teamarealAbalance = Float.valueOf(Teamabal) ;
                    Float teamarealBbalance = Float.valueOf(TeamBbal);
                    Float teamarealCbalance = Float.valueOf(TeamCbal);

                    // Backing adds the profit to the chosen team and takes the stake from the
                    // other two; laying does the reverse. For example, A back with balances 0, 0,
                    // 0 at odds 1.85 and stake 100 gives A 85, B −100 and C −100.
                    if (TeamABackBox.equals("Back1")) {

                        ProfitlossValTeamABox = teamarealAbalance + PL;
                        ProfitlossValTeamBBox = teamarealBbalance - stak;
                        ProfitlossValTeamCBox = teamarealCbalance - stak;

                    } else if (TeamALayBox.equals("Lay1")) {

                        ProfitlossValTeamABox = teamarealAbalance - PL;
                        ProfitlossValTeamBBox = teamarealBbalance + stak;
                        ProfitlossValTeamCBox = teamarealCbalance + stak;

                    }else if (TeamBBackBox.equals("Back2")) {

                        ProfitlossValTeamABox = teamarealAbalance - stak;
                        ProfitlossValTeamBBox = teamarealBbalance + PL;
                        ProfitlossValTeamCBox = teamarealCbalance - stak;

                    } else if (TeamBLayBox.equals("Lay2")) {

                        ProfitlossValTeamABox = teamarealAbalance + stak;
                        ProfitlossValTeamBBox = teamarealBbalance - PL;
                        ProfitlossValTeamCBox = teamarealCbalance + stak;

                    }
                    else if (TeamCBackBox.equals("Back3")) {

                        ProfitlossValTeamABox = teamarealAbalance - stak;
                        ProfitlossValTeamBBox = teamarealBbalance - stak;
                        ProfitlossValTeamCBox = teamarealCbalance + PL;

                    } else if (TeamCLayBox.equals("Lay3")) {

                        ProfitlossValTeamABox = teamarealAbalance + stak;
                        ProfitlossValTeamBBox = teamarealBbalance + stak;
                        ProfitlossValTeamCBox = teamarealCbalance - PL;

                    }


                    // Rounds to two decimals and converts back to a Float string, so 85 becomes
                    // "85.0" and 84.567 becomes "84.57".
                    String teamaarealbal = Float.toString(Float.parseFloat(precision.format(ProfitlossValTeamABox)));
                    String teambbarealbal = Float.toString(Float.parseFloat(precision.format(ProfitlossValTeamBBox)));
                    String teamcarealbal = Float.toString(Float.parseFloat(precision.format(ProfitlossValTeamCBox)));

                    // On a back bet the profit box shows the profit and the liability box shows
                    // the stake; on a lay bet they swap, so a lay at 1.85 with stake 100 shows
                    // liability 85 and profit 100.
                    if (TeamABackBox.equals("Back1") || TeamBBackBox.equals("Back2") || TeamCBackBox.equals("Back3")){
                        ProfitLoss.setText(String.valueOf(PL));
                        Laibility.setText(stacks);
                    }else if (TeamALayBox.equals("Lay1") || TeamBLayBox.equals("Lay2") || TeamCLayBox.equals("Lay3")) {
                        Laibility.setText(String.valueOf(PL));
                        ProfitLoss.setText(stacks);
                    }
                    // The "  -->  " prefix is stored with each value, and getView shows these
                    // strings in the run-balance views the next time the list draws a row.
                    SharedPreferences.Editor editor = sharedpreferencestwo.edit();
                    editor.putString(KEY, "  -->  "+ teamaarealbal);
                    editor.putString(STACKS, "  -->  "+ teambbarealbal);
                    editor.putString(STACKSC, "  -->  "+ teamcarealbal);
                    editor.commit();
                }catch(NumberFormatException e){}




            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }



        });


        // Emptying the stake fires the watchers; parsing "" then fails, so the liability ends up
        // "" and nothing new is stored before the preferences are wiped.
        Clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stack.setText("");
                ProfitLoss.setText("");
                sharedpreferencestwo.edit().clear().commit();
            }
        });





        // A non-cancelable dialog can be closed only by Cancel, a server reply or the countdown.
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(false);

        dialogBack1 = alertDialogBuilderUserInput.create();

        // Cancelling also wipes the projections so the list stops showing them.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogBack1.dismiss();
                sharedpreferencestwo.edit().clear().commit();
            }
        });

        PlaceBet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlaceBet.setEnabled(true);
                // matches("") is true only for an empty stake; whitespace or a zero still goes
                // through.
                if (stack.getText().toString().matches("")) {

                    Toasty.error(mCtx, "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();

                } else {

                    // one submission a slip: a second tap in the countdown would place the bet again
                    PlaceBet.setOnClickListener(null);
                    // The handler is created on the main thread and runs OtherBet four seconds
                    // later; FieldBox is assigned further down in this same tap, so it is already
                    // set when the request is built.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            OtherBet();

                        }

                    }, 4000);

                    loadingLayout.setVisibility(View.VISIBLE);

                    // The negative top margin pulls the overlay up over the slip; onFinish resets
                    // it to 0.
                    params.setMargins(0, -420, 0, 0);
                    loadingLayout.setLayoutParams(params);


                    // Runs for six seconds with one-second ticks; the label shows whole seconds
                    // left, so 4500 ms remaining shows 4.
                    new CountDownTimer(6000, 1000) {

                        public void onTick(long millisUntilFinished) {

                            progressBar1.setProgress(pStatus);
                            Timertext1.setText("" + millisUntilFinished / 1000);

                        }
                        public void onFinish() {

                            // Fires after the four-second send, so the slip closes even if no
                            // reply has arrived; if a reply has already closed it, dismissing
                            // again does nothing.
                            dialogBack1.dismiss();
                            Timertext1.setText("");

                            progressBar1.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            params.setMargins(0,0, 0, 0);
                            loadingLayout.setLayoutParams(params);

                        }

                    }.start();

                    // Captures the tag the slip was opened for, which is the value OtherBet sends
                    // as "fieldbox".
                    FieldBox = TeamBox;


                }
            }
        });


        // Places the slip at the bottom left of the screen with offsets of 25 on both axes.
        WindowManager.LayoutParams wmlp = dialogBack1.getWindow().getAttributes();
        dialogBack1.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        wmlp.x = 25; //x position
        wmlp.y = 25; //y position

        // A transparent window background means only the slip layout's own drawing is visible.
        dialogBack1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogBack1.show();

    }




}

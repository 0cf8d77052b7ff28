/*
 * Shows the first market of a live match list as one row with each runner's back and lay prices,
 * and opens a bet slip when an open, bettable price cell is tapped. getView fills shared fields
 * with that row's prices, balances, ids and header pairs. A tap sets one box flag and calls
 * PopoupNew, whose stake watcher previews each runner's balance after the bet and stores it in
 * preferences that getView shows on the next draw. Pressing Place stores the chosen box and odds;
 * four seconds later LoadMatchList12 fetches current prices, decides matched or unmatched and
 * calls PlaceBet, which posts the bet and refreshes the host's balance. A six-second countdown
 * closes the slip whatever the outcome.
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
import android.support.annotation.NonNull;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state for a single row: getCount caps the list at one item, so the fields below describe
 * the one market last drawn and the bet slip it opened, and each getView call overwrites them.
 */
@SuppressWarnings("ALL")
public class LiveMatchAdapter extends ArrayAdapter<LiveMatchList> {

    /**
     * Same list handed to ArrayAdapter; with getCount returning at most 1, only index 0 is ever
     * drawn.
     */
    private List<LiveMatchList> livelist;
    private Context mCtx;
    /**
     * StakeText is the raw stake text from the last change the preview watcher saw, and PlaceBet
     * posts it as the stake; GetRealStack is read from the preview store in getView.
     */
    private String StakeText, GetRealStack;
    /**
     * Amounts the slip's ten quick buttons add to the stake; PopoupNew sets them each time a slip
     * opens, from 300 up to 500000.
     */
    private int btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;
    /**
     * Each runner's balance as it would stand after the typed stake, set by the second stake
     * watcher for whichever box flag is set; the watcher formats them into the preview store.
     */
    private Float ProfitlossValTeamABox, ProfitlossValTeamBBox, ProfitlossValTeamCBox;
    private TextView TeamARunBAl, Timertext, Timertext1;
    TextView TeamaBalance, TeamBBalance, TeamCBalance, TeamBRunBAl, TeamCRunBAl;
    /**
     * Request values: uid and hashkey come from the login preferences, the ids and runner count
     * from the drawn row, and FieldBox and Rate from the slip when Place is pressed.
     */
    private String hashkey, uid, MarketID, EventID, NumRunners, FieldBox, Rate;
    private Match_Odds_F fragmentsobject;
    private SharedPreferences sharedpreferencesone;
    private AlertDialog dialogBack1;
    /**
     * Passed to the slip's progress bar on every countdown tick.
     */
    private int pStatus = 0;
    /**
     * Box flags: a price tap sets one of them to its code (Back1, Lay1, Back2, Lay2, Back3, Lay3)
     * and dismissing the slip resets all to empty, so normally only one is set; PopoupNew and the
     * preview watcher test them in that order. TeamBox receives the chosen code in PopoupNew.
     */
    private String TeamBox = "", TeamABackBox = "", TeamALayBox = "";
    private String TeamBBackBox = "", TeamBLayBox = "";
    private String TeamCBackBox = "", TeamCLayBox = "", teamAname = "", teamBname = "", teamCname = "";
    /**
     * Slip header text and prefilled odds, chosen in PopoupNew from the set flag; they keep their
     * old values if no flag matches.
     */
    private String TeamNameNew = "", TeamOddsNew = "", OddsBoxType = "";
    /**
     * Balances read back from the balance views in getView; the preview watcher parses them as
     * floats, and text that is no number makes it skip the whole update.
     */
    private String Teamabal = "0", TeamBbal = "0", TeamCbal = "0";
    /**
     * Price strings copied from the row in getView, used to fill the price cells and to prefill
     * the slip's odds. Several are filled from the other side's getter, e.g. teambback from
     * getTeamBLay and teamBLay from getTeamBBack, so check the getView assignments before changing
     * them.
     */
    private String teamALay = "", teamALaySize = "", TeamALay1 = "";
    private String teamABck = "", teamABckSize = "", teambback = "";
    private String teambBackSize = "", teamBLay = "", teamBLaySize = "";
    private String teamCback = "", teamCbackSize = "", teamClay = "", teamCLaySize = "";
    private ProgressBar progressBar, progressBar1;
    /**
     * Both are set in LoadMatchList12 right before each PlaceBet call: the market price with
     * "matched", or the user's own odds with "unmatched".
     */
    String BetableRate = "0.00", BetMatchedType = "";
    /**
     * Row status; the exact text SUSPENDED blanks every price and removes all tap handlers in
     * getView.
     */
    private String StatusLabelString = "";
    /**
     * Preference file and keys that carry the slip's balance preview to getView: KEY holds runner
     * A, STACKS runner B and STACKSC runner C, while RealStacks gets the same value as STACKSC.
     */
    private final String MyPREFERENCES = "MyPrefs", KEY = "Key", STACKS = "STACKS", RealStacks = "RealStacks", STACKSC = "STACKSC";
    /**
     * Ten header names and values read from the LTH preferences on each getView and sent by
     * LoadMatchList12; a missing entry reads as the same default text for both name and value.
     */
    String Key1LT = "", Key2LT = "", Key3LT = "", Key4LT = "", Key5LT = "", Key6LT = "", Key7LT = "", Key8LT = "", Key9LT = "", Key10LT = "";
    String Key1ValLT = "", Key2ValLT = "", Key3ValLT = "", Key4ValLT = "", Key5ValLT = "", Key6ValLT = "", Key7ValLT = "", Key8ValLT = "", Key9ValLT = "", Key10ValLT = "";

    /**
     * Keeps the list, the context that hosts the slip and whose class decides which balance
     * refresh runs after a bet, and the fragment told to reload after a successful bet.
     */
    public LiveMatchAdapter(List<LiveMatchList> livelist, Context mCtx, Match_Odds_F fragmentsobject) {
        super(mCtx, R.layout.live_match, livelist);
        this.livelist = livelist;
        this.mCtx = mCtx;
        this.fragmentsobject = fragmentsobject;
    }

    /**
     * Builds the single market row. It inflates a fresh view each call instead of reusing
     * convertView, so any one-shot tap handler removed earlier is back after the next redraw. It
     * also refreshes every shared field that the slip and both requests read, so a price can only
     * be tapped once this has run for the current market.
     */
    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.live_match, null, true);

        // Header pairs for the price re-check are reloaded on every draw, so changes in the LTH
        // store reach the next bet without rebuilding the adapter.
        SharedPreferences LTSharedPreferences = mCtx.getSharedPreferences("LTH",Context.MODE_PRIVATE);
        Key1LT = LTSharedPreferences.getString("key1", "No name defined");
        Key1ValLT = LTSharedPreferences.getString("key1val", "No name defined");
        Key2LT = LTSharedPreferences.getString("key2", "No name defined");
        Key2ValLT = LTSharedPreferences.getString("key2val", "No name defined");
        Key3LT = LTSharedPreferences.getString("key3", "No name defined");
        Key3ValLT = LTSharedPreferences.getString("key3val", "No name defined");
        Key4LT = LTSharedPreferences.getString("key4", "No name defined");
        Key4ValLT = LTSharedPreferences.getString("key4val", "No name defined");
        Key5LT = LTSharedPreferences.getString("key5", "No name defined");
        Key5ValLT = LTSharedPreferences.getString("key5val", "No name defined");
        Key6LT = LTSharedPreferences.getString("key6", "No name defined");
        Key6ValLT = LTSharedPreferences.getString("key6val", "No name defined");
        Key7LT = LTSharedPreferences.getString("key7", "No name defined");
        Key7ValLT = LTSharedPreferences.getString("key7val", "No name defined");
        Key8LT = LTSharedPreferences.getString("key8", "No name defined");
        Key8ValLT = LTSharedPreferences.getString("key8val", "No name defined");
        Key9LT = LTSharedPreferences.getString("key9", "No name defined");
        Key9ValLT = LTSharedPreferences.getString("key9val", "No name defined");
        Key10LT = LTSharedPreferences.getString("key10", "No name defined");
        Key10ValLT = LTSharedPreferences.getString("key10val", "No name defined");

        TextView txtTeamAName = listViewItem.findViewById(R.id.txtTeamAName);
        TextView txtTeamBName = listViewItem.findViewById(R.id.txtTeamBName);

        TextView txtTeamAlay = listViewItem.findViewById(R.id.txtTeamAlay);
        TextView txtTeamAlaySize = listViewItem.findViewById(R.id.txtTeamAlaySize);
        LinearLayout draw1 = listViewItem.findViewById(R.id.Runner2Layout);
        LinearLayout draw = listViewItem.findViewById(R.id.layoutdraw);

        TextView txtTeamABack = listViewItem.findViewById(R.id.txtTeamABack);
        TextView txtTeamABackSize = listViewItem.findViewById(R.id.txtTeamABackSize);

        TextView txtTeamANAme = listViewItem.findViewById(R.id.TeamAName);
        TextView txtTeamBNAme = listViewItem.findViewById(R.id.TeamBName);
        TextView txtTeamCNAme = listViewItem.findViewById(R.id.TeamCName);

        TextView txtTeamBBack = listViewItem.findViewById(R.id.txtTeamBBack);
        TextView txtTeamBBackSize = listViewItem.findViewById(R.id.txtTeamBBackSize);

        TextView txtTeamBLay = listViewItem.findViewById(R.id.txtTeamBLay);
        TextView txtTeamBLaySize = listViewItem.findViewById(R.id.txtTeamBLaySize);

        TextView txtTeamCBack = listViewItem.findViewById(R.id.txtTeamCBAck);
        TextView txtTeamCBackSize = listViewItem.findViewById(R.id.txtTeamCBAckSize);

        TextView txtTeamCLay = listViewItem.findViewById(R.id.txtTeamCLay);
        TextView txtTeamCLaySize = listViewItem.findViewById(R.id.txtTeamCLaySize);

        TextView txtMatchedBet = listViewItem.findViewById(R.id.txtMatchedBet);

        TextView txtMatchTime = listViewItem.findViewById(R.id.txtMatchTime);

        ImageView txtInplayimage = listViewItem.findViewById(R.id.inplay_Image);

        ImageView inplay_stop = listViewItem.findViewById(R.id.inplay_stop);

        RelativeLayout backLDayout = listViewItem.findViewById(R.id.backldayout);

        RelativeLayout RelativeStatus1 = listViewItem.findViewById(R.id.RelativeStatus1);
        RelativeLayout RelativeStatus2 = listViewItem.findViewById(R.id.RelativeStatus2);

        RelativeLayout layRelativeLayout = listViewItem.findViewById(R.id.layrelativelayout);

        LinearLayout TeamBBackLinearLayout = listViewItem.findViewById(R.id.teamBbacklayout);

        LinearLayout TeamBLayLinearLayout = listViewItem.findViewById(R.id.TeamBlayLayout);

        LinearLayout TeamCbacklayout = listViewItem.findViewById(R.id.teamcbacklayout);

        LinearLayout TeamClayLayout = listViewItem.findViewById(R.id.TeamclayLayout);

        // These balance views are kept in fields, not locals, because the most recently drawn row
        // is the one the slip works with.
        TeamaBalance = listViewItem.findViewById(R.id.TeamABalance);
        TeamARunBAl = listViewItem.findViewById(R.id.TeamARunBal);
        TeamBBalance = listViewItem.findViewById(R.id.TeamBBalance);
        TeamBRunBAl = listViewItem.findViewById(R.id.TeamBRunBal);
        TeamCBalance = listViewItem.findViewById(R.id.TeamCBalance);
        TeamCRunBAl = listViewItem.findViewById(R.id.TeamCRunBal);

        // Spinner on the row itself; it is hidden just below and nothing here shows it again.
        progressBar = listViewItem.findViewById(R.id.progressBarCircle);

        // Shadows the list field with the row at this position, which is always 0 given getCount.
        LiveMatchList livelist = this.livelist.get(position);

        progressBar.setVisibility(View.INVISIBLE);

        // Only the exact text "false" counts as not in play: it shows the start time and the
        // stopped icon and hides the live icon; any other value does the opposite.
        final String inplay = livelist.getInPlay();

        if (inplay.equals("false")) {
            txtMatchTime.setVisibility(View.VISIBLE);
            txtInplayimage.setVisibility(View.INVISIBLE);
            inplay_stop.setVisibility(View.VISIBLE);
        } else {
            txtMatchTime.setVisibility(View.INVISIBLE);
            txtInplayimage.setVisibility(View.VISIBLE);
            inplay_stop.setVisibility(View.INVISIBLE);
        }

        // Read once here and checked below; only the exact text "true" lets price cells open a
        // slip.
        final String betallow = livelist.getBetAllow();

        final String Numofrun = livelist.getNumOfRunners();

        // The runner count picks which rows show: "2" shows the second runner row and hides the
        // draw row, "3" shows both, and any other value hides both. The second test must come
        // after the first, because it turns the second runner row back on for three-runner
        // markets.
        if (Numofrun.equals("2")) {
            draw1.setVisibility(View.VISIBLE);
        } else {
            draw1.setVisibility(View.GONE);
        }

        if (Numofrun.equals("3")) {
            draw.setVisibility(View.VISIBLE);
            draw1.setVisibility(View.VISIBLE);
        } else {
            draw.setVisibility(View.GONE);
        }

        // Kept in a field and checked twice below, once for tap handlers and once for price text.
        StatusLabelString = livelist.getStatusLabel();

        // Login values posted with the bet; missing keys read as the default text rather than
        // null.
        SharedPreferences sharedpreferences1 = mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = sharedpreferences1.getString("uid", "Not Available");
        hashkey = sharedpreferences1.getString("hashkey", "Not Available");

        // These three ids are what PlaceBet posts and LoadMatchList12 matches against, so they
        // always reflect the last drawn row.
        EventID = livelist.getEventID();
        MarketID = livelist.getMarketID();
        NumRunners = livelist.getNumOfRunners();

        // A suspended market drops every tap handler and shows an overlay: RelativeStatus1 when
        // there are exactly three runners, RelativeStatus2 otherwise.
        if (StatusLabelString.equals("SUSPENDED")) {
            backLDayout.setOnClickListener(null);
            layRelativeLayout.setOnClickListener(null);

            TeamBBackLinearLayout.setOnClickListener(null);
            TeamBLayLinearLayout.setOnClickListener(null);
            TeamCbacklayout.setOnClickListener(null);
            TeamClayLayout.setOnClickListener(null);
            // NumRunners and Numofrun hold the same getter's value, so the overlay choice agrees
            // with the row layout chosen above.
            if (NumRunners.equals("3")) {
                RelativeStatus1.setVisibility(View.VISIBLE);
            } else {
                RelativeStatus2.setVisibility(View.VISIBLE);
            }
        } else {
            // Handlers are attached only when the bet-allow text is exactly "true"; because the
            // row is freshly inflated, every cell stays untappable otherwise.
            if (betallow.equals("true")) {

                // Each handler first removes itself, so a second tap cannot open another slip
                // before getView redraws the row, then sets its box code and opens the slip.
                backLDayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The box code set next is what PopoupNew, the preview watcher and finally
                        // FieldBox branch on.
                        backLDayout.setOnClickListener(null);
                        TeamABackBox = "Back1";
                        PopoupNew();
                    }
                });

                // Runner A lay cell; the Lay1 code makes the slip prefill runner A's back price
                // held in TeamALay1.
                layRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        layRelativeLayout.setOnClickListener(null);
                        TeamALayBox = "Lay1";
                        PopoupNew();
                    }
                });

                // Runner B back cell; the Back2 code selects runner index 1 in the later price
                // check.
                TeamBBackLinearLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TeamBBackLinearLayout.setOnClickListener(null);
                        TeamBBackBox = "Back2";
                        PopoupNew();
                    }
                });
                // Runner B lay cell, same pattern with the Lay2 code.
                TeamBLayLinearLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TeamBLayLinearLayout.setOnClickListener(null);
                        TeamBLayBox = "Lay2";
                        PopoupNew();
                    }
                });

                // Runner C cells use Back3 and Lay3, which make the price check read runner index
                // 2.
                TeamCbacklayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TeamCbacklayout.setOnClickListener(null);
                        TeamCBackBox = "Back3";
                        PopoupNew();
                    }
                });
                // Runner C lay cell, same pattern with the Lay3 code.
                TeamClayLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TeamClayLayout.setOnClickListener(null);
                        TeamCLayBox = "Lay3";
                        PopoupNew();
                    }
                });
            }
            // Both overlays are hidden whenever the market is not suspended, whether or not
            // betting is allowed.
            RelativeStatus1.setVisibility(View.INVISIBLE);
            RelativeStatus2.setVisibility(View.INVISIBLE);
        }


        // Balances go through the views and are read back as text just below, so Teamabal and its
        // siblings hold what the row displays.
        TeamaBalance.setText(livelist.getTeamabalance());
        TeamBBalance.setText(livelist.getTeambbalance());
        TeamCBalance.setText(livelist.getTeamcbalance());

        // Preview store: written by the stake watcher, read at the end of this method, and cleared
        // by Clear, Cancel and every bet response.
        sharedpreferencesone = mCtx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The preview watcher parses these as floats; an empty or non-numeric balance makes it
        // throw and skip its update.
        Teamabal = TeamaBalance.getText().toString();
        TeamBbal = TeamBBalance.getText().toString();
        TeamCbal = TeamCBalance.getText().toString();

        // Names appear twice in the layout, in the header and beside each runner's balance.
        txtTeamAName.setText(livelist.getTeamANAme());
        txtTeamBName.setText(livelist.getTeamBNAme());

        // getView is the only place these price copies are set, so a slip opened later prefills
        // odds from the last draw, not from live prices.
        teamABck = livelist.getTeamABack();
        teamABckSize = livelist.getTeamAbackSize();

        // TeamALay1 takes runner A's back price and feeds the Lay1 slip, while teamALay feeds the
        // Back1 slip.
        TeamALay1 = livelist.getTeamABack();
        teamALay = livelist.getTeamAlay();
        teamALaySize = livelist.getTeamAlaySize();
        // Runner B's fields are filled crosswise: teambback from the lay getter and teamBLay from
        // the back getter, with sizes to match.
        teambback = livelist.getTeamBLay();
        teambBackSize = livelist.getTeamBLaySize();
        teamBLay = livelist.getTeamBBack();
        teamBLaySize = livelist.getTeamBBackSize();

        // teamAname, teamBname and teamCname become the slip title through PopoupNew.
        txtTeamANAme.setText(livelist.getTeamANAme());
        teamAname = livelist.getTeamANAme();

        txtTeamBNAme.setText(livelist.getTeamBNAme());
        teamBname = livelist.getTeamBNAme();

        txtTeamCNAme.setText(livelist.getTeamCNAme());
        teamCname = livelist.getTeamCNAme();
        // Runner C is filled crosswise like runner B.
        teamCback = livelist.getTeamCLay();
        teamCbackSize = livelist.getTeamCLaySize();
        teamClay = livelist.getTeamCBack();
        teamCLaySize = livelist.getTeamCBackSize();

        // Suspended markets show no prices at all, whatever the row holds.
        if (StatusLabelString.equals("SUSPENDED")) {

            txtTeamAlay.setText("");
            txtTeamAlaySize.setText("");
            txtTeamABack.setText("");
            txtTeamABackSize.setText("");

            txtTeamBBack.setText("");
            txtTeamBBackSize.setText("");

            txtTeamBLay.setText("");
            txtTeamBLaySize.setText("");

            txtTeamCBack.setText("");
            txtTeamCBackSize.setText("");

            txtTeamCLay.setText("");
            txtTeamCLaySize.setText("");
        } else {
            // Runner A cells are blanked when the price is empty text, runners B and C only when
            // it is "0"; a "0" for runner A or an empty price for B or C is shown as is.
            if (teamALay.equals("")) {
                txtTeamAlay.setText("");
                txtTeamAlaySize.setText("");
            } else {
                txtTeamAlay.setText(teamALay);
                txtTeamAlaySize.setText(teamALaySize);
            }
            if (teamABck.equals("")) {
                txtTeamABack.setText("");
                txtTeamABackSize.setText("");
            } else {
                txtTeamABack.setText(teamABck);
                txtTeamABackSize.setText(teamABckSize);
            }
            // teambback goes into the cell named txtTeamBBack, so what shows here comes from
            // getTeamBLay.
            if (teambback.equals("0")) {
                txtTeamBBack.setText("");
                txtTeamBBackSize.setText("");
            } else {
                txtTeamBBack.setText(teambback);
                txtTeamBBackSize.setText(teambBackSize);
            }
            if (teamBLay.equals("0")) {
                txtTeamBLay.setText("");
                txtTeamBLaySize.setText("");
            } else {
                txtTeamBLay.setText(teamBLay);
                txtTeamBLaySize.setText(teamBLaySize);
            }
            if (teamCback.equals("0")) {
                txtTeamCBack.setText("");
                txtTeamCBackSize.setText("");
            } else {
                txtTeamCBack.setText(teamCback);
                txtTeamCBackSize.setText(teamCbackSize);
            }
            if (teamClay.equals("0")) {
                txtTeamCLay.setText("");
                txtTeamCLaySize.setText("");
            } else {
                txtTeamCLay.setText(teamClay);
                txtTeamCLaySize.setText(teamCLaySize);

            }
        }

        // Matched volume is shown as the row gives it, with no formatting.
        txtMatchedBet.setText(livelist.getMatchedBet());

        // The match time is epoch milliseconds held as text and is formatted in the device's
        // default time zone, e.g. 0 shows 01/01/1970 00:00 in UTC; text that is not a whole number
        // makes parseLong throw out of getView.
        String olddate = livelist.getMatchTime();
        SimpleDateFormat sfd = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        txtMatchTime.setText(sfd.format(new Date(Long.parseLong(olddate))));

        // Balance preview written by the slip, shown next to each runner, e.g. "  -->  550.0";
        // keys never written read as null.
        String PLTeamB = sharedpreferencesone.getString(STACKS, null);
        String PLTeamC = sharedpreferencesone.getString(STACKSC, null);
        String PLTeamA = sharedpreferencesone.getString(KEY, null);
        // Read here only; the preview watcher writes runner C's value into this key as well.
        GetRealStack = sharedpreferencesone.getString(RealStacks, null);

        // Each runner's preview goes next to its balance; after a Clear, Cancel or bet response
        // the store is empty and these read null.
        TeamARunBAl.setText(PLTeamA);
        TeamBRunBAl.setText(PLTeamB);
        TeamCRunBAl.setText(PLTeamC);

        return listViewItem;
    }

    // Only the first market of the list is shown.
    @Override
    public int getCount() {
        // A null or empty list gives 0 so getView never runs; any longer list gives 1, which is
        // why getView can keep a single row's data in fields.
        int max = 0;
        if (livelist != null) {
            max = Math.min(livelist.size(), 1);
        }
        return max;
    }

    /**
     * Posts the bet, choosing one of three endpoints: matched bets go to one address for
     * two-runner markets and another for all other runner counts, unmatched bets to a third. It
     * must run after LoadMatchList12 has set BetMatchedType and BetableRate; the posted fields are
     * read when Volley builds the body through getParams.
     */
    private void PlaceBet() {
        String url = "";
        // Only "matched" and "unmatched" are handled; the two callers in LoadMatchList12 always
        // set one of them first.
        switch (BetMatchedType) {
            case "matched":
                if (NumRunners.equals("2")) {
                    url = "https://exchange.example/putbetscw.php";
                } else {
                    url = "https://exchange.example/putbetsscw.php";
                }
                break;
            case "unmatched":
                url = "https://exchange.example/putbetsucw.php";
                break;
        }
        // POST with form parameters and the response body read as plain text.
        @SuppressLint("InflateParams") StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {

                    // The body is compared as exact text: "Success" also reloads the fragment and
                    // refreshes the balance on either host, "Unmatch" refreshes only a LiveMatch
                    // host, and any other text shows the error and refreshes only a MainActivity
                    // host.
                    switch (response) {
                        case "Success":
                            // Closing here can come before the countdown ends; the dismiss
                            // listener then resets the box flags, and the countdown's own dismiss
                            // later has nothing left to close.
                            dialogBack1.dismiss();
                            // Wiping the preview store means the next getView shows no after-bet
                            // balances.
                            sharedpreferencesone.edit().clear().apply();
                            Toasty.success(LiveMatchAdapter.this.mCtx, "Bet Submitted SuccessFully", Toast.LENGTH_SHORT, true).show();
                            // The host class decides which balance refresh runs, so a context of
                            // any other class gets none.
                            if (LiveMatchAdapter.this.mCtx instanceof LiveMatch) {
                                ((LiveMatch) LiveMatchAdapter.this.mCtx).UserBalance();
                            }
                            if (LiveMatchAdapter.this.mCtx instanceof MainActivity) {
                                ((MainActivity) LiveMatchAdapter.this.mCtx).UserBalance();
                            }
                            // Only a fully matched bet asks the fragment to reload its winnings
                            // data.
                            fragmentsobject.WinMatchData();
                            break;
                        // An unmatched bet closes the slip and warns, but does not reload the
                        // fragment.
                        case "Unmatch":
                            dialogBack1.dismiss();
                            sharedpreferencesone.edit().clear().apply();
                            Toasty.warning(LiveMatchAdapter.this.mCtx, "Bet Waiting For Matched", Toast.LENGTH_SHORT, true).show();
                            if (LiveMatchAdapter.this.mCtx instanceof LiveMatch) {
                                ((LiveMatch) LiveMatchAdapter.this.mCtx).UserBalance();
                            }
                            break;
                        // Any other response text still closes the slip and clears the preview, so
                        // the user has to open a new slip to try again.
                        default:
                            dialogBack1.dismiss();
                            sharedpreferencesone.edit().clear().apply();
                            Toasty.error(LiveMatchAdapter.this.mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                            if (LiveMatchAdapter.this.mCtx instanceof MainActivity) {
                                ((MainActivity) LiveMatchAdapter.this.mCtx).UserBalance();
                            }
                            break;
                    }
                },
                volleyError -> {
                    // A network error leaves the dialog and the preview store alone; the countdown
                    // still closes the slip, and the dismiss listener resets the flags.
                    Toasty.error(LiveMatchAdapter.this.mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Seven form fields, all taken from shared state at send time.
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("hashkey", hashkey);
                params.put("eventid", EventID);
                params.put("marketid", MarketID);
                // StakeText is the raw stake text from the last watcher call, which at this point
                // is the validated stake.
                params.put("stakes", StakeText);
                // The market price for a matched bet, or the user's own odds for an unmatched one.
                params.put("rate", BetableRate);
                // FieldBox names runner and side, e.g. Back2 for backing the second runner.
                params.put("fieldbox", FieldBox);
                return params;
            }
        };
        // LoadMatchList12 made the queue before it calls this.
        requestQueue.add(stringRequest);
    }

    /**
     * Builds and shows the bet slip for the box whose flag a tap just set. It fills the slip from
     * the shared price fields, wires the ten stake chips, two stake watchers, Clear, Cancel and
     * Place, and hooks dismissal to reset the flags. Flags are tested in the order Back1, Lay1,
     * Back2, Lay2, Back3, Lay3, and the first match decides; if none match, the header fields keep
     * the previous slip's values.
     */
    private void PopoupNew() {

        // Back1 prefills the odds from teamALay, which getView filled from getTeamAlay.
        if (TeamABackBox.equals("Back1") && TeamABackBox != null) {

            TeamNameNew = teamAname;
            TeamOddsNew = teamALay;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamABackBox;

        } else if (TeamALayBox.equals("Lay1") && TeamALayBox != null) {

            // Lay1 prefills from TeamALay1, which holds runner A's back price.
            TeamNameNew = teamAname;
            TeamOddsNew = TeamALay1;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamALayBox;

        } else if (TeamBBackBox.equals("Back2") && TeamBBackBox != null) {
            // Back2 uses teambback, filled from getTeamBLay, while Lay2 below uses teamBLay,
            // filled from getTeamBBack.
            TeamNameNew = teamBname;
            TeamOddsNew = teambback;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamBBackBox;
        } else if (TeamBLayBox.equals("Lay2") && TeamBLayBox != null) {
            // Lay2 is the runner B lay choice; TeamBox gets its code and later becomes FieldBox.
            TeamNameNew = teamBname;
            TeamOddsNew = teamBLay;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamBLayBox;
        } else if (TeamCBackBox.equals("Back3") && TeamCBackBox != null) {
            // Runner C pairs the same crosswise way: Back3 uses teamCback, filled from
            // getTeamCLay, and Lay3 uses teamClay, filled from getTeamCBack.
            TeamNameNew = teamCname;
            TeamOddsNew = teamCback;
            OddsBoxType = "Back(Bet For) - ";
            TeamBox = TeamCBackBox;
        } else if (TeamCLayBox.equals("Lay3") && TeamCLayBox != null) {
            TeamNameNew = teamCname;
            TeamOddsNew = teamClay;
            OddsBoxType = "Lay(Bet Against) - ";
            TeamBox = TeamCLayBox;
        }

        // The layout is inflated without a parent because the AlertDialog hosts it.
        LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh slip view is built on every tap, so no state is kept in the widgets between
        // slips.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.new_dilog_back, null);
        EditText etUserName = dialogView.findViewById(R.id.et_username);
        TextView txtalertteamname = dialogView.findViewById(R.id.txtalertteamname);
        TextView marketname = dialogView.findViewById(R.id.marketname);
        marketname.setText(OddsBoxType);
        Button btncancel = dialogView.findViewById(R.id.btncancel);
        EditText stack = dialogView.findViewById(R.id.et_satck);
        EditText laibility = dialogView.findViewById(R.id.et_liability);
        EditText Profitloss = dialogView.findViewById(R.id.profitloss);
        Button btnten = dialogView.findViewById(R.id.ten);
        Button Btnclear = dialogView.findViewById(R.id.Btn_Clear);
        Button btntwo = dialogView.findViewById(R.id.btntwo);
        Button btnthree = dialogView.findViewById(R.id.btnthree);
        Button btnfour = dialogView.findViewById(R.id.btnfour);
        Button btnFive = dialogView.findViewById(R.id.btnFive);
        Button btnSix = dialogView.findViewById(R.id.btnSix);
        Button btnSeven = dialogView.findViewById(R.id.btnSeven);
        Button btneight = dialogView.findViewById(R.id.btneight);
        Button btnnine = dialogView.findViewById(R.id.btnnine);
        Button btnten1 = dialogView.findViewById(R.id.btnten);

        Button btnplacebet = dialogView.findViewById(R.id.btn_placebet);

        // Load layout with the countdown, hidden until Place accepts a stake.
        RelativeLayout layoutload = dialogView.findViewById(R.id.layoutload);
        Timertext1 = dialogView.findViewById(R.id.countdown);
        // The countdown views are kept in fields, but only the anonymous timer below updates them.
        progressBar1 = dialogView.findViewById(R.id.progressBarCircle);

        // Shared by Place and the countdown's finish: Place moves the load layout up by 400 px and
        // the finish puts it back at 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Hidden at first so the stake keypad and buttons are what shows when the slip opens.
        layoutload.setVisibility(View.GONE);

        // The odds field starts with the chosen price and can be edited; the preview watcher and
        // Place read whatever it holds when they run.
        etUserName.setText(TeamOddsNew);
        txtalertteamname.setText(TeamNameNew);
        // Focus goes to the stake so typing starts there, not in the odds field.
        stack.requestFocus();

        // Chip amounts, reset each time a slip opens; the labels below show them, using 100K, 200K
        // and 500K for the largest three.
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
        // Labels are set in code so they always match the amounts just assigned.
        btnten.setText("+300");
        btntwo.setText("+1000");
        btnthree.setText("+2500");
        btnfour.setText("+5000");
        btnFive.setText("+10000");

        btnSix.setText("+25000");
        btnSeven.setText("+50000");
        btneight.setText("+100K");
        btnnine.setText("+200K");
        btnten1.setText("+500K");

        // Every chip adds its amount to the current stake, with an empty field counting as 0, e.g.
        // 300 then 1000 gives 1300; each setText fires both stake watchers. Text that parseInt
        // rejects, such as a decimal, leaves the field untouched.
        btnten.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    // length() is the text length, so an empty field takes the 0 start and skips
                    // parseInt.
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn1;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        // Parsing the current text lets chips add to a stake typed by hand, e.g.
                        // typed 450 plus this chip gives 750.
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn1;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });

        // Adds 1000; for example an empty field shows 1000, and 1000 becomes 2000.
        btntwo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn2;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn2;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });

        // Adds 2500; for example 300 becomes 2800.
        btnthree.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn3;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn3;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });

        // Adds 5000; for example 2500 becomes 7500.
        btnfour.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn4;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn4;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });

        // Adds 10000; for example 5000 becomes 15000.
        btnFive.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn5;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn5;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });

        // Adds 25000; for example 10000 becomes 35000.
        btnSix.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn6;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn6;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });

        // Adds 50000; for example 25000 becomes 75000.
        btnSeven.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn7;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn7;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        });

        // Adds 100000; for example 50000 becomes 150000.
        btneight.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"ResourceType", "SetTextI18n"})
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn8;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn8;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });
        // Adds 200000; for example 300 becomes 200300.
        btnnine.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn9;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn9;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });

        // Adds 500000; pressed on any non-empty stake the sum passes 500000, so the first watcher
        // warns and Place will refuse it.
        btnten1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int tmpData = 0;
                        tmpData += btn10;
                        stack.setText(Integer.toString(tmpData));
                    } else {
                        int tmpData = Integer.parseInt(stack.getText().toString());
                        tmpData += btn10;
                        stack.setText(Integer.toString(tmpData));
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        });


        // The first watcher added, so it runs before the preview watcher on every change; empty or
        // non-numeric text makes parseInt throw and nothing is shown.
        stack.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // s is the full current text, not only the changed part.
                String stringNumber = s.toString();
                try {
                    int stacknum = Integer.parseInt(stringNumber);
                    // This only warns above 500000 while typing. Place refuses such a stake.
                    if (stacknum > 500000) {
                        // The toast is centred and repeats on each further change while the stake
                        // stays above the limit.
                        Toast toast = Toasty.error(getContext(), "Stakes Limit 500000", Toast.LENGTH_SHORT, true);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (NumberFormatException e) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the slip's profit and liability and all three runner balances after each
        // stake change, then stores them for getView. Any parse failure, such as an empty stake or
        // odds field, skips the rest of the update, so the stored preview keeps its last values.
        stack.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                float profit, balTeamA, balTeamB, balTeamC;
                try {
                    // Trimmed copy of the stake, shown in the profit or liability box once the
                    // numbers parse.
                    String Stacknew = stack.getText().toString().trim();
                    // Rate is taken here and again from the odds field when Place is pressed, so
                    // LoadMatchList12 compares the odds the user placed at against the market.
                    Rate = etUserName.getText().toString();
                    // StakeText is set before any parsing, so even an empty or non-numeric stake
                    // replaces it.
                    StakeText = s.toString();
                    // Liability first mirrors the raw stake; the branch further down overwrites it
                    // once the numbers parse, and on a parse failure it keeps this text.
                    laibility.setText(StakeText);

                    // profit is the win at the entered odds for whichever runner was
                    // picked: odds × stake − stake, rounded to two decimals. For example, odds 2.5
                    // and stake 300 give 750 − 300 = 450.
                    profit = Float.parseFloat(etUserName.getText().toString()) * Float.parseFloat(s.toString()) - Float.parseFloat(s.toString());
                    // Locale.ROOT keeps the decimal point a dot so parseFloat can read the
                    // formatted text back; "##.##" keeps at most two decimals and no grouping,
                    // e.g. 450.456 becomes "450.46".
                    DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    // Rounding happens before the balances use it, so they add the two-decimal
                    // figure.
                    profit = Float.parseFloat(df.format(profit));

                    // Balances come from the values getView read back, not from the row object.
                    balTeamA = Float.parseFloat(Teamabal);
                    balTeamB = Float.parseFloat(TeamBbal);
                    balTeamC = Float.parseFloat(TeamCbal);

                    // Backing a runner adds the profit to its balance and takes the stake from the
                    // others; laying does the reverse. E.g. balances A 100, B −50, C 0 with Back1
                    // at 2.5 for 300 give A 100 + 450 = 550, B −350, C −300.
                    if (TeamABackBox.equals("Back1")) {

                        ProfitlossValTeamABox = balTeamA + profit;
                        ProfitlossValTeamBBox = balTeamB - Float.parseFloat(s.toString());
                        ProfitlossValTeamCBox = balTeamC - Float.parseFloat(s.toString());

                    } else if (TeamALayBox.equals("Lay1")) {

                        // Lay1 with the same numbers: A 100 − 450 = −350, B −50 + 300 = 250, C 0 +
                        // 300 = 300.
                        ProfitlossValTeamABox = balTeamA - profit;
                        ProfitlossValTeamBBox = balTeamB + Float.parseFloat(s.toString());
                        ProfitlossValTeamCBox = balTeamC + Float.parseFloat(s.toString());

                    } else if (TeamBBackBox.equals("Back2")) {

                        // Back2 at 2.5 for 300 with the same balances: A −200, B −50 + 450 = 400,
                        // C −300.
                        ProfitlossValTeamABox = balTeamA - Float.parseFloat(s.toString());
                        ProfitlossValTeamBBox = balTeamB + profit;
                        ProfitlossValTeamCBox = balTeamC - Float.parseFloat(s.toString());

                    } else if (TeamBLayBox.equals("Lay2")) {

                        // Lay2 at 2.5 for 300: A 400, B −50 − 450 = −500, C 300.
                        ProfitlossValTeamABox = balTeamA + Float.parseFloat(s.toString());
                        ProfitlossValTeamBBox = balTeamB - profit;
                        ProfitlossValTeamCBox = balTeamC + Float.parseFloat(s.toString());

                    } else if (TeamCBackBox.equals("Back3")) {
                        // Back3 at 2.5 for 300: A −200, B −350, C 0 + 450 = 450.
                        ProfitlossValTeamABox = balTeamA - Float.parseFloat(s.toString());
                        ProfitlossValTeamBBox = balTeamB - Float.parseFloat(s.toString());
                        ProfitlossValTeamCBox = balTeamC + profit;

                    } else if (TeamCLayBox.equals("Lay3")) {

                        // Lay3 at 2.5 for 300: A 400, B 250, C −450.
                        ProfitlossValTeamABox = balTeamA + Float.parseFloat(s.toString());
                        ProfitlossValTeamBBox = balTeamB + Float.parseFloat(s.toString());
                        ProfitlossValTeamCBox = balTeamC - profit;
                    }

                    String ProfitlossA, Profitlossb, Profitlossc;
                    // Each balance goes through the two-decimal format and back to a float, so 550
                    // is stored as "550.0" by Float.toString.
                    ProfitlossA = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamABox)));
                    Profitlossb = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamBBox)));
                    Profitlossc = Float.toString(Float.parseFloat(df.format(ProfitlossValTeamCBox)));

                    // For back bets the profit box shows the win and liability shows the stake;
                    // for lay bets they swap, e.g. Lay1 at 2.5 for 300 shows liability 450 and
                    // profit 300.
                    if (TeamABackBox.equals("Back1") || TeamBBackBox.equals("Back2") || TeamCBackBox.equals("Back3")) {
                        Profitloss.setText(String.valueOf(profit));
                        laibility.setText(Stacknew);
                    } else if (TeamALayBox.equals("Lay1") || TeamBLayBox.equals("Lay2") || TeamCLayBox.equals("Lay3")) {
                        // A lay bet's liability is the backer's win, odds × stake − stake.
                        laibility.setText(String.valueOf(profit));
                        Profitloss.setText(Stacknew);
                    }

                    // The preview is stored with a "  -->  " prefix so getView can show it as is
                    // beside each balance.
                    SharedPreferences.Editor editor = sharedpreferencesone.edit();
                    editor.putString(KEY, "  -->  " + ProfitlossA);
                    editor.putString(STACKS, "  -->  " + Profitlossb);
                    editor.putString(RealStacks, "  -->  " + Profitlossc);
                    editor.putString(STACKSC, "  -->  " + Profitlossc);

                    editor.apply();
                } catch (NumberFormatException nfe) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });


        // Clear empties the stake and profit and wipes the preview store; emptying the stake fires
        // both watchers, which blank liability and then stop at the failed parse.
        Btnclear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting empty text also sets StakeText to empty through the preview watcher.
                stack.setText("");
                Profitloss.setText("");
                // Without this, getView would keep showing the cleared slip's preview balances.
                sharedpreferencesone.edit().clear().apply();
            }
        });

        // The slip's own view supplies every button, so the builder adds none.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setView(dialogView);
        // Not cancelable, so the back key or a tap outside does not close it; only Cancel, a bet
        // response or the countdown's end do.
        dialogBuilder.setCancelable(false);

        // Created before the Cancel and Place handlers, which both refer to it.
        dialogBack1 = dialogBuilder.create();
        // Closing the slip clears the box flags, so the next tap picks its own runner and side.
        dialogBack1.setOnDismissListener(dialog -> TeamABackBox = TeamALayBox = TeamBBackBox = TeamBLayBox = TeamCBackBox = TeamCLayBox = "");

        // Cancel closes the slip and wipes the preview; the dismiss listener resets the box flags.
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogBack1.dismiss();
                sharedpreferencesone.edit().clear().apply();
            }
        });

        // Accepts a whole-number stake from 300 to 500000 inclusive.
        btnplacebet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stays 0 when the text is not an int, e.g. "300.5", so that case gets the minimum
                // message.
                int intValue = 0;
                String stackgt = stack.getText().toString();

                try {
                    intValue = Integer.parseInt(stackgt);

                } catch (NumberFormatException e) {
                }
                // Empty text is tested first so it gets its own message instead of the minimum
                // one.
                if (stackgt.matches("")) {
                    Toasty.error(mCtx, "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();
                } else if (intValue < 300) {
                    Toasty.error(mCtx, "Minimum Stakes 300 ", Toast.LENGTH_SHORT, true).show();
                } else if (intValue > 500000) {
                    Toasty.error(mCtx, "Stakes Limit 500000", Toast.LENGTH_SHORT, true).show();
                } else {
                    // Once accepted, Place, Cancel and Clear lose their handlers so the bet cannot
                    // be sent twice or the slip closed before the price check; Place stays enabled
                    // but does nothing.
                    btnplacebet.setOnClickListener(null);
                    btnplacebet.setEnabled(true);
                    btncancel.setOnClickListener(null);
                    Btnclear.setOnClickListener(null);
                    // The price re-check runs after 4 seconds, inside the 6-second countdown, so a
                    // quick response arrives while the slip is still open.
                    new Handler().postDelayed(
                            () -> LoadMatchList12(), 4000);
                    // The load layout shows the countdown while the bet is pending.
                    layoutload.setVisibility(View.VISIBLE);
                    // A −400 top margin lifts the load layout over the slip's content.
                    params.setMargins(0, -400, 0, 0);
                    layoutload.setLayoutParams(params);
                    // Six seconds, ticking about once a second; the label shows whole seconds
                    // left.
                    new CountDownTimer(6000, 1000) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // pStatus is passed on each tick.
                            progressBar1.setProgress(pStatus);
                            Timertext1.setText("" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            // The slip closes when the countdown ends, whatever the bet outcome;
                            // the dismiss listener then resets the box flags.
                            dialogBack1.dismiss();
                            Timertext1.setText("");
                            progressBar1.setVisibility(View.GONE);
                            layoutload.setVisibility(View.GONE);
                            params.setMargins(0, 0, 0, 0);
                            layoutload.setLayoutParams(params);
                        }
                    }.start();

                    // FieldBox and Rate are set in the same click, well before the delayed
                    // LoadMatchList12 runs and reads them. A null FieldBox would throw in its switch.
                    FieldBox = TeamBox;
                    Rate = etUserName.getText().toString();
                }
            }
        });

        // The dialog sits at the bottom-start corner, offset 25 px on each axis through its window
        // attributes.
        WindowManager.LayoutParams wlp = dialogBack1.getWindow().getAttributes();
        dialogBack1.getWindow().setGravity(Gravity.BOTTOM | Gravity.START);
        wlp.x = 25;
        wlp.y = 25;

        // A transparent window background lets the slip layout's own shape show.
        dialogBack1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown last, after every handler is wired.
        dialogBack1.show();
    }

    /**
     * Created on first use by LoadMatchList12 and then reused by it and by PlaceBet.
     */
    RequestQueue requestQueue;

    // Re-reads the current market prices and places the bet as matched or unmatched.
    private void LoadMatchList12() {

        // This local name hides the preview field; it reads the login store for the prices
        // address.
        SharedPreferences sharedpreferencesone = this.mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        String apiurlnew = sharedpreferencesone.getString("matchurl", "Not Available");

        // The price source is the stored match address with "4/" and the event id appended.
        String url = apiurlnew + "4/" + EventID;

        @SuppressLint("InflateParams") StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    String BackTeamA;
                    String BackPrice, LayPrice;
                    try {
                        // The response must be a JSON object with a result array of markets;
                        // anything else throws JSONException into the catch below.
                        JSONObject myjson = new JSONObject(response);
                        JSONArray resultArray = myjson.getJSONArray("result");
                        // Every market is read, but only the one whose id equals MarketID acts; if
                        // none matches, nothing is sent and no message shows.
                        for (int i = 0; i < resultArray.length(); i++) {

                            JSONObject market = resultArray.getJSONObject(i);

                            String mid = market.getString("id");

                            JSONArray runners = market.getJSONArray("runners");

                            String status = market.getString("status");

                            // Runners 0 and 1 are read here for every box; runner 2 only for the
                            // runner C boxes.
                            if (mid.equals(MarketID)) {
                                // Runners 0 and 1 are read only for that market. With fewer than
                                // two runners this throws JSONException, which shows the error.
                                JSONObject ObjectTeamA = runners.getJSONObject(0);
                                JSONObject ObjectTeamB = runners.getJSONObject(1);
                                // Any status other than exactly OPEN shows the error and sends
                                // nothing.
                                if (status.equals("OPEN")) {
                                    // FieldBox picks runner and side. A back bet is matched when
                                    // the user's odds are at most the best back price and then
                                    // uses that price, e.g. 2.5 against 2.6 goes matched at 2.6,
                                    // while 2.7 goes unmatched at 2.7.
                                    switch (FieldBox) {
                                        case "Back1":
                                            JSONArray BackA = ObjectTeamA.getJSONArray("back");
                                            // An empty back list gives nothing to compare, so the
                                            // error shows and nothing is sent.
                                            if (BackA != null && BackA.length() > 0) {
                                                JSONObject ObjectBackA = BackA.getJSONObject(0);
                                                BackTeamA = ObjectBackA.getString("price");

                                                Float BackTeamAR = Float.parseFloat(BackTeamA);

                                                // Rate is the odds field's text read on Place; a
                                                // non-number there throws NumberFormatException into
                                                // the catch.
                                                if (Float.parseFloat(Rate) <= BackTeamAR) {
                                                    BetableRate = BackTeamA;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetableRate = Rate;
                                                    BetMatchedType = "unmatched";
                                                    PlaceBet();
                                                }
                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // A lay bet is matched when the user's odds are at least
                                        // the best lay price, e.g. 2.5 against 2.4 goes matched at
                                        // 2.4, while 2.3 goes unmatched at 2.3.
                                        case "Lay1":
                                            JSONArray LayA = ObjectTeamA.getJSONArray("lay");
                                            if (LayA != null && LayA.length() > 0) {
                                                JSONObject ObjectLayA = LayA.getJSONObject(0);
                                                LayPrice = ObjectLayA.getString("price");

                                                Float LayTeamAR = Float.parseFloat(LayPrice);
                                                // Only the first entry of the lay array is compared.
                                                if (Float.parseFloat(Rate) >= LayTeamAR) {
                                                    BetableRate = LayPrice;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetableRate = Rate;
                                                    BetMatchedType = "unmatched";
                                                    PlaceBet();
                                                }
                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // Same back rule on runner index 1, e.g. odds 3.0 against
                                        // a best back price of 3.2 are matched at 3.2.
                                        case "Back2":
                                            JSONArray BackB = ObjectTeamB.getJSONArray("back");
                                            if (BackB != null && BackB.length() > 0) {
                                                JSONObject ObjectBackB = BackB.getJSONObject(0);
                                                BackPrice = ObjectBackB.getString("price");

                                                Float BackTeamBR = Float.parseFloat(BackPrice);
                                                if (Float.parseFloat(Rate) <= BackTeamBR) {
                                                    BetableRate = BackPrice;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetableRate = Rate;
                                                    BetMatchedType = "unmatched";
                                                    PlaceBet();
                                                }
                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // Same lay rule on runner index 1, e.g. odds 3.0 against a
                                        // best lay price of 3.1 go unmatched at 3.0.
                                        case "Lay2":
                                            JSONArray LayB = ObjectTeamB.getJSONArray("lay");
                                            if (LayB != null && LayB.length() > 0) {
                                                JSONObject ObjectLayB = LayB.getJSONObject(0);
                                                LayPrice = ObjectLayB.getString("price");

                                                Float LayTeamBR = Float.parseFloat(LayPrice);
                                                if (Float.parseFloat(Rate) >= LayTeamBR) {
                                                    BetableRate = LayPrice;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetMatchedType = "unmatched";
                                                    BetableRate = Rate;
                                                    PlaceBet();
                                                }
                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // The runner C boxes read runner index 2; a market with
                                        // only two runners has none, so getJSONObject throws into
                                        // the catch.
                                        case "Back3":
                                            JSONObject ObjectTeamc = runners.getJSONObject(2);
                                            JSONArray jsonArrayCA = ObjectTeamc.getJSONArray("back");
                                            if (jsonArrayCA != null && jsonArrayCA.length() > 0) {
                                                JSONObject ObjectBackC = jsonArrayCA.getJSONObject(0);
                                                BackPrice = ObjectBackC.getString("price");

                                                Float BackTeamCR = Float.parseFloat(BackPrice);
                                                if (Float.parseFloat(Rate) <= BackTeamCR) {
                                                    BetableRate = BackPrice;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetableRate = Rate;
                                                    BetMatchedType = "unmatched";
                                                    PlaceBet();
                                                }
                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // Same lay rule on runner index 2.
                                        case "Lay3":
                                            JSONObject ObjectTeamcobj = runners.getJSONObject(2);
                                            JSONArray jsonArrayCLay = ObjectTeamcobj.getJSONArray("lay");
                                            if (jsonArrayCLay != null && jsonArrayCLay.length() > 0) {
                                                JSONObject ObjectLayC = jsonArrayCLay.getJSONObject(0);
                                                LayPrice = ObjectLayC.getString("price");

                                                Float LayTeamCR = Float.parseFloat(LayPrice);
                                                if (Float.parseFloat(Rate) >= LayTeamCR) {
                                                    BetableRate = LayPrice;
                                                    BetMatchedType = "matched";
                                                    PlaceBet();
                                                } else {
                                                    BetMatchedType = "unmatched";
                                                    BetableRate = Rate;
                                                    PlaceBet();
                                                }

                                            } else {
                                                Toasty.error(mCtx, "Error in Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                            }
                                            break;

                                        // Any other box code, including an empty one, shows the
                                        // error and sends nothing.
                                        default:

                                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                            break;
                                    }

                                } else {
                                    // Reached only for the matching market, so each mismatched
                                    // market adds no message.
                                    Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                }

                            }

                        }
                    } catch (JSONException | NumberFormatException e) {
                        // Malformed JSON or odds that are no number show the error, and the slip
                        // still closes when the countdown ends.
                        e.printStackTrace();
                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                },
                volleyError -> {
                    // Network or HTTP failures show the same error text as the other failure
                    // paths.
                    Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                }) {
            // Sends the ten stored name and value pairs as request headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Entries with the same name collapse into one; Key1 is put last, so its value
                // wins over any earlier duplicate name.
                Map<String, String> headers = new HashMap<>();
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

        // The queue is built only on the first request and only with a context; PlaceBet relies on
        // it already existing.
        if (mCtx != null && requestQueue == null)
            requestQueue = Volley.newRequestQueue(mCtx);

        // The request runs asynchronously; its handlers run later, after this method has returned.
        requestQueue.add(stringRequest);
    }
}

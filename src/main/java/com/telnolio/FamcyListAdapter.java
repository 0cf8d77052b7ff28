/*
 * Renders one list row per fancy market and runs the bet slip opened from a row. getView shows
 * each row's rates and sizes, or covers them with a status overlay, and wires the Not and Yes
 * areas to copy that row's values into instance fields before calling PopupDialog. The dialog
 * collects a stake and keeps liability and profit in step with it. A valid Place Bet waits 1.5
 * seconds, then LoadMatchList re-fetches the event and calls SessionBet to POST the bet only when
 * the chosen market is open and its first offer's whole-number line still equals the chosen rate.
 * The three methods pass data only through shared fields, so whichever row was clicked last
 * decides what is sent.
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
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single pending bet slip per adapter: the click handlers, the dialog, its text watchers
 * and both network callbacks all read and write the fields below.
 */
public class FamcyListAdapter  extends ArrayAdapter<FancyList> {
    /**
     * Separator text placed in the dialog header between the odds field and the size.
     */
    private String atRateText = " @ ";
    private String StatusLabelString="";
    /**
     * TeamNoBox selects the side ("Not" or "Yes"); Back/NotSize and Yes/YesSize are copied from a
     * row by its click handlers, and RealStacks holds the raw stake text taken from the stake
     * field on each edit.
     */
    private String TeamNoBox="",OddsBoxType="",SessionName="",TeamOddsNew="",Back="",Yes="",TeamBox="",SessionSize="",NotSize="",YesSize="",Rate="",RealStacks="";
    /**
     * uid and hashkey come from the login preferences in getView; SessionID is matched against
     * runner ids in LoadMatchList; FieldBox and GetLiability are set in the dialog and posted by
     * SessionBet.
     */
    private String SessionID="",uid="",hashkey="",EventID="",FieldBox="",NewRate="",GetLiability="";
    /**
     * Created lazily by LoadMatchList the first time it runs with a non-null context.
     */
    RequestQueue requestQueue;
    /**
     * Quick-stake increments, assigned each time PopupDialog builds a dialog.
     */
    private int btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
    private Context mCtx;
    private TextView Timertext1;
    private ProgressBar progressBar1;
    /**
     * Progress value pushed to the dialog's circular progress bar on each countdown tick.
     */
    private int pStatus=0;
    /**
     * TextBack and TextLay hold the Not and Yes rate text of the clicked row; GetProfitLoss
     * mirrors the profit field after each stake change.
     */
    String CBSessionId = "",TextBack="",TextLay="",GetProfitLoss="";
    private List<FancyList> livelist;
    String SessionMarketName = "";
    /**
     * Rate text of the chosen side; LoadMatchList compares it with the live line, and SessionBet
     * posts it under "size".
     */
    String TextBackStr;
    /**
     * Ten header name/value pairs read from the "LTH" preferences on every getView. Missing keys
     * all default to the same name, so they collapse into one map entry when LoadMatchList builds
     * its headers.
     */
    String Key1LT="",Key1ValLT="",Key2LT="",Key2ValLT="",Key3LT="",Key3ValLT="",Key4LT="",Key4ValLT="",Key5LT="",Key5ValLT="";
    String Key6LT="",Key6ValLT="",Key7LT="",Key7ValLT="",Key8LT="",Key8ValLT="",Key9LT="",Key9ValLT="",Key10LT="",Key10ValLT="";
    /**
     * Last dialog built by PopupDialog; the request callbacks and the countdown dismiss whatever
     * this points to when they run.
     */
    private AlertDialog dialog;
    Button btnPlaceBet;
    /**
     * Keeps the same list reference the superclass was given, so getView reads the rows the
     * adapter counts.
     */
    public FamcyListAdapter(List<FancyList> livelist, Context mCtx) {
        super(mCtx, R.layout.fancy_layout, livelist);
        this.livelist = livelist;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflates a new row on every call; convertView is not used, so each returned view is
        // freshly built.
        View listViewItem = inflater.inflate(R.layout.fancy_layout, null, true);

        // Header keys are reloaded on every row bind, so a later LoadMatchList sends whatever was
        // stored most recently.
        SharedPreferences pref = mCtx.getSharedPreferences("LTH",
                Context.MODE_PRIVATE);

        Key1LT = pref.getString("key1", "No name defined");
        Key1ValLT = pref.getString("key1val", "No name defined");
        Key2LT = pref.getString("key2", "No name defined");
        Key2ValLT = pref.getString("key2val", "No name defined");
        Key3LT = pref.getString("key3", "No name defined");
        Key3ValLT = pref.getString("key3val", "No name defined");
        Key4LT = pref.getString("key4", "No name defined");
        Key4ValLT = pref.getString("key4val", "No name defined");
        Key5LT = pref.getString("key5", "No name defined");
        Key5ValLT = pref.getString("key5val", "No name defined");
        Key6LT = pref.getString("key6", "No name defined");
        Key6ValLT = pref.getString("key6val", "No name defined");
        Key7LT = pref.getString("key7", "No name defined");
        Key7ValLT = pref.getString("key7val", "No name defined");
        Key8LT = pref.getString("key8", "No name defined");
        Key8ValLT = pref.getString("key8val", "No name defined");
        Key9LT = pref.getString("key9", "No name defined");
        Key9ValLT = pref.getString("key9val", "No name defined");
        Key10LT = pref.getString("key10", "No name defined");
        Key10ValLT = pref.getString("key10val", "No name defined");

         TextView txtTeamAName = listViewItem.findViewById(R.id.txtTeamAName);
         TextView txtTeamBName = listViewItem.findViewById(R.id.txtTeamBName);
         TextView SessionNAme = listViewItem.findViewById(R.id.SessionName);
         TextView txtTeamAlay = listViewItem.findViewById(R.id.txtTeamAlay);
         TextView txtTeamABackSize = listViewItem.findViewById(R.id.txtTeamABackSize);
         TextView txtTeamAlaySize = listViewItem.findViewById(R.id.txtTeamAlaySize);
         TextView txtTeamABack = listViewItem.findViewById(R.id.txtTeamABack);
         RelativeLayout notlayout = listViewItem.findViewById(R.id.notlayout);
         RelativeLayout yeslayout = listViewItem.findViewById(R.id.yesLayout);
         TextView txtalertrate = listViewItem.findViewById(R.id.txtalertrate);
          RelativeLayout relativestatus = listViewItem.findViewById(R.id.relativestatus);
           TextView txtStatuslabel = listViewItem.findViewById(R.id.txtStatuslabel);

        final FancyList fancy = livelist.get(position);

         SessionNAme.setText(fancy.getTeamANAme());

        // Login values default to "Not Available" when absent and are kept in fields that
        // SessionBet's getParams reads later.
        SharedPreferences sp = mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
         uid = sp.getString("uid","Not Available");
         hashkey = sp.getString("hashkey","Not Available");
         EventID = fancy.getEventID();

         // Values are placed crosswise by name; the Not handler below also reads getTeamABack and
         // the Yes handler reads getTeamAlay.
         txtTeamAlay.setText(fancy.getTeamABack());
         txtTeamABack.setText(fancy.getTeamAlay());

        StatusLabelString = fancy.getStatusLabel();
        txtTeamABackSize.setText(fancy.getTeamAlaySize());
        txtTeamAlaySize.setText(fancy.getTeamAbackSize());

        // The status label must be non-null here. "SUSPENDED" blanks all four cells; any other
        // status sets them again to the values already assigned above.
        if(StatusLabelString.equals("SUSPENDED")){
            txtTeamABackSize.setText("");
            txtTeamAlaySize.setText("");
            txtTeamAlay.setText("");
            txtTeamABack.setText("");

        }else {
            txtTeamABackSize.setText(fancy.getTeamAlaySize());
            txtTeamAlaySize.setText(fancy.getTeamAbackSize());
            txtTeamAlay.setText(fancy.getTeamABack());
            txtTeamABack.setText(fancy.getTeamAlay());
        }

        // Ball Running keeps the rates visible under the overlay. In both of these states no click
        // listeners are attached, so the row cannot open a bet slip.
        if (StatusLabelString.equals("Ball Running") || StatusLabelString.equals("SUSPENDED")) {

            relativestatus.setVisibility( View.VISIBLE);
            txtStatuslabel.setText(StatusLabelString);

        } else {

            // INVISIBLE keeps the overlay's layout space, so row height does not change between
            // states.
            relativestatus.setVisibility( View.INVISIBLE);

            // Fields must be written before PopupDialog runs, because it reads the side, rate and
            // size from them rather than from arguments.
            notlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionName= fancy.getTeamANAme();
                    Back = fancy.getTeamABack();
                    NotSize = fancy.getTeamAbackSize();
                    TextBack = fancy.getTeamABack();
                    SessionID = fancy.getMarketId();

                    TeamNoBox = "Not";
                    PopupDialog();

                }
            });
            // Mirror of the Not handler for the Yes side, filling TextLay, Yes and YesSize
            // instead.
            yeslayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextLay = fancy.getTeamAlay();
                    TeamNoBox = "Yes";
                    SessionName= fancy.getTeamANAme();
                    YesSize = fancy.getTeamAlaySize();
                    SessionID = fancy.getMarketId();
                    Yes = fancy.getTeamAlay();

                    PopupDialog();
                }
            });
        }

        return listViewItem;
    }
    /**
     * Posts the bet as form fields drawn from shared state. It is reached only from LoadMatchList
     * after the live-line check passes, which also guarantees requestQueue exists. The body must
     * be exactly "Success" to count as accepted; anything else, including surrounding whitespace,
     * takes the error branch.
     */
    public void SessionBet() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://betting.example/putbetrrcw.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("Success")) {
                            dialog.dismiss();

                            // Balance is refreshed whatever the outcome, but only when the adapter
                            // was built with a LiveMatch context.
                            if(mCtx instanceof LiveMatch)
                                ((LiveMatch)mCtx).UserBalance();

                            Toasty.success(mCtx, "Bet Submitted SuccessFully", Toast.LENGTH_SHORT, true).show();

                        }else{
                             dialog.dismiss();

                            if(mCtx instanceof LiveMatch)
                                ((LiveMatch)mCtx).UserBalance();

                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(mCtx instanceof LiveMatch)
                            ((LiveMatch)mCtx).UserBalance();

                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams()   {
                // Every value comes from a field. For example, stakes is the raw stake text and
                // liability is the liability field's text as last copied by the stake watcher.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",uid);
                params.put("hashkey",hashkey);
                params.put("eventid",EventID);
                params.put("marketid",SessionID);
                params.put("stakes",RealStacks);
                params.put("liability",GetLiability);
                params.put("rate",SessionSize);
                params.put("fieldbox",FieldBox);
                params.put("size",TextBackStr);
                params.put("sessionmarket",SessionMarketName);


                return params;
            }
        };
        // LoadMatchList made the queue before it calls this.
        requestQueue.add(stringRequest);
    }

    /**
     * Builds and shows the bet slip for the side chosen by the last row click. If TeamNoBox is
     * neither "Not" nor "Yes", the side fields keep whatever the previous slip left in them.
     */
    public void PopupDialog() {

        // The Not side shows the back rate and Not size; the Yes branch below does the same with
        // the lay rate and Yes size.
        if (TeamNoBox.equals("Not") && TeamNoBox != null) {
            TextBackStr = TextBack;
            TeamOddsNew = Back;
            OddsBoxType = "Not" + " - ";
            TeamBox = TeamNoBox;
            SessionSize = NotSize;

        } else if(TeamNoBox.equals("Yes") && TeamNoBox != null) {

            TeamOddsNew = Yes;
            TextBackStr = TextLay;
            OddsBoxType="Yes" + " - ";
            TeamBox = TeamNoBox;
            SessionSize = YesSize;

        }

        LayoutInflater factory = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.new_dilog_back, null);



        final EditText et_username = (EditText) dialogView.findViewById(R.id.et_username);
        final TextView txtalertteamname  = (TextView) dialogView.findViewById(R.id.txtalertteamname);
        final TextView txtattherate = (TextView) dialogView.findViewById(R.id.txtattherate);
        final TextView marketname = (TextView) dialogView.findViewById(R.id.marketname);
        final TextView txtSessionSize  = (TextView) dialogView.findViewById(R.id.txtSessionSize);
        marketname.setText(OddsBoxType);

        final Button btncancel = dialogView.findViewById(R.id.btncancel);
        final EditText et_satck = dialogView.findViewById(R.id.et_satck);
        final Button Btn_Clear = dialogView.findViewById(R.id.Btn_Clear);
        final Button ten = dialogView.findViewById(R.id.ten);
        final Button btntwo = dialogView.findViewById(R.id.btntwo);
        final Button btnthree = dialogView.findViewById(R.id.btnthree);
        final Button btnfour = dialogView.findViewById(R.id.btnfour);
        final Button btnFive = dialogView.findViewById(R.id.btnFive);
        final Button btnSix = dialogView.findViewById(R.id.btnSix);
        final Button btnSeven = dialogView.findViewById(R.id.btnSeven);
        final Button btneight = dialogView.findViewById(R.id.btneight);
        final Button btnnine = dialogView.findViewById(R.id.btnnine);
        final Button btnten = dialogView.findViewById(R.id.btnten);
        final EditText profitloss = dialogView.findViewById(R.id.profitloss);
        final EditText et_liability = dialogView.findViewById(R.id.et_liability);
        btnPlaceBet = dialogView.findViewById(R.id.btn_placebet);
        final RelativeLayout layoutload = dialogView.findViewById(R.id.layoutload);

        Timertext1 = dialogView.findViewById(R.id.countdown);
        progressBar1 = dialogView.findViewById(R.id.progressBarCircle);
        // Reused to shift the loading overlay up by 420 pixels during the countdown and to reset
        // it afterwards.
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        txtattherate.setText(atRateText);
        layoutload.setVisibility(View.GONE);
        // The odds are display only: the field is disabled and forced to black text so it stays
        // readable.
        et_username.setText(TeamOddsNew);
        txtSessionSize.setText(SessionSize);
        et_satck.requestFocus();
        et_username.setEnabled(false);
        et_username.setTextColor(Color.parseColor("#000000"));

        // Resets stake, liability and profit.
        Btn_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                et_satck.setText("");
                et_liability.setText("");
                profitloss.setText("");

            }
        });

        // Increments must stay in step with the button labels below, which are literal text; for
        // example, the 100000 increment is labelled "+100K".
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

        ten.setText("+" + "300");
        btntwo.setText("+" + "1000");
        btnthree.setText("+" + "2500");
        btnfour.setText("+" + "5000");
        btnFive.setText("+" + "10000");
        btnSix.setText("+" + "25000");
        btnSeven.setText("+" + "50000");
        btneight.setText("+" + "100K");
        btnnine.setText("+" + "200K");
        btnten.setText("+" + "500K");

        // An empty stake becomes the increment; otherwise the increment is added to the parsed
        // stake. For example, a stake of 1000 plus this button's 300 becomes 1300. Non-integer
        // text throws, is swallowed and leaves the field unchanged.
        ten.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    if (et_satck.length() == 0) {
                        int count = btn1;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn1;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        // This button and the eight after it repeat the same logic with their own increment.
        btntwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    if (et_satck.length() == 0) {
                        int count = btn2;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn2;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnthree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn3;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn3;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnfour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn4;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn4;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn5;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn5;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (et_satck.length() == 0) {
                        int count = btn6;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn6;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn7;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn7;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        // The lint suppressions affect only static checks, not runtime behaviour.
        btneight.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({ "ResourceType", "SetTextI18n" })
            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn8;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn8;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        btnnine.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn9;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn9;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        // Largest step: one press on an empty field sets the stake to the 500000 maximum exactly.
        btnten.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (et_satck.length() == 0) {
                        int count = btn10;
                        et_satck.setText(Integer.toString(count));
                    } else {
                        int count = Integer.parseInt(et_satck.getText().toString())
                                + btn10;
                        et_satck.setText(Integer.toString(count));
                    }

                } catch (NumberFormatException e) {

                }
            }
        });
        // This watcher only warns once the stake goes over 500000; it never changes the text.
        // Place Bet enforces the limit. Empty or non-integer text is ignored.
        et_satck.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                String value = s.toString();
                try{
                    int  intValue = Integer.parseInt(value);
                    if(intValue>500000){
                        Toast toast=  Toasty.error(getContext(), "Stakes Limit 500000", Toast.LENGTH_SHORT, true);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (NumberFormatException e) {


                }

            }

            public void beforeTextChanged(final CharSequence s,
                                          final int start, final int count, final int after) {
            }

            public void afterTextChanged(final Editable s) {

            }
        });
        // Both watchers fire on each edit, including the quick buttons' setText calls.
        et_satck.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {

                // Liability and profit follow the stake: "Not" risks stake * rate / 100, "Yes" risks the stake itself
                try {
                    Rate = txtSessionSize.getText().toString();
                    NewRate = et_username.getText().toString();
                    RealStacks = s.toString();

                    // Rate is the size shown in the dialog. For example, size 90 and stake 1000
                    // give 900.0: on Not, liability is "900.0" and profit "1000"; on Yes, the two
                    // are swapped.
                    float rateValue = Float.parseFloat(Rate);
                    float stakeValue = Float.parseFloat(RealStacks);
                    float percentage = (stakeValue * rateValue) / 100f;


                    // If either parse fails (empty stake, or a size that is not a number), the
                    // catch leaves both fields and the saved copies at their previous values.
                    if (TeamNoBox.equals("Not")) {
                        et_liability.setText(String.valueOf(percentage));
                        profitloss.setText(RealStacks);
                    } else if (TeamNoBox.equals("Yes") ) {
                        et_liability.setText(RealStacks);
                        profitloss.setText(String.valueOf(percentage));
                    }

                    // Copied into fields because SessionBet's getParams reads liability from here,
                    // not from the view.
                    GetProfitLoss = profitloss.getText().toString();
                    GetLiability = et_liability.getText().toString();


                } catch (NumberFormatException e) {


                }

            }

            public void beforeTextChanged(final CharSequence s,
                                          final int start, final int count, final int after) {
            }

            public void afterTextChanged(final Editable s) {
            }
        });
        // Stake must parse as an integer from 300 to 500000 inclusive. Text that fails to parse
        // leaves intStakes at 0, so it reports the minimum-stake message rather than the
        // empty-stake one.
        btnPlaceBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String STACKS = et_satck.getText().toString();
                int intStakes = 0;
                try  {
                    intStakes = Integer.parseInt(STACKS);
                } catch (NumberFormatException nfe)  {
                }
                if (STACKS.matches("")) {
                    Toasty.error(mCtx, "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();
                } else if (intStakes<300) {
                    Toasty.error(mCtx, "Minimum Stakes 300 ", Toast.LENGTH_SHORT, true).show();
                } else if (intStakes>500000) {
                    Toasty.error(mCtx, "Stakes Limit 500000", Toast.LENGTH_SHORT, true).show();
                } else{

                    // Removing the listeners stops a second tap from queueing another bet. Cancel
                    // and Clear stop working too, so the dialog stays up until the countdown ends.
                    btnPlaceBet.setOnClickListener(null);
                    btncancel.setOnClickListener(null);
                    Btn_Clear.setOnClickListener(null);

                    // The live re-check runs 1.5 seconds later. FieldBox is assigned below, before
                    // this runnable runs, so SessionBet sees it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadMatchList();
                        }
                    }, 1500);

                    layoutload.setVisibility( View.VISIBLE);
                    // A negative top margin lifts the loading overlay over the dialog content
                    // while the bet is checked.
                    params1.setMargins(0, -420, 0, 0);
                    layoutload.setLayoutParams(params1);
                    // Runs four seconds with one-second ticks, showing the whole seconds left.
                    // onFinish dismisses the dialog whether or not either request has answered
                    // yet.
                    new CountDownTimer(4000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            progressBar1.setProgress(pStatus);
                            Timertext1.setText("" + millisUntilFinished / 1000);

                        }

                        public void onFinish() {
                            dialog.dismiss();

                            Timertext1.setText("");
                            progressBar1.setVisibility(View.GONE);
                            layoutload.setVisibility(View.GONE);
                            params1.setMargins(0, 0, 0, 0);
                            layoutload.setLayoutParams(params1);
                        }
                    }.start();
                    FieldBox = TeamBox;

                }
            }
        });
        // The session name is set late because the side fields it depends on were already copied
        // above.
        txtalertteamname.setText(SessionName);
        et_username.setText(TeamOddsNew);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        // Not cancelable: back presses and outside taps do nothing, so Cancel and the countdown
        // are the only ways out.
        builder.setCancelable(false);
        dialog = builder.create();

        // The listener reads the dialog field at click time, so it closes the dialog created just
        // above.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Anchors the slip to the bottom-start corner, offset 25 pixels on each axis, with a
        // transparent window background so only the layout's own drawing shows.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.START);
        wmlp.x = 25;   //x position
        wmlp.y = 25;   //y position

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
    /**
     * Fetches the live event from the stored "matchurl" prefix plus "4/" and the event id; for
     * example, prefix P and event 123 give P4/123. It then decides whether SessionBet may run.
     * Every rejection shows the same error toast.
     */
    public void LoadMatchList() {
        SharedPreferences sp = mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        String MatchPrivateUrl = sp.getString("matchurl", "Not Available");

        String url =  MatchPrivateUrl +  "4" + "/" + EventID;
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The bet is only submitted if the market is open and its current line still matches the chosen one
                        try {
                            JSONObject obj = new JSONObject(response);

                            // A market is identified by the id of its first runner, which is
                            // compared with the SessionID copied from the clicked row.
                            JSONArray resultArray = obj.getJSONArray("result");
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject market = resultArray.getJSONObject(i);
                                JSONArray  runnersArray = market.getJSONArray("runners");
                                String Status = market.getString("statusLabel");
                                JSONObject runner = runnersArray.getJSONObject(0);
                                String mId = runner.getString("id");
                                if (mId.equals(SessionID)) {
                                    // An empty statusLabel is taken to mean the market is open;
                                    // any text rejects the bet.
                                    if (Status.equals("")) {

                                        SessionMarketName = runner.getString("name");
                                        // Not is checked against the runner's first lay offer, Yes
                                        // against its first back offer.
                                        if (TeamNoBox.equals("Not")){
                                            JSONArray LayArray = runner.getJSONArray("lay");
                                            if (LayArray!=null && LayArray.length()>0) {
                                                JSONObject bestOffer = LayArray.getJSONObject(0);
                                                String line = bestOffer.getString("line");
                                                // Only the part before the first dot is compared. A
                                                // line of "45.0" becomes "45", which matches a
                                                // chosen rate of "45" but not "45.5".
                                                String[] lineParts = line.split("\\.", 2);
                                                String wholeLine = lineParts[0];
                                                if (TextBackStr.equals(wholeLine)) {
                                                    SessionBet();

                                                } else {
                                                    Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                                }

                                            }else {
                                                Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                            }

                                        }else if( TeamNoBox.equals("Yes")){
                                            JSONArray BackArray = runner.getJSONArray("back");
                                            if (BackArray!=null && BackArray.length()>0){

                                            JSONObject bestOffer = BackArray.getJSONObject(0);
                                            String line = bestOffer.getString("line");
                                            String[] lineParts = line.split("\\.", 2);
                                            String wholeLine = lineParts[0];


                                            if (TextBackStr.equals(wholeLine)) {
                                                SessionBet();

                                            } else {
                                                Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                            }

                                        }else {
                                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                        }


                                    }else {
                                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                                        }


                                    }else {
                                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();


                                    }

                                }
                            }

                        } catch(JSONException e){
                            // A malformed body or a missing key such as result, runners or line
                            // ends up here.
                            e.printStackTrace();
                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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

        // The queue is made once and kept; SessionBet depends on it existing by the time it is
        // called.
        if( mCtx != null ){
            if ( requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mCtx);
            }
        }
        requestQueue.add(stringRequest);

    }



}

/*
 * Shows each manual session market as a list row and turns a tap on its Not or Yes half into a bet
 * placed through a dialog. getView binds a row, and for rows not marked running its click handlers
 * copy the tapped row's name, price, rate and ids into instance fields. PopupDialog reads those
 * fields to build the stake dialog, and its Place handler waits 1500 ms and then calls
 * LoadMatchList to fetch the live prices. LoadMatchList calls SessionBet only when the stored
 * price text matches the fetched one, and SessionBet posts the fields as form parameters. Every
 * step reads the same fields, so the row tap must fill them before PopupDialog runs, and the stake
 * watcher must fill RealStacks and GetLiability before the post is built.
 */
package com.telnolio;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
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

import com.android.volley.DefaultRetryPolicy;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over ManualSessionList1 rows that keeps its bet flow in fields rather than passing
 * arguments, so the fields hold the values of the most recent tap and dialog.
 */
public class ManualSessionAdapter1 extends ArrayAdapter<ManualMatchData.ManualSessionList1> {
    /**
     * The backing rows; the same list goes to the ArrayAdapter superclass, so getView's position
     * indexes it directly.
     */
    private List<ManualMatchData.ManualSessionList1> livelist;
    /**
     * Label prefix shown as the dialog's market name, "Not - " or "Yes - ", set by PopupDialog.
     */
    private String OddsBoxType = "";
    private String SessionName = "";
    private String TeamOddsNew = "";
    private String TeamBox = "";
    /**
     * The tapped side's rate, copied from SessionRate; it fills the dialog's size text, which the
     * liability calculation reads back, and it is posted as "rate".
     */
    private String SessionSize = "";
    private String Rate = "";
    /**
     * Raw stake text, captured by the stake watcher on every edit and posted unchanged as
     * "stakes".
     */
    private String RealStacks = "";
    /**
     * Row event id, written by getView on each bind; posted as "eventid" by SessionBet and put
     * under "matchid" in LoadMatchList's params.
     */
    private String SessionID = "";
    private String uid = "";
    private String hashkey = "";
    private String EventID = "";
    /**
     * Side copied from TeamBox when Place is accepted, posted as "fieldbox".
     */
    private String FieldBox = "";
    /**
     * Text of the liability field after the last stake edit that parsed, posted as "liability".
     */
    private String GetLiability = "";
    int StackPositive;
    /**
     * Value handed to the progress bar on each countdown tick; nothing in this class changes it
     * from 0.
     */
    private int pStatus = 0;
    /**
     * Base address for the live price JSON, taken from the row; LoadMatchList appends "/" +
     * SessionIDGetSend + ".json".
     */
    private String UrlGetAc = "";
    private String SessionPrice = "";
    private String SessionRate = "";
    /**
     * "Not" or "Yes", set by the row's click handler; it picks the dialog label, how liability and
     * profit are split, and which live price LoadMatchList compares with.
     */
    private String SessionBox = "";
    TextView textback;
    TextView textLaySize;
    TextView textLay;
    private Context mCtx;
    RequestQueue requestQueue;
    /**
     * The price shown when the dialog opened; it is compared as exact text with the live price and
     * posted as "size".
     */
    private String TextBackStr;
    EditText etUsername;
    String[] GetSessionObject = {"1", "2", "3", "4", "5", "6"};
    String[] GetSessionObject1 = {"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46"};
    /**
     * Live prices filled by LoadMatchList from the back1, back2, lay1 and lay2 keys of the fetched
     * JSON.
     */
    String SessionNot = "";
    String SessionNotLine = "";
    String SessionYes = "";
    String SessionLine = "";
    String MatchIDN = "";
    String SessionIDGetSend = "";
    /**
     * The dialog now shown; SessionBet's response, the countdown's end and Cancel all dismiss it
     * through this field, so PopupDialog assigns it before calling show.
     */
    private AlertDialog dialog;
    private ProgressBar progressBar1;
    private TextView Timertext1;
    private int StackLimit = 0;
    /**
     * Lowest stake Place accepts; nothing in this class assigns it, so at 0 it rejects only a
     * negative stake.
     */
    int StackLimitMin = 0;
    private String CheckINR = "";
    private Activity parentActivity;
    /**
     * Quick-stake increments, assigned again each time PopupDialog opens; each button adds its
     * value to the stake text.
     */
    int btn1;
    int btn2;
    int btn3;
    int btn4;
    int btn5;
    int btn6;
    int btn7;
    int btn8;
    int btn9;
    int btn10;

    /**
     * parentActivity owns the dialog window, while mCtx serves inflation, preferences, toasts and
     * the request queue, and is checked for LiveMatch to refresh the balance.
     */
    ManualSessionAdapter1(List<ManualMatchData.ManualSessionList1> livelist, Context mCtx, Activity parentActivity) {
        super(mCtx, R.layout.fancy_layout, livelist);
        this.livelist = livelist;
        this.mCtx = mCtx;
        this.parentActivity = parentActivity;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        @SuppressLint({"ViewHolder", "InflateParams"}) View listViewItem = layoutInflater.inflate(R.layout.fancy_layout, null, true);
        TextView txtNames = listViewItem.findViewById(R.id.SessionName);
        textback = listViewItem.findViewById(R.id.txtTeamAlay);
        TextView txtrun = listViewItem.findViewById(R.id.txtTeamAlaySize);
        textLaySize = listViewItem.findViewById(R.id.txtTeamABackSize);
        textLay = listViewItem.findViewById(R.id.txtTeamABack);

        RelativeLayout layout = listViewItem.findViewById(R.id.notlayout);
        RelativeLayout layoutRun = listViewItem.findViewById(R.id.yesLayout);
        RelativeLayout relativestatus = listViewItem.findViewById(R.id.relativestatus);
        TextView txtStatuslabel = listViewItem.findViewById(R.id.txtStatuslabel);


        final ManualMatchData.ManualSessionList1 liveMatchList = livelist.get(position);

        txtNames.setText(liveMatchList.getSessionName());
        // Login values read on each bind from the "myloginapp" preferences; a missing key yields
        // "Not Available", and both values are posted with every bet.
        SharedPreferences pref = mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = pref.getString("uid", "Not Available");
        hashkey = pref.getString("hashkey", "Not Available");
        SessionID = liveMatchList.getEventId();
        UrlGetAc = liveMatchList.getUrlGet();
        textback.setText(liveMatchList.getBackValue());
        textLay.setText(liveMatchList.getLayValue());
        String Matchstatus = liveMatchList.getStatus();
        textLaySize.setText(liveMatchList.getLayRate());
        txtrun.setText(liveMatchList.getBackRate());

        // A row whose status is exactly "running" shows blank prices under the Ball Running
        // overlay; any other status shows the row's values.
        if (Matchstatus.equals("running")) {
            textLaySize.setText("");
            txtrun.setText("");
            textback.setText("");
            textLay.setText("");
        } else {
            textLaySize.setText(liveMatchList.getLayRate());
            txtrun.setText(liveMatchList.getBackRate());
            textback.setText(liveMatchList.getBackValue());
            textLay.setText(liveMatchList.getLayValue());
        }
        // Click listeners are attached only outside the running state, so a running row has no
        // listener on either half.
        if (Matchstatus.equals("running")) {
            relativestatus.setVisibility(View.VISIBLE);
            txtStatuslabel.setText("Ball Running");
        } else {
            relativestatus.setVisibility(View.INVISIBLE);
            // The Not half displays the back value and back rate, so its tap stores those;
            // SessionIDGetSend names the price file that LoadMatchList fetches later.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionName = liveMatchList.getSessionName();
                    SessionPrice = liveMatchList.getBackValue();

                    EventID = liveMatchList.getId();
                    SessionRate = liveMatchList.getBackRate();
                    SessionBox = "Not";
                    SessionIDGetSend = liveMatchList.getSessionIDGetSend();

                    PopupDialog();
                }
            });
            // The Yes half pairs with the lay value and lay rate in the same way.
            layoutRun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionName = liveMatchList.getSessionName();
                    SessionPrice = liveMatchList.getLayValue();

                    EventID = liveMatchList.getId();
                    SessionRate = liveMatchList.getLayRate();
                    SessionBox = "Yes";
                    SessionIDGetSend = liveMatchList.getSessionIDGetSend();

                    PopupDialog();
                }
            });
        }
        return listViewItem;
    }

    /**
     * Posts the bet form from values gathered earlier: stakes and liability from the stake
     * watcher, rate and size from PopupDialog, fieldbox from the Place handler, and the ids from
     * getView and the row tap.
     */
    private void SessionBet() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://bets.example/putbetrrcw.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "Success" counts; any other text still closes the
                        // dialog and refreshes the balance, but shows the error toast.
                        if (response.equals("Success")) {
                            dialog.dismiss();
                            // The balance is refreshed only when the adapter was built with a
                            // LiveMatch as its context.
                            if (mCtx instanceof LiveMatch) {
                                ((LiveMatch) mCtx).UserBalance();
                            }
                            Toasty.success(mCtx, "Bet Submitted SuccessFully", Toast.LENGTH_SHORT, true).show();
                        } else {
                            dialog.dismiss();
                            if (mCtx instanceof LiveMatch) {
                                ((LiveMatch) mCtx).UserBalance();
                            }
                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("hashkey", hashkey);
                params.put("eventid", SessionID);
                params.put("marketid", EventID);
                params.put("stakes", RealStacks);
                params.put("liability", GetLiability);
                params.put("rate", SessionSize);
                params.put("fieldbox", FieldBox);
                params.put("size", TextBackStr);
                params.put("sessionmarket", SessionName);
                return params;
            }
        };
        // The policy is built with an initial timeout argument of 0 and at most one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The bet reuses the one queue field that LoadMatchList also uses, created on first use.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }
        requestQueue.add(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    private void PopupDialog() {
        // Maps the side into display fields: "Not" takes the else branch, "Yes" the inner branch,
        // and any other value keeps the fields from the last dialog. For example, a Yes tap on a
        // row with lay value 55 and lay rate 100 gives label "Yes - ", price 55 and size 100.
        if (!(SessionBox.equals("Not") || SessionBox == null)) {
            if (SessionBox.equals("Yes") && SessionBox != null) {
                TeamOddsNew = SessionPrice;
                TextBackStr = SessionPrice;
                OddsBoxType = "Yes - ";
                TeamBox = SessionBox;
                SessionSize = SessionRate;
            }
        } else {
            TeamOddsNew = SessionPrice;
            TextBackStr = SessionPrice;
            OddsBoxType = "Not - ";
            TeamBox = SessionBox;
            SessionSize = SessionRate;
        }

        final TextView txtSessionSize;
        final EditText stack;
        final EditText ProfitLoss;

        LayoutInflater inflate = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflate.inflate(R.layout.new_dilog_back, null);
        // The price box only displays TeamOddsNew; it is disabled below so the user cannot change
        // the shown price, and nothing reads it back.
        etUsername = (EditText) layout.findViewById(R.id.et_username);
        TextView alertTeamNameView = layout.findViewById(R.id.txtalertteamname);
        TextView attRateView = layout.findViewById(R.id.txtattherate);
        TextView marketname = layout.findViewById(R.id.marketname);
        txtSessionSize = layout.findViewById(R.id.txtSessionSize);
        marketname.setText(OddsBoxType);
        final Button btncancel = layout.findViewById(R.id.btncancel);
        stack = (EditText) layout.findViewById(R.id.et_satck);

        final Button btnclear = layout.findViewById(R.id.Btn_Clear);
        final Button ten = layout.findViewById(R.id.ten);
        final Button two = layout.findViewById(R.id.btntwo);
        final Button three = layout.findViewById(R.id.btnthree);
        final Button four = layout.findViewById(R.id.btnfour);
        final Button five = layout.findViewById(R.id.btnFive);
        final Button six = layout.findViewById(R.id.btnSix);
        final Button seven = layout.findViewById(R.id.btnSeven);
        final Button eight = layout.findViewById(R.id.btneight);
        final Button nine = layout.findViewById(R.id.btnnine);
        final Button TenText = layout.findViewById(R.id.btnten);
        ProfitLoss = layout.findViewById(R.id.profitloss);
        final EditText Laibility = layout.findViewById(R.id.et_liability);
        final Button btnplacebet = layout.findViewById(R.id.btn_placebet);
        final RelativeLayout layoutload = layout.findViewById(R.id.layoutload);
        Timertext1 = layout.findViewById(R.id.countdown);
        progressBar1 = layout.findViewById(R.id.progressBarCircle);

        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        attRateView.setText(" @ ");
        // The loading overlay stays hidden until Place is accepted.
        layoutload.setVisibility(View.GONE);
        etUsername.setText(TeamOddsNew);
        txtSessionSize.setText(SessionSize);
        stack.requestFocus();
        etUsername.setEnabled(false);
        etUsername.setTextColor(Color.parseColor("#000000"));
        // Clearing the stake also fires the watcher, which sets RealStacks to "" before its parse
        // of "" throws and is swallowed; the liability and profit fields are then emptied here.
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stack.setText("");
                Laibility.setText("");
                ProfitLoss.setText("");
            }
        });

        // Increments are reset to the same fixed amounts each time the dialog opens; the last
        // three labels use K forms while the amounts added stay 100000, 200000 and 500000.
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

        ten.setText("+" + btn1 + "");
        two.setText("+" + btn2 + "");
        three.setText("+" + btn3 + "");
        four.setText("+" + btn4 + "");
        five.setText("+" + btn5 + "");
        six.setText("+" + btn6 + "");
        seven.setText("+" + btn7 + "");
        eight.setText("+100K");
        nine.setText("+200K");
        TenText.setText("+500K");

        // Sets the stake to the button's amount when the stake is empty, or adds the amount to the
        // typed whole number: with "1000" typed, this 300 button gives 1300. Text that parseInt
        // rejects, such as "12.5", leaves the stake unchanged.
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in1 = btn1;
                        stack.setText(Integer.toString(in1));
                    } else {
                        int in1 = Integer.parseInt(stack.getText().toString()) + btn1;
                        stack.setText(Integer.toString(in1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        // Same add-or-set rule with btn2; each following button repeats it with its own increment,
        // up to btn10 on the +500K button.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in2 = btn2;
                        stack.setText(Integer.toString(in2));
                    } else {
                        int in2 = Integer.parseInt(stack.getText().toString()) + btn2;
                        stack.setText(Integer.toString(in2));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in3 = btn3;
                        stack.setText(Integer.toString(in3));
                    } else {
                        int in3 = Integer.parseInt(stack.getText().toString()) + btn3;
                        stack.setText(Integer.toString(in3));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in4 = btn4;
                        stack.setText(Integer.toString(in4));
                    } else {
                        int in4 = Integer.parseInt(stack.getText().toString()) + btn4;
                        stack.setText(Integer.toString(in4));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in5 = btn5;
                        stack.setText(Integer.toString(in5));
                    } else {
                        int in5 = Integer.parseInt(stack.getText().toString()) + btn5;
                        stack.setText(Integer.toString(in5));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in6 = btn6;
                        stack.setText(Integer.toString(in6));
                    } else {
                        int in6 = Integer.parseInt(stack.getText().toString()) + btn6;
                        stack.setText(Integer.toString(in6));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in7 = btn7;
                        stack.setText(Integer.toString(in7));
                    } else {
                        int in7 = Integer.parseInt(stack.getText().toString()) + btn7;
                        stack.setText(Integer.toString(in7));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"ResourceType", "SetTextI18n"})
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in8 = btn8;
                        stack.setText(Integer.toString(in8));
                    } else {
                        int in8 = Integer.parseInt(stack.getText().toString()) + btn8;
                        stack.setText(Integer.toString(in8));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (stack.length() == 0) {
                        int in9 = btn9;
                        stack.setText(Integer.toString(in9));
                    } else {
                        int in9 = Integer.parseInt(stack.getText().toString()) + btn9;
                        stack.setText(Integer.toString(in9));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        TenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (stack.length() == 0) {
                        int in10 = btn10;
                        stack.setText(Integer.toString(in10));
                    } else {
                        int in10 = Integer.parseInt(stack.getText().toString()) + btn10;
                        stack.setText(Integer.toString(in10));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        // Recomputes liability and profit on every stake edit from the rate shown in the size
        // text, as liability = rate × stake / 100. With rate 90 and stake 1000 that is 900.0: Not
        // shows liability 900.0 and profit 1000, while Yes shows liability 1000 and profit 900.0.
        stack.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // Rate and RealStacks are stored before parsing, so a stake that does not
                    // parse still updates RealStacks, while liability, profit and GetLiability
                    // keep their last parsed values.
                    Rate = txtSessionSize.getText().toString();
                    RealStacks = s.toString();
                    float sRate = Float.parseFloat(Rate);
                    float stake = Float.parseFloat(RealStacks);
                    float LiablityFloat = (sRate * stake) / 100.0f;
                    if (SessionBox.equals("Not")) {
                        Laibility.setText(String.valueOf(LiablityFloat));

                        ProfitLoss.setText(RealStacks);
                    } else if (SessionBox.equals("Yes")) {
                        Laibility.setText(RealStacks);

                        ProfitLoss.setText(String.valueOf(LiablityFloat));
                    }

                    // Read back from the field so GetLiability carries the exact shown text, such
                    // as "900.0" on a Not bet or the stake text on a Yes bet.
                    GetLiability = Laibility.getText().toString();
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnplacebet.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                String stakeText = stack.getText().toString();
                // An empty stake, one with a decimal point or one too large for an int stays null
                // and gets the enter-stakes message rather than a parse error.
                Integer stakes = null;
                try {
                    stakes = Integer.valueOf(stakeText);
                } catch (NumberFormatException e) {
                }
                if (stakes == null) {
                    Toasty.error(mCtx, "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();
                } else if (stakes < StackLimitMin) {
                    Toasty.error(mCtx, "Minimum Stakes " + StackLimitMin, Toast.LENGTH_SHORT, true).show();
                } else {
                    // Clearing the listeners makes Cancel and a second Place tap do nothing once a
                    // bet is under way, so one dialog posts one bet and can only close through the
                    // bet response or the end of the countdown.
                    btnplacebet.setOnClickListener(null);
                    btncancel.setEnabled(true);
                    btncancel.setOnClickListener(null);
                    // A Handler made without a looper argument binds to the current thread's
                    // looper, here the main thread, so LoadMatchList runs there 1500 ms after the
                    // tap while the countdown is already running.
                    new Handler().postDelayed(new Runnable() {

                        // Re-checks the session price before the bet is placed
                        @Override
                        public void run() {

                            LoadMatchList();

                        }
                    }, 1500);
                    // While the overlay shows the countdown, a -400 top margin raises it; onFinish
                    // restores the margin to 0.
                    layoutload.setVisibility(View.VISIBLE);
                    params1.setMargins(0, -400, 0, 0);
                    layoutload.setLayoutParams(params1);
                    // Four-second countdown that ticks about once a second; the shown number is
                    // the whole seconds left by integer division, so 2600 ms shows 2. It dismisses
                    // the dialog at the end whatever the bet outcome.
                    CountDownTimer cTimer1 = new CountDownTimer(4000, 1000) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar1.setProgress(pStatus);
                            Timertext1.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            dialog.dismiss();
                            Timertext1.setText("");
                            progressBar1.setVisibility(View.GONE);
                            layoutload.setVisibility(View.GONE);
                            params1.setMargins(0, 0, 0, 0);
                            layoutload.setLayoutParams(params1);
                        }
                    };
                    cTimer1.start();
                    // Set during the same tap, so FieldBox holds the side before the delayed check
                    // can call SessionBet and build its parameters.
                    FieldBox = TeamBox;
                }
            }
        });

        // Title and price are set again just before the dialog is built.
        alertTeamNameView.setText(SessionName);
        etUsername.setText(TeamOddsNew);
        //Creating an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setView(layout);
        // Not cancelable, so back presses and outside taps do not close it; only Cancel, the
        // countdown's end or the bet response dismiss it.
        builder.setCancelable(false);
        dialog = builder.create();
        // Cancel is wired here, after the Place handler was created; that handler sets this
        // listener to null once a bet starts.
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        //Displaying the alert dialog
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.START | Gravity.BOTTOM);
        lp.x = 25; // left margin
        lp.y = 25; // bottom margin

        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Fetches UrlGetAc + "/" + SessionIDGetSend + ".json" and places the bet only if the stored
     * price still equals the live one. Not compares TextBackStr with "back1" and Yes compares it
     * with "lay1". The comparison is exact text, so "50" and "50.0" count as different prices and
     * the bet is refused with an error toast.
     */
    private void LoadMatchList() {
        // Volley delivers both callbacks on the main thread, so they can call SessionBet and show
        // toasts directly.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, UrlGetAc + "/" + SessionIDGetSend + ".json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing back1, back2, lay1 or lay2 key makes getString throw. Then
                            // no bet is sent, the stack trace is printed and the error toast shown.
                            JSONObject obj = new JSONObject(response);
                            // back2 and lay2 are stored as well, but only back1 and lay1 decide
                            // whether the bet goes ahead.
                            SessionNot = obj.getString("back1");
                            SessionNotLine = obj.getString("back2");
                            SessionYes = obj.getString("lay1");
                            SessionLine = obj.getString("lay2");


                            // SessionBox is read when the response arrives, so it holds the side
                            // from the tap that opened this dialog.
                            switch (SessionBox) {
                                case "Not":
                                    // Logs the stored and the live price side by side before the
                                    // exact-text comparison.
                                    Log.d("dddddddddd", TextBackStr+"jhhh"+SessionNot);
                                    if (TextBackStr.equals(SessionNot)) {
                                        SessionBet();
                                    } else {
                                        // The 1, 2 and 3 suffixes on the error text tell a Not
                                        // mismatch, a Yes mismatch and an unknown side apart.
                                        Toasty.error(mCtx, "Error In Submitting Bet1", Toast.LENGTH_SHORT, true).show();
                                    }
                                    break;
                                case "Yes":
                                    Log.d("dddddddddd", TextBackStr+"jhhh"+SessionYes);
                                    if (TextBackStr.equals(SessionYes)) {
                                        SessionBet();
                                    } else {
                                        Toasty.error(mCtx, "Error In Submitting Bet2", Toast.LENGTH_SHORT, true).show();
                                    }
                                    break;
                                default:
                                    Toasty.error(mCtx, "Error In Submitting Bet3", Toast.LENGTH_SHORT, true).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sportsid", "3");
                params.put("matchid", SessionID);

                return params;
            }
        };

        // Shares the lazily created queue with SessionBet.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }
        requestQueue.add(stringRequest);
    }
}

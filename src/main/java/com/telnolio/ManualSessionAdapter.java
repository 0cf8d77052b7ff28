/*
 * Binds a list of session markets to rows that each show two prices with their rates, and turns a
 * tap on either side into a stake dialog that can post a bet. A row tap copies that row's values
 * into adapter fields, and PopupDialog copies them again into the fields that the dialog and both
 * requests read, so the methods pass data through shared mutable state rather than parameters.
 * Placing a valid stake starts a 4-second countdown, and 1.5 seconds in, LoadMatchList fetches the
 * live market list and calls SessionBet only if the chosen side's price is unchanged. Both
 * requests go through one lazily created Volley queue, and their callbacks run on the main thread
 * alongside the dialog's listeners.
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
 * Only one dialog is handled at a time per adapter, because the dialog, the chosen side and the
 * computed stake each live in a single field that the next row tap overwrites.
 */
public class ManualSessionAdapter extends ArrayAdapter<ManualSessionList> {

    private Context mCtx;
    private List<ManualSessionList> livelist;
    private ProgressBar progressBar1;
    private TextView Timertext1;
    /**
     * Quick-add amounts for the ten stake buttons; they stay zero until PopupDialog assigns them,
     * and each button click adds its amount to the current stake.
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
     * Label prefix shown in the dialog's market field, either "Not - " or "Yes - ".
     */
    private String OddsBoxType = "";
    private String SessionName = "";
    private String TeamOddsNew = "";
    private String TeamBox = "";
    /**
     * Rate of the chosen side; it is shown in the dialog, used as the liability multiplier and
     * sent as the rate parameter.
     */
    private String SessionSize = "";
    private String Rate = "";
    /**
     * Stake text as last typed, set by the liability watcher and sent as stakes.
     */
    private String RealStacks = "";
    /**
     * Price of the chosen side at tap time; LoadMatchList compares it with the live price, and
     * SessionBet sends it as size.
     */
    private String TextBackStr;
    /**
     * Every getView call overwrites this, so it holds the event id of the most recently bound row;
     * it is sent as eventid and as matchid.
     */
    private String SessionID = "";
    /**
     * Read from preferences on every getView call; it falls back to "Not Available" when the key
     * is absent.
     */
    private String uid = "";
    private String hashkey = "";
    /**
     * Id of the tapped row; LoadMatchList matches it against each result's sessionid, and
     * SessionBet sends it as marketid.
     */
    private String EventID = "";
    /**
     * Side sent as fieldbox; the place-bet handler copies it from TeamBox.
     */
    private String FieldBox = "";
    /**
     * The single stake dialog, replaced each time PopupDialog runs and dismissed by the cancel
     * button, the countdown or the SessionBet response.
     */
    private AlertDialog dialog;
    /**
     * Liability text read back from the dialog after each stake edit and sent as liability.
     */
    private String GetLiability = "";
    private int pStatus = 0;
    RequestQueue requestQueue;
    /**
     * Address that LoadMatchList posts to, taken from the row bound most recently by getView.
     */
    private String UrlGetAc = "";
    private String SessionPrice = "";
    private String SessionRate = "";
    private String SessionBox = "";
    String CheckINR = "";
    /**
     * Upper stake bound, checked by the stake watcher and by the place-bet handler; it equals the
     * largest quick-add amount.
     */
    private int StackLimit = 500000;
    /**
     * With this lower bound at 0, only negative stakes fail it, so a stake of 0 passes.
     */
    int StackLimitMin = 0;
    /**
     * Window owner for the AlertDialog; the dialog is built from it, not from mCtx.
     */
    private Activity parentActivity;

    /**
     * Passes the list to ArrayAdapter, which counts rows from it, and keeps the same reference so
     * getView can read the row at a position.
     */
    ManualSessionAdapter(List<ManualSessionList> livelist, Context mCtx, Activity parentActivity) {
        super(mCtx, R.layout.fancy_layout, livelist);
        this.livelist = livelist;
        this.mCtx = mCtx;
        this.parentActivity = parentActivity;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row is inflated on every call and convertView is not used, so texts and listeners
        // are always set on a fresh view.
        View listViewItem = inflater.inflate(R.layout.fancy_layout, null, true);
        TextView SessName = (listViewItem.findViewById(R.id.SessionName));
        TextView NotValue = (listViewItem.findViewById(R.id.txtTeamAlay));
        TextView YesSize = (listViewItem.findViewById(R.id.txtTeamABackSize));
        TextView NotSize = (listViewItem.findViewById(R.id.txtTeamAlaySize));
        TextView YesValue = (listViewItem.findViewById(R.id.txtTeamABack));
        RelativeLayout NotLayout = (listViewItem.findViewById(R.id.notlayout));
        RelativeLayout YesLayout = (listViewItem.findViewById(R.id.yesLayout));
        RelativeLayout StatusLayout = (listViewItem.findViewById(R.id.relativestatus));
        TextView txtstatus = (listViewItem.findViewById(R.id.txtStatuslabel));

        final ManualSessionList liveMatchList = livelist.get(position);
        SessName.setText(liveMatchList.getSessionName());
        // Login values come from the "myloginapp" preferences and are rewritten into the
        // adapter-wide fields for each row that is bound.
        SharedPreferences settings = this.mCtx.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = (settings.getString("uid", "Not Available"));         // getting string
        hashkey = (settings.getString("hashkey", "Not Available"));// getting string
        SessionID = (liveMatchList.getEventId());
        UrlGetAc = (liveMatchList.getUrlGet());        // getting string
        // The Not box shows the back value and back rate, and the Yes box the lay value and lay
        // rate.
        NotValue.setText(liveMatchList.getBackValue());
        YesValue.setText(liveMatchList.getLayValue());
        String ballstatus = liveMatchList.getStatus();
        YesSize.setText(liveMatchList.getLayRate());
        NotSize.setText(liveMatchList.getBackRate());
        // While the status is "running", both boxes are blanked and no click listeners are
        // attached, so the row cannot open a dialog; any other status shows the prices and makes
        // both boxes clickable.
        if (ballstatus.equals("running")) {
            YesSize.setText("");
            NotSize.setText("");
            NotValue.setText("");
            YesValue.setText("");
        } else {
            YesSize.setText(liveMatchList.getLayRate());
            NotSize.setText(liveMatchList.getBackRate());
            NotValue.setText(liveMatchList.getBackValue());
            YesValue.setText(liveMatchList.getLayValue());
        }
        if (ballstatus.equals("running")) {
            StatusLayout.setVisibility(View.VISIBLE);
            txtstatus.setText("Ball Running");
        } else {
            StatusLayout.setVisibility(View.INVISIBLE);

            // Tapping Not records this row's name, id, back price and back rate as the chosen side
            // before the dialog opens.
            NotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionName = liveMatchList.getSessionName();
                    SessionPrice = (liveMatchList.getBackValue());
                    EventID = (liveMatchList.getId());
                    SessionRate = (liveMatchList.getBackRate());
                    SessionBox = "Not";
                    // Only the exact string "yes" opens the dialog; any other value, including a
                    // different case, shows the not-allowed toast but leaves the copied fields
                    // set.
                    if (liveMatchList.getBetallowStatus().equals("yes")) {
                        PopupDialog();
                    } else {
                        Toasty.error(mCtx, "Bet Not Allowed For This Market", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });

            // Mirror of the Not listener, using the lay value and lay rate with SessionBox set to
            // "Yes".
            YesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionName = liveMatchList.getSessionName();
                    SessionPrice = (liveMatchList.getLayValue());
                    EventID = (liveMatchList.getId());
                    SessionRate = (liveMatchList.getLayRate());
                    SessionBox = "Yes";
                    if (liveMatchList.getBetallowStatus().equals("yes")) {
                        PopupDialog();
                    } else {
                        Toasty.error(mCtx, "Bet Not Allowed For This Market", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
        }
        return listViewItem;
    }

    /**
     * Posts the bet built from fields set by the row tap, PopupDialog, the stake watcher and the
     * place-bet handler; only LoadMatchList calls it, after the price check. The params are read
     * when Volley builds the request body, not when this method runs.
     */
    private void SessionBet() {
        // Creating string request with post method.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, "https://betting-host.example/putbetrr.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {

                        // Only an exact, case-sensitive "Success" body counts as success; in both
                        // branches the dialog is closed and, when the context is a LiveMatch, its
                        // balance is refreshed.
                        if (ServerResponse.equals("Success")) {
                            dialog.dismiss();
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
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or HTTP error only shows a toast and leaves closing the dialog
                        // to the countdown's onFinish.
                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("hashkey", hashkey);
                params.put("eventid", SessionID);
                params.put("marketid", EventID);
                // stakes is the raw stake text and liability the dialog's liability text, so a Not
                // bet of 1000 at rate 90 sends stakes 1000 and liability 900.0.
                params.put("stakes", RealStacks);
                params.put("liability", GetLiability);
                // rate carries the chosen side's rate and size carries its price, both captured
                // when the dialog opened.
                params.put("rate", SessionSize);
                params.put("fieldbox", FieldBox);
                params.put("size", TextBackStr);
                params.put("sessionmarket", SessionName);
                return params;
            }

        };
        // Initial timeout 0 and at most one retry, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The one queue that LoadMatchList also uses, created on first use.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);

    }

    /**
     * Builds and shows the stake dialog for the side chosen in getView; SessionBox, SessionPrice
     * and SessionRate must already be set. Every listener it installs writes to the adapter's
     * shared fields, which SessionBet later reads.
     */
    private void PopupDialog() {
        // Both branches copy the same values and differ only in the label; a SessionBox other than
        // "Not" or "Yes" would keep the values from the previous dialog.
        if (SessionBox.equals("Not") && SessionBox != null) {
            TeamOddsNew = SessionPrice;
            TextBackStr = SessionPrice;
            OddsBoxType = "Not - ";
            TeamBox = SessionBox;
            SessionSize = SessionRate;
        } else if (SessionBox.equals("Yes") && SessionBox != null) {
            TeamOddsNew = SessionPrice;
            TextBackStr = SessionPrice;
            OddsBoxType = "Yes - ";
            TeamBox = SessionBox;
            SessionSize = SessionRate;
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.new_dilog_back, null);
        final EditText etusername = view.findViewById(R.id.et_username);
        final TextView alertTeamNameView = view.findViewById(R.id.txtalertteamname);
        TextView txtattherate = view.findViewById(R.id.txtattherate);
        final TextView txtmarketName = view.findViewById(R.id.marketname);
        final TextView txtSessionSize = (view.findViewById(R.id.txtSessionSize));
        txtmarketName.setText(OddsBoxType);
        Button btncancel = view.findViewById(R.id.btncancel);
        final EditText stakeinput = view.findViewById(R.id.et_satck);
        Button Btn_Clear = view.findViewById(R.id.Btn_Clear);
        Button btnAddQuickAmount1 = view.findViewById(R.id.ten);
        Button btnAddQuickAmount2 = view.findViewById(R.id.btntwo);
        Button btnAddQuickAmount3 = view.findViewById(R.id.btnthree);
        Button btnAddQuickAmount4 = view.findViewById(R.id.btnfour);
        Button btnAddQuickAmount5 = view.findViewById(R.id.btnFive);
        Button btnAddQuickAmount6 = view.findViewById(R.id.btnSix);
        Button btnAddQuickAmount7 = view.findViewById(R.id.btnSeven);
        Button btnAddQuickAmount8 = view.findViewById(R.id.btneight);
        Button btnAddQuickAmount9 = view.findViewById(R.id.btnnine);
        Button btnAddQuickAmount10 = view.findViewById(R.id.btnten);
        final EditText profitloss = view.findViewById(R.id.profitloss);
        final EditText liability = view.findViewById(R.id.et_liability);
        Button btn_placebet = view.findViewById(R.id.btn_placebet);
        final RelativeLayout layoutload = view.findViewById(R.id.layoutload);
        // The countdown text and progress circle are kept in fields so that the CountDownTimer
        // callbacks can reach this dialog's views.
        Timertext1 = view.findViewById(R.id.countdown);
        progressBar1 = view.findViewById(R.id.progressBarCircle);
        // One LayoutParams instance is shared by the place-bet handler and the countdown's
        // onFinish, which set its top margin to -400 and then back to 0.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtattherate.setText(" @ ");
        layoutload.setVisibility(View.GONE);
        etusername.setText(TeamOddsNew);
        txtSessionSize.setText(SessionSize);
        stakeinput.requestFocus();
        // The price field is read-only, and its text is forced to black so that disabling it does
        // not grey out the price.
        etusername.setEnabled(false);
        etusername.setTextColor(Color.parseColor("#000000"));

        // Clearing the stake fires both stake watchers with empty text, and neither can parse it,
        // so the liability and profit fields are cleared here directly; GetLiability keeps its
        // last value.
        Btn_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stakeinput.setText("");
                liability.setText("");
                profitloss.setText("");
            }
        });
        // Each quick-add button adds its amount to the stake; the labels abbreviate thousands, so
        // "+100K" adds 100000.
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
        btnAddQuickAmount1.setText("+300");
        btnAddQuickAmount2.setText("+1000");
        btnAddQuickAmount3.setText("+2500");
        btnAddQuickAmount4.setText("+5000");
        btnAddQuickAmount5.setText("+10000");
        btnAddQuickAmount6.setText("+25000");
        btnAddQuickAmount7.setText("+50000");
        btnAddQuickAmount8.setText("+100K");
        btnAddQuickAmount9.setText("+200K");
        btnAddQuickAmount10.setText("+500K");
        // our all number click for amount value in edittext..................
        btnAddQuickAmount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {
                        int integer1 = btn1;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn1;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn2;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn2;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {
                        int integer1 = btn3;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn3;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn4;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn4;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn5;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn5;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn6;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn6;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn7;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn7;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"ResourceType", "SetTextI18n"})
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn8;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn8;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        btnAddQuickAmount9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn9;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn9;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        // On an empty stake, +500K sets exactly StackLimit, which the place-bet check accepts;
        // added to any positive stake, it goes over the limit.
        btnAddQuickAmount10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stakeinput.length() == 0) {

                        int integer1 = btn10;
                        stakeinput.setText(Integer.toString(integer1));
                    } else {
                        int integer1 = Integer.parseInt(stakeinput.getText().toString()) + btn10;
                        stakeinput.setText(Integer.toString(integer1));
                    }

                } catch (NumberFormatException e) {
                }
            }
        });
        // This first watcher only warns: a parsed stake above StackLimit, such as 500001, shows a
        // centred toast on every edit while it stays over, and text that is not an integer shows
        // nothing.
        stakeinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String stakes = s.toString();
                try {
                    int stake = Integer.parseInt(stakes);
                    // The upper limit is shown as a toast while typing; the stake stays as typed,
                    // and the place-bet handler refuses it.
                    if (stake > StackLimit) {
                        final Toast toast = Toasty.error(getContext(), "Stakes Limit " + StackLimit, Toast.LENGTH_SHORT, true);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (NumberFormatException e) {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //calculate profit loss
        stakeinput.addTextChangedListener(new TextWatcher() {
            // Runs after the limit watcher and recomputes liability as rate times stake divided by
            // 100, so rate 90 and stake 1000 give 900.0. On Not, the liability field gets 900.0
            // and the profit field the stake; on Yes the two are swapped. Float parsing accepts
            // decimals, so "12.5" is computed here even though placing it fails.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    Rate = txtSessionSize.getText().toString();
                    // RealStacks is set before parsing, so it always mirrors the typed text; when
                    // parsing fails, liability, profit and GetLiability keep their previous
                    // values.
                    RealStacks = s.toString();
                    Float rate = Float.valueOf(Rate);
                    Float stack = Float.valueOf(RealStacks);
                    Float SessionLiability = (rate * stack) / 100;
                    if (SessionBox.equals("Not")) {
                        liability.setText(String.valueOf(SessionLiability));
                        profitloss.setText(RealStacks);
                    } else if (SessionBox.equals("Yes")) {
                        profitloss.setText(String.valueOf(SessionLiability));
                        liability.setText(RealStacks);
                    }

                    // GetLiability is read back from the field rather than taken from the float,
                    // so it is the displayed text, which on Yes is the stake itself.
                    GetLiability = liability.getText().toString();
                } catch (NumberFormatException e) {
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Validates the stake and, if it passes, starts submission: LoadMatchList runs after 1500
        // ms, and a 4000 ms countdown closes the dialog.
        btn_placebet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_EnterAmount = stakeinput.getText().toString();
                Integer stakes = null;
                try {
                    stakes = Integer.valueOf(str_EnterAmount);
                } catch (NumberFormatException e) {
                }

                // An empty stake, one with a decimal point or one too large for an int stays null
                // and is rejected with the enter-stakes message.
                if (stakes == null) {
                    Toasty.error(mCtx, "Please Enter Stakes", Toast.LENGTH_SHORT, true).show();
                } else if (stakes < StackLimitMin) {
                    Toasty.error(mCtx, "Minimum Stakes " + StackLimitMin, Toast.LENGTH_SHORT, true).show();
                } else if (stakes > StackLimit) {
                    Toasty.error(mCtx, "Stakes Limit " + StackLimit, Toast.LENGTH_SHORT, true).show();
                } else {
                    btncancel.setEnabled(true);
                    // Once submission starts, Place, Cancel and Clear lose their listeners so the
                    // bet cannot be placed twice, the dialog cannot be closed or the stake wiped
                    // mid-submission. Because the dialog is not cancelable, only onFinish or the
                    // SessionBet response closes it.
                    btn_placebet.setOnClickListener(null);
                    btncancel.setOnClickListener(null);
                    Btn_Clear.setOnClickListener(null);
                    // The posted runnable runs on the main thread after this handler returns, so
                    // FieldBox, set at the end of the handler, is already in place when SessionBet
                    // reads it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LoadMatchList();


                        }
                    }, 1500);
                    // The loading overlay is shown and shifted up by a top margin of -400.
                    layoutload.setVisibility(View.VISIBLE);
                    params.setMargins(0, -400, 0, 0);
                    layoutload.setLayoutParams(params);
                    // Ticks once a second, and integer division shows whole seconds remaining, so
                    // 3999 ms shows 3; the progress circle is set to pStatus on each tick.
                    new CountDownTimer(4000, 1000) {
                        @SuppressLint("SetTextI18n")
                        public void onTick(long millisUntilFinished) {
                            progressBar1.setProgress(pStatus);
                            Timertext1.setText("" + millisUntilFinished / 1000);
                        }

                        // Closes the dialog at 4 seconds whatever the bet outcome, then hides the
                        // overlay and resets its margin.
                        public void onFinish() {
                            dialog.dismiss();
                            Timertext1.setText("");
                            progressBar1.setVisibility(View.GONE);
                            layoutload.setVisibility(View.GONE);
                            params.setMargins(0, 0, 0, 0);
                            layoutload.setLayoutParams(params);


                        }
                    }.start();


                    // FieldBox is only set for a stake that passed validation, so a rejected
                    // attempt leaves the previous value.
                    FieldBox = TeamBox;
                }

            }
        });
        alertTeamNameView.setText(SessionName);
        etusername.setText(TeamOddsNew);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parentActivity);

        builder.setView(view);
        // Back presses and taps outside do nothing, so before a bet is placed the cancel button is
        // the only way to close the dialog.
        builder.setCancelable(false);
        dialog = builder.create();

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // Anchors the dialog to the bottom-start corner, offset 25 pixels on each axis, with a
        // transparent window background so only the inflated layout is drawn.
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.START);
        wlp.x = 25;   //x position
        wlp.y = 25;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Re-fetches the market list just before betting and sends the bet only if the tapped market
     * is still open at the price the user saw. It posts matchid from SessionID to UrlGetAc and
     * scans the "result" array for entries whose sessionid equals EventID.
     */
    private void LoadMatchList() {

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, UrlGetAc, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject result = jsonArray.getJSONObject(i);
                        String status = result.getString("status");
                        // Entries for other markets are skipped silently; if none matches, no bet
                        // is sent and no toast appears, and the countdown closes the dialog. Each
                        // matching entry is handled, so duplicate entries would call SessionBet
                        // once per match.
                        if (result.getString("sessionid").equals(EventID)) {
                            // Only the status "start" allows betting; any other status shows the
                            // error toast.
                            if (status.equals("start")) {
                                // Not is checked against field_a_value and Yes against
                                // field_b_value. The comparison is by string, so a captured "45"
                                // matches "45" but not "45.0", and a price that has moved shows
                                // the error toast instead of betting.
                                switch (SessionBox) {

                                    case "Not":
                                        String fieldAValue = result.getString("field_a_value");
                                        if (TextBackStr.equals(fieldAValue)) {
                                            SessionBet();
                                        } else {
                                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                        }
                                        break;
                                    case "Yes":
                                        String fieldBValue = result.getString("field_b_value");
                                        if (TextBackStr.equals(fieldBValue)) {
                                            SessionBet();
                                        } else {
                                            Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                        }
                                        break;

                                    default:
                                        Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                                        break;
                                }


                            } else {
                                Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();

                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON sends no bet; the error toast says so and the countdown still
                    // closes the dialog.
                    e.printStackTrace();
                    Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch shows the error toast and sends no bet.
                Toasty.error(mCtx, "Error In Submitting Bet", Toast.LENGTH_SHORT, true).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // sportsid is fixed, and only matchid varies with the bound row.
                Map<String, String> params = new HashMap<>();
                //here you pass params
                params.put("sportsid", "3");
                params.put("matchid", SessionID);


                return params;
            }
        };
        // The queue is shared with SessionBet; whichever method runs first creates it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }
        requestQueue.add(stringRequest);
    }
}

/*
 * Lets a logged-in user replace their password. onCreate reads the stored user id and hash key
 * from the shared preferences file named in Config, queues a balance request to fill the toolbar
 * balance, and wires the button to ChangePassword. ChangePassword checks the three text fields
 * locally. Only when all three are filled and the two new entries match does it post the id, old
 * password and new password to the server; a reply body of exactly "Success" moves on to
 * MainActivity. Both requests share one lazily created Volley queue in requestQueue, and their
 * getParams methods read the uid field at the time Volley builds the body.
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
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    Button btnLogin;
    /**
     * UsernameEt supplies the old password, PasswordEt the new one and PasswordRep its repeat, as
     * read in ChangePassword.
     */
    EditText UsernameEt, PasswordEt,PasswordRep;
    /**
     * Created on first use by either ChangePassword or UserBalance and reused afterwards, so both
     * requests go through one queue.
     */
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    TextView ToolbarTitle,TextUserBal;
    /**
     * Session values copied from shared preferences, with "Not Available" as the default when a
     * key is missing.
     */
    String uid="", hashkey="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);
        // These locals shadow the fields of the same names; only hash_key is used, to decide
        // whether to open LoginAct.
        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String uid=sharedPreferences.getString(Config.KEY_ID, "Not Available");
        String hash_key=sharedPreferences.getString(Config.HASH_SHARED_PREF, "Not Available");
        // A missing hash key means no stored login, so LoginAct is started; the rest of onCreate
        // still runs after that call.
        if(hash_key.equals("Not Available")){
            Intent intent = new Intent(ChangePassword.this, LoginAct.class);
            startActivity(intent);
        }
        Drawable upArrow =getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        // SRC_ATOP paints white only over the arrow's visible pixels, keeping its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Guards the three action bar calls below in case no support action bar is available.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // UserBalance only queues the request. Volley delivers the response on the main thread
        // after onCreate has returned, by which time TextUserBal below has been assigned.
        UserBalance();
        TextUserBal=(TextView)findViewById(R.id.user_bal);
        ToolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Cricket");
        UsernameEt = (EditText) findViewById(R.id.etUserName);
        PasswordEt = (EditText) findViewById(R.id.etPassword);
        PasswordRep = (EditText) findViewById(R.id.etPasswordre);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        SharedPreferences sharedPreferences2 = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
         // Same preferences and keys that UserBalance just read, so the fields get the values they
         // already hold unless the preferences changed in between.
         uid=sharedPreferences2.getString(Config.KEY_ID, "Not Available");
         hashkey=sharedPreferences2.getString(Config.HASH_SHARED_PREF, "Not Available");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Calling the change password function
               ChangePassword();
            }
        });
    }


    /**
     * Validation runs in a fixed order and stops at the first failure, showing one error toast:
     * empty old, empty new, empty repeat, then mismatch. For example, old "a", new "b1" and repeat
     * "b2" pass the three empty checks and fail on the mismatch. Inputs are trimmed first, so a
     * field of only spaces counts as empty and "pw " equals "pw".
     */
    private void ChangePassword() {
        final String oldpass = UsernameEt.getText().toString().trim();
        final String pass = PasswordEt.getText().toString().trim();
        String passre = PasswordRep.getText().toString().trim();
        if(oldpass.isEmpty()){
            Toasty.error(getApplicationContext(), "Enter Old Password", Toast.LENGTH_SHORT, true).show();
        }else if(pass.isEmpty()){
            Toasty.error(getApplicationContext(), "Enter New Password", Toast.LENGTH_SHORT, true).show();
        }else if(passre.isEmpty()){
            Toasty.error(getApplicationContext(), "Enter Repeat Password", Toast.LENGTH_SHORT, true).show();
        }else if(!pass.equals(passre)){
            Toasty.error(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT, true).show();
        }else {
            // The POST body is form-encoded from getParams; the repeat entry is only compared
            // locally and is not sent.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange.example/ChangePasswordDB.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only an exact "Success" body counts; any other text, including
                            // "success" or a body with trailing whitespace, shows the error toast.
                            if(response.equals("Success")){
                                Toasty.success(getApplicationContext(), "Password Change SuccessFully", Toast.LENGTH_SHORT, true).show();
                                Intent intent = new Intent(ChangePassword.this, MainActivity.class);
                                // MainActivity is started on top of this screen; this activity is
                                // not finished here.
                                startActivity(intent);
                            }
                            else{
                                Toasty.error(getApplicationContext(), "Error in Updating Password", Toast.LENGTH_SHORT, true).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures and HTTP error statuses land here and show the same
                            // message as a reply other than "Success".
                            Toasty.error(getApplicationContext(), "Error in Updating Password", Toast.LENGTH_SHORT, true).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Adding parameters to request
                    Map<String, String> params = new HashMap<>();
                    // The final locals oldpass and pass are captured by this anonymous request,
                    // while uid is read from the field.
                    params.put(Config.KEY_ID, uid);
                    params.put("oldpass", oldpass);
                    params.put("newpass", pass);
                    //returning parameter
                    return params;
                }
            };

            //Adding the string request to the queue
            if (requestQueue == null) {
                // Volley.newRequestQueue starts a new queue with its own worker threads, so it is
                // created once and kept in the field.
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        }


    }

    /**
     * Treats the toolbar's up arrow as back: finish closes this screen, then the superclass call
     * still runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes uid and hashkey from preferences, posts the user id and shows the whole-number
     * part of the returned balance in the toolbar.
     */
    public void UserBalance() {

        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        uid = sharedPreferences.getString(Config.KEY_ID, "Not Available");
        hashkey = sharedPreferences.getString(Config.HASH_SHARED_PREF, "Not Available");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange.example/bal.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String balanceStr = obj.getString("balance");
                            // Splits at the first dot only, so "1250.75" gives ["1250", "75"] and
                            // "1250" gives ["1250"]. Index 0 exists for any string, and "-3.2"
                            // shows "-3".
                            String [] strAry = balanceStr.split("\\.",2);
                            TextUserBal.setText(strAry[0]);

                        } catch (JSONException e) {
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //You can handle error here if you want
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();

                // Only the id is sent with this request.
                params.put(Config.KEY_ID, uid);
                return params;
            }
        };

        //Adding the string request to the queue
        if (requestQueue==null){
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }
}

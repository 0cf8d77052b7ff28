package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginAct extends AppCompatActivity {
    Button btnLogin;
    EditText UsernameEt, PasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(Config.LOGGEDIN_SHARED_PREF, false)) {
            startActivity(new Intent(LoginAct.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        UsernameEt = (EditText) findViewById(R.id.etUserName);
        PasswordEt = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();
            }
        });
    }

    private void Login() {
        final String username = UsernameEt.getText().toString().trim();
        final String password = PasswordEt.getText().toString().trim();
        if (username.isEmpty()) {
            Toasty.error(getApplicationContext(), "Enter User Name", Toast.LENGTH_SHORT, true).show();
        } else if (password.isEmpty()) {
            Toasty.error(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT, true).show();
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.LOGIN_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String message = obj.getString("message");
                                if (message.equals(Config.LOGIN_SUCCESS)) {
                                    SharedPreferences.Editor editor = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
                                    editor.putString(Config.EMAIL_SHARED_PREF, username);
                                    editor.putString(Config.KEY_ID, obj.getString("uid"));
                                    editor.putString(Config.HASH_SHARED_PREF, obj.getString("hashkey"));
                                    editor.putString("dlid", obj.getString("dlid"));
                                    editor.putString("sporturl", obj.getString("sporturl"));
                                    editor.putString("matchurl", obj.getString("matchurl"));
                                    editor.putBoolean(Config.LOGGEDIN_SHARED_PREF, true);
                                    editor.apply();
                                    startActivity(new Intent(LoginAct.this, MainActivity.class));
                                    finish();
                                } else {
                                    Toasty.error(getApplicationContext(), message, Toast.LENGTH_SHORT, true).show();
                                }
                            } catch (JSONException e) {
                                Toasty.error(getApplicationContext(), "Error in Login", Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toasty.error(getApplicationContext(), "Error in Login", Toast.LENGTH_SHORT, true).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(Config.KEY_EMAIL, username);
                    params.put(Config.KEY_PASSWORD, password);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }
}

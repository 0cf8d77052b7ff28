package com.telnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferStatement extends AppCompatActivity {

    String uid = "";
    ListView view;
    List<String> statementList;
    RequestQueue requestQueue;
    TextView TextUserBal, ToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_statement);
        Toolbar toolbar = findViewById(R.id.toolbaret);
        setSupportActionBar(toolbar);
        SharedPreferences userdata = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        uid = userdata.getString("uid", "Not Available");
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextUserBal = findViewById(R.id.user_bal);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        ToolbarTitle.setText("Transfer Statement");
        view = findViewById(R.id.listView);
        statementList = new ArrayList<>();
        UserBalance();
        Statement();
    }

    public void Statement() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange-api.example/statement.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray statementArray = new JSONObject(response).getJSONArray("statement");
                            for (int i = 0; i < statementArray.length(); i++) {
                                JSONObject Obj = statementArray.getJSONObject(i);
                                statementList.add(Obj.getString("date") + "  " + Obj.getString("desc") + "\n"
                                        + Obj.getString("amount") + "   Balance " + Obj.getString("balance"));
                            }
                            view.setAdapter(new ArrayAdapter<>(TransferStatement.this, android.R.layout.simple_list_item_1, statementList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    public void UserBalance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exchange-api.example/bal.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String balanceStr = new JSONObject(response).getString("balance");
                            TextUserBal.setText(balanceStr.split("\\.", 2)[0]);
                        } catch (JSONException e) {
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.telnolio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class No_Connection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
    }
}

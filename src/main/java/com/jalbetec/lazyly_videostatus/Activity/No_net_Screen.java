package com.jalbetec.lazyly_videostatus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbetec.lazyly_videostatus.R;

/**
 * Shown instead of the feed when there is no network connection at start.
 */
public class No_net_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net);
    }
}

/*
 * Shows the about page from its layout and has no logic of its own.
 */
package com.prilelia.ashura;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Static page about the app.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}

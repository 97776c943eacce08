/*
 * Shows a settings screen with rows for rating the app, sharing it and more apps. Each click hands
 * off to a static AppController helper, passing this activity as context. Views are looked up in
 * onCreate before listeners are attached, and leaving the screen always starts FrontMenuActivity.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

public class AppSettingActivity extends AppCompatActivity {
    LinearLayout shareApp;
    LinearLayout rateApp;
    LinearLayout moreApp;
    ImageView backArrow;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_setting_activity);
        // initViews must run before setListeners, because the listeners are attached to the fields
        // it fills; in the other order each setOnClickListener call would be made on null.
        initViews();
        setListeners();
    }

    private void initViews() {
        prefs = AppController.getPreferences(this);
        backArrow = findViewById(R.id.back_arrow);
        moreApp = findViewById(R.id.more_app);
        shareApp = findViewById(R.id.share_app);
        rateApp = findViewById(R.id.rate_app);

        Toolbar toolbars = findViewById(R.id.toolbar);
        setSupportActionBar(toolbars);
    }

    private void setListeners() {
        rateApp.setOnClickListener(v -> AppController.rateApp(AppSettingActivity.this));
        shareApp.setOnClickListener(v -> AppController.shareApp(AppSettingActivity.this));
        moreApp.setOnClickListener(v -> AppController.showInterstitialAd(AppSettingActivity.this));
        backArrow.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AppSettingActivity.this, FrontMenuActivity.class);
        startActivity(intent);
        // finishAffinity finishes this activity and the ones beneath it in the task with the same
        // affinity, so the newly started FrontMenuActivity does not sit on top of older screens
        // and back from it does not return here.
        finishAffinity();
    }

}

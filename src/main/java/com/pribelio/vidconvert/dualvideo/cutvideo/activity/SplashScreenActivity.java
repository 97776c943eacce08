package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

/**
 * The launcher: it loads the house ads, then the interstitial, whose listener opens the menu.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_screen_activity);
        AppController.getInstance().loadHomeAds(() -> {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new SplashAdMobListener(this));
            interstitialAd.loadAd();
        });
    }

    /** Opens the menu once, whichever way the interstitial ends. */
    void openNextScreen() {
        if (opened) return;
        opened = true;
        startActivity(new Intent(this, FrontMenuActivity.class));
        finish();
    }
}

/*
 * Moves the splash screen on once its Google Mobile Ads ad is done: openNextScreen runs both when
 * the ad is closed and when it fails to load, so the user reaches the next screen either way.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class SplashAdMobListener extends AdListener {
    final SplashScreenActivity activity;
    SplashAdMobListener(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }
    @Override
    public void onAdClosed() {
        this.activity.openNextScreen();
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.openNextScreen();
    }
}

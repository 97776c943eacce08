// Stand-in for the Google Mobile Ads SDK, which cannot be had here: its ads never fill, so the
// app's failure and fallback paths run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

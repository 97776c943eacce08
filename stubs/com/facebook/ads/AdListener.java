// Stand-in for the Facebook Audience Network SDK, which cannot be had here: its ads never fill,
// so the app's failure and fallback paths run.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

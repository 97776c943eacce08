package com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * Where each ad rotation stands, app-wide, and the ad networks' banners.
 */
public class AdCounter {
    /** The next house ad of the full-screen ads and the exit dialog. */
    public static int index;
    /** The next ad slot type of the picker (0 to 4). */
    public static int adTypeIndex;
    /** The next house app banner of the picker. */
    public static int appAdIndex;
    /** The image banner the picker shows. */
    public static int imageAdIndex;
    /** The next ad slot type of the progress screen (0 to 4). */
    public static int adIndex;
    /** The next house app banner of the progress screen. */
    public static int promoIndex;
    /** Clicks on the progress screen's house banner. */
    public static int clickCount;

    public static View getAdmobBanner(Activity activity, AdListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View getFacebookBanner(Activity activity, com.facebook.ads.AdListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View getDefaultBanner(Activity activity) {
        return new Banner(activity);
    }

    /**
     * Goes on after a banner in the container did not fill: after AdMob's (admobFailed) with the
     * Facebook banner, told to the listener, after that with a full-screen house ad.
     */
    public static void fallBack(Activity activity, ViewGroup container, boolean admobFailed, com.facebook.ads.AdListener facebookListener) {
        if (admobFailed) {
            container.addView(getFacebookBanner(activity, facebookListener));
        } else {
            AppController.showInterstitialAd(activity);
        }
    }

    /** Loads a native ad, shown in the container once it fills. */
    public static void getNativeAd(Activity activity, RelativeLayout container, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(activity);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }
}

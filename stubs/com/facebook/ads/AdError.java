// Stand-in for the Facebook Audience Network SDK, which cannot be had here: its ads never fill,
// so the app's failure and fallback paths run.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}

// Stand-in for the StartApp SDK, which cannot be had here: its ads are never displayed, so the
// app's fallback paths run.
package com.startapp.android.publish.adsCommon;

public class Ad {
}

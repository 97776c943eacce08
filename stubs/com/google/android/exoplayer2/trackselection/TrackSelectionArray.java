// Stand-in for ExoPlayer 2 (the 2.8-era API this app calls; only 2.19 is served, without it).
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}

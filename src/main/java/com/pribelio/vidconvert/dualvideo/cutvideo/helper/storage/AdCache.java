/*
 * Holds the last ad response and its item list in static fields shared across the process; both
 * start null.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage;

import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse;

import java.util.ArrayList;

public class AdCache {
    public static AdsResponse adResponse;
    public static ArrayList<AdsResponse.AdItem> adList;
}
